/*
 * Serializable, so a channel can be put into an Intent or Bundle; ClassBridge fills it from a
 * saved subscription.
 */
package com.gartetor.document;

import java.io.Serializable;

/**
 * A subscription channel as its content screen opens it.
 */
public class RssChannelInfo implements Serializable {
	public String appId;
	public String name;
	public int resourceType;
	public int available;
	public String msg;
	/**
	 * ClassBridge never sets this field, so it holds 0 until setAddState is called.
	 */
	public int addState;

	public int getResourceType() {
		return resourceType;
	}

	public int getAvailable() {
		return available;
	}

	public String getMsg() {
		return msg;
	}

	public void setAddState(int addState) {
		this.addState = addState;
	}
}
