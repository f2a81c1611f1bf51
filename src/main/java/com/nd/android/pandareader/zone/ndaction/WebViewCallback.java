package com.nd.android.pandareader.zone.ndaction;

/**
 * What the page that dispatches an action URL hands on to its action (ActionDispatcher.dispatch).
 * No action calls back to the page yet.
 */
public interface WebViewCallback
{
}
