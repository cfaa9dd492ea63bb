/*
 * Turns an incoming share link into a screen. The extInfo extra is parsed as a URI, its
 * shareMediaType query value picks a route (subscription, book, journal or OPDS book), and that
 * route's query values are copied into a launch intent. An unknown type or an OPDS entry that
 * can't be built ends with a failure toast and finish. After the first onStart, coming back to
 * this activity sends the user to the main activity.
 */
package com.belvoro.haicangqutushuguan.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.chaoxing.core.DefaultActivity;
import com.chaoxing.share.Constants;
import com.gartetor.bookstore.document.BookInfo;
import com.gartetor.bookstore.ui.OpdsBookDetailActivity;
import com.gartetor.scholarship.ui.BookDetailActivity;
import com.gartetor.scholarship.ui.JournalDetailActivity;
import com.gartetor.ui.MainActivity;
import com.gartetor.ui.WeiXinLoadingActivity;
import com.belvoro.haicangqutushuguan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WxDataGetActivity extends DefaultActivity {

	/**
	 * Extra key under which the subscription id is passed to the subscription action.
	 */
	public static final String RSS_UUID = "id";
	public static final String key_p = "&&_&&";
	private boolean firstOpen = true ;// 首次 onStart 不跳转，之后再回到此界面时转到主界面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getIntentData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 微信启动界面
		if (!firstOpen) {
			Intent intent = new Intent(this, com.gartetor.ui.MainActivity.class);
			startActivity(intent);
			finish();
		}else{
			firstOpen = false ;
		}
	}

	private void getIntentData() {
		Intent intentFrom = getIntent();
		Bundle extrasFrom = intentFrom.getExtras();
		Bundle data = null;
		// Without extras nothing is launched or toasted, and the activity stays until its next
		// onStart redirects it.
		if (extrasFrom != null) {
			// In case from weixin
			String extInfo = extrasFrom.getString("extInfo");
			data = new Bundle();
			Intent intent = null;
			String shareMediaType = null;
			Uri uri = Uri.parse(extInfo);
			// 微信分享通用链接类型
			shareMediaType = uri.getQueryParameter("shareMediaType");
			// A missing or non-numeric type counts as unknown.
			int type = -1;
			try {
				type = Integer.parseInt(shareMediaType);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Types 1 and 4 share the subscription route; any other value outside 0 to 3,
			// including -1, leaves intent null.
			if (type == 1 || type == 4) {// 订阅
				intent = new Intent(Constants.WxAction.WxGoRssAction);
				data.putString(RSS_UUID, uri.getQueryParameter("id"));
				intent.putExtras(data);
			} else if (type == 0) {// 图书
				// Query values missing from the link are passed on as null.
				String d = uri.getQueryParameter("d");
				String dxNumber = uri.getQueryParameter("dxNumber");
				String language = uri.getQueryParameter("languageType"); // 语言
				// 其中0是中文，1是西文
				Bundle bundle = new Bundle();
				bundle.putCharSequence(BookDetailActivity.D, d);
				bundle.putCharSequence(BookDetailActivity.DX_NUMBER, dxNumber);
				// Any value other than "0", or none, counts as non-Chinese.
				bundle.putBoolean(BookDetailActivity.LANGUAGE,
						"0".equals(language));
				bundle.putInt("_key_WeiXinLoading_type", 1);
				intent = new Intent();
				intent.putExtras(bundle);
				// Book links go through the loading screen rather than straight to
				// BookDetailActivity, with the book fields in its extras.
				intent.setClass(this, WeiXinLoadingActivity.class);
			}else if(type == 2){// 期刊
				String d = uri.getQueryParameter("d");
				String dxNumber = uri.getQueryParameter("dxNumber");
				String language = uri.getQueryParameter("languageType"); // 语言
																			// 其中0是中文，1是西文
				Bundle bundle = new Bundle();
				bundle.putCharSequence(JournalDetailActivity.D, d);
				bundle.putCharSequence(JournalDetailActivity.DX_NUMBER, dxNumber);
				// The journal route uses a literal key for the language flag and marks the origin
				// with KEY_FROM_WHERE set to 3.
				bundle.putBoolean("JournalDetailActivity_lanuage_chinese",
						"0".equals(language));
				bundle.putInt(JournalDetailActivity.KEY_FROM_WHERE, 3);
				intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this, JournalDetailActivity.class);
			} else if (type == 3) {		// OPDS图书
				String d = null;
				try {
					String json = uri.getQueryParameter("json");
					// The value is decoded once more after getQueryParameter's own decoding. If it
					// still starts with '%' it gets another pass, e.g. %257B becomes %7B, then {.
					d = json == null ? null : URLDecoder.decode(json, "utf-8");
					if (d != null && d.startsWith("%")) {
						d = URLDecoder.decode(d, "utf-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// d is still null here if json was missing or decoding threw.
				BookInfo bookInfo = BookInfo.getObjectByJson(d);
				// A null bookInfo leaves intent null, so this route fails with the toast just like
				// an unknown type.
				if (bookInfo != null) {
					intent = new Intent(this, OpdsBookDetailActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("bookInfo", bookInfo);
				}
			}
		
			// Only a failed route finishes here. A started target leaves this activity alive, so
			// onStart sends the user to the main screen on return.
			if (intent != null) {
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.loading_failed, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		
	}
}
