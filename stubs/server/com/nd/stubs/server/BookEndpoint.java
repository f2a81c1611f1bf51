/*
 * Stand-in for the app's book server (not the real service): serves the chapter lists and the
 * chapter texts of the books in the content folder. Book B lives in books/B/: its file "index" has
 * one line per chapter, "0 name" for a free chapter or "1 name" for a paid one, and chapter n (from
 * 0) has its text in n.txt. Chapter n's id is "B_n"; a paid chapter carries the download key B.
 *   GET /zone/book?resid=B&pageindex=P&pagesize=S   page P (from 1) of the chapter list, as XML
 *   GET /zone/book?resid=B&chapterid=B_n[&pricecode=C]   the chapter's text; a paid chapter needs the
 *       price code that the billing stand-in gave for it once it was bought
 * The texts are served only here: the server's file serving leaves them out (isChapterText).
 */
package com.nd.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class BookEndpoint implements HttpHandler {
	private final File contentDir;

	public BookEndpoint(File contentDir) {
		this.contentDir = contentDir;
	}

	/** The index lines of a book, or null when there is no such book. */
	static List<String> chapters(File contentDir, String bookId) throws IOException {
		File index = new File(contentDir, "books/" + bookId + "/index");
		return bookId == null || bookId.contains("..") || !index.isFile() ? null : Files.readAllLines(index.toPath(), StandardCharsets.UTF_8);
	}

	/** The number of chapter id in the book, or -1. */
	static int chapterNo(List<String> chapters, String bookId, String id) {
		String prefix = bookId + "_";
		if (id == null || !id.startsWith(prefix) || !id.substring(prefix.length()).matches("\\d{1,9}")) {
			return -1;
		}
		int n = Integer.parseInt(id.substring(prefix.length()));
		return n < chapters.size() ? n : -1;
	}

	/** Whether file is a chapter's text (books/B/n.txt), which only this endpoint serves. */
	static boolean isChapterText(File contentDir, File file) throws IOException {
		return file.getName().endsWith(".txt") && file.getCanonicalFile().getParentFile().getParentFile()
				.equals(new File(contentDir, "books").getCanonicalFile());
	}

	static boolean paid(String line) {
		return line.startsWith("1");
	}

	static String name(String line) {
		return line.substring(2);
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = StubServer.params(ex);
		String book = p.get("resid");
		List<String> chapters = chapters(contentDir, book);
		if (chapters == null) {
			StubServer.reply(ex, 404, "text/plain", "no such book".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String id = p.get("chapterid");
		if (id != null) {
			int n = chapterNo(chapters, book, id);
			if (n < 0) {
				StubServer.reply(ex, 404, "text/plain", "no such chapter".getBytes(StandardCharsets.UTF_8));
			} else if (paid(chapters.get(n)) && !BillingEndpoint.priceCodeValid(contentDir, id, p.get("pricecode"))) {
				StubServer.reply(ex, 402, "text/plain", "chapter not bought".getBytes(StandardCharsets.UTF_8));
			} else {
				StubServer.reply(ex, 200, "text/plain; charset=utf-8", Files.readAllBytes(new File(contentDir, "books/" + book + "/" + n + ".txt").toPath()));
			}
			return;
		}
		int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "20")));
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageindex", "1")));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><chapterlist><pagecount>")
				.append((chapters.size() + size - 1) / size).append("</pagecount>");
		for (int n = (page - 1) * size; n < Math.min(page * size, chapters.size()); n++) {
			String line = chapters.get(n);
			xml.append("<chapter id=\"").append(esc(book + "_" + n)).append("\" index=\"").append(n)
					.append("\" pay=\"").append(paid(line) ? 1 : 0).append("\" key=\"").append(paid(line) ? esc(book) : "")
					.append("\">").append(esc(name(line))).append("</chapter>");
		}
		StubServer.reply(ex, 200, "text/xml; charset=utf-8", xml.append("</chapterlist>").toString().getBytes(StandardCharsets.UTF_8));
	}
}
