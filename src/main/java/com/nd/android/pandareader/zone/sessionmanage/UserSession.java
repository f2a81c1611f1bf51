package com.nd.android.pandareader.zone.sessionmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.pandareader.ApplicationInit;

/** The signed-in user's session (session id and user name), kept in SharedPreferences. */
public final class UserSession
{
	private static final UserSession instance = new UserSession();

	private static SharedPreferences prefs()
	{
		return ApplicationInit.appContext.getSharedPreferences("user_session", Context.MODE_PRIVATE);
	}

	public static UserSession getInstance()
	{
		return instance;
	}

	/** Sets the session that a sign-in gave. */
	public static void save(String sessionId, String userName)
	{
		prefs().edit().putString("session_id", sessionId).putString("user_name", userName).commit();
	}

	public static String getSessionId()
	{
		return prefs().getString("session_id", null);
	}

	public static boolean isLoggedIn()
	{
		return !TextUtils.isEmpty(getSessionId());
	}

	public String getUserName()
	{
		return prefs().getString("user_name", null);
	}
}
