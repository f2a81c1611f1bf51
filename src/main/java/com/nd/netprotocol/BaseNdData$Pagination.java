package com.nd.netprotocol;

/**
 * Paging of a list reply.
 */
public class BaseNdData$Pagination
{
	public int recordNum;
	public int pageSize;
	public int pageIndex;
	public int pageNum;
}
