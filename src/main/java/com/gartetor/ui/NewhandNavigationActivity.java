/*
 * An Activity subclass that declares nothing beyond its superclass.
 */
package com.gartetor.ui;

import android.app.Activity;

public class NewhandNavigationActivity extends Activity {
}
