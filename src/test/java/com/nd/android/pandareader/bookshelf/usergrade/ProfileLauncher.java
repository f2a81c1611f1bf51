/*
 * Runs one manual pass over the profile screen. It starts the stub server on a fresh temporary
 * content folder and builds the intent from system properties. setup() takes the activity through
 * its full lifecycle, and the content view is then walked to print its visible texts. Finally the
 * same view is rendered into a PNG. The server is stopped as the last step, after the screenshot
 * is written.
 */
package com.nd.android.pandareader.bookshelf.usergrade;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, Maven profile "start"; not part of the test run): runs the app under
 * Robolectric with the server stand-in, opens UserEditActivity with the extras given as -Daccount,
 * -Dname, -Dgender and -Dimg (an image file), prints the screen's texts and writes a screenshot
 * to -Dshot (default target/profile.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileLauncher {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File content = Files.createTempDirectory("profile-content").toFile();
		StubServer server = StubServer.start(app, content);
		System.out.println("Server stand-in at " + server.baseUrl());
		// Gender goes through Integer.parseInt, so a non-numeric -Dgender throws
		// NumberFormatException before the activity is built.
		Intent intent = new Intent(app, UserEditActivity.class)
				.putExtra("account", System.getProperty("account", "reader"))
				.putExtra("name", System.getProperty("name", "Reader"))
				.putExtra("gender", Integer.parseInt(System.getProperty("gender", "0")));
		String img = System.getProperty("img", "");
		// With an empty property the img extra is left out entirely, so the screen opens with no
		// avatar bytes.
		if (!img.isEmpty()) {
			intent.putExtra("img", Files.readAllBytes(new File(img).toPath()));
		}
		UserEditActivity activity = Robolectric.buildActivity(UserEditActivity.class, intent)
				.setup().get();
		View screen = activity.findViewById(android.R.id.content);
		System.out.println("UserEditActivity shows:");
		printTexts(screen);

		// The bitmap takes the laid-out size of the content view, and the NATIVE graphics mode set
		// on the class makes draw fill in real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File file = new File(System.getProperty("shot", "target/profile.png")).getAbsoluteFile();
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
		server.stop();
	}

	/**
	 * Walks the tree depth-first and skips any view that is invisible or gone, together with its
	 * whole subtree. A TextView with text is printed, and an EditText counts here too. An empty
	 * TextView prints nothing because it is not a ViewGroup.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
