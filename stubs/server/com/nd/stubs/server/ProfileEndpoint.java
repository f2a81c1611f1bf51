package com.nd.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's server: its profile-update endpoint (POST /profile/update, urlencoded fields
 * userid, name, gender and the optional avatar, PNG bytes in Base64). It stores the user's profile as
 * profiles/USERID.properties and the avatar as profiles/USERID.png in the content folder, and answers
 * resultState/code 0, or another code with a message when the request lacks the user or the name.
 */
public class ProfileEndpoint implements HttpHandler
{
	private final StubServer server;

	public ProfileEndpoint(StubServer server)
	{
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = StubServer.params(exchange);
		String user = params.getOrDefault("userid", "").trim();
		String name = params.getOrDefault("name", "").trim();
		if (user.isEmpty()) {
			answer(exchange, 1, "not signed in");
			return;
		}
		if (name.isEmpty()) {
			answer(exchange, 2, "name missing");
			return;
		}
		File dir = new File(server.contentDir(), "profiles");
		dir.mkdirs();
		Properties profile = new Properties();
		profile.setProperty("name", name);
		profile.setProperty("gender", params.getOrDefault("gender", "0"));
		try (OutputStream out = new FileOutputStream(new File(dir, user + ".properties"))) {
			profile.store(out, null);
		}
		String avatar = params.get("avatar");
		if (avatar != null) {
			try (OutputStream out = new FileOutputStream(new File(dir, user + ".png"))) {
				out.write(Base64.getDecoder().decode(avatar));
			}
		}
		answer(exchange, 0, "ok");
	}

	private static void answer(HttpExchange exchange, int code, String message) throws IOException
	{
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><resultState><code>" + code
				+ "</code><message>" + message + "</message></resultState></response>";
		StubServer.reply(exchange, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}
}
