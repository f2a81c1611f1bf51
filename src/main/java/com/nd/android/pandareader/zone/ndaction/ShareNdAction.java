package com.nd.android.pandareader.zone.ndaction;

import android.content.Intent;

import com.nd.android.wydyc.R;

/**
 * share: offers a text to the apps that can send it (the system's chooser). Argument "1", the one
 * that ActionDispatcher.openShare gives, shares the app itself (string share_app); any other argument
 * is the text or link to share.
 */
public class ShareNdAction extends NdAction
{
	@Override
	public int run(ActionRequest request)
	{
		String text = "1".equals(request.getArgument()) ? activity.getString(R.string.share_app) : request.getArgument();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_title)));
		return 0;
	}
}
