package com.gartetor.resource;

import android.text.TextUtils;

import com.chaoxing.util.ConstantModule;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourcePathGenerator {
	/**
	 * The local file of an icon, named by the MD5 of its URL under the home folder; "" for an
	 * empty URL.
	 */
	public static String getLocalIconPathByUrlMd5(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		byte[] md5;
		try {
			md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(Charset.forName("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return ConstantModule.homeFolder.getAbsolutePath() + "/icons/"
				+ String.format("%032x", new BigInteger(1, md5)) + ".png";
	}
}
