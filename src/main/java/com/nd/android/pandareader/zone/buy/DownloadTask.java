package com.nd.android.pandareader.zone.buy;

import android.text.TextUtils;

import com.nd.android.pandareader.common.ToastUtils;
import com.nd.android.pandareader.payment.PaymentHelper;
import com.nd.android.pandareader.zone.ZoneUrlUtils;
import com.nd.android.pandareader.zone.novelzone.ChapterHelper;
import com.nd.android.pandareader.zone.novelzone.ChapterInfo;
import com.nd.android.pandareader.zone.novelzone.ChapterListParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Downloads a book's chapters off the main thread. start runs the steps that a subclass fills in:
 * the chapter list page, the payment check, the preparation, then page after page.
 */
public class DownloadTask {
	protected DownloadCallback downloadCallback;
	protected volatile boolean downloading;
	protected ChapterListParser chapterParser = new ChapterListParser();

	private String sourceId;
	private String bookId;
	private String bookName;
	private String bookUrl;
	private String payUrl = "billing/pay";
	private String payExtra;
	private String downloadUrl = "billing/download";
	private String downloadExtra;
	private String payInfo;
	private String startMessage;
	/** index of the selected chapter, and whether it is paid for */
	private int startIndex;
	private boolean paidStart;
	private volatile boolean aborted;

	public DownloadTask(String sourceId, String shortName) {
		this.sourceId = sourceId;
	}

	public void setBook(String bookId, String bookName, String bookUrl) {
		this.bookId = bookId;
		this.bookName = bookName;
		this.bookUrl = bookUrl;
	}

	/** The paths (relative to the server) of the pay and download requests, and a query string added to each. */
	public void setPayUrls(String payUrl, String payExtra, String downloadUrl, String downloadExtra) {
		this.payUrl = payUrl;
		this.payExtra = payExtra;
		this.downloadUrl = downloadUrl;
		this.downloadExtra = downloadExtra;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getBookId() {
		return bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public String getBookUrl() {
		return bookUrl;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getPayExtra() {
		return payExtra;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDownloadExtra() {
		return downloadExtra;
	}

	public int getPageSize() {
		return DownloadUtils.PAGE_SIZE;
	}

	/** The chapter lists that this task loads have no header row. */
	public boolean hasHeader() {
		return false;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public void setStartMessage(String startMessage) {
		this.startMessage = startMessage;
	}

	public int getSelectedIndex() {
		return 0;
	}

	public void onChapterListLoaded(ChapterInfo[] chapters, String imgUrl) {
	}

	public boolean checkPayment(boolean confirmed) {
		return true;
	}

	public boolean prepareDownload() {
		return true;
	}

	public boolean hasMorePages() {
		return false;
	}

	public void downloadNextPage() {
	}

	public void onDownloadFinished() {
		downloading = false;
	}

	/**
	 * Chapters from the selected one on; a paid one only when the download started at a paid chapter
	 * and the chapter was bought.
	 */
	public boolean shouldDownload(ChapterInfo chapter) {
		return chapter.getIndex() >= startIndex && (!chapter.needsPay()
				|| paidStart && PaymentHelper.isPurchased(bookId, ZoneUrlUtils.getResourceId(getBookUrl()), chapter.getId()));
	}

	public void downloadFreeChapter(ChapterInfo chapter) throws IOException {
		saveChapter(chapter.getId(), chapter.getName(), null);
	}

	public void downloadPaidChapter(String chapterId, String chapterName, String priceCode, int index) throws IOException {
		saveChapter(chapterId, chapterName, priceCode);
	}

	private void saveChapter(String chapterId, String chapterName, String priceCode) throws IOException {
		String params = "chapterid=" + URLEncoder.encode(chapterId, StandardCharsets.UTF_8);
		if (priceCode != null) {
			params += "&pricecode=" + URLEncoder.encode(priceCode, StandardCharsets.UTF_8);
		}
		DownloadUtils.save(ZoneUrlUtils.addParams(getBookUrl(), params), DownloadUtils.getChapterPath(chapterId, chapterName));
	}

	public void onChapterStep() {
	}

	/** Stops the download after the chapter in hand; the callback gets onCancel. */
	public void abort() {
		aborted = true;
		downloading = false;
	}

	/**
	 * Runs the download on its own thread, from page pageNo of the chapter list, and reports to
	 * callback: onStart, onPageStart per page, then onComplete, or onCancel once aborted.
	 */
	public void start(final int pageNo, DownloadCallback callback) {
		downloadCallback = callback;
		downloading = true;
		aborted = false;
		new Thread("chapter-download") {
			@Override
			public void run() {
				runDownload(pageNo);
			}
		}.start();
	}

	private void runDownload(int pageNo) {
		boolean success = false;
		String error = null;
		try {
			if (downloadCallback != null) {
				downloadCallback.onStart();
			}
			String url = ChapterHelper.buildPageUrl(getBookUrl(), null, bookId, bookName, getPageSize(), pageNo);
			ChapterInfo[] chapters = chapterParser.parse(url, bookId, bookName);
			onChapterListLoaded(chapters, null);
			int selected = getSelectedIndex();
			if (selected >= 0 && selected < chapters.length) {
				startIndex = chapters[selected].getIndex();
				paidStart = !TextUtils.isEmpty(DownloadUtils.getDownloadKey(chapters[selected]));
			}
			if (checkPayment(false) && prepareDownload()) {
				if (!TextUtils.isEmpty(startMessage)) {
					ToastUtils.show(startMessage);
				}
				for (int page = pageNo; downloading && hasMorePages(); page++) {
					if (downloadCallback != null) {
						downloadCallback.onPageStart(page);
					}
					downloadNextPage();
				}
				success = downloading;
			}
		} catch (Throwable e) {
			error = e.toString();
		}
		onDownloadFinished();
		if (downloadCallback == null) {
			return;
		}
		if (aborted) {
			downloadCallback.onCancel();
		} else {
			downloadCallback.onComplete(this, success, error);
		}
	}
}
