/*
 * An Activity subclass with no members of its own, so it behaves exactly as a plain Activity.
 */
package com.belvoro.haicangqutushuguan.ui;

import android.app.Activity;

public class SXGarteTorMainActivity extends Activity {
}
