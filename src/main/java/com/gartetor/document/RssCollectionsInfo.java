package com.gartetor.document;

/**
 * A subscription that a user of a school has saved.
 */
public class RssCollectionsInfo {
	public String appId;
	public String name;
	public int resourceType;
	public int available;
	public String msg;

	public RssCollectionsInfo(String appId, String name, int resourceType, int available, String msg) {
		this.appId = appId;
		this.name = name;
		this.resourceType = resourceType;
		this.available = available;
		this.msg = msg;
	}
}
