/*
 * Builds a pull-to-refresh list on RefreshLayout. The constructor creates a ListView, fixes the
 * mode to both edges and registers itself as the header listener, forwarding onRefresh and
 * onScrollChanged to a ListRefreshListener. setAdapter wraps adapters in HeaderFooterAdapter
 * together with this class's fixed header and footer lists; the fixed-footer methods edit that
 * shared list and notify the wrapper. Base methods that would change the mode, listeners or header
 * state throw UnsupportedOperationException. disablePullRefresh, finishHeaderRefresh and
 * isHeaderRefreshing reach the base versions through super.
 */
package com.nd.android.pandareader.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.android.wydyc.R;

import java.util.ArrayList;

public class RefreshListLayout extends RefreshLayout implements RefreshListener {

	private ListView listView;
	private View footerView;
	ListRefreshListener refreshListener;
	@SuppressWarnings("rawtypes")
	private ArrayList headerViews;
	@SuppressWarnings("rawtypes")
	private ArrayList footerViews;
	private ListAdapter listAdapter;
    AbsListView.OnScrollListener externalScrollListener;
	/**
	 * Installed on the list in the constructor.
	 */
	private AbsListView.OnScrollListener internalScrollListener = new ListScrollDelegate(this);

	public RefreshListLayout(Context context) {
		this(context, null);
	}

	public RefreshListLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("rawtypes")
	public RefreshListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Calling through super bypasses this class's setMode and setOnHeaderViewRefreshListener
		// overrides, which throw.
		super.setMode(RefreshGroup.MODE_DOWN_AND_UP_DOWN);
		super.setOnHeaderViewRefreshListener(this);
		
		headerViews = new ArrayList();
		footerViews = new ArrayList();
        // Added to the list as a ListView footer; it is separate from the fixed footers kept in
        // footerViews.
        footerView = inflate(getContext(), R.layout.meta_footer, null);
		listView = new ListView(getContext());

		listView.setDrawSelectorOnTop(false);
		listView.setScrollingCacheEnabled(false);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFooterDividersEnabled(true);
		listView.setHeaderDividersEnabled(true);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(internalScrollListener);
		
		// Added after the error view was removed, so the list is the child the hit test finds on
		// ACTION_DOWN.
		addView(listView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setDivider(Drawable divider) {
		if (listView != null)
			listView.setDivider(divider);
	}
	
	public void setDividerHeight(int height) {
		if (listView != null)
			listView.setDividerHeight(height);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listView != null)
			listView.setOnItemClickListener(listener);
	}
	
	public void setOnRefreshListListener(ListRefreshListener listener) {
		this.refreshListener = listener;
	}
	
    public void setOnExternalScrollListener(AbsListView.OnScrollListener listener) {
        this.externalScrollListener = listener;
    }

	@Override
	public void onRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	@Override
	public void onScrollChanged(int yOffset) {
		if (refreshListener != null)
			refreshListener.onScrollChanged(yOffset);
	}

	@SuppressWarnings("unchecked")
	public final void addFixedFooterView(View view) {
		if (footerViews != null) {
			// Stored in the list handed to HeaderFooterAdapter by setAdapter, which is told of a
			// call made after setAdapter.
			footerViews.add(new FixedView(view));
			// The cast holds because setAdapter only ever stores a HeaderFooterAdapter or null
			// here.
			if (listAdapter != null)
				((HeaderFooterAdapter) listAdapter).notifyDataSetChanged();
			invalidate();
		}
	}
	
	@SuppressWarnings("rawtypes")
	public final boolean hasFixedFooterView(View view) {
		if (footerViews != null && footerViews.size() > 0) {
			int len = footerViews.size();
			for (int i = 0; i < len; ++i) {
				FixedView v = (FixedView) footerViews.get(i);
				if (v.view == view) {
					return true;
				}
			}
		}
		return false;
	}
	
	@SuppressWarnings("rawtypes")
	public final void removeFixedFooterView(View view) {
		if (footerViews != null) {
			int len = footerViews.size();
			for (int i = 0; i < len; ++i) {
				FixedView v = (FixedView) footerViews.get(i);
				if (v.view == view) {
					footerViews.remove(i);
					if (listAdapter != null)
						((HeaderFooterAdapter) listAdapter).notifyDataSetChanged();
					invalidate();
					return;
				}
			}
		}
	}
	
	public final ListAdapter getListAdapter() {
		return listAdapter;
	}
	
	public void setAdapter(ListAdapter adapter) {
		if (listView != null) {
			if (adapter != null) {
				// The wrapper gets the same list objects, not copies, which is why later
				// fixed-footer changes reach it.
				listAdapter = new HeaderFooterAdapter(adapter, headerViews, footerViews);
			} else {
				listAdapter = null;
			}
			listView.setAdapter(listAdapter);
		}
	}
	
	public final boolean hasListFooterView() {
		// Counts any ListView footer, not this footerView in particular.
		return listView != null && listView.getFooterViewsCount() != 0 && footerView != null;
	}
	
	public final void removeListFooterView() {
		if (listView != null && listView.getFooterViewsCount() != 0 && footerView != null) {
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * MODE_NONE stops onTouchEvent from pulling either edge.
	 */
	public final void disablePullRefresh() {
		super.setMode(RefreshGroup.MODE_NONE);
	}

	public final void finishHeaderRefresh() {
		super.doHeaderViewRefreshComplete();
	}

	public final boolean isHeaderRefreshing() {
		return super.isHeaderViewRefresh();
	}

	@Override
	public void setMode(int mode) {
		throw new UnsupportedOperationException("Required method setMode was deprecated.");
	}

	@Override
	public final void doHeaderViewRefresh() {
		throw new UnsupportedOperationException("Required method doHeaderViewRefresh was deprecated.");
	}

	@Override
	public final void doHeaderViewRefreshComplete() {
		throw new UnsupportedOperationException("Required method doHeaderViewRefreshComplete was deprecated.");
	}

	@Override
	public final boolean isHeaderViewRefresh() {
		throw new UnsupportedOperationException("Required method isHeaderViewRefresh was deprecated.");
	}

	@Override
	public void setOnHeaderViewRefreshListener(RefreshListener listener) {
		throw new UnsupportedOperationException("Required method setOnHeaderViewRefreshListener was deprecated.");
	}

	@Override
	public void setOnFooterViewRefreshListener(RefreshListener listener) {
		throw new UnsupportedOperationException("Required method setOnFooterViewRefreshListener was deprecated.");
	}

}
