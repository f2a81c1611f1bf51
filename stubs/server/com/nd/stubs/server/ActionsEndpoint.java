/*
 * Stand-in for the app's server (not the real service): the pages that the app's actions ask
 * (zone.ndaction). Everything is kept in the content folder, so each registration may build its own.
 *   /userdo?userid=U&readuserdo_type=T&...   keeps the user action (all its parameters) as a line of
 *       userdo/U; answers that line and &count= the user's actions of type T
 *   /comment?bookid=B        the "conent" of every user action about book B, "user: text" a line
 *   /favorite?userid=U&type=T&url=L   keeps the favorite as a line "T L" of favorite/U, answers their
 *       count; without url, lists the user's favorites
 *   /usermessage?userid=U    the user's profile as the profile endpoint stored it (profiles/U.*):
 *       account, name, gender and the avatar's URL, which changes with the picture; 404 without one
 *   /searchbook?key=K        the ids of the books (books/B/index, as the book endpoint serves them)
 *       whose id or a chapter's name holds K, ignoring case, one a line
 */
package com.nd.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class ActionsEndpoint implements HttpHandler
{
	private final File contentDir;

	public ActionsEndpoint(File contentDir)
	{
		this.contentDir = contentDir;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = new TreeMap<>(StubServer.params(exchange));
		String user = params.getOrDefault("userid", "");
		String path = exchange.getRequestURI().getPath();
		StringBuilder answer = new StringBuilder();
		if (path.equals("/comment")) {
			for (String line : lines(new File(contentDir, "userdo"))) {
				Map<String, String> action = parse(line);
				if (action.containsKey("conent") && action.get("bookid") != null && action.get("bookid").equals(params.get("bookid")))
					answer.append(action.get("userid")).append(": ").append(action.get("conent")).append('\n');
			}
		} else if (path.equals("/searchbook")) {
			String key = params.getOrDefault("key", "").toLowerCase();
			File[] books = new File(contentDir, "books").listFiles();
			List<String> found = new ArrayList<>();
			for (File book : books == null ? new File[0] : books) {
				File index = new File(book, "index");
				if (index.isFile() && (book.getName() + "\n" + new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).replaceAll("(?m)^[01] ", "")).toLowerCase().contains(key))
					found.add(book.getName());
			}
			Collections.sort(found);
			for (String book : found)
				answer.append(book).append('\n');
		} else if (user.isEmpty()) {
			StubServer.reply(exchange, 400, "text/plain", "no user".getBytes(StandardCharsets.UTF_8));
			return;
		} else if (path.equals("/userdo")) {
			StringBuilder line = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet())
				line.append(line.length() == 0 ? "" : "&").append(encode(param.getKey())).append('=').append(encode(param.getValue()));
			File file = file("userdo", user);
			append(file, line.toString());
			int count = 0;
			for (String kept : lines(file))
				count += String.valueOf(parse(kept).get("readuserdo_type")).equals(String.valueOf(params.get("readuserdo_type"))) ? 1 : 0;
			answer.append(line).append("&count=").append(count);
		} else if (path.equals("/favorite")) {
			File file = file("favorite", user);
			if (params.containsKey("url")) {
				append(file, params.get("type") + " " + params.get("url"));
				answer.append(lines(file).size());
			} else {
				for (String line : lines(file))
					answer.append(line).append('\n');
			}
		} else {
			File profile = new File(contentDir, "profiles/" + user + ".properties");
			File avatar = new File(contentDir, "profiles/" + user + ".png");
			if (!profile.isFile()) {
				StubServer.reply(exchange, 404, "text/plain", "no profile".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Properties data = new Properties();
			try (InputStream in = new FileInputStream(profile)) {
				data.load(in);
			}
			answer.append("account=").append(encode(user)).append("&name=").append(encode(data.getProperty("name", "")))
					.append("&gender=").append(data.getProperty("gender", "0"));
			if (avatar.isFile())
				answer.append("&avatar=").append(encode("profiles/" + user + ".png?v=" + avatar.lastModified()));
		}
		StubServer.reply(exchange, 200, "text/plain; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private File file(String folder, String user)
	{
		return new File(contentDir, folder + "/" + encode(user));
	}

	private static void append(File file, String line) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	/** The lines of a file, or of every file in a folder. */
	private static List<String> lines(File file) throws IOException
	{
		List<String> lines = new ArrayList<>();
		File[] files = file.isDirectory() ? file.listFiles() : new File[] { file };
		for (File each : files)
			if (each.isFile())
				lines.addAll(Files.readAllLines(each.toPath(), StandardCharsets.UTF_8));
		return lines;
	}

	private static Map<String, String> parse(String line)
	{
		Map<String, String> map = new TreeMap<>();
		for (String pair : line.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static String encode(String text)
	{
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
