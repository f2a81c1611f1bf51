/*
 * Fetches a server reply into a file, parses it into a ResultMessage and keeps it in memory by
 * cache key; pay and download requests take the same path into the same map. Bought chapter ids
 * are kept apart, in the private "purchased" preferences under bookId/resourceId.
 */
package com.nd.android.pandareader.payment;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.pandareader.ApplicationInit;
import com.nd.android.pandareader.common.PayItem;
import com.nd.android.pandareader.common.ResultMessage;
import com.nd.android.pandareader.zone.buy.DownloadUtils;
import com.nd.android.pandareaderlib.util.LogUtils;
import com.nd.android.pandareaderlib.xml.XmlUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Pay and download requests for chapters. The server answers in XML:
 * &lt;result&gt;&lt;resultState&gt;&lt;code/&gt;&lt;errorCode/&gt;&lt;message/&gt;&lt;/resultState&gt; title, content, tip,
 * payInfo, startMessage, chapterCount, &lt;payItem actionType="" code="" imageUrl="" last="0|1"&gt;name&lt;/payItem&gt;...,
 * &lt;chapter id="" priceCode=""/&gt;...&lt;/result&gt;. A request that fails gets state -1.
 */
public class PaymentHelper {
	/**
	 * Lives as long as the process and is touched only inside the synchronized request.
	 */
	private static final HashMap<String, ResultMessage> replies = new HashMap<String, ResultMessage>();

	public static ResultMessage requestPay(String url, String cacheKey, String path, boolean refresh) {
		return request(url, cacheKey, path, refresh);
	}

	public static ResultMessage requestDownload(String url, String cacheKey, String path, boolean refresh) {
		return request(url, cacheKey, path, refresh);
	}

	/**
	 * Fetches the reply of url into the file at path and reads it. Unless refresh is set, a reply
	 * read before under cacheKey is given again.
	 */
	private static synchronized ResultMessage request(String url, String cacheKey, String path, boolean refresh) {
		// containsKey rather than a null check: failed replies (state -1) are stored too, so they
		// come back until refresh is set.
		if (!refresh && replies.containsKey(cacheKey)) {
			return replies.get(cacheKey);
		}
		ResultMessage result;
		try {
			// The reply is saved to path and then parsed from that file; any failure here or in
			// read gives state -1.
			DownloadUtils.save(url, path);
			result = read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement());
		} catch (Exception e) {
			LogUtils.debug(e.toString());
			result = new ResultMessage(-1);
		}
		// Stored even on failure, replacing any earlier entry under cacheKey.
		replies.put(cacheKey, result);
		return result;
	}

	private static ResultMessage read(Element root) {
		// The code must parse as an integer after trim, e.g. " 12 " gives 12; otherwise the whole
		// reply fails.
		ResultMessage result = new ResultMessage(Integer.parseInt(XmlUtils.getNodeText(root, "resultState/code").trim()));
		result.setErrorCode(XmlUtils.getNodeText(root, "resultState/errorCode"));
		result.setMessage(XmlUtils.getNodeText(root, "resultState/message"));
		result.setTitle(XmlUtils.getNodeText(root, "title"));
		result.setContent(XmlUtils.getNodeText(root, "content"));
		result.setTip(XmlUtils.getNodeText(root, "tip"));
		result.setPayInfo(XmlUtils.getNodeText(root, "payInfo"));
		result.setStartMessage(XmlUtils.getNodeText(root, "startMessage"));
		String count = XmlUtils.getNodeText(root, "chapterCount");
		// chapterCount is optional: null or blank leaves it unset.
		if (count != null && count.trim().length() > 0) {
			result.setChapterCount(Integer.parseInt(count.trim()));
		}
		ArrayList<PayItem> items = new ArrayList<PayItem>();
		// Searches all descendants in document order, not only direct children.
		NodeList nodes = root.getElementsByTagName("payItem");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			PayItem item = new PayItem();
			item.setName(e.getTextContent());
			// An absent actionType reads as an empty string, which parseInt rejects, so the whole
			// reply fails.
			item.setActionType(Integer.parseInt(e.getAttribute("actionType")));
			item.setCode(e.getAttribute("code"));
			item.setImageUrl(e.getAttribute("imageUrl"));
			// Only exactly "1" marks the last item.
			item.setLast("1".equals(e.getAttribute("last")));
			items.add(item);
		}
		result.setPayItems(items);
		HashMap<String, String> prices = new HashMap<String, String>();
		nodes = root.getElementsByTagName("chapter");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			// A repeated id keeps its last priceCode.
			prices.put(e.getAttribute("id"), e.getAttribute("priceCode"));
		}
		result.setChapterMap(prices);
		return result;
	}

	/** Keeps the ids of the bought chapters of a book. */
	public static void savePurchased(String bookId, String resourceId, Set chapterIds) {
		SharedPreferences prefs = prefs();
		// Copied because the set that getStringSet returns must not be modified.
		Set<String> ids = new HashSet<String>(prefs.getStringSet(bookId + "/" + resourceId, new HashSet<String>()));
		// Ids are stored as their String.valueOf text, so 12 and "12" are one entry.
		for (Object id : chapterIds) {
			ids.add(String.valueOf(id));
		}
		// commit writes before returning, on the caller's thread.
		prefs.edit().putStringSet(bookId + "/" + resourceId, ids).commit();
	}

	public static boolean isPurchased(String bookId, String resourceId, String chapterId) {
		// An unknown key gives the empty default, hence false.
		return prefs().getStringSet(bookId + "/" + resourceId, new HashSet<String>()).contains(chapterId);
	}

	private static SharedPreferences prefs() {
		return ApplicationInit.appContext.getSharedPreferences("purchased", Context.MODE_PRIVATE);
	}
}
