package com.nd.netprotocol;

/**
 * A server reply decoded into fields. The byte[] constructor parses at once through parseData, which
 * each class implements with its native parse method (or NetReader); the native methods call back the
 * class's set...(ArrayList) methods with the reply's records as lists of strings.
 */
public abstract class BaseNdData
{
	static
	{
		// the native parse library, built from stubs/native by the Maven build
		System.loadLibrary("netprotocol");
	}

	public int resultState;
	public String errMsg;

	public BaseNdData()
	{
	}

	public BaseNdData(byte[] data)
	{
		parseData(data);
	}

	abstract void parseData(byte[] data);

	public static int parseInt(String s, int defaultValue)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static int parseInt(String s)
	{
		return parseInt(s, 0);
	}

	public static float parseFloat(String s, float defaultValue)
	{
		try
		{
			return Float.parseFloat(s.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static float parseFloat(String s)
	{
		return parseFloat(s, 0);
	}

	public static long parseLong(String s, long defaultValue)
	{
		try
		{
			return Long.parseLong(s.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static long parseLong(String s)
	{
		return parseLong(s, 0);
	}

	/** "true" in any case, or "1". */
	public static boolean parseBoolean(String s)
	{
		return "1".equals(s) || Boolean.parseBoolean(s);
	}

	/** Splits the '|'-separated parts of one value ("title|coin|url"). */
	public static String[] split(String s)
	{
		return split(s, "\\|");
	}

	/** Splits s around the regular expression separator, keeping empty parts; null for null. */
	public static String[] split(String s, String separator)
	{
		return s == null ? null : s.split(separator, -1);
	}

	/**
	 * Paging of a list reply.
	 */
	public static class Pagination
	{
		public int recordNum;
		public int pageSize;
		public int pageIndex;
		public int pageNum;
	}
}
