package com.nd.android.pandareader.common.view;

import android.view.View;

/**
 * A view that HeaderFooterAdapter shows as a fixed row before or after the adapter's own rows.
 */
class FixedView {
    final View view;

    FixedView(View view) {
        this.view = view;
    }
}
