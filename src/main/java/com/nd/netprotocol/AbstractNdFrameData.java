package com.nd.netprotocol;

/**
 * A frame reply: state and head only.
 */
public abstract class AbstractNdFrameData extends SuperByteNdData
{
	public AbstractNdFrameData(byte[] data)
	{
		super(data);
	}
}
