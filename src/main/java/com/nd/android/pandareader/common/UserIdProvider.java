package com.nd.android.pandareader.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nd.android.pandareader.ApplicationInit;
import com.nd.android.pandareader.zone.sessionmanage.UserSession;

import java.util.UUID;

public final class UserIdProvider
{
	/** The signed-in user's id (the session id, as ActionDispatcher.checkLogin reads it), else this install's own id. */
	public static String getUserId()
	{
		if (UserSession.isLoggedIn())
			return UserSession.getSessionId();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationInit.appContext);
		String id = prefs.getString("install_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("install_id", id).commit();
		}
		return id;
	}
}
