/*
 * An Activity subclass with no members of its own, so it behaves exactly as a plain Activity.
 */
package com.gartetor.bookstore.ui;

import android.app.Activity;

public class OpdsBookDetailActivity extends Activity {
}
