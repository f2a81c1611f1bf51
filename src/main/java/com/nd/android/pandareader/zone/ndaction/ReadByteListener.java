package com.nd.android.pandareader.zone.ndaction;

/**
 * Gets what a readbyte action read (ActionDispatcher.readByte): the bytes at the action's URL, or null
 * when they could not be read.
 */
public interface ReadByteListener
{
	void onReadByte(byte[] reply);
}
