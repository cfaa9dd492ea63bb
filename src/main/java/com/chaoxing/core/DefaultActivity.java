/*
 * An Activity subclass with no members of its own, so it behaves exactly as a plain Activity.
 */
package com.chaoxing.core;

import android.app.Activity;

public class DefaultActivity extends Activity {
}
