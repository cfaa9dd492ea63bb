// Stand-in for WeChat's callback screen (WeChat is not here): started as WeChat starts it, it
// closes back to where the user was.
package com.gartetor.weixin;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity2 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
