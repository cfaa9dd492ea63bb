// Stand-in for the camera scanner (a device, not rebuilt): the code is typed instead of scanned.
// It answers as the scanner does: CaptureIsbn with the text, or inputIsbn=true to type an ISBN.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity2 extends Activity implements View.OnClickListener {
	private EditText etCode;
	private Button btnScan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		etCode = new EditText(this);
		btnScan = new Button(this);
		btnScan.setText("扫描");
		Button btnInput = new Button(this);
		btnInput.setText("手动输入ISBN");
		btnScan.setOnClickListener(this);
		btnInput.setOnClickListener(this);
		layout.addView(etCode);
		layout.addView(btnScan);
		layout.addView(btnInput);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		if (v == btnScan) {
			data.putExtra("CaptureIsbn", etCode.getText().toString());
		} else {
			data.putExtra("inputIsbn", true);
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
