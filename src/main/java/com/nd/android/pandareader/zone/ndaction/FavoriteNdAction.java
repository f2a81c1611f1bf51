package com.nd.android.pandareader.zone.ndaction;

import android.content.Intent;

import com.nd.android.pandareader.zone.ShowInfoBrowserActivity;

/**
 * favorite. ActionDispatcher's dispatchFavoriteItem/Record/Collection run the action URL
 * of a favorite with the favorite attached (types 0, 1, 2), openFavorite runs it with none. With one
 * attached, the action keeps it (its type and URL) for the user at the server's favorite page; with
 * none, it opens the user's favorites, as that page lists them, in the browser.
 */
public class FavoriteNdAction extends NdAction
{
	@Override
	public int run(ActionRequest request)
	{
		ActionRequest page = new ActionRequest(null);
		page.setArgument("favorite");
		String url;
		switch (request.getFavoriteType()) {
		case 0:
			url = request.getFavoriteItem().getUrl();
			break;
		case 1:
			url = request.getFavoriteRecord().getUrl();
			break;
		case 2:
			url = request.getFavoriteCollection().getUrl();
			break;
		default:
			Intent intent = new Intent(activity, ShowInfoBrowserActivity.class);
			intent.putExtra("code_visit_url", requestUrl(page));
			activity.startActivity(intent);
			return 0;
		}
		page.putParam("type", String.valueOf(request.getFavoriteType()));
		page.putParam("url", url);
		pull(page);
		return 0;
	}
}
