/*
 * Extends Activity and adds no behaviour of its own.
 */
package com.gartetor.ui.contentcenter;

import android.app.Activity;

public class ContentCenterResourceActivity extends Activity {
}
