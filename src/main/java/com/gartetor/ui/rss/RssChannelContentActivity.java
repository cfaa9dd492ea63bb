package com.gartetor.ui.rss;

import android.app.Activity;

/**
 * A subscription channel's content: opened with extra channelInfo, or by WxGoRssAction with extra id.
 */
public class RssChannelContentActivity extends Activity {
}
