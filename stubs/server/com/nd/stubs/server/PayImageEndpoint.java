/*
 * Stand-in for the app's server: the images of the pay items (GET /payimg/<name>.png). A file of
 * that name under payimg/ in the content folder is served as it is; otherwise a plain square in a
 * colour taken from the name, so that the items can be told apart.
 */
package com.nd.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class PayImageEndpoint implements HttpHandler {
	private static final int SIZE = 96;

	private final File contentDir;

	public PayImageEndpoint(File contentDir) {
		this.contentDir = contentDir;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File file = new File(contentDir, "payimg/" + name);
		if (file.isFile()) {
			StubServer.reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
			return;
		}
		BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		StubServer.reply(exchange, 200, "image/png", png.toByteArray());
	}
}
