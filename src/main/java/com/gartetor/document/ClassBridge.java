/*
 * Copies a saved subscription's five fields into a new RssChannelInfo; addState is not copied and
 * stays 0.
 */
package com.gartetor.document;

public class ClassBridge {
	public static RssChannelInfo RssCollectionsInfo2RssChannelInfo(RssCollectionsInfo info) {
		RssChannelInfo channel = new RssChannelInfo();
		channel.appId = info.appId;
		channel.name = info.name;
		channel.resourceType = info.resourceType;
		channel.available = info.available;
		channel.msg = info.msg;
		return channel;
	}
}
