/*
 * Exercises the pull-to-refresh containers RefreshGroup and RefreshLayout by laying them out in an
 * activity window and feeding synthetic touch streams. A Recorder counts onRefresh calls and keeps
 * the last offset passed to onScrollChanged, one for each end. show, drag, list and text are
 * static so RefreshListLayoutTest imports and reuses them. Child 0 is used as the header and child
 * 1 as the footer, and their heights set how far each drag goes.
 */
package com.nd.android.pandareader.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.wydyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefreshGroupTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    static class Recorder implements ListRefreshListener {
        int refreshes;
        int offset;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onScrollChanged(int yOffset) {
            offset = yOffset;
        }
    }

    /**
     * Separate recorders for the two ends let each test tell header refreshes from footer
     * refreshes.
     */
    final Recorder header = new Recorder(), footer = new Recorder();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the view in an activity's window at 480 x 800 px and lays it out. */
    static <T extends View> T show(T view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        idle();
        // Checking 800 confirms that a layout pass ran with the given params before any drag.
        assertEquals(800, view.getHeight());
        return view;
    }

    /**
     * x is fixed at 100, eventTime is down + ms and metaState is 0; every event of one gesture
     * shares the same down time.
     */
    static MotionEvent event(long down, long ms, int action, int y) {
        return MotionEvent.obtain(down, down + ms, action, 100, y, 0);
    }

    /** A finger goes down at y0, moves to y1 in ten steps, rests and lifts. */
    static void drag(View view, int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, 0, MotionEvent.ACTION_DOWN, y0));
        // Integer steps: going from 100 to 300 yields y = 120, 140, … 300, one move every 20 ms.
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(event(t, i * 20, MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 10));
        // The finger lifts at 500 ms, 300 ms after the last move at 200 ms, which is the rest.
        view.dispatchTouchEvent(event(t, 500, MotionEvent.ACTION_UP, y1));
        idle();
    }

    /**
     * Builds an unattached ListView whose ArrayAdapter holds "row 0" to "row n-1"; callers either
     * add the list or borrow its adapter.
     */
    static ListView list(int rows) {
        String[] items = new String[rows];
        for (int i = 0; i < rows; i++)
            items[i] = "row " + i;
        Context ctx = RuntimeEnvironment.getApplication();
        ListView list = new ListView(ctx);
        list.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, items));
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerPullPastItsHeightRefreshesUntilComplete() {
        RefreshGroup group = new RefreshGroup(ctx);
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(new TextView(ctx));
        group.addView(scroll);
        // MODE_DOWN enables pulling the header only.
        group.setMode(RefreshGroup.MODE_DOWN);
        group.setOnHeaderViewRefreshListener(header);
        show(group);
        int height = group.getChildAt(0).getHeight();
        assertTrue(height > 0);

        // The group follows the finger at a third of its way.
        drag(group, 100, 100 + height * 2);
        // A drag of 2 × height moves the group by only 2h/3, less than the header's height, so
        // nothing refreshes and the group springs back to 0. A drag of 4 × height reaches 4h/3,
        // which passes the header's height.
        assertEquals(0, header.refreshes);
        assertEquals(0, group.getScrollY());

        drag(group, 100, 100 + height * 4);
        assertEquals(1, header.refreshes);
        // A negative scrollY reveals the header above the content and holds it fully open at its
        // own height while refreshing.
        assertEquals(-height, group.getScrollY());
        assertEquals(-height, header.offset);
        assertEquals(ctx.getString(R.string.tag_scroll_loading), text(group, R.id.mHeaderTextView));
        assertEquals(View.VISIBLE, group.findViewById(R.id.mHeaderProgressBar).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.mHeaderImageView).getVisibility());
        assertTrue(group.isHeaderViewRefresh());

        // Pulled further while refreshing, it snaps back to the header's height and refreshes no more.
        drag(group, 100, 400);
        assertEquals(-height, group.getScrollY());
        assertEquals(1, header.refreshes);

        // Completing scrolls back to 0 and restores the idle header text with the progress bar
        // gone.
        group.doHeaderViewRefreshComplete();
        assertEquals(0, group.getScrollY());
        assertEquals(ctx.getString(R.string.tag_scroll_down), text(group, R.id.mHeaderTextView));
        assertEquals(View.GONE, group.findViewById(R.id.mHeaderProgressBar).getVisibility());
    }

    @Test
    public void footerPullAtTheBottomRefreshesUntilComplete() {
        // Three rows fit in 800 px, so the list is already at its bottom and an upward drag pulls
        // the footer.
        RefreshLayout group = new RefreshLayout(ctx);
        group.addView(list(3));
        group.setMode(RefreshGroup.MODE_DOWN_AND_UP_DOWN);
        group.setOnHeaderViewRefreshListener(header);
        group.setOnFooterViewRefreshListener(footer);
        show(group);
        int height = group.getChildAt(1).getHeight();

        drag(group, 600, 600 - height * 4);
        assertEquals(1, footer.refreshes);
        // A positive scrollY of exactly the footer's height holds the footer open below the
        // content.
        assertEquals(height, group.getScrollY());
        assertEquals(ctx.getString(R.string.tag_scroll_up_loading), text(group, R.id.mFooterTextView));

        // Once complete, the footer closes and both ends can be pulled again.
        group.doFooterViewRefreshComplete();
        assertEquals(0, group.getScrollY());
        // The footer listener is told offset 0 when the footer closes.
        assertEquals(0, footer.offset);
        assertEquals(ctx.getString(R.string.tag_scroll_up), text(group, R.id.mFooterTextView));
        assertEquals(View.GONE, group.findViewById(R.id.mFooterProgressBar).getVisibility());
        drag(group, 100, 100 + group.getChildAt(0).getHeight() * 4);
        assertEquals(1, header.refreshes);
        group.doHeaderViewRefreshComplete();
        // A second footer pull after both ends completed counts as a new refresh, bringing the
        // total to 2.
        drag(group, 600, 600 - height * 4);
        assertEquals(2, footer.refreshes);
    }

    @Test
    public void pullStartingNearTheTopOfContentBelowAMarginRefreshes() {
        RefreshLayout group = new RefreshLayout(ctx);
        // The list starts 100 px down in a 600 px box, so the touch at y 140 lands 40 px into the
        // list.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(480, 600);
        params.topMargin = 100;
        group.addView(list(3), params);
        group.setMode(RefreshGroup.MODE_DOWN);
        group.setOnHeaderViewRefreshListener(header);
        show(group);

        drag(group, 140, 140 + group.getChildAt(0).getHeight() * 4);
        assertEquals(1, header.refreshes);
    }

    @Test
    public void errorViewShowsHidesAndTakesMessageAndImage() {
        // A freshly shown RefreshGroup has its error view showing by default, with meta_none as
        // the image and network_error as the reset message.
        RefreshGroup group = show(new RefreshGroup(ctx));
        assertTrue(group.isErrorViewShow());
        group.hideErrorView();
        assertFalse(group.isErrorViewShow());
        group.showErrorView();
        assertTrue(group.isErrorViewShow());

        group.setErrorMessage("Nothing here");
        assertEquals("Nothing here", text(group, R.id.none));
        group.resetErrorMessage();
        assertEquals(ctx.getString(R.string.network_error), text(group, R.id.none));

        ImageView image = group.findViewById(R.id.imgv);
        assertEquals(R.drawable.meta_none, shadowOf(image.getDrawable()).getCreatedFromResId());
        group.setErrorImage(R.drawable.refresh_arrow);
        assertEquals(R.drawable.refresh_arrow, shadowOf(image.getDrawable()).getCreatedFromResId());

        // RefreshLayout carries no error view, so none is found and every error-view method throws
        // UnsupportedOperationException.
        RefreshLayout layout = new RefreshLayout(ctx);
        assertNull(layout.findViewById(R.id.none));
        assertThrows(UnsupportedOperationException.class, layout::showErrorView);
        assertThrows(UnsupportedOperationException.class, layout::hideErrorView);
        assertThrows(UnsupportedOperationException.class, layout::isErrorViewShow);
        assertThrows(UnsupportedOperationException.class, () -> layout.setErrorMessage("x"));
        assertThrows(UnsupportedOperationException.class, layout::resetErrorMessage);
        assertThrows(UnsupportedOperationException.class, () -> layout.setErrorImage(R.drawable.meta_none));
    }

    @Test
    public void noPullWithModeNoneWhenDisabledOrWhileTheOtherEndRefreshes() {
        RefreshLayout group = new RefreshLayout(ctx);
        group.addView(list(3));
        group.setOnHeaderViewRefreshListener(header);
        group.setOnFooterViewRefreshListener(footer);
        show(group);
        // Each drag distance is four times the height of the end it pulls, enough to trigger a
        // refresh in any mode that allows it.
        int down = group.getChildAt(0).getHeight() * 4, up = group.getChildAt(1).getHeight() * 4;

        // MODE_NONE is the default.
        drag(group, 100, 100 + down);
        drag(group, 600, 600 - up);
        assertEquals(0, header.refreshes + footer.refreshes);
        assertEquals(0, group.getScrollY());

        group.setMode(RefreshGroup.MODE_DOWN_AND_UP_DOWN);
        // With refresh disabled, even an allowed mode neither moves the group nor refreshes.
        group.setRefreshEnable(false);
        drag(group, 100, 100 + down);
        assertEquals(0, header.refreshes);
        assertEquals(0, group.getScrollY());
        group.setRefreshEnable(true);

        // A header refresh started from code blocks a footer pull until it completes.
        group.doHeaderViewRefresh();
        drag(group, 600, 600 - up);
        assertEquals(0, footer.refreshes);
        group.doHeaderViewRefreshComplete();

        drag(group, 600, 600 - up);
        assertEquals(1, footer.refreshes);
        // doHeaderViewRefresh already counted one header refresh. This drag, made while the footer
        // still refreshes, adds none, so the count stays 1 and no header refresh is running.
        drag(group, 100, 100 + down);
        assertEquals(1, header.refreshes);
        assertFalse(group.isHeaderViewRefresh());
    }
}
