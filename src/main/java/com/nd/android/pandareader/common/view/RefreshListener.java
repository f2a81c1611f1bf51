package com.nd.android.pandareader.common.view;

/**
 * Told by RefreshGroup about its header or footer: onScrollChanged with the group's scrollY on each
 * move of a pull, onRefresh when a pull is released past the threshold.
 */
public interface RefreshListener {
    void onRefresh();

    void onScrollChanged(int yOffset);
}
