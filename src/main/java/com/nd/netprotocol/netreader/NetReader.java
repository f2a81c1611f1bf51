package com.nd.netprotocol.netreader;

import com.nd.netprotocol.BaseNdData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Reads a reply in the protocol's byte format (also read by the native parse methods, and written by
 * the server stand-in's encoder):
 *   reply  = 'N' 'D' 1 record...         (record 1 is the master record)
 *   record = 'R' length field...         (length = bytes of its fields)
 *   field  = 'I' int | 'S' length bytes | record
 * ints and lengths are 4 bytes big-endian, strings UTF-8. headCheck enters the master record;
 * recordBegin enters a nested record and recordEnd skips what is left of it. A read past the end of
 * the current record gives 0 or "".
 */
public class NetReader
{
	private final byte[] data;
	private int pos;
	private int end;
	private final ArrayDeque<Integer> ends = new ArrayDeque<Integer>();

	public NetReader(byte[] data)
	{
		this.data = data == null ? new byte[0] : data;
		this.end = this.data.length;
	}

	public boolean headCheck()
	{
		if (data.length < 3 || data[0] != 'N' || data[1] != 'D' || data[2] != 1)
		{
			return false;
		}
		pos = 3;
		return recordBegin();
	}

	public boolean recordBegin()
	{
		if (pos + 5 > end || data[pos] != 'R')
		{
			return false;
		}
		int length = int32(pos + 1);
		ends.push(end);
		pos += 5;
		end = Math.min(pos + length, end);
		return true;
	}

	public void recordEnd()
	{
		if (!ends.isEmpty())
		{
			pos = end;
			end = ends.pop();
		}
	}

	public int readInt()
	{
		Object value = read();
		return value instanceof Integer ? (Integer) value : BaseNdData.parseInt((String) value, 0);
	}

	public String readString()
	{
		Object value = read();
		return value == null ? "" : value.toString();
	}

	/** The next field of the current record as Integer or String; null past its end. */
	private Object read()
	{
		if (pos + 5 > end)
		{
			pos = end;
			return null;
		}
		byte tag = data[pos];
		int n = int32(pos + 1);
		pos += 5;
		if (tag == 'I')
		{
			return n;
		}
		if (tag != 'S' || n < 0 || n > end - pos)
		{
			pos = end;
			return null;
		}
		pos += n;
		return new String(data, pos - n, n, StandardCharsets.UTF_8);
	}

	private int int32(int at)
	{
		return (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | (data[at + 3] & 0xff);
	}

}
