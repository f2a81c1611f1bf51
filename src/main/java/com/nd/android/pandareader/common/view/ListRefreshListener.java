package com.nd.android.pandareader.common.view;

/**
 * RefreshListLayout's listener. It gets the same pair of calls as a RefreshListener, forwarded from
 * the layout's header.
 */
public interface ListRefreshListener extends RefreshListener {
}
