/*
 * Builds a list row that shows a chapter name on the left and its price on the right, both using
 * the skin's list text color. The constructor lays out both views, and the setters fill in their
 * text.
 */
package com.nd.android.pandareader.zone.novelzone;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandareader.common.skin.SkinManager;

public class BookChapterVipItem extends RelativeLayout {
	private TextView nameView;
	private TextView priceView;
	private Context context;
	public BookChapterVipItem(Context context) {
		super(context);
		this.context = context;
		setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params;
		//价格
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		priceView = new TextView(context);
		priceView.setTextColor(SkinManager.getColor("list_text_color"));
		priceView.setTextSize(17f);
		addView(priceView, params);
		priceView.setId(8691);
		//名称
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_LEFT);
		// Anchoring to the left edge and left of the price makes long names wrap at two lines and
		// end in an ellipsis rather than overlap the price.
		params.addRule(LEFT_OF,priceView.getId());
		nameView = new TextView(context);
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setTextColor(SkinManager.getColor("list_text_color"));
		nameView.setTextSize(17f);
		nameView.setMaxLines(2);
		nameView.setEllipsize(TruncateAt.END);
		nameView.setWidth(270);
		addView(nameView, params);
	}

	
	public void setChapterName(String name) {
		// A null name keeps whatever text was shown before.
		if (name != null)
			nameView.setText(name);
	}
	public void setChapterPrice(String price) {
		// A null price likewise leaves the current text unchanged.
		if (price != null)
			priceView.setText(price);
	}
}
