package com.nd.android.pandareader.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.pandareader.bookshelf.usergrade.UserEditActivity;

/**
 * readusermessage: reads the user's data at the action's URL (the server answers the account, name,
 * gender and avatar URL, form-encoded) and opens the profile screen, UserEditActivity, with the extras
 * it is started with; the avatar's bytes ("img") are fetched only when its URL differs from parameter
 * "avatar_url", the avatar that the caller already shows.
 */
public class ReaduserMessageNdAction extends NdAction
{
	private String avatarUrl;
	private Intent edit;

	@Override
	public int run(ActionRequest request)
	{
		avatarUrl = request.getParam("avatar_url");
		edit = null;
		pull(request);
		return 0;
	}

	@Override
	protected void onReply(byte[] reply)
	{
		if (edit == null) {
			// the user's data
			if (reply == null) {
				return;
			}
			Uri data = Uri.parse("?" + toText(reply));
			edit = new Intent(activity, UserEditActivity.class);
			edit.putExtra("account", data.getQueryParameter("account"));
			edit.putExtra("name", data.getQueryParameter("name"));
			edit.putExtra("gender", Integer.parseInt(data.getQueryParameter("gender")));
			String avatar = data.getQueryParameter("avatar");
			if (!TextUtils.isEmpty(avatar) && !avatar.equals(avatarUrl)) {
				ActionRequest image = new ActionRequest(null);
				image.setArgument(avatar);
				pull(image);
				return;
			}
		} else {
			// the new avatar
			edit.putExtra("img", reply);
		}
		activity.startActivity(edit);
	}
}
