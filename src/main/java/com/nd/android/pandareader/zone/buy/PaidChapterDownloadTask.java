package com.nd.android.pandareader.zone.buy;

/**
 * Downloads bought chapters: it stops at the page of the last chapter that the download request
 * reports as bought (see ChapterDownloadTask).
 */
public class PaidChapterDownloadTask extends ChapterDownloadTask {

	public PaidChapterDownloadTask(String sourceId, String shortName) {
		super(sourceId, shortName);
	}
}
