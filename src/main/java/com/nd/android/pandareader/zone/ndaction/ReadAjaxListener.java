package com.nd.android.pandareader.zone.ndaction;

/**
 * Gets the reply to a readajax action (ActionDispatcher.readAjax): the text at the action's URL, as a
 * page's own request would get it, or null when it could not be read.
 */
public interface ReadAjaxListener
{
	void onReadAjax(String reply);
}
