// Stand-in for the statistics service (not rebuilt): it logs each event.
package com.gartetor.util;

import android.content.Context;

public class StatWrapper {
	public static void onUseSubscribe(Context context) {
		L.i("stat: onUseSubscribe");
	}

	public static void onOpenBorrowInfo(Context context) {
		L.i("stat: onOpenBorrowInfo");
	}

	public static void onScanBarcode(Context context) {
		L.i("stat: onScanBarcode");
	}

	public static void onScanBarcodeManual(Context context) {
		L.i("stat: onScanBarcodeManual");
	}
}
