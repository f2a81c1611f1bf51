package com.nd.android.pandareader.common;

/**
 * One way to pay or earn offered by the pay dialog: its name, image, the action type that a click
 * runs (see PayItemClickListener) with its code, and whether it carries the "last used" badge.
 */
public class PayItem {
	private String name;
	private String imageUrl;
	private int actionType;
	private String code;
	private boolean last;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}
}
