package com.nd.android.pandareader.zone.novelzone;

/**
 * One chapter of an online book's chapter list. Only paid chapters carry a download key.
 */
public class ChapterInfo {
	private String id;
	private String name;
	private int index;
	private boolean pay;
	private String downloadKey;

	public ChapterInfo(String id, String name, int index, boolean pay, String downloadKey) {
		this.id = id;
		this.name = name;
		this.index = index;
		this.pay = pay;
		this.downloadKey = downloadKey;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public boolean needsPay() {
		return pay;
	}

	public String getDownloadKey() {
		return downloadKey;
	}
}
