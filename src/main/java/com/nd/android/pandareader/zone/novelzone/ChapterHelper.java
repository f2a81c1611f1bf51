package com.nd.android.pandareader.zone.novelzone;

import com.nd.android.pandareader.zone.ZoneUrlUtils;
import com.nd.android.pandareader.zone.buy.DownloadUtils;

import java.io.File;

public class ChapterHelper {

	/**
	 * The URL of page pageNo (from 1) of a book's chapter list, pageSize chapters a page. A non-null
	 * extra is a query string added as it is.
	 */
	public static String buildPageUrl(String bookUrl, String extra, String bookId, String bookName, int pageSize, int pageNo) {
		String url = ZoneUrlUtils.addParams(bookUrl, "pageindex=" + pageNo + "&pagesize=" + pageSize);
		return extra == null ? url : ZoneUrlUtils.addParams(url, extra);
	}

	/**
	 * The path of the chapter's downloaded text, or null when it has not been downloaded.
	 */
	public static String getLocalPath(ChapterInfo chapter) {
		String path = DownloadUtils.getChapterPath(chapter.getId(), chapter.getName());
		return new File(path).isFile() ? path : null;
	}
}
