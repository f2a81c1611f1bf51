package com.nd.android.pandareader.common.view;

import android.widget.AbsListView;

/**
 * The list's own OnScrollListener. It passes each scroll event on to the layout's
 * externalScrollListener when one is set.
 */
class ListScrollDelegate implements AbsListView.OnScrollListener {
    private final RefreshListLayout layout;

    ListScrollDelegate(RefreshListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (layout.externalScrollListener != null)
            layout.externalScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (layout.externalScrollListener != null)
            layout.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
