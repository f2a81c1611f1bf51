/*
 * Tests UserEditActivity under Robolectric. Each test builds the activity from an intent with
 * account reader01, a name, a gender code and optional image bytes. It then clicks views and
 * drains the main looper, so posted work runs before the assertions. Avatar changes go through
 * request codes 11 (gallery), 12 (camera) and 13 (crop), driven by feeding results into the shadow
 * activity. Saving talks to a StubServer rooted in the temporary folder.
 */
package com.nd.android.pandareader.bookshelf.usergrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandareader.zone.sessionmanage.UserSession;
import com.nd.android.wydyc.R;
import com.nd.stubs.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserEditActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so views
	 * are laid out before any assertion; img is only put as an extra when non-null.
	 */
	private static UserEditActivity open(String name, int gender, byte[] img) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserEditActivity.class)
				.putExtra("account", "reader01").putExtra("name", name).putExtra("gender", gender);
		if (img != null) {
			intent.putExtra("img", img);
		}
		UserEditActivity activity = Robolectric.buildActivity(UserEditActivity.class, intent).setup().get();
		// The shadow keeps the window's focus apart: hand it what the layout focuses.
		shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
		return activity;
	}

	/**
	 * A 200 x 200 opaque red bitmap. It serves both as PNG bytes for the img extra and as the crop
	 * result's "data" extra.
	 */
	private static Bitmap red() {
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		return bitmap;
	}

	/** The avatar shows in the box of default_big_avatar less 5dp (100px - 5px at mdpi), drawn round. */
	private static void assertRoundRed(Activity activity) {
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_change_head))
				.getDrawable()).getBitmap();
		// The avatar circle centred at 47.5 has radius 47.5. Pixel (2,2) lies about 64 px from the
		// centre, outside the circle, so it is transparent; (47,47) is at the centre, so it is
		// red.
		assertEquals(95, shown.getWidth());
		assertEquals(95, shown.getHeight());
		assertEquals(Color.TRANSPARENT, shown.getPixel(2, 2));
		assertEquals(Color.RED, shown.getPixel(47, 47));
	}

	/**
	 * Idling the main looper after the click lets anything the click posted run, such as showing a
	 * dialog.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openShowsAccountNameGenderAndAvatar() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red().compress(Bitmap.CompressFormat.PNG, 100, png);
		// Gender code 7 is expected to show as Secret.
		UserEditActivity activity = open("Alice", 7, png.toByteArray());
		assertEquals("Account: reader01",
				((TextView) activity.findViewById(R.id.tv_account)).getText().toString());
		assertEquals("Alice", activity.nameEditText.getText().toString());
		// Selection start 5 is the length of "Alice", so the cursor sits at the end of the name.
		assertEquals(5, activity.nameEditText.getSelectionStart());
		assertEquals("Secret", activity.genderText.getText().toString());
		assertRoundRed(activity);
	}

	@Test
	public void clearEmptiesTheName() {
		UserEditActivity activity = open("Alice", 1, null);
		click(activity, R.id.iv_clear_name);
		assertEquals("", activity.nameEditText.getText().toString());
	}

	@Test
	public void genderDialogShowsCurrentAndPickUpdatesLabel() {
		UserEditActivity activity = open("Alice", 1, null);
		// Both views open a gender dialog whose checked row is the current gender, 1. The first
		// pass dismisses it by hand. The second pass picks row 2 and expects the dialog to close
		// on its own, leaving the label Female and selectedGender 2.
		for (int id : new int[] { R.id.sp_gender, R.id.more_gender }) {
			click(activity, id);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
			assertEquals(1, list.getCheckedItemPosition());
			if (id == R.id.more_gender) {
				list.performItemClick(list.getChildAt(2), 2, 2);
				shadowOf(Looper.getMainLooper()).idle();
				assertFalse(dialog.isShowing());
			} else {
				dialog.dismiss();
			}
		}
		assertEquals("Female", activity.genderText.getText().toString());
		assertEquals(2, activity.selectedGender);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void avatarFromGalleryOrCameraIsCroppedAndShownRound() {
		UserEditActivity activity = open("Alice", 1, null);
		ShadowActivity shadow = shadowOf(activity);
		// A fixed content URI standing for the picked image; the crop request must carry it as its
		// data.
		Uri picked = Uri.parse("content://media/external/images/media/7");

		click(activity, R.id.iv_change_head);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Choosing the gallery closes the chooser dialog before the pick intent is started.
		dialog.findViewById(R.id.ly_from_gallery).performClick();
		assertFalse(dialog.isShowing());
		IntentForResult gallery = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals(11, gallery.requestCode);
		// receiveResult hands this to onActivityResult with request code 11, which is expected to
		// start the crop (13) on the picked URI.
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(13, crop.requestCode);
		assertEquals(picked, crop.intent.getData());

		click(activity, R.id.iv_change_head);
		dialog.findViewById(R.id.ly_from_camera).performClick();
		IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(12, camera.requestCode);
		// The output URI the camera was told to write to; the later crop must use this same URI,
		// because the photo is not in the result data.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Backing out of the camera writes no photo, so nothing is cropped.
		shadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivityForResult());
		// A RESULT_OK with null data still leads to a crop, taken from the EXTRA_OUTPUT URI.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop = shadow.getNextStartedActivityForResult();
		assertEquals(13, crop.requestCode);
		assertEquals(photo, crop.intent.getData());

		// The crop returns its bitmap in the "data" extra, which the activity shows round in the
		// 95 px box.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", red()));
		assertRoundRed(activity);
	}

	@Test
	public void saveSendsChangeToServerAndClosesWithResult() throws Exception {
		// The server stores profiles under the signed-in user id, so UserSession.save("u1", ...)
		// makes the files profiles/u1.properties and profiles/u1.png.
		server = StubServer.start(RuntimeEnvironment.getApplication(), tmp.getRoot());
		UserSession.save("u1", "alice");
		UserEditActivity activity = open("Alice", 1, null);
		activity.nameEditText.setText("Bob");
		// Calls onActivityResult directly with the crop code 13 to set a new avatar without going
		// through the chooser dialogs.
		activity.onActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("data", red()));
		click(activity, R.id.right_view);
		// Saving completes asynchronously, so the test polls until the activity is finishing
		// before reading its result.
		waitUntilFinishing(activity);

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals("Bob", result.getStringExtra("name"));
		assertEquals(1, result.getIntExtra("gender", -1));
		byte[] img = result.getByteArrayExtra("img");
		// The returned image decodes to the full 200 px crop, not the 95 px round preview.
		assertEquals(200, BitmapFactory.decodeByteArray(img, 0, img.length).getWidth());
		Properties stored = new Properties();
		stored.load(new FileReader(new File(tmp.getRoot(), "profiles/u1.properties")));
		assertEquals("Bob", stored.getProperty("name"));
		assertEquals("1", stored.getProperty("gender"));
		assertEquals(img.length, new File(tmp.getRoot(), "profiles/u1.png").length());
	}

	/**
	 * Polls at most 500 times with 10 ms sleeps, about 5 s in all, idling the main looper each
	 * round so callbacks that reach it run. It does not fail on its own; callers assert
	 * afterwards.
	 */
	private static void waitUntilFinishing(Activity activity) throws InterruptedException {
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void saveRules() throws Exception {
		// A blank name is refused and the screen stays.
		UserEditActivity activity = open("Alice", 1, null);
		// Three spaces count as a blank name.
		activity.nameEditText.setText("   ");
		click(activity, R.id.right_view);
		assertEquals("The name must not be empty", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Nothing changed: the screen closes without a request.
		activity = open("Alice", 1, null);
		click(activity, R.id.right_view);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

		// Another code (not signed in): the screen closes without RESULT_OK; nothing is stored.
		server = StubServer.start(RuntimeEnvironment.getApplication(), tmp.getRoot());
		activity = open("Alice", 1, null);
		click(activity, R.id.sp_gender);
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// Picking row 0 changes gender from 1 to 0, so there is a change to send and the server is
		// called.
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		click(activity, R.id.right_view);
		waitUntilFinishing(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
		// No profiles folder means the server wrote nothing for this save.
		assertFalse(new File(tmp.getRoot(), "profiles").exists());
	}
}
