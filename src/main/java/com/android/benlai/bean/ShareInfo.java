/*
 * Holds share-action data: a type code, a value, display and callback settings, bonus numbers,
 * image and share links, with plain accessors and a toString that lists a subset of the fields.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int type;
	private String value;
	private String showtype;
	private int callback;
	/**
	 * The explicit 0 matches the default an int gets anyway; BonusIdentity, declared below, also
	 * starts at 0.
	 */
	private int BonusNum = 0;
	private String imgUrl;

	public int getBonusNum() {
		return BonusNum;
	}

	public void setBonusNum(int bonusNum) {
		BonusNum = bonusNum;
	}

	public int getBonusIdentity() {
		return BonusIdentity;
	}

	public void setBonusIdentity(int bonusIdentity) {
		BonusIdentity = bonusIdentity;
	}

	/**
	 * Fields placed between methods are still ordinary instance fields, and their position has no
	 * effect on behavior.
	 */
	private int BonusIdentity;
	private String ShareUrl;

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	private String newurl;

	public String getNewurl() {
		return newurl;
	}

	public void setNewurl(String newurl) {
		this.newurl = newurl;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public int getCallback() {
		return callback;
	}

	public void setCallback(int callback) {
		this.callback = callback;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public String toString() {
		// Includes only newurl, type, value, showtype and callback; bonus fields, ShareUrl and
		// imgUrl never appear, so extend this if they are needed in the output.
		return "ShareInfo [NewUrl=" + newurl + ", type=" + type + ", value="
				+ value + ", showtype=" + showtype + ", callback=" + callback
				+ "]";
	}
}
