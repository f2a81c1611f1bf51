package com.nd.android.pandareader.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UrlCodec
{
	/** The same as UiUtils.dipToPx, for a float. */
	public static int dipToPx(float dip)
	{
		return Math.round(UiUtils.dipToPxFloat(dip));
	}

	public static String encode(String text)
	{
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/** The MD5 digest of the UTF-8 text, in lower-case hex. */
	public static String digest(String text)
	{
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
