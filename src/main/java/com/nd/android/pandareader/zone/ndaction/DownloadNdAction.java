/*
 * Saves a download action's reply as a file: run takes the file name from the request and starts
 * the fetch, and onReply writes the bytes under that name.
 */
package com.nd.android.pandareader.zone.ndaction;

import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.storage.StorageUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * download: saves the file at the action's URL under the name of parameter "name" in the app's
 * storage (folder download).
 */
public class DownloadNdAction extends NdAction
{
	/**
	 * Set by run before pull, and read when the reply arrives.
	 */
	private String name;

	/**
	 * Builds the request that run expects, with the URL as argument and size and page id as
	 * decimal text.
	 */
	public static ActionRequest buildRequest(String url, String name, int size, String showPage, int showPageId)
	{
		ActionRequest request = new ActionRequest(null);
		request.setActionName("download");
		request.setArgument(url);
		request.putParam("name", name);
		request.putParam("size", String.valueOf(size));
		request.putParam("showpage", showPage);
		request.putParam("showpageid", String.valueOf(showPageId));
		return request;
	}

	@Override
	public int run(ActionRequest request)
	{
		name = request.getParam("name");
		// Without a name there is no file to write, so nothing is fetched and -1 is returned.
		if (name == null || name.isEmpty()) {
			return -1;
		}
		pull(request);
		return 0;
	}

	@Override
	protected void onReply(byte[] reply)
	{
		// Null means the fetch failed, so nothing is written.
		if (reply == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(StorageUtils.resolvePath("/download/" + name))) {
			out.write(reply);
		} catch (IOException e) {
			LogUtil.error(e);
		}
	}
}
