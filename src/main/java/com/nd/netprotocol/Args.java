package com.nd.netprotocol;

import java.io.Serializable;

/**
 * Base of the parsed value holders; the count is the number of values its subclass holds.
 */
public class Args implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected Args(int count)
	{
	}
}
