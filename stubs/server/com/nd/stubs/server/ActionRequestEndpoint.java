/*
 * Stand-in for the app's server: the requests that the pay dialog's items of type 1 send
 * (GET /action/<name>?userid=...&...). Each request is recorded (one line in requests.txt of the
 * content folder) and answered as NdActionData made with NdEncoder: success, a message, and how
 * many requests of that name the user has sent.
 */
package com.nd.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ActionRequestEndpoint implements HttpHandler {
	private final File contentDir;
	/** "user action" to the number of requests */
	private final Map<String, Integer> counts = new HashMap<>();

	public ActionRequestEndpoint(File contentDir) {
		this.contentDir = contentDir;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring("/action/".length());
		Map<String, String> params = new TreeMap<>(StubServer.params(exchange));
		String user = params.containsKey("userid") ? params.get("userid") : "";
		int count = counts.merge(user + " " + action, 1, Integer::sum);
		try (Writer log = new FileWriter(new File(contentDir, "requests.txt"), StandardCharsets.UTF_8, true)) {
			log.write(action + " " + params + "\n");
		}
		byte[] reply = new NdEncoder().record("10000", "", "", "0", "Request " + action + " received",
				"1", String.valueOf(count), count + " requests").toBytes();
		StubServer.reply(exchange, 200, "application/octet-stream", reply);
	}
}
