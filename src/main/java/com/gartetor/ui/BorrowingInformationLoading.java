/*
 * An activity that adds nothing to the platform Activity it extends.
 */
package com.gartetor.ui;

import android.app.Activity;

public class BorrowingInformationLoading extends Activity {
}
