/*
 * Stand-in for the app's billing service (not rebuilt, nothing can be bought through it). Every
 * paid chapter stays unpaid until a test's own call to markBought marks it bought on that server;
 * no request, key, date or setting does.
 *   /billing/pay?key=B&chapterid=B_n&userid=U        whether chapter n of book B must still be paid:
 *       state 5, and for an unpaid chapter a message with the pay items of the pay dialog
 *   /billing/download?key=B&chapterid=B_n&userid=U   for a bought chapter: state 5 with the price code
 *       of it and of each bought chapter after it, and how far the last of them is past it
 *   /billing/buy?...   the pay items' page: says that nothing can be bought here
 * No user id: state -9. Unknown book or chapter: state -12, error code 4. Download of a chapter
 * that is not bought: state -12, error code 9.
 */
package com.nd.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingEndpoint implements HttpHandler {
	/** per content folder: bought chapter id to its price code */
	private static final Map<String, Map<String, String>> BOUGHT = new HashMap<String, Map<String, String>>();

	private final File contentDir;

	public BillingEndpoint(File contentDir) {
		this.contentDir = contentDir;
	}

	/** A test's own call: marks these chapters bought on that server. */
	public static void markBought(StubServer server, String... chapterIds) {
		synchronized (BOUGHT) {
			for (String id : chapterIds) {
				bought(server.contentDir()).put(id, UUID.randomUUID().toString());
			}
		}
	}

	private static Map<String, String> bought(File contentDir) {
		return BOUGHT.computeIfAbsent(contentDir.getAbsolutePath(), k -> new HashMap<String, String>());
	}

	static boolean priceCodeValid(File contentDir, String chapterId, String code) {
		synchronized (BOUGHT) {
			return code != null && code.equals(bought(contentDir).get(chapterId));
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.endsWith("/buy")) {
			StubServer.reply(ex, 200, "text/html; charset=utf-8",
					"<html><body>Billing is a stand-in here: nothing can be bought.</body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> p = StubServer.params(ex);
		String book = p.get("key");
		String id = p.get("chapterid");
		List<String> chapters = BookEndpoint.chapters(contentDir, book);
		int n = chapters == null ? -1 : BookEndpoint.chapterNo(chapters, book, id);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
		if (p.get("userid") == null || p.get("userid").isEmpty()) {
			state(xml, -9, "", "Please sign in");
		} else if (n < 0) {
			state(xml, -12, "4", "No such chapter");
		} else {
			synchronized (BOUGHT) {
				Map<String, String> bought = bought(contentDir);
				boolean owned = !BookEndpoint.paid(chapters.get(n)) || bought.containsKey(id);
				if (path.endsWith("/pay") && owned) {
					state(xml, 5, "", "");
				} else if (path.endsWith("/pay")) {
					String chapter = BookEndpoint.esc(BookEndpoint.name(chapters.get(n)));
					String buy = "billing/buy?key=" + book + "&amp;chapterid=" + id;
					state(xml, 5, "", "This chapter must be bought");
					xml.append("<title>Buy chapters</title><content>").append(chapter).append(" is a paid chapter.</content>")
							.append("<tip>Bought chapters are downloaded at once.</tip><payInfo>").append(chapter).append("</payInfo>")
							.append("<payItem actionType=\"0\" code=\"").append(buy).append("&amp;count=1\" imageUrl=\"\" last=\"0\">This chapter</payItem>")
							.append("<payItem actionType=\"0\" code=\"").append(buy).append("&amp;count=10\" imageUrl=\"\" last=\"1\">10 chapters</payItem>");
				} else if (!bought.containsKey(id)) {
					state(xml, -12, "9", "Chapter not bought");
				} else {
					int count = 0, last = n;
					state(xml, 5, "", "");
					for (int i = n; i < chapters.size(); i++) {
						String code = bought.get(book + "_" + i);
						if (code != null) {
							xml.append("<chapter id=\"").append(BookEndpoint.esc(book + "_" + i)).append("\" priceCode=\"").append(code).append("\"/>");
							count++;
							last = i;
						}
					}
					xml.append("<chapterCount>").append(last - n).append("</chapterCount><startMessage>Downloading ")
							.append(count).append(" bought chapters</startMessage>");
				}
			}
		}
		StubServer.reply(ex, 200, "text/xml; charset=utf-8", xml.append("</result>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void state(StringBuilder xml, int code, String errorCode, String message) {
		xml.append("<resultState><code>").append(code).append("</code><errorCode>").append(errorCode)
				.append("</errorCode><message>").append(message).append("</message></resultState>");
	}
}
