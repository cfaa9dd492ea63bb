/*
 * An Activity subclass with no members of its own.
 */
package com.gartetor.ui;

import android.app.Activity;

public class CaptureISBNLoading extends Activity {
}
