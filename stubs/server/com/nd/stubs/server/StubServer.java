package com.nd.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on the JDK's own
 * com.sun.net.httpserver, listening on 127.0.0.1. It serves the files of a content folder and the
 * endpoints registered in the constructor below. Start it in-process with start(Context, File)
 * (tests, the start command), or on its own with main.
 */
public class StubServer
{
	private final HttpServer http;
	private final File contentDir;

	public StubServer(File contentDir, int port) throws IOException
	{
		this.contentDir = contentDir;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// Endpoints: one registration line each.
		http.createContext("/userdo", new ActionsEndpoint(contentDir));
		http.createContext("/comment", new ActionsEndpoint(contentDir));
		http.createContext("/favorite", new ActionsEndpoint(contentDir));
		http.createContext("/usermessage", new ActionsEndpoint(contentDir));
		http.createContext("/searchbook", new ActionsEndpoint(contentDir));
		http.createContext("/", exchange -> {
			File file = new File(contentDir, exchange.getRequestURI().getPath());
			if (file.isFile() && !BookEndpoint.isChapterText(contentDir, file))
				reply(exchange, 200, guessType(file.getName()), Files.readAllBytes(file.toPath()));
			else
				reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		});
		http.createContext("/sign", new SignInEndpoint(contentDir));
		http.createContext("/action/", new ActionRequestEndpoint(contentDir));
		http.createContext("/zone/book", new BookEndpoint(contentDir));
		http.createContext("/billing/", new BillingEndpoint(contentDir));
		http.createContext("/profile/update", new ProfileEndpoint(this));
		http.start();
	}

	/** Starts the server on a free port and points the app's server setting at it. */
	public static StubServer start(android.content.Context app, File contentDir)
	{
		try {
			StubServer server = new StubServer(contentDir, 0);
			android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
					.putString("server_url", server.baseUrl()).commit();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String baseUrl()
	{
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public File contentDir()
	{
		return contentDir;
	}

	public void stop()
	{
		http.stop(0);
	}

	/** The query string's parameters and those of a urlencoded form body. */
	public static Map<String, String> params(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		return params;
	}

	private static void parse(String text, Map<String, String> params)
	{
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String guessType(String name)
	{
		String type = java.net.URLConnection.guessContentTypeFromName(name);
		return type != null ? type : "application/octet-stream";
	}

	/** Standalone: java com.nd.stubs.server.StubServer CONTENT_DIR [PORT] */
	public static void main(String[] args) throws IOException
	{
		StubServer server = new StubServer(new File(args.length > 0 ? args[0] : "."),
				args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving " + server.contentDir().getAbsolutePath() + " at " + server.baseUrl());
	}
}
