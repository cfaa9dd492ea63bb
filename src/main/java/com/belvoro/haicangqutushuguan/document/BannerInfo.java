/*
 * Carries one banner entry as public fields with matching getters and setters, and lets Android
 * pass it between components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order and with
 * the same types. A field added to one must be added to the other at the same position, or every
 * later read gets the wrong value.
 */
package com.belvoro.haicangqutushuguan.document;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerInfo implements Parcelable {
	public String androidpadlogo;
	public String androidphonelogo;
	public String appId;
	public String appurl;
	public int available;
	public String description;
	public String id;
	public long insertTime;
	public int isWebapp;
	public int needLogin;
	public int norder;
	public int productid;
	public String title;
	public int unitid;
	public int useClientTool;

	/**
	 * Leaves strings null and numbers zero, for filling through the setters.
	 */
	public BannerInfo() {
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Null strings round-trip as null through writeString and readString.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.androidpadlogo);
		dest.writeString(this.androidphonelogo);
		dest.writeString(this.appId);
		dest.writeString(this.appurl);
		dest.writeInt(this.available);
		dest.writeString(this.description);
		dest.writeString(this.id);
		// insertTime is the only long; writing it as an int while reading a long would shift every
		// field after it.
		dest.writeLong(this.insertTime);
		dest.writeInt(this.isWebapp);
		dest.writeInt(this.needLogin);
		dest.writeInt(this.norder);
		dest.writeInt(this.productid);
		dest.writeString(this.title);
		dest.writeInt(this.unitid);
		dest.writeInt(this.useClientTool);
	}
	/**
	 * Android looks up this public static field named CREATOR when unparceling; createFromParcel
	 * delegates to the Parcel constructor, and newArray allocates an empty typed array of the
	 * requested size.
	 */
	public static final Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {
		@Override
		public BannerInfo[] newArray(int size) {
			return new BannerInfo[size];
		}

		@Override
		public BannerInfo createFromParcel(Parcel source) {
			return new BannerInfo(source);
		}
	};
	/**
	 * Nothing in the parcel is keyed by name: each of the fifteen reads takes the next value, so
	 * this list and writeToParcel must stay in step.
	 */
	public BannerInfo(Parcel source) {
		this.androidpadlogo = source.readString();
		this.androidphonelogo = source.readString();
		this.appId = source.readString();
		this.appurl = source.readString();
		this.available = source.readInt();
		this.description = source.readString();
		this.id = source.readString();
		this.insertTime = source.readLong();
		this.isWebapp = source.readInt();
		this.needLogin = source.readInt();
		this.norder = source.readInt();
		this.productid = source.readInt();
		this.title = source.readString();
		this.unitid = source.readInt();
		this.useClientTool = source.readInt();
	}
	/**
	 * The accessors read and write the same public fields, so direct field writes and setter calls
	 * are interchangeable.
	 */
	public String getAndroidpadlogo() {
		return androidpadlogo;
	}

	public void setAndroidpadlogo(String androidpadlogo) {
		this.androidpadlogo = androidpadlogo;
	}

	public String getAndroidphonelogo() {
		return androidphonelogo;
	}

	public void setAndroidphonelogo(String androidphonelogo) {
		this.androidphonelogo = androidphonelogo;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppurl() {
		return appurl;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(long insertTime) {
		this.insertTime = insertTime;
	}

	public int getIsWebapp() {
		return isWebapp;
	}

	public void setIsWebapp(int isWebapp) {
		this.isWebapp = isWebapp;
	}

	public int getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(int needLogin) {
		this.needLogin = needLogin;
	}

	public int getNorder() {
		return norder;
	}

	public void setNorder(int norder) {
		this.norder = norder;
	}

	public int getProductid() {
		return productid;
	}

	public void setProductid(int productid) {
		this.productid = productid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getUnitid() {
		return unitid;
	}

	public void setUnitid(int unitid) {
		this.unitid = unitid;
	}

	public int getUseClientTool() {
		return useClientTool;
	}

	public void setUseClientTool(int useClientTool) {
		this.useClientTool = useClientTool;
	}
}
