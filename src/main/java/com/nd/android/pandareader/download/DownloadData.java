package com.nd.android.pandareader.download;

/**
 * A file to download (ActionDispatcher.download): its URL, the name to save it under, its size, and
 * the page (and its id) that offered it.
 */
public class DownloadData
{
	private final String url;
	private final String name;
	private final int size;
	private final String showPage;
	private final int showPageId;

	public DownloadData(String url, String name, int size, String showPage, int showPageId)
	{
		this.url = url;
		this.name = name;
		this.size = size;
		this.showPage = showPage;
		this.showPageId = showPageId;
	}

	public String getUrl()
	{
		return url;
	}

	public String getName()
	{
		return name;
	}

	public int getSize()
	{
		return size;
	}

	public String getShowPage()
	{
		return showPage;
	}

	public int getShowPageId()
	{
		return showPageId;
	}
}
