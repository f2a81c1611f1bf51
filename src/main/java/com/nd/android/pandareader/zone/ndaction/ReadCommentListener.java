package com.nd.android.pandareader.zone.ndaction;

/**
 * Gets the reply to a readcomment action (ActionDispatcher.readComment): the comments at the
 * action's URL, one a line, or null when they could not be read.
 */
public interface ReadCommentListener
{
	void onReadComment(String reply);
}
