package com.nd.android.pandareader.zone.buy;

import com.nd.android.pandareader.zone.novelzone.ChapterInfo;
import com.nd.android.pandareaderlib.util.storage.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Helpers of the chapter download: chapter counts, keys, save paths and the state of the running download.
 */
public class DownloadUtils {
	/** chapters on one page of a chapter list */
	public static final int PAGE_SIZE = 20;

	private static int progress;
	private static final ArrayList<String> downloaded = new ArrayList<String>();

	/**
	 * The number of chapters before position index of page pageNo (pages start at 1).
	 */
	public static int computeCount(int index, int pageNo) {
		return (pageNo - 1) * PAGE_SIZE + index;
	}

	public static String getDownloadKey(ChapterInfo chapter) {
		return chapter.getDownloadKey();
	}

	/** The key as it goes into a request URL. */
	public static String formatKey(String key) {
		return URLEncoder.encode(key.trim(), StandardCharsets.UTF_8);
	}

	/** The key under which the reply to a request for this download key is kept. */
	public static String getCacheKey(String key) {
		return "download_" + key;
	}

	public static String getChapterPath(String chapterId, String chapterName) {
		return StorageUtils.resolvePath("/download/" + chapterId + "_" + chapterName.replaceAll("[\\\\/:*?\"<>|]", "_") + ".txt");
	}

	public static synchronized void markDownloaded(String path) {
		downloaded.add(path);
	}

	public static synchronized void setProgress(int percent) {
		progress = percent;
	}

	public static synchronized void reset() {
		progress = 0;
		downloaded.clear();
	}

	public static InputStream openUrl(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		int status = conn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + status + " " + url);
		}
		return conn.getInputStream();
	}

	/** Fetches url into the file at path. */
	public static void save(String url, String path) throws IOException {
		InputStream in = openUrl(url);
		File file = new File(path);
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
