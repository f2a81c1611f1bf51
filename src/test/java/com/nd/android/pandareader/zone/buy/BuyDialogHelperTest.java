/*
 * Tests BuyDialogHelper.showMessageDialog, the dialog that lists pay items three to a row under a
 * title and content, with a tip below. Before each test a StubServer serves a temporary folder
 * whose payimg folder holds copies of recharge_last.png named 0.png to 4.png, so item images load
 * over HTTP. Tests reach into the view tree by position, click items and poll until the host
 * activity finishes. They then inspect files the server writes and activities started on the
 * application.
 */
package com.nd.android.pandareader.zone.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.pandareader.bookshelf.usergrade.UserGradeActivity;
import com.nd.android.pandareader.common.PayItem;
import com.nd.android.pandareader.common.ResultMessage;
import com.nd.android.pandareader.common.net.DrawableLoader;
import com.nd.android.pandareader.common.widget.dialog.DialogBuilder;
import com.nd.android.pandareader.util.UiUtils;
import com.nd.android.pandareader.zone.novelzone.TROChapterActivity;
import com.nd.android.wydyc.R;
import com.nd.stubs.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyDialogHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	/**
	 * Counts calls of the completion callback that show passes to the helper.
	 */
	private int finished;

	@Before
	public void start() throws Exception {
		server = StubServer.start(RuntimeEnvironment.getApplication(), tmp.getRoot());
		File images = tmp.newFolder("payimg");
		// One image per action type 0 to 4; the source path is resolved against the working
		// directory.
		for (int type = 0; type < 5; type++)
			Files.copy(new File("src/main/res/drawable/recharge_last.png").toPath(), new File(images, type + ".png").toPath());
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * The image URL is built from the type, so each item loads the copy named after its action
	 * type.
	 */
	private PayItem item(int type, String code) {
		PayItem item = new PayItem();
		item.setActionType(type);
		item.setCode(code);
		item.setName("item " + type);
		item.setImageUrl(server.baseUrl() + "payimg/" + type + ".png");
		return item;
	}

	private ResultMessage message(PayItem... items) {
		ResultMessage message = new ResultMessage(5);
		message.setTitle("Ways to pay");
		message.setContent("Pick one");
		message.setTip("Prices in coins");
		message.setPayItems(new ArrayList<>(Arrays.asList(items)));
		return message;
	}

	/** Shows the dialog as a caller does, with a sign-in, and returns it. */
	private Dialog show(Activity host, PayItem... items) {
		// Passes a callback that increments finished, so tests can count how often the dialog's
		// work completes.
		BuyDialogHelper.getInstance().showMessageDialog(host, new DrawableLoader(), message(items), null,
				() -> finished++, true);
		return ShadowDialog.getLatestDialog();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Collects each TextView's text followed by "|" in depth-first order, so an empty TextView
	 * still contributes a lone "|".
	 */
	private static String texts(View view) {
		String text = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			text += texts(((ViewGroup) view).getChildAt(i));
		return text;
	}

	/** The content column: text, rows of items, tip. */
	private static ViewGroup body(Dialog dialog) {
		// The ScrollView's first child wraps the content column: text at 0, the rows of items at
		// 1, then the tip.
		return (ViewGroup) ((ViewGroup) find(dialog.getWindow().getDecorView(), ScrollView.class).getChildAt(0)).getChildAt(0);
	}

	/** The view of the item at that position: three to a row, spacers between. */
	private static ViewGroup itemView(Dialog dialog, int pos) {
		// Items sit at even indexes because spacers fill the odd ones: position 4 is in row 4 / 3
		// = 1, at child 4 % 3 * 2 = 2.
		ViewGroup row = (ViewGroup) ((ViewGroup) body(dialog).getChildAt(1)).getChildAt(pos / 3);
		return (ViewGroup) row.getChildAt(pos % 3 * 2);
	}

	/**
	 * Polls at most 400 times with 10 ms sleeps, about 4 s in all, then fails the test if the
	 * condition still does not hold.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void dialogShowsMessageWithItemsThreeToARow() throws Exception {
		Activity host = Robolectric.buildActivity(UserGradeActivity.class).setup().get();
		PayItem last = item(0, "a");
		last.setLast(true);
		Dialog dialog = show(host, last, item(1, "b"), null, item(4, "d"));
		assertTrue(dialog.isShowing());
		// The null item and the two slots that fill the second row show as empty texts: item 1 is
		// followed by one empty slot, and item 4 by two.
		assertEquals("Ways to pay|Pick one|item 0|item 1||item 4|||Prices in coins|Close|",
				texts(dialog.getWindow().getDecorView()));
		// Four items make two rows of three; positions 2, 4 and 5 are invisible and position 3
		// holds item 4.
		assertEquals(2, ((ViewGroup) body(dialog).getChildAt(1)).getChildCount());
		assertEquals(View.INVISIBLE, itemView(dialog, 2).getVisibility());
		assertEquals(View.VISIBLE, itemView(dialog, 3).getVisibility());
		assertEquals(View.INVISIBLE, itemView(dialog, 4).getVisibility());
		assertEquals(View.INVISIBLE, itemView(dialog, 5).getVisibility());
		// The item marked last has a second child in its image holder, and an ordinary item has
		// only the image.
		ViewGroup mask = (ViewGroup) itemView(dialog, 0).getChildAt(0);
		assertEquals(2, mask.getChildCount());
		assertEquals(1, ((ViewGroup) itemView(dialog, 1).getChildAt(0)).getChildCount());
		ImageView image = (ImageView) mask.getChildAt(0);
		// The placeholder recharge_default_bg shows until the download finishes. A
		// created-from-resource id of -1 then means the drawable came from the server, sized at 62
		// dp.
		assertEquals(R.drawable.recharge_default_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
		await(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
		assertEquals(UiUtils.dipToPx(62), image.getDrawable().getIntrinsicWidth());

		// The first Button in the tree is Close, and clicking it dismisses the dialog.
		find(dialog.getWindow().getDecorView(), android.widget.Button.class).performClick();
		assertFalse(dialog.isShowing());

		// With false the helper returns the builder without showing anything, so the latest dialog
		// is still the earlier one.
		DialogBuilder builder = BuyDialogHelper.getInstance().showMessageDialog(host, null, message(item(0, "a")), null, null, false);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(texts(builder.create().getWindow().getDecorView()).startsWith("Ways to pay|Pick one|item 0|"));
		DialogBuilder bare = BuyDialogHelper.getInstance().showMessageDialog(host, null, null, null, null, true);
		// A null message yields a dialog with no text at all.
		assertEquals("", texts(bare.create().getWindow().getDecorView()));
	}

	@Test
	public void itemsRunTheirActionAndCloseEverything() throws Exception {
		String[] codes = { "page/recharge.html", "ndaction:open(page/offer.html)", "action/claim?userid=u1",
				"nothing/here", "ndaction:share(Pay%20for%20me)" };
		// Types pair with codes by index; each round uses a fresh host because clicking an item
		// finishes it.
		int[] types = { 0, 4, 1, 1, 2 };
		for (int i = 0; i < codes.length; i++) {
			TROChapterActivity host = Robolectric.buildActivity(TROChapterActivity.class).setup().get();
			Dialog dialog = show(host, item(types[i], codes[i]));
			itemView(dialog, 0).performClick();
			// Any item click is expected to finish the host, close the dialog, empty the host's
			// content view and call the callback once.
			await(host::isFinishing);
			assertFalse(dialog.isShowing());
			assertEquals(0, ((ViewGroup) host.findViewById(android.R.id.content)).getChildCount());
			assertEquals(i + 1, finished);
		}
		// Only the claim code reaches the server's request log, with its query as a map;
		// "nothing/here" leaves no line.
		assertEquals(Arrays.asList("claim {userid=u1}"), Files.readAllLines(new File(tmp.getRoot(), "requests.txt").toPath()));
		ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication()); // last started comes first
		// The share comes wrapped in a chooser whose EXTRA_INTENT carries the text with %20
		// decoded to a space.
		Intent shared = started.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Pay for me", shared.getStringExtra(Intent.EXTRA_TEXT));
		// Both the ndaction:open path and the plain type-0 code are resolved against the server's
		// base URL into code_visit_url.
		assertEquals(server.baseUrl() + "page/offer.html", started.getNextStartedActivity().getStringExtra("code_visit_url"));
		assertEquals(server.baseUrl() + "page/recharge.html", started.getNextStartedActivity().getStringExtra("code_visit_url"));
	}

	@Test
	public void signInIsRecordedOncePerDayAndRefreshesTheScreenBelow() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		UserGradeActivity below = Robolectric.buildActivity(UserGradeActivity.class).setup().get();
		// The screen below is expected to show its sign state in the first child of its content
		// view.
		TextView state = (TextView) ((ViewGroup) below.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.sign_state_unsigned), state.getText().toString());
		TROChapterActivity host = Robolectric.buildActivity(TROChapterActivity.class).setup().get();
		View signIn = itemView(show(host, item(3, "")), 0);
		signIn.performClick();
		// Clicking the sign-in item twice still records one sign-in, one toast and one callback.
		signIn.performClick();
		await(host::isFinishing);
		assertEquals("Signed in, day 1: 10 points added", ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.sign_state_signed), state.getText().toString());
		// The wait and idle give any late second toast time to appear before the toast count is
		// checked.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(1, Files.readAllLines(new File(tmp.getRoot(), "signins.txt").toPath()).size());
		assertEquals(1, finished);

		// A second sign-in the same day shows comment_signed. With no active network the sign-in
		// fails with comment_sign_network_error, and neither attempt adds a line to signins.txt.
		signInAgain(app.getString(R.string.comment_signed));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		signInAgain(app.getString(R.string.comment_sign_network_error));
		assertEquals(1, Files.readAllLines(new File(tmp.getRoot(), "signins.txt").toPath()).size());
	}

	/**
	 * Opens a fresh host, clicks the sign-in item, waits for the host to finish and checks the
	 * latest toast text.
	 */
	private void signInAgain(String toast) throws Exception {
		TROChapterActivity host = Robolectric.buildActivity(TROChapterActivity.class).setup().get();
		itemView(show(host, item(3, "")), 0).performClick();
		await(host::isFinishing);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
