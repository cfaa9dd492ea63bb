/*
 * Holds mutable static URL strings; the third is a format template whose two %s slots take a login
 * id, then a password.
 */
package com.belvoro.haicangqutushuguan;

/**
 * 各个图书馆的URL访问地址
 * 
 */
public class WebInterface {
	public static String HA_WEBSITE = "http://www.library-one.example";
	public static String HA_DATABASE = "http://m.library-two.example:8080/sms/opac/news/sjkApp.action?xc=3";
	public static String HA_XIAMEN_1 = "http://resources.library-one.example/interlibSSO/main/ReaderLogin?cmdACT=login&loginid=%s&rdpasswd=%s";
}
