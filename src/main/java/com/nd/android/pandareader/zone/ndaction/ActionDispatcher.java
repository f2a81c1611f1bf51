/*
 * Routes action URLs to NdAction handlers. dispatch parses a URL into an ActionRequest and passes
 * it to dispatchRequest, which drops a repeat of the same request within two seconds and otherwise
 * runs the action named by the request. URLs that do not parse go to handleLocal, which handles
 * the about:blank?do SMS and back-to-client cases. A static currentRequest and timer are shared by
 * every instance, and DispatchResetTask clears both when the two-second timer fires. Static
 * helpers run specific actions directly with their listeners, build the recharge payment URL, and
 * send the user to the login screen when no session id exists.
 */
package com.nd.android.pandareader.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nd.android.pandareader.ApplicationInit;
import com.nd.android.pandareader.common.UrlUtils;
import com.nd.android.pandareader.common.UserIdProvider;
import com.nd.android.pandareader.download.DownloadData;
import com.nd.android.pandareader.favorite.data.FavoriteCollection;
import com.nd.android.pandareader.favorite.data.FavoriteItem;
import com.nd.android.pandareader.favorite.data.FavoriteRecord;
import com.nd.android.pandareader.util.ImsiProvider;
import com.nd.android.pandareader.util.UrlCodec;
import com.nd.android.pandareader.recharge.alipay.AlipayConfig;
import com.nd.android.pandareader.zone.ShowInfoBrowserActivity;
import com.nd.android.pandareader.zone.sessionmanage.UserLoginActivity;
import com.nd.android.pandareader.zone.sessionmanage.UserSession;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.netprotocol.NdDataConst;

import java.util.Timer;

public final class ActionDispatcher
{
	/**
	 * Last request handed to an action; new requests are compared with it to drop duplicates, and
	 * DispatchResetTask clears it.
	 */
	static ActionRequest currentRequest;
	/**
	 * Pending two-second reset timer; while it is non-null a repeat of currentRequest is
	 * suppressed.
	 */
	private static Timer timer;
	private static boolean enabled = true;
	private int counter;
	private Activity activity;

	private ActionDispatcher(Activity activity) {
		this.counter = 0;
		this.activity = activity;
	}

	static void resetCurrentRequest() {
		currentRequest = null;
	}

	public static ActionDispatcher create(Activity activity)
	{
		return new ActionDispatcher(activity);
	}

	/**
	 * Parsed requests go through dispatchRequest and unparsed URLs through handleLocal. The
	 * fallback decides the result only when neither handled the URL and both a webview and
	 * urlFallback are given. pyh is passed unchanged to the action.
	 */
	public final boolean dispatch(WebView webview, String actionUrl, UrlFallback urlFallback, WebViewCallback webViewCallback, boolean pyh)
	{

		LogUtil.debug(actionUrl);

		boolean dispatched = false;
		ActionRequest actionRequest = ActionRequest.parse(actionUrl);
		if (actionRequest != null) {
			dispatched = dispatchRequest(webview, actionRequest, webViewCallback, pyh);
		} else {
			dispatched = handleLocal(actionUrl);
		}
		if (!dispatched && webview != null && urlFallback != null) {
			return urlFallback.handleUrl(actionUrl);
		}
		return dispatched;
	}

	public final boolean dispatch(String actionUrl, boolean pyh)
	{
		return dispatch(null, actionUrl, null, null, pyh);
	}

	/**
	 * Unlike the webview variant, this refreshes the request's mark before dispatching, and the
	 * mark is one of the values dispatchRequest compares with currentRequest. There is no
	 * fallback.
	 */
	public final boolean dispatch(String actionUrl)
	{
		LogUtil.debug(actionUrl);

		boolean dispatched = false;
		ActionRequest actionRequest = ActionRequest.parse(actionUrl);
		if (actionRequest != null) {
			actionRequest.updateMark();
			dispatched = dispatchRequest(null, actionRequest, null, false);
		} else {
			dispatched = handleLocal(actionUrl);
		}
		return dispatched;
	}

	/**
	 * Tags the request with the favorite item and favorite type 0 (records use 1, collections 2)
	 * before dispatching. A URL that does not parse returns false without trying handleLocal.
	 */
	public final boolean dispatchFavoriteItem(FavoriteItem favoriteItem)
	{
		String actionUrl = favoriteItem.getUrl();
		LogUtil.debug(actionUrl);
		boolean dispatched = false;
		ActionRequest actionRequest = ActionRequest.parse(actionUrl);
		if (actionRequest != null) {
			actionRequest.setFavoriteItem(favoriteItem);
			actionRequest.setFavoriteType(0);
			dispatched = dispatch(actionRequest);
		}
		return dispatched;
	}

	public final boolean dispatchFavoriteRecord(FavoriteRecord favoriteRecord)
	{
		String actionUrl = favoriteRecord.getUrl();
		LogUtil.debug(actionUrl);
		boolean dispatched = false;
		ActionRequest actionRequest = ActionRequest.parse(actionUrl);
		if (actionRequest != null) {
			actionRequest.setFavoriteRecord(favoriteRecord);
			actionRequest.setFavoriteType(1);
			dispatched = dispatch(actionRequest);
		}
		return dispatched;
	}

	public final boolean dispatchFavoriteCollection(FavoriteCollection favoriteCollection)
	{
		String actionUrl = favoriteCollection.getUrl();
		LogUtil.debug(actionUrl);
		boolean dispatched = false;
		ActionRequest actionRequest = ActionRequest.parse(actionUrl);
		if (actionRequest != null) {
			actionRequest.setFavoriteCollection(favoriteCollection);
			actionRequest.setFavoriteType(2);
			dispatched = dispatch(actionRequest);
		}
		return dispatched;
	}

	public final boolean dispatch(ActionRequest actionRequest)
	{
		boolean dispatched = false;
		if (actionRequest != null) {
			dispatched = dispatchRequest(null, actionRequest, null, false);
		}
		return dispatched;
	}

	/**
	 * Returns true for a suppressed duplicate and for an action whose execute returns 0. Returns
	 * false when no action exists for the name, when execute returns non-zero, or when anything is
	 * thrown.
	 */
	private boolean dispatchRequest(WebView webview, ActionRequest actionRequest, WebViewCallback webViewCallback, boolean pyh)
	{
		boolean dispatched = true;
		// A repeat of the current request within two seconds counts as handled, unless it is a reload
		if ((actionRequest != null && actionRequest.getActionName() != null && actionRequest.getActionName().equals("reload"))
				|| timer == null || currentRequest == null || !currentRequest.equals(actionRequest) || currentRequest.getMark() != actionRequest.getMark()) {
			// Every request that gets past the duplicate check restarts the window. The old timer
			// is cancelled before the new one is scheduled, so only one reset task is pending at a
			// time.
			currentRequest = actionRequest;

			resetTimer();
			timer = new Timer();
			timer.schedule(new DispatchResetTask(this), 2000L);

			try {
				// NdAction.create may return null for an unknown action name, which counts as not
				// dispatched.
				NdAction action = NdAction.create(this.activity, actionRequest.getActionName());
				if (action != null)
					if (action.execute(webview, actionRequest, webViewCallback, pyh) == 0)
						return dispatched;
				dispatched = false;
			}
			catch (Throwable throwable) {
				LogUtil.error(throwable);
				dispatched = false;
			}
		}

		return dispatched;
	}

	/**
	 * Matches case-insensitively against the lowercased, trimmed URL, but reads parameters from
	 * the original URL so their values keep their case. Anything other than the two about:blank?do
	 * cases returns false.
	 */
	private boolean handleLocal(String actionUrl) {
		boolean dispatched = true;

		if (!TextUtils.isEmpty(actionUrl)) {
			String temp = actionUrl.toLowerCase().trim();
			if (temp.startsWith("about:blank?do")) {
				if (temp.contains("smssend")) {
					temp.substring(temp.indexOf("?") + 1);
					// Builds a paysmssend request by hand, copying spno into phone and text into
					// conent, and runs PaySmsSendNdAction directly without the duplicate check.
					String strMsgTo = UrlUtils.urlDecode(extractParam(actionUrl, "&spno="));
					String text = UrlUtils.urlDecode(extractParam(actionUrl, "&text="));
					ActionRequest actionRequest = new ActionRequest(null);
					actionRequest.setActionName("paysmssend");
					actionRequest.putParam("phone", strMsgTo);
					actionRequest.putParam("conent", text);
					NdAction action = new PaySmsSendNdAction();
					action.setActivity(this.activity);
					action.run(actionRequest);
					return dispatched;
				}
				if (temp.contains("backtoclient")) {
					// backtoclient closes the hosting activity.
					this.activity.finish();
					return dispatched;
				}
			}
		}

		dispatched = false;

		return dispatched;
	}

	/**
	 * Finds key in the lowercased url but slices the original url, so key only matches when given
	 * in lower case. The value runs to the next '&' or to the end and is trimmed; a missing key or
	 * empty input gives an empty string. Example: url "a&spno=106&text=hi" with key "&spno=" gives
	 * start 1, end 10, substring(7, 10) = "106".
	 */
	public static String extractParam(String url, String key)
	{
		String ret = "";
		if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(url))) {
			String tmp = url.toLowerCase();
			int start = tmp.indexOf(key);
			if (start >= 0) {
				int end = tmp.indexOf("&", key.length() + start);
				if ((end >= 0) && (end > start))
					ret = url.substring(key.length() + start, end).trim();
				else {
					ret = url.substring(key.length() + start).trim();
				}
			}
		}

		return ret;
	}

	/** The page URL that an action URL carries (its argument), made absolute for the browser; null for no action URL. */
	public static String parseActionUrl(String actionUrl)
	{
		ActionRequest actionRequest = ActionRequest.parse(actionUrl);
		return actionRequest == null ? null : UrlUtils.toAbsoluteUrl(actionRequest.getArgument());
	}

	/**
	 * Without a session id the user is sent to UserLoginActivity. Otherwise it clears the recharge
	 * action state and opens the browser on the recharge URL built for the current user id, with
	 * CODE_ON_CALLBACK set.
	 */
	public final void openRecharge()
	{
		String owner = UserSession.getSessionId();
		if (TextUtils.isEmpty(owner)) {
			Intent intent = new Intent(this.activity, UserLoginActivity.class);
			this.activity.startActivityForResult(intent, 10);
		} else {
			RechargePandaCoinNdAction.clearState();
			Intent intent = new Intent(this.activity, ShowInfoBrowserActivity.class);
			intent.putExtra("CODE_ON_CALLBACK", true);
			intent.putExtra("code_visit_url", buildAlipayUrl(UserIdProvider.getUserId()));
			this.activity.startActivityForResult(intent, 6010);
		}
	}

	public static String buildAlipayUrl()
	{
		return buildAlipayUrl(UserIdProvider.getUserId());
	}

	/**
	 * Appends fixed query parameters to the base URL built for userId. SignByUserName is a digest
	 * of the lowercased user name followed by a fixed suffix, so it changes whenever the user name
	 * does.
	 */
	public static String buildAlipayUrl(String userId) {
		// Stays empty when not logged in, so UserName and the signature are sent for an empty
		// name.
		String userName = "";
		if (UserSession.isLoggedIn())
			userName = UserSession.getInstance().getUserName().toLowerCase();

		StringBuffer alipayUrl = new StringBuffer(UrlUtils.buildUrl(userId));
		alipayUrl.append("&p9ver=");
		alipayUrl.append(UrlCodec.encode(AlipayConfig.version));
		alipayUrl.append("&UserName=");
		alipayUrl.append(userName);
		alipayUrl.append("&GameClassID=");
		alipayUrl.append("150");
		alipayUrl.append("&ServerId=");
		alipayUrl.append("1");
		alipayUrl.append("&SignByUserName=");
		alipayUrl.append(UrlCodec.digest(new StringBuilder(String.valueOf(userName)).append("1501YOUR_SIGN_KEY").toString()));

		alipayUrl.append("&payver=3");
		String imsi = "";
		// The IMSI is read only when the SIM is ready, and the imsi parameter is left out when it
		// is empty.
		TelephonyManager telephonyManager = (TelephonyManager)ApplicationInit.appContext.getSystemService("phone");

		if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
			imsi = ImsiProvider.getImsi();
		if (!(TextUtils.isEmpty(imsi))) {
			alipayUrl.append("&imsi=").append(imsi);
		}
		alipayUrl.append("&androidver=");
		alipayUrl.append(Build.VERSION.SDK_INT);
		return alipayUrl.toString();
	}

	/**
	 * Runs the favorite action on a fresh request, bypassing the duplicate check. Returns the
	 * action's code, or -1 when creating or running it throws, including when no action is
	 * created.
	 */
	public static int openFavorite(Activity activity) {
		int retCode = -1;
		try {
			ActionRequest actionRequest = new ActionRequest(null);
			actionRequest.setActionName("favorite");
			NdAction action = NdAction.create(activity, "favorite");
			retCode = action.run(actionRequest);
		} catch (Throwable e) {
			LogUtil.error(e);
		}

		return retCode;
	}

	/**
	 * Same pattern as openFavorite, with argument "1" passed to the share action.
	 */
	public static int openShare(Activity activity) {
		int retCode = -1;
		try {
			ActionRequest actionRequest = new ActionRequest(null);
			actionRequest.setActionName("share");
			actionRequest.setArgument("1");
			NdAction action = NdAction.create(activity, "share");
			retCode = action.run(actionRequest);
		} catch (Throwable e) {
			LogUtil.error(e);
		}

		return retCode;
	}

	/**
	 * Runs the download action on the caller's request, returning its code or -1 if anything
	 * throws.
	 */
	public static int runDownload(Activity activity, ActionRequest actionRequest)
	{
		int retCode = -1;
		try {
			NdAction action = NdAction.create(activity, "download");
			retCode = action.run(actionRequest);
		} catch (Throwable e) {
			LogUtil.error(e);
		}

		return retCode;
	}

	/**
	 * Throws NullPointerException for null data. Otherwise copies its fields into a request built
	 * by DownloadNdAction.buildRequest and runs that on context.
	 */
	public static void download(Activity context, DownloadData downloadData) {
		if (downloadData == null) {
			throw new NullPointerException("DownloadData is null");
		}

		String url = downloadData.getUrl();
		String name = downloadData.getName();
		int size = downloadData.getSize();
		String showPage = downloadData.getShowPage();
		int showPageId = downloadData.getShowPageId();

		NdAction action = new DownloadNdAction();
		action.setActivity(context);
		action.run(DownloadNdAction.buildRequest(url, name, size, showPage, showPageId));
	}

	/**
	 * Cancels any pending reset and reopens dispatch for identical requests. Called before each
	 * new dispatch and by DispatchResetTask.
	 */
	public static void resetTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * This and the search, comment and userdo helpers below return true whenever the URL parses
	 * and the action has been run, whatever the action's outcome. Results reach the caller only
	 * through the listener.
	 */
	public static boolean readByte(String url, ReadByteListener acListener)
	{
		boolean result = false;
		ActionRequest actionRequest = ActionRequest.parse(url);
		if (actionRequest != null) {
			ReadBtyeNdAction action = new ReadBtyeNdAction();
			action.setListener(acListener);
			action.run(actionRequest);
			result = true;
		}
		return result;
	}

	/**
	 * Takes an already built request; a null request returns false without running anything.
	 */
	public static boolean readAjax(ActionRequest actionRequest, ReadAjaxListener acAjaxListener)
	{
		boolean result = false;
		if (actionRequest != null) {
			ReadAjaxNdAction action = new ReadAjaxNdAction();
			action.setListener(acAjaxListener);
			action.run(actionRequest);
			result = true;
		}
		return result;
	}

	public static boolean searchBook(String url, SearchBookListener acListener)
	{
		boolean ret = false;
		ActionRequest actionRequest = ActionRequest.parse(url);
		if (actionRequest != null) {
			SearchBookNdAction action = new SearchBookNdAction();
			action.setListener(acListener);
			action.run(actionRequest);
			ret = true;
		}

		return ret;
	}

	public static boolean readComment(String url, ReadCommentListener acListener)
	{
		boolean result = false;
		ActionRequest actionRequest = ActionRequest.parse(url);
		if (actionRequest != null) {
			ReadCommentNdAction action = new ReadCommentNdAction();
			action.setListener(acListener);
			action.run(actionRequest);
			result = true;
		}
		return result;
	}

	public static boolean readUserdo(Activity context, String url, String data, Bundle bundle, ReaduserdoListener listener) 
	{
		return readUserdo(context, url, data, bundle, listener, null);
	}

	/**
	 * data is stored under a parameter chosen by readuserdo_type. SEARCH_FILTER stores the bundle
	 * instead, and unmatched types add nothing. strTitle is added as pyh_title only for
	 * PYH_COMMENT and PYH_REWARD. A non-numeric type makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static boolean readUserdo(Activity context, String url, String data, Bundle bundle, ReaduserdoListener listener, String strTitle)
	{
		boolean result = false;
		ActionRequest actionRequest = ActionRequest.parse(url);
		if (actionRequest != null) {
			String type = actionRequest.getParam("readuserdo_type");
			if (!TextUtils.isEmpty(type)) {
				if (NdDataConst.FrameUserDoType.FAVORITE.value == Integer.parseInt(type) || NdDataConst.FrameUserDoType.FLOWER.value == Integer.parseInt(type) || NdDataConst.FrameUserDoType.EGG.value == Integer.parseInt(type) || NdDataConst.FrameUserDoType.COMMEND.value == Integer.parseInt(type) || NdDataConst.FrameUserDoType.PYH_COMMEND.value == Integer.parseInt(type))
				{
					actionRequest.putParam("state_type", data);
				} else if (NdDataConst.FrameUserDoType.REVERT_COMMENT.value == Integer.parseInt(type) || NdDataConst.FrameUserDoType.REVERT_REVERT.value == Integer.parseInt(type) || NdDataConst.FrameUserDoType.PYH_COMMENT.value == Integer.parseInt(type))
				{
					actionRequest.putParam("nick_name", data);
				} else if (NdDataConst.FrameUserDoType.TICKET.value == Integer.parseInt(type) || NdDataConst.FrameUserDoType.HASTEN.value == Integer.parseInt(type))
				{
					actionRequest.putParam("res_type", data);
				} else if (NdDataConst.FrameUserDoType.FEEDBACK.value == Integer.parseInt(type) || NdDataConst.FrameUserDoType.PYH.value == Integer.parseInt(type))
				{
					actionRequest.putParam("conent", data);
				} else if (NdDataConst.FrameUserDoType.AUTO_PAY.value == Integer.parseInt(type))
				{
					actionRequest.putParam("auto_action_url", data);
				} else if (NdDataConst.FrameUserDoType.SEARCH_FILTER.value == Integer.parseInt(type))
				{
					actionRequest.setBundle(bundle);
				}

				if ((!TextUtils.isEmpty(strTitle)) && ((NdDataConst.FrameUserDoType.PYH_COMMENT.value == Integer.parseInt(type)) || (NdDataConst.FrameUserDoType.PYH_REWARD.value == Integer.parseInt(type))))
				{
					actionRequest.putParam("pyh_title", strTitle);
				}

			}

			ReaduserdoNdAction action = new ReaduserdoNdAction();
			action.setActivity(context);
			action.setListener(listener);
			action.run(actionRequest);
			result = true;
		}
		return result;
	}

	/**
	 * Adds the previous avatar URL as avatar_url before running the action.
	 */
	public static boolean readUserMessage(Activity context, String url, String oldAvatarUrl) {
		boolean result = false;
		ActionRequest actionRequest = ActionRequest.parse(url);
		if (actionRequest != null) {
			actionRequest.putParam("avatar_url", oldAvatarUrl);
			ReaduserMessageNdAction action = new ReaduserMessageNdAction();
			action.setActivity(context);
			action.run(actionRequest);
			result = true;
		}
		return result;
	}

	/**
	 * Returns false and starts UserLoginActivity for a result when there is no session id; returns
	 * true otherwise.
	 */
	public static boolean checkLogin(Activity context) {
		boolean result = true;

		String userId = UserSession.getSessionId();
		if (TextUtils.isEmpty(userId)) {
			result = false;
			Intent intent = new Intent(context, UserLoginActivity.class);
			context.startActivityForResult(intent, 59768);
		}

		return result;
	}
}
