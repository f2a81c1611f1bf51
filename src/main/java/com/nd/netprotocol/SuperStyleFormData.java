package com.nd.netprotocol;

import java.util.ArrayList;

/**
 * A head reply that also carries forms (FormEntity).
 */
public abstract class SuperStyleFormData extends SuperByteNdData
{
	public ArrayList formList;

	public SuperStyleFormData(byte[] data)
	{
		super(data);
	}
}
