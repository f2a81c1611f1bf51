package com.nd.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the app's server: writes replies in the byte format that
 * com.nd.netprotocol.netreader.NetReader and the native parse stand-in (stubs/native) read.
 * Record 1 is the master record. A field is a String (null writes ""), an Integer, or an NdEncoder
 * whose records are nested in this record (read by NetReader's recordBegin/recordEnd).
 */
public class NdEncoder
{
	private final ByteArrayOutputStream records = new ByteArrayOutputStream();

	public NdEncoder record(Object... fields)
	{
		try
		{
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(body);
			for (Object field : fields)
			{
				if (field instanceof Integer)
				{
					out.writeByte('I');
					out.writeInt((Integer) field);
				}
				else if (field instanceof NdEncoder)
				{
					((NdEncoder) field).records.writeTo(out);
				}
				else
				{
					byte[] text = (field == null ? "" : field.toString()).getBytes(StandardCharsets.UTF_8);
					out.writeByte('S');
					out.writeInt(text.length);
					out.write(text);
				}
			}
			DataOutputStream head = new DataOutputStream(records);
			head.writeByte('R');
			head.writeInt(body.size());
			body.writeTo(records);
			return this;
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public byte[] toBytes()
	{
		byte[] bytes = records.toByteArray();
		byte[] reply = new byte[bytes.length + 3];
		reply[0] = 'N';
		reply[1] = 'D';
		reply[2] = 1;
		System.arraycopy(bytes, 0, reply, 3, bytes.length);
		return reply;
	}
}
