/*
 * Checks that BookChapterVipItem shows a chapter name and a price in two TextViews drawn in
 * list_text_color.
 */
package com.nd.android.pandareader.zone.novelzone;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.nd.android.wydyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookChapterVipItemTest {

	@Test
	public void rowShowsNameAndPriceAndKeepsThemOnNull() {
		BookChapterVipItem item = new BookChapterVipItem(RuntimeEnvironment.getApplication());
		item.setChapterName("Chapter 12");
		item.setChapterPrice("30");
		// Null names and prices are ignored, so the values set just before must stay on screen.
		item.setChapterName(null);
		item.setChapterPrice(null);
		// The price is the first child and the name the second, the reverse of the setter order.
		TextView price = (TextView) item.getChildAt(0), name = (TextView) item.getChildAt(1);
		assertEquals("Chapter 12", name.getText().toString());
		assertEquals("30", price.getText().toString());
		int colour = RuntimeEnvironment.getApplication().getColor(R.color.list_text_color);
		assertEquals(colour, name.getCurrentTextColor());
		assertEquals(colour, price.getCurrentTextColor());
	}
}
