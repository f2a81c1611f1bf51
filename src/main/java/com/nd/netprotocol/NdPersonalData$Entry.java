package com.nd.netprotocol;

import java.io.Serializable;

/**
 * One extension entry of the personal data ("templet|alias|title|icon URL|data").
 */
public class NdPersonalData$Entry implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Templet templet;
	public String code;
	public String alias;
	public String title;
	public int iconResId;
	public String iconResURL;
	public String data;

	/** The template an entry names; its code is the template key, empty when the entry names none. */
	public static class Templet implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public String code;
	}

	public static Templet getTemplet(String key)
	{
		Templet templet = new Templet();
		templet.code = key;
		return templet;
	}
}
