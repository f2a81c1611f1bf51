/*
 * Stand-in for the app's server: the daily sign-in endpoint (GET /sign?userid=...). The first
 * sign-in of a user on a day is recorded (in memory and in signins.txt of the content folder) and
 * answered with state 10000 and a text naming the reward; a second one on the same day with 10001.
 * Replies are NdSignData records made with NdEncoder.
 */
package com.nd.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class SignInEndpoint implements HttpHandler {
	/** The reward grows by 10 points a day over a run of up to five days in a row. */
	private static final int POINTS_PER_DAY = 10, LONGEST_RUN = 5;

	private final File contentDir;
	/** user id to the last day signed and the length of the run of days up to it */
	private final Map<String, LocalDate> lastDay = new HashMap<>();
	private final Map<String, Integer> run = new HashMap<>();

	public SignInEndpoint(File contentDir) {
		this.contentDir = contentDir;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String user = StubServer.params(exchange).get("userid");
		if (user == null || user.isEmpty()) {
			StubServer.reply(exchange, 400, "text/plain", "userid missing".getBytes(StandardCharsets.UTF_8));
			return;
		}
		LocalDate today = LocalDate.now();
		LocalDate last = lastDay.get(user);
		NdEncoder reply = new NdEncoder();
		if (today.equals(last)) {
			reply.record("10001");
		} else {
			int days = today.minusDays(1).equals(last) ? Math.min(run.get(user) + 1, LONGEST_RUN) : 1;
			lastDay.put(user, today);
			run.put(user, days);
			try (Writer log = new FileWriter(new File(contentDir, "signins.txt"), StandardCharsets.UTF_8, true)) {
				log.write(user + " " + today + "\n");
			}
			reply.record("10000", "Signed in, day " + days + ": " + days * POINTS_PER_DAY + " points added");
		}
		StubServer.reply(exchange, 200, "application/octet-stream", reply.toBytes());
	}
}
