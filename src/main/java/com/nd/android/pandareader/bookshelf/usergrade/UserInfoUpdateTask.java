package com.nd.android.pandareader.bookshelf.usergrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import com.nd.android.pandareader.common.UrlUtils;
import com.nd.android.pandareader.zone.sessionmanage.UserSession;
import com.nd.android.pandareaderlib.xml.XmlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Sends the signed-in user's new name, gender and avatar to the server's profile-update endpoint.
 * The request is a urlencoded POST: userid (the session id, empty when no one is signed in), name,
 * gender and, when there is a new avatar, avatar (its PNG bytes in Base64).
 */
class UserInfoUpdateTask extends AsyncTask<Object, Void, Document> {
	private final UserEditActivity activity;
	private final Intent resultIntent;
	private final Bitmap avatar;
	private final String name;
	private final int gender;
	private byte[] avatarBytes;

	UserInfoUpdateTask(UserEditActivity activity, Intent resultIntent, Bitmap avatar, String name,
			int gender) {
		this.activity = activity;
		this.resultIntent = resultIntent;
		this.avatar = avatar;
		this.name = name;
		this.gender = gender;
	}

	@Override
	protected Document doInBackground(Object... params) {
		try {
			String userId = UserSession.getSessionId();
			StringBuilder body = new StringBuilder();
			body.append("userid=").append(URLEncoder.encode(userId == null ? "" : userId, "UTF-8"));
			body.append("&name=").append(URLEncoder.encode(name, "UTF-8"));
			body.append("&gender=").append(gender);
			if (avatar != null) {
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
				avatarBytes = png.toByteArray();
				body.append("&avatar=").append(URLEncoder.encode(
						Base64.encodeToString(avatarBytes, Base64.NO_WRAP), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(
					UrlUtils.toAbsoluteUrl("profile/update")).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Document document) {
		// Without a reply the screen stays open, so the user can save again.
		if (document == null) {
			return;
		}
		if ("0".equals(XmlUtils.getNodeText(document.getDocumentElement(), "resultState/code"))) {
			resultIntent.putExtra("name", name);
			resultIntent.putExtra("gender", gender);
			if (avatarBytes != null) {
				resultIntent.putExtra("img", avatarBytes);
			}
		}
		UserEditActivity.onUpdateResult(activity, document);
	}
}
