package com.nd.android.pandareader.zone.buy;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the pay dialog's content (the column of text, item rows and tip inside the ScrollView).
 * A touch on the blank parts of the content between the items
 * ends at the content and starts nothing else. The items take their own clicks before it, and the
 * ScrollView still takes drags, so scrolling stays.
 */
final class ContentTouchListener implements View.OnTouchListener {
	final BuyDialogHelper owner;

	ContentTouchListener(BuyDialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
