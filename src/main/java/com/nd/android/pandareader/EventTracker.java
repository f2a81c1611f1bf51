package com.nd.android.pandareader;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service that the app reports user events to; the service is not
 * rebuilt, so an event is only recorded in the log.
 */
public class EventTracker {
	private static final String TAG = "EventTracker";

	public static void onEvent(Activity activity, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " (" + label + ") on "
				+ (activity != null ? activity.getClass().getSimpleName() : "no screen"));
	}
}
