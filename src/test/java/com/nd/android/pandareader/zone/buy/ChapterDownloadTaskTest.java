/*
 * Drives the chapter download tasks against a StubServer that serves books written into a
 * temporary folder, and checks which chapters reach disk and what the callback hears. Before every
 * test, setUp writes two 45-chapter books, and tearDown stops the server afterwards. Each test
 * builds a task, hands it to run() with a Rec, and inspects the Rec once the task has ended.
 * payRun points the task's pay and download requests at reply files, so a test can feed a chosen
 * result state and error code. The toast it returns is whatever the main looper showed by the time
 * the task finished.
 */
package com.nd.android.pandareader.zone.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.android.pandareader.common.ResultMessage;
import com.nd.android.pandareader.zone.sessionmanage.UserSession;
import com.nd.android.wydyc.R;
import com.nd.stubs.server.BillingEndpoint;
import com.nd.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTaskTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;

	/** Records what the task reports. */
	static class Rec extends DownloadCallback {
		/**
		 * Counted down by either onComplete or onCancel, so run() stops waiting at whichever end
		 * the task reaches.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		final List<Integer> pages = new ArrayList<>(), saved = new ArrayList<>(), progress = new ArrayList<>();
		ResultMessage result;
		Boolean success;
		boolean cancelled;
		/**
		 * Optional hook run after each saved chapter, letting a test change the environment in the
		 * middle of a download.
		 */
		Runnable onSaved;

		public void onStart() {
		}

		public void onPageStart(int page) {
			pages.add(page);
		}

		public void onChapterSaved(int index, String path) {
			saved.add(index);
			if (onSaved != null) {
				onSaved.run();
			}
		}

		public void onComplete(DownloadTask task, boolean ok, String error) {
			success = ok;
			done.countDown();
		}

		public void onResult(ResultMessage message) {
			result = message;
		}

		public void onProgress(int percent) {
			progress.add(percent);
		}

		public void onCancel() {
			cancelled = true;
			done.countDown();
		}
	}

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(RuntimeEnvironment.getApplication(), tmp.getRoot());
		// A firstPaid equal to n marks no chapter paid, so "free" has chapters 0 to 44 all free.
		// "paid" is free for 0 to 9 and paid from 10 to 44.
		book("free", 45, 45);
		book("paid", 45, 10);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A book of n chapters, paid from chapter firstPaid on. */
	private void book(String id, int n, int firstPaid) throws Exception {
		StringBuilder index = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Each index line starts with 0 for free or 1 for paid, then the title; chapter 3 of
			// "paid" gives "0 Chapter 3".
			index.append(i < firstPaid ? "0" : "1").append(" Chapter ").append(i).append('\n');
			put("books/" + id + "/" + i + ".txt", "Text of " + id + " " + i);
		}
		put("books/" + id + "/index", index.toString());
	}

	private void put(String path, String text) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private static Rec run(ChapterDownloadTask task, String bookId, int selected, Rec rec) throws Exception {
		task.setBook(bookId, "Book " + bookId, null);
		task.setPaging(selected, 1, 1, 0);
		// Cleared before starting, so getTextOfLatestToast in the caller only sees toasts from
		// this run.
		ShadowToast.reset();
		task.start(1, rec);
		// Fails the test if neither onComplete nor onCancel arrives within 20 seconds.
		assertTrue(rec.done.await(20, TimeUnit.SECONDS));
		// Runs work the task posted to the main thread, such as toasts, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return rec;
	}

	private static String text(String id, int i) throws Exception {
		// Reads the saved file back from the path DownloadUtils gives for chapter id bookId_index
		// and the title "Chapter i", the same title book() wrote to the index.
		return new String(Files.readAllBytes(new File(DownloadUtils.getChapterPath(id + "_" + i, "Chapter " + i)).toPath()), "UTF-8");
	}

	@Test
	public void freeChaptersDownloadFromTheSelectedOne() throws Exception {
		Rec rec = run(new ChapterDownloadTask("1", "free"), "free", 15, new Rec());
		assertEquals(Boolean.TRUE, rec.success);
		// Starting at chapter 15 of 45 leaves chapters 15 through 44, which is 30 saves, the first
		// being 15.
		assertEquals(30, rec.saved.size());
		assertEquals(15, (int) rec.saved.get(0));
		assertEquals("Text of free 44", text("free", 44));
		// Progress may repeat a value but must never go down, and the last report must be 100.
		for (int i = 1; i < rec.progress.size(); i++) {
			assertTrue(rec.progress.get(i) >= rec.progress.get(i - 1));
		}
		assertEquals(100, (int) rec.progress.get(rec.progress.size() - 1));
	}

	@Test
	public void unpaidChaptersGetThePayDialogReply() throws Exception {
		Rec rec = run(new ChapterDownloadTask("1", "paid"), "paid", 12, new Rec());
		// Chapter 12 of "paid" lies past the free range. With nothing bought, the task reports
		// state 5 with a message and two pay items instead of saving anything.
		assertEquals(5, rec.result.getState());
		assertFalse(rec.result.getMessage().isEmpty());
		assertEquals(2, rec.result.getPayItems().size());
		assertEquals(Boolean.FALSE, rec.success);
		assertTrue(rec.saved.isEmpty());
	}

	@Test
	public void boughtChaptersDownloadUpToThePageOfTheLastBought() throws Exception {
		List<String> ids = new ArrayList<>();
		// Marks chapters 12 to 24 (13 chapters) and the lone chapter 44 as bought. The task must
		// reach 44 across pages 1 to 3, making 14 saves with 44 last.
		for (int i = 12; i < 25; i++) {
			ids.add("paid_" + i);
		}
		ids.add("paid_44");
		BillingEndpoint.markBought(server, ids.toArray(new String[0]));
		Rec rec = run(new PaidChapterDownloadTask("1", "paid"), "paid", 12, new Rec());
		assertEquals(Boolean.TRUE, rec.success);
		assertEquals(List.of(1, 2, 3), rec.pages);
		assertEquals(14, rec.saved.size());
		assertEquals(44, (int) rec.saved.get(13));
		assertEquals("Text of paid 44", text("paid", 44));
	}

	/** A paid download whose pay and download requests get these replies; the toast it shows, or null. */
	private String payRun(Rec rec, String pay, String download) throws Exception {
		put("r/pay.xml", pay);
		put("r/download.xml", download);
		ChapterDownloadTask task = new ChapterDownloadTask("1", "paid");
		// Only the pay and download reply paths are set; the other two arguments stay null.
		task.setPayUrls("r/pay.xml", null, "r/download.xml", null);
		// Every pay run must stop before any chapter is saved, whatever the replies say.
		assertTrue(run(task, "paid", 12, rec).saved.isEmpty());
		return ShadowToast.getTextOfLatestToast();
	}

	private static String reply(int state, String errorCode) {
		return "<result><resultState><code>" + state + "</code><errorCode>" + errorCode + "</errorCode></resultState></result>";
	}

	private static String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	@Test
	public void minus12CodesStaySilentOrToastPayFailAndAbort() throws Exception {
		// A state-5 reply lets that request through, so the error code under test only comes from
		// the other request. Each assertion passes the code as its message so that a failure names
		// it.
		String paid = reply(5, "");
		// pay request: 4, 9, 10 and non-numeric codes stop silently; others toast and abort
		for (String code : new String[] {"4", "9", "10", "x", "7"}) {
			Rec rec = new Rec();
			// On the pay request, only code 7 cancels the task and toasts pay_fail. Codes 4, 9 and
			// 10 and the non-numeric x end it with no toast and no cancel.
			String toast = payRun(rec, reply(-12, code), paid);
			assertEquals(-12, rec.result.getState());
			assertEquals(code, code.equals("7"), rec.cancelled);
			assertEquals(code, code.equals("7") ? text(R.string.pay_fail) : null, toast);
		}
		// download request: only 4 and 10 stay silent
		for (String code : new String[] {"4", "10", "9"}) {
			// On the download request the silent set shrinks to 4 and 10, so 9, which was silent
			// on the pay request, here cancels with pay_fail.
			Rec rec = new Rec();
			String toast = payRun(rec, paid, reply(-12, code));
			assertEquals(-12, rec.result.getState());
			assertEquals(code, code.equals("9"), rec.cancelled);
			assertEquals(code, code.equals("9") ? text(R.string.pay_fail) : null, toast);
		}
	}

	@Test
	public void minus9AbortsWithAToastThatDependsOnSignIn() throws Exception {
		Rec rec = new Rec();
		// Without a signed-in user, a -9 pay reply toasts network_error; after UserSession.save,
		// the same reply toasts pay_fail. A -9 on the download request also cancels, with pay_fail
		// shown and -9 kept as the result.
		assertEquals(text(R.string.network_error), payRun(rec, reply(-9, ""), ""));
		assertTrue(rec.cancelled);
		UserSession.save("s1", "reader");
		rec = new Rec();
		assertEquals(text(R.string.pay_fail), payRun(rec, reply(-9, ""), ""));
		assertTrue(rec.cancelled);
		rec = new Rec();
		assertEquals(text(R.string.pay_fail), payRun(rec, reply(5, ""), reply(-9, "")));
		assertTrue(rec.cancelled);
		assertEquals(-9, rec.result.getState());
	}

	@Test
	public void networkLostInThePageStopsTheDownload() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		Rec rec = new Rec();
		// Dropping the active network right after the first save makes the task stop before
		// chapter 4, fail, and toast the connection error.
		rec.onSaved = () -> shadowOf(cm).setActiveNetworkInfo(null);
		run(new ChapterDownloadTask("1", "free"), "free", 3, rec);
		assertEquals(List.of(3), rec.saved);
		assertEquals(Boolean.FALSE, rec.success);
		assertEquals(text(R.string.common_message_netConnectFail), ShadowToast.getTextOfLatestToast());
	}
}
