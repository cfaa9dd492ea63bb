/*
 * A plain Activity subclass with no fields or methods.
 */
package com.gartetor.ui;

import android.app.Activity;

public class WeiXinLoadingActivity extends Activity {
}
