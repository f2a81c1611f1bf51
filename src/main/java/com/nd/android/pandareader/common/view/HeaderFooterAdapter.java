package com.nd.android.pandareader.common.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Shows the fixed header views, then the wrapped adapter's rows, then the fixed footer views. The
 * fixed rows are no items: they have no data and are not enabled. Everything else is the wrapped
 * adapter's. The fixed lists are the layout's own, which notifies this adapter when they change.
 */
class HeaderFooterAdapter extends BaseAdapter {
    private final ListAdapter adapter;
    private final ArrayList<FixedView> headers;
    private final ArrayList<FixedView> footers;

    @SuppressWarnings("unchecked")
    HeaderFooterAdapter(ListAdapter adapter, ArrayList headerViews, ArrayList footerViews) {
        this.adapter = adapter;
        headers = headerViews;
        footers = footerViews;
    }

    /** The fixed view at this position, or null for one of the adapter's rows. */
    private FixedView fixed(int position) {
        int row = position - headers.size();
        if (row < 0)
            return headers.get(position);
        row -= adapter.getCount();
        return row < 0 ? null : footers.get(row);
    }

    @Override
    public int getCount() {
        return headers.size() + adapter.getCount() + footers.size();
    }

    @Override
    public Object getItem(int position) {
        return fixed(position) == null ? adapter.getItem(position - headers.size()) : null;
    }

    @Override
    public long getItemId(int position) {
        return fixed(position) == null ? adapter.getItemId(position - headers.size()) : -1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FixedView v = fixed(position);
        return v == null ? adapter.getView(position - headers.size(), convertView, parent) : v.view;
    }

    @Override
    public int getItemViewType(int position) {
        return fixed(position) == null ? adapter.getItemViewType(position - headers.size())
                : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return headers.isEmpty() && footers.isEmpty() && adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return fixed(position) == null && adapter.isEnabled(position - headers.size());
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        adapter.unregisterDataSetObserver(observer);
    }
}
