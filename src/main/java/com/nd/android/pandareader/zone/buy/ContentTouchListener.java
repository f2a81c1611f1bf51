package com.nd.android.pandareader.zone.buy;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the pay dialog's content (the column of text, item rows and tip inside the ScrollView).
 * Its purpose, inferred from there: a touch on the blank parts of the content between the items
 * ends at the content and starts nothing else. The items take their own clicks before it, and the
 * ScrollView still takes drags, so scrolling stays.
 */
final class ContentTouchListener implements View.OnTouchListener {
	final BuyDialogHelper owner;

	ContentTouchListener(BuyDialogHelper paramBuyDialogHelper) {
		this.owner = paramBuyDialogHelper;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return true;
	}
}
