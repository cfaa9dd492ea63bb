package com.chaoxing.share;

public class Constants {
	public static String APP_ID_WEIXIN;

	public static class WxAction {
		/** Opens a subscription by its id (extra "id"). */
		public static final String WxGoRssAction = "com.chaoxing.share.WxGoRssAction";
	}
}
