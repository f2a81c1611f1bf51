/*
 * Tests RefreshListLayout, which keeps its ListView as the last child below a pullable header. It
 * reuses show, drag and Recorder from RefreshGroupTest. The first test runs one sequence over
 * rows, fixed footers, an item click, a header refresh and footer removal. The second checks that
 * touch scrolling reaches an external scroll listener while the layout itself stays unscrolled.
 * The fields collect what the listeners saw.
 */
package com.nd.android.pandareader.common.view;

import static com.nd.android.pandareader.common.view.RefreshGroupTest.drag;
import static com.nd.android.pandareader.common.view.RefreshGroupTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RefreshListLayoutTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final RefreshGroupTest.Recorder listener = new RefreshGroupTest.Recorder();
    /**
     * -1 means no item click has arrived yet.
     */
    int clicked = -1;
    int firstVisible;
    boolean touchScrolled;

    @Test
    public void showsRowsAndFixedFootersAndPassesClicksAndHeaderPulls() {
        RefreshListLayout layout = new RefreshListLayout(ctx);
        TextView fixed = new TextView(ctx), dropped = new TextView(ctx);
        layout.addFixedFooterView(fixed);
        // dropped is added and then removed before the list is shown, so only fixed is expected to
        // appear.
        layout.addFixedFooterView(dropped);
        layout.removeFixedFooterView(dropped);
        assertTrue(layout.hasFixedFooterView(fixed));
        assertFalse(layout.hasFixedFooterView(dropped));
        // Borrows the three-row adapter from a throwaway list.
        layout.setAdapter(RefreshGroupTest.list(3).getAdapter());
        layout.setOnItemClickListener((parent, view, position, id) -> clicked = position);
        layout.setOnRefreshListListener(listener);
        show(layout);

        ListView list = (ListView) layout.getChildAt(layout.getChildCount() - 1);
        // three rows, the fixed footer and meta_footer
        assertEquals(5, list.getChildCount());
        assertEquals("row 2", ((TextView) list.getChildAt(2)).getText().toString());
        assertSame(fixed, list.getChildAt(3));
        // true here means meta_footer is present, the last of the five children.
        assertTrue(layout.hasListFooterView());

        // A fixed footer added or removed once the list shows is shown or dropped at the next layout.
        TextView later = new TextView(ctx);
        layout.addFixedFooterView(later);
        // Idling runs the layout that the change queued, so the new footer becomes the fifth
        // child, ahead of meta_footer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getChildCount());
        assertSame(later, list.getChildAt(4));
        layout.removeFixedFooterView(later);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getChildCount());

        View row = list.getChildAt(1);
        // Taps the middle of row 1, with down and up at the same point 50 ms apart. Idling for 500
        // ms lets the posted click run, so clicked becomes 1.
        int y = row.getTop() + row.getHeight() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicked);

        // Four times the header's height passes the refresh threshold, as in RefreshGroupTest.
        drag(layout, 100, 100 + layout.getChildAt(0).getHeight() * 4);
        assertEquals(1, listener.refreshes);
        assertTrue(layout.isHeaderRefreshing());
        layout.finishHeaderRefresh();
        // Finishing the refresh tells the listener offset 0 as the header closes.
        assertEquals(0, listener.offset);

        layout.removeListFooterView();
        // After removeListFooterView the ListView reports no footers at all, the fixed one
        // included.
        assertEquals(0, list.getFooterViewsCount());
        assertFalse(layout.hasListFooterView());
    }

    @Test
    public void scrollingReachesTheExternalScrollListener() {
        RefreshListLayout layout = new RefreshListLayout(ctx);
        // Forty rows overflow 800 px, so the list has room to scroll.
        layout.setAdapter(RefreshGroupTest.list(40).getAdapter());
        layout.setOnExternalScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // |= keeps the flag true once a touch-scroll state has been seen, whatever states
                // follow.
                touchScrolled |= state == SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                firstVisible = first;
            }
        });
        show(layout);
        // An upward drag from 700 to 100 scrolls the rows rather than pulling anything, so the
        // layout's own scrollY stays 0.
        drag(layout, 700, 100);
        assertTrue(touchScrolled);
        assertTrue(firstVisible > 0);
        assertEquals(0, layout.getScrollY());
    }
}
