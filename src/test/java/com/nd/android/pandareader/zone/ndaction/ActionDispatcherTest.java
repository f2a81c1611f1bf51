/*
 * Exercises ActionDispatcher and ActionRequest: how ndaction: and about:blank URLs are parsed,
 * throttled, run or handed to a fallback, and how their server requests come back through
 * listeners. Each test starts from a StubServer serving the temporary folder and a fresh Activity
 * whose started intents and results Robolectric records. ActionDispatcher keeps a timer and a
 * current request as static state, so setUp resets both first; otherwise one test's calls could
 * throttle or affect the next. Asynchronous results are collected with await(), which keeps
 * running the main looper while it polls.
 */
package com.nd.android.pandareader.zone.ndaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.pandareader.download.DownloadData;
import com.nd.android.pandareader.favorite.data.FavoriteCollection;
import com.nd.android.pandareader.favorite.data.FavoriteItem;
import com.nd.android.pandareader.favorite.data.FavoriteRecord;
import com.nd.android.pandareader.common.UserIdProvider;
import com.nd.android.pandareader.util.UrlCodec;
import com.nd.android.pandareader.zone.ShowInfoBrowserActivity;
import com.nd.android.pandareader.zone.sessionmanage.UserLoginActivity;
import com.nd.android.pandareader.zone.sessionmanage.UserSession;
import com.nd.android.wydyc.R;
import com.nd.netprotocol.NdDataConst.FrameUserDoType;
import com.nd.stubs.server.StubServer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private Activity activity;
	private ActionDispatcher dispatcher;

	@Before
	public void setUp()
	{
		// Both resets come before create(), so the new dispatcher never sees state left over from
		// an earlier test.
		ActionDispatcher.resetTimer();
		ActionDispatcher.resetCurrentRequest();
		server = StubServer.start(RuntimeEnvironment.getApplication(), tmp.getRoot());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		dispatcher = ActionDispatcher.create(activity);
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	/** Runs the main looper until what gives a non-null value, for up to 5 s. */
	private static <T> T await(Callable<T> what) throws Exception
	{
		// 250 rounds with a 20 ms sleep bound the wait near 5 seconds. Idling the looper on each
		// round lets main-thread callbacks deliver the value being polled.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = what.call();
			if (value != null)
				return value;
			Thread.sleep(20);
		}
		throw new AssertionError("no result");
	}

	private static String sharedText(Intent chooser)
	{
		// The share is sent as a chooser, so the text sits in the Intent wrapped under
		// EXTRA_INTENT rather than on the chooser itself.
		return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	private void put(String path, String text) throws Exception
	{
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void dispatchRunsAnActionOnceInTwoSecondsAndHandsOtherUrlsOn() throws Exception
	{
		WebView web = new WebView(activity);
		List<String> fallen = new ArrayList<>();
		UrlFallback fallback = url -> fallen.add(url);
		// The first share starts a chooser. A second one straight after still returns true but
		// starts nothing, because the same action runs at most once in two seconds.
		assertTrue(dispatcher.dispatch(web, "ndaction:share(hello)", fallback, null, false));
		assertEquals("hello", sharedText(shadowOf(activity).getNextStartedActivity()));
		assertTrue(dispatcher.dispatch(web, "ndaction:share(hello)", fallback, null, false));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Waiting just past the two seconds lets the share run again.
		Thread.sleep(2100);
		assertTrue(dispatcher.dispatch("ndaction:share(hello)", false));
		assertEquals("hello", sharedText(shadowOf(activity).getNextStartedActivity()));
		// Called right after the previous share, it still starts one, so the one-argument overload
		// is not held back by that interval.
		assertTrue(dispatcher.dispatch("ndaction:share(hello)"));
		assertEquals("hello", sharedText(shadowOf(activity).getNextStartedActivity()));

		// Reload is not throttled: both calls reach the WebView, giving two reload invocations.
		dispatcher.dispatch(web, "ndaction:reload()", fallback, null, false);
		assertTrue(dispatcher.dispatch(web, "ndaction:reload()", fallback, null, false));
		assertEquals(2, shadowOf(web).getReloadInvocations());

		// A plain URL with no WebView returns false. With a WebView it returns true and goes to
		// the fallback, as does an ndaction name with no handler, so fallen records both in order.
		assertFalse(dispatcher.dispatch(null, "http://a/b", fallback, null, false));
		assertTrue(dispatcher.dispatch(web, "http://a/b", fallback, null, false));
		assertTrue(dispatcher.dispatch(web, "ndaction:nosuch()", fallback, null, false));
		assertEquals(List.of("http://a/b", "ndaction:nosuch()"), fallen);
	}

	@Test
	public void localUrlsSendTheSmsOrCloseTheScreen()
	{
		// The smssend handler sends to spno with the text percent-decoded, so pay%20now arrives as
		// "pay now". backtoclient then finishes the activity.
		assertTrue(dispatcher.dispatch("about:blank?do=smssend&spno=10086&text=pay%20now"));
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", sms.getDestinationAddress());
		assertEquals("pay now", sms.getText());
		assertFalse(activity.isFinishing());
		assertTrue(dispatcher.dispatch("about:blank?do=backtoclient"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rechargeAsksForSignInThenOpensTheRechargePage()
	{
		// With no session, openRecharge asks for sign-in first by starting UserLoginActivity for
		// result with request code 10. checkLogin likewise returns false and starts a login with
		// code 59768.
		dispatcher.openRecharge();
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(10, login.requestCode);
		assertFalse(ActionDispatcher.checkLogin(activity));
		assertEquals(59768, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// checkLogin only returns true once a session is saved and the phone has a ready SIM, a
		// subscriber id and READ_PHONE_STATE granted.
		UserSession.save("s1", "Reader");
		TelephonyManager phone = activity.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setSubscriberId("460001234");
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		assertTrue(ActionDispatcher.checkLogin(activity));
		// the recharge page reports its outcome: the first one closes the page with it as the result
		dispatcher.dispatch("ndaction:rechargepandacoin(old)");
		// The second outcome does not replace the first: the result intent keeps "old", and the
		// activity is already finishing.
		dispatcher.dispatch("ndaction:rechargepandacoin(again)");
		assertEquals("old", shadowOf(activity).getResultIntent().getStringExtra("state"));
		assertTrue(activity.isFinishing());
		dispatcher.openRecharge();
		IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ShowInfoBrowserActivity.class.getName(), page.intent.getComponent().getClassName());
		// The recharge page opens with request code 6010 and a URL built on the stub server. The
		// user name appears as "reader" although the session saved "Reader", SignByUserName is the
		// UrlCodec digest of that name joined with fixed text, and the subscriber id follows as
		// imsi.
		assertEquals(6010, page.requestCode);
		String url = page.intent.getStringExtra("code_visit_url");
		assertTrue(url, url.startsWith(server.baseUrl()) && url.contains("&UserName=reader&")
				&& url.contains("&SignByUserName=" + UrlCodec.digest("reader1501YOUR_SIGN_KEY")) && url.endsWith("&imsi=460001234&androidver=35"));
		// the page's links go through the dispatcher: its outcome closes it with the result
		Activity browser = Robolectric.buildActivity(ShowInfoBrowserActivity.class, page.intent).setup().get();
		// The browser's WebView is the first child of the content view and must already have
		// loaded the recharge URL.
		WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Ordinary server links stay in the WebView, while ndaction links are taken by the
		// dispatcher. Its recharge outcome becomes the browser's own result before the browser
		// finishes.
		assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "help"));
		assertTrue(client.shouldOverrideUrlLoading(web, "ndaction:rechargepandacoin(paid)"));
		assertEquals("paid", shadowOf(browser).getResultIntent().getStringExtra("state"));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void favoritesShareAndDownloadsReachTheirResult() throws Exception
	{
		// openFavorite returns 0 and opens the favorites page in ShowInfoBrowserActivity. Its URL
		// is then read directly to see what the server kept.
		assertEquals(0, ActionDispatcher.openFavorite(activity));
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowInfoBrowserActivity.class.getName(), page.getComponent().getClassName());
		URL favorites = new URL(page.getStringExtra("code_visit_url"));
		assertTrue(dispatcher.dispatchFavoriteItem(new FavoriteItem("ndaction:favorite()&id=1")));
		assertTrue(dispatcher.dispatchFavoriteRecord(new FavoriteRecord("ndaction:favorite()&id=2")));
		assertTrue(dispatcher.dispatchFavoriteCollection(new FavoriteCollection("ndaction:favorite()&id=3")));
		// The three favorite dispatches are not awaited, so the list is polled until it has three
		// lines. Each line begins with 0, 1 or 2 for item, record and collection.
		String kept = await(() -> {
			String list = new String(favorites.openStream().readAllBytes(), StandardCharsets.UTF_8);
			return list.split("\n").length == 3 ? list : null;
		});
		assertTrue(kept, kept.contains("0 ndaction:favorite()&id=1\n") && kept.contains("1 ndaction:favorite()&id=2\n")
				&& kept.contains("2 ndaction:favorite()&id=3\n"));

		assertEquals(0, ActionDispatcher.openShare(activity));
		// openShare shares the app's share_app string.
		assertEquals(activity.getString(R.string.share_app), sharedText(shadowOf(activity).getNextStartedActivity()));

		put("files/a.txt", "abc");
		// Both download() with a DownloadData and runDownload with a parsed request fetch
		// files/a.txt. The name parameter makes the second save it as b.txt, and each file is
		// awaited in the download directory under the app's files folder.
		ActionDispatcher.download(activity, new DownloadData("files/a.txt", "a.txt", 3, "p", 1));
		assertEquals(0, ActionDispatcher.runDownload(activity, ActionRequest.parse("ndaction:download(files/a.txt)&name=b.txt")));
		for (String name : new String[] { "a.txt", "b.txt" }) {
			File saved = new File(activity.getFilesDir(), "download/" + name);
			assertEquals("abc", await(() -> saved.isFile() ? new String(Files.readAllBytes(saved.toPath())) : null));
		}
	}

	@Test
	public void readActionsHandTheServersReplyToTheirListener() throws Exception
	{
		put("books/b1/index", "0 Dragon tale\n");
		put("books/b2/index", "0 Sea\n");
		Object[] reply = new Object[1];
		// readByte hands the listener the raw bytes of the URL in its argument, while readAjax
		// hands it the text.
		ActionDispatcher.readByte("ndaction:readbyte(books/b1/index)", r -> reply[0] = r);
		assertArrayEquals("0 Dragon tale\n".getBytes(), (byte[]) await(() -> reply[0]));
		reply[0] = null;
		ActionDispatcher.readAjax(ActionRequest.parse("ndaction:readajax(books/b2/index)"), r -> reply[0] = r);
		assertEquals("0 Sea\n", await(() -> reply[0]));
		reply[0] = null;
		// The key DRAGON finds book b1 through its title "Dragon tale", so the match ignores case.
		// The reply lists the matching book ids, one per line.
		ActionDispatcher.searchBook("ndaction:searchbook(searchbook)&key=DRAGON", r -> reply[0] = r);
		assertEquals("b1\n", await(() -> reply[0]));

		// one FrameUserDoType of each parameter group: its data goes as that parameter
		FrameUserDoType[] types = { FrameUserDoType.FAVORITE, FrameUserDoType.REVERT_COMMENT, FrameUserDoType.TICKET,
				FrameUserDoType.FEEDBACK, FrameUserDoType.AUTO_PAY, FrameUserDoType.SEARCH_FILTER, FrameUserDoType.PYH_REWARD };
		// sent[i] is the parameter the reply must show for types[i]. The data "d" goes under a
		// different name per group, the search filter sends the Bundle's sort value, and the
		// reward sends the last argument "t" as its title.
		String[] sent = { "state_type=d", "nick_name=d", "res_type=d", "conent=d", "auto_action_url=d", "sort=hot", "pyh_title=t" };
		Bundle filter = new Bundle();
		filter.putString("sort", "hot");
		for (int i = 0; i < types.length; i++) {
			reply[0] = null;
			// Each call's readuserdo_type is the type's numeric value, and every reply must end
			// with &count=1.
			ActionDispatcher.readUserdo(activity, "ndaction:readuserdo(userdo)&bookid=b1&readuserdo_type=" + types[i].value, "d",
					filter, r -> reply[0] = r, "t");
			String kept = (String) await(() -> reply[0]);
			assertTrue(kept, kept.contains(sent[i]) && kept.endsWith("&count=1"));
		}
		reply[0] = null;
		ActionDispatcher.readComment("ndaction:readcomment(comment)&bookid=b1", r -> reply[0] = r);
		// The comment reply pairs the current user id with "d", the same data the userdo calls
		// above sent.
		assertEquals(UserIdProvider.getUserId() + ": d\n", await(() -> reply[0]));

		String user = UserIdProvider.getUserId();
		// The profile files are named after the current user id. readUserMessage reads them rather
		// than the "old.png" it is given, then opens UserEditActivity with account, name, gender
		// and the image bytes.
		put("profiles/" + user + ".properties", "name=Ann\ngender=1\n");
		put("profiles/" + user + ".png", "png");
		ActionDispatcher.readUserMessage(activity, "ndaction:readusermessage(usermessage)", "old.png");
		Intent edit = await(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals("com.nd.android.pandareader.bookshelf.usergrade.UserEditActivity", edit.getComponent().getClassName());
		assertEquals(user, edit.getStringExtra("account"));
		assertEquals("Ann", edit.getStringExtra("name"));
		assertEquals(1, edit.getIntExtra("gender", 0));
		assertArrayEquals("png".getBytes(), edit.getByteArrayExtra("img"));
	}

	@Test
	public void extractParamTakesTheValueAfterItsKeyUpToTheNextAmpersand()
	{
		// The key matches regardless of case and the value is trimmed, so "&SPNO=10086 " gives
		// "10086". A missing key, an empty URL or a null key all give an empty string.
		assertEquals("10086", ActionDispatcher.extractParam("about:blank?do=smssend&SPNO=10086 &text=x", "&spno="));
		assertEquals("x", ActionDispatcher.extractParam("about:blank?do=smssend&spno=1&text=x", "&text="));
		assertEquals("", ActionDispatcher.extractParam("about:blank?do=smssend", "&spno="));
		assertEquals("", ActionDispatcher.extractParam("", "&spno="));
		assertEquals("", ActionDispatcher.extractParam("a&b=1", null));
	}

	@Test
	public void parseReadsNameArgumentAndParametersAndRefusesAnythingElse()
	{
		// Parsing ignores case in the scheme and lowers the action name. It percent-decodes the
		// argument and each parameter, and keeps an empty value as "".
		ActionRequest request = ActionRequest.parse("NDACTION:ReadAjax(a%26b%29)&k=v%3D1&e=");
		assertEquals("readajax", request.getActionName());
		assertEquals("a&b)", request.getArgument());
		assertEquals("v=1", request.getParam("k"));
		assertEquals("", request.getParam("e"));
		// Equality ignores parameter order and the mark set by updateMark, but not a different
		// argument or parameter value.
		ActionRequest same = ActionRequest.parse("ndaction:readajax(a%26b%29)&e=&k=v%3D1");
		same.updateMark();
		assertEquals(request, same);
		assertNotEquals(request.getMark(), same.getMark());
		assertNotEquals(request, ActionRequest.parse("ndaction:readajax(a)&e=&k=v%3D1"));
		assertNotEquals(request, ActionRequest.parse("ndaction:readajax(a%26b%29)&e=&k=v"));
		// Each of these yields null: no ndaction scheme, no name, no parentheses, a space in the
		// name, an unclosed argument, text after the argument, a parameter without '=', or a bad
		// percent escape.
		for (String bad : new String[] { null, "http://a/b", "ndaction:", "ndaction:share", "ndaction:(x)", "ndaction:a b(x)",
				"ndaction:share(x", "ndaction:share(x)y", "ndaction:share(x)&k", "ndaction:share(%zz)" })
			assertNull(bad, ActionRequest.parse(bad));
		// parseActionUrl decodes the argument and resolves it against the base URL, here the stub
		// server's. A non-ndaction URL gives null.
		assertEquals(server.baseUrl() + "pay?id=1", ActionDispatcher.parseActionUrl("ndaction:readbyte(pay%3Fid%3D1)"));
		assertNull(ActionDispatcher.parseActionUrl("http://a/b"));
	}
}
