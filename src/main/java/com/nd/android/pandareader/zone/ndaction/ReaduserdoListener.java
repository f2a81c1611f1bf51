package com.nd.android.pandareader.zone.ndaction;

/**
 * Gets the server's reply to a user action that readuserdo sent (ActionDispatcher.readUserdo, which
 * puts the parameters of each FrameUserDoType), or null when it could not be sent.
 */
public interface ReaduserdoListener
{
	void onReaduserdo(String reply);
}
