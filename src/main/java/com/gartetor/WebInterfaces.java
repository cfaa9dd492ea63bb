package com.gartetor;

/**
 * The vendor server's interfaces. Its base address is the system property gartetor.host.
 */
public class WebInterfaces {
	public static final String HOST = System.getProperty("gartetor.host", "http://apis.vendor.example");
	/** productId, schoolId, areaId */
	public static String BANNER_URL = HOST + "/apis/banner?productId=%s&schoolId=%s&areaId=%s";
	/** productId */
	public static String VERSION_URL = HOST + "/apis/version?productId=%s";
	/** schoolId, username */
	public static String SUBSCRIPTIONS_URL = HOST + "/apis/subscriptions?schoolId=%s&username=%s";
	/** schoolId, username, password */
	public static String LOGIN_URL = HOST + "/apis/login?schoolId=%s&username=%s&password=%s";
}
