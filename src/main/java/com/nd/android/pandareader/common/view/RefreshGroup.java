/*
 * Wraps a scrollable child in a frame with a pull-down header and a pull-up footer. A negative
 * margin parks each one just outside the frame. They are revealed by scrolling the whole group,
 * not by moving the children. onInterceptTouchEvent records the down event and finds the topmost
 * list, scroll or web view under the finger. It claims the gesture once a drag past the touch slop
 * starts at that view's top or bottom edge. onTouchEvent turns the claimed drag into a damped
 * scroll offset and flips the arrow and text at the header or footer height. On release it either
 * snaps back or enters the refreshing state and calls the listener; callers end a refresh with the
 * complete methods. A full-size error view sits over the header and footer and can be shown,
 * hidden or relabelled.
 */
package com.nd.android.pandareader.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.wydyc.R;

public class RefreshGroup extends FrameLayout {
    private ScrollView errorView;
    private ImageView errorImage;
    private TextView errorText;

    /**
     * Holds one of the MODE_ constants and decides in onTouchEvent which edges may be pulled. It
     * starts at MODE_NONE, so neither edge pulls until setMode is called.
     */
    private int mode = 0;

    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerText;
    /**
     * Measured in the constructor. It is both the pull distance that arms a refresh and the scroll
     * offset held while refreshing.
     */
    private int headerHeight;
    private LinearLayout headerLayout;
    /**
     * Uses the same state codes as footerState: 0 idle, 3 pulling, 4 release to refresh, 5
     * refreshing.
     */
    private int headerState;
    /**
     * When false, onInterceptTouchEvent skips the pull logic entirely.
     */
    private boolean refreshEnabled = true;
    private RefreshListener headerListener;
    private String pullDownText;
    private String releaseText;
    private String loadingText;
    private Animation rotateUpAnimation, rotateDownAnimation;

    // footer
    private ImageView footerArrow;
    private RefreshListener footerListener;
    private ProgressBar footerProgress;
    private TextView footerText;
    private int footerHeight;
    private LinearLayout footerLayout;
    private int footerState; // 0: idle, 3: pulling, 4: release to refresh, 5: refreshing
    private String pullUpText;
    private String pullUpReleaseText;
    private String pullUpLoadingText;
    private Animation footerRotateBack, footerRotateFlip;

    /**
     * The scrollable child found by the hit test on ACTION_DOWN. When no list, scroll or web view
     * is under the finger it stays null, and isAtTop and isAtBottom then return false, so no pull
     * can start.
     */
    private View touchTarget;
    private int touchSlop;
    /**
     * Origin of the current drag. It is replaced whenever a drag fails to pull or a refresh
     * completes, so later offsets are measured from the new point.
     */
    private MotionEvent downEvent;
    private MotionEvent lastEvent;
    /**
     * Scroll Y at the moment downEvent was taken, subtracted from the raw finger distance. If a
     * gesture starts while the header is open at -60, a 10px downward move gives offsetY 70, so
     * the drag continues from the open position.
     */
    private int touchOffset;
    private String networkErrorText;

    // 2 while the header is pulled, 1 while the footer is pulled
    private int touchDirection;
    /**
     * When true, or when refreshEnabled is false, interception hands the event to the frame's own
     * onTouchEvent instead of the pull logic.
     */
    private boolean intercepting = false;

    /**
     * Reused by every hit test so ACTION_DOWN does not allocate a new Rect.
     */
    private Rect hitRect;

    public RefreshGroup(Context context) {
        this(context, null);
    }

    public RefreshGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Minimum finger travel before onInterceptTouchEvent claims a drag from the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchDirection = 0;
        hitRect = new Rect();
        // header
        headerState = 0;
        // The header arrow turns 0 to 180 degrees when the pull crosses headerHeight, and
        // rotateDownAnimation turns it back. setFillAfter keeps the arrow at its final angle
        // between animations.
        rotateUpAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(300);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(300);
        rotateDownAnimation.setFillAfter(true);

        pullDownText = context.getString(R.string.tag_scroll_down);
        releaseText = context.getString(R.string.tag_scroll_refresh);
        loadingText = context.getString(R.string.tag_scroll_loading);

        // Inflated without a parent; its layout params come from the addView call below.
        headerLayout = (LinearLayout) inflate(context, R.layout.mheaderview, null);
        headerArrow = (ImageView) headerLayout.findViewById(R.id.mHeaderImageView);
        headerArrow.setVisibility(VISIBLE);
        headerProgress = (ProgressBar) headerLayout.findViewById(R.id.mHeaderProgressBar);
        headerProgress.setVisibility(GONE);

        headerText = (TextView) headerLayout.findViewById(R.id.mHeaderTextView);
        headerText.setText(pullDownText);

        // footer
        footerState = 0;
        // Mirrors the header rotations through negative angles: footerRotateFlip arms the footer
        // and footerRotateBack disarms it.
        footerRotateBack = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        footerRotateBack.setInterpolator(new LinearInterpolator());
        footerRotateBack.setDuration(300);
        footerRotateBack.setFillAfter(true);
        footerRotateFlip = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        footerRotateFlip.setInterpolator(new LinearInterpolator());
        footerRotateFlip.setDuration(300);
        footerRotateFlip.setFillAfter(true);

        pullUpText = context.getString(R.string.tag_scroll_up);
        pullUpReleaseText = context.getString(R.string.tag_scroll_up_refresh);
        pullUpLoadingText = context.getString(R.string.tag_scroll_up_loading);

        footerLayout = (LinearLayout) inflate(context, R.layout.mfooterview, null);
        footerArrow = (ImageView) footerLayout.findViewById(R.id.mFooterImageView);
        footerArrow.setVisibility(VISIBLE);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.mFooterProgressBar);
        footerProgress.setVisibility(GONE);

        footerText = (TextView) footerLayout.findViewById(R.id.mFooterTextView);
        footerText.setText(pullUpText);

        // error
        networkErrorText = context.getString(R.string.network_error);
        errorView = (ScrollView)inflate(context, R.layout.merrorview, null);
        errorView.setVisibility(VISIBLE);
        errorImage = (ImageView) errorView.findViewById(R.id.imgv);
        errorImage.setImageResource(R.drawable.meta_none);
        errorText = (TextView) errorView.findViewById(R.id.none);

        // measure
        measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight);
        params.gravity = Gravity.TOP;
        params.topMargin = -headerHeight;
        addView(headerLayout, params);

        // measure
        measureView(footerLayout);
        footerHeight = footerLayout.getMeasuredHeight();
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                footerHeight);
        params.gravity = Gravity.BOTTOM;
        // Placed just below the bottom edge, so scrollTo(0, footerHeight) reveals the whole
        // footer.
        params.bottomMargin = -footerHeight;
        addView(footerLayout, params);

        // add error view
        addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Measures a view that has no parent yet. A parent spec of 0 is UNSPECIFIED, so the width
     * comes out unconstrained. The height is exact when the layout params give a positive size;
     * otherwise it is unconstrained, so the view reports its natural content height.
     */
    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Returns true only for an AdapterView, ScrollView or WebView scrolled to its top. For an
     * AdapterView this means position 0 is visible and its first child is not partly above the
     * view's top, or there is no child yet. A null or any other view type returns false.
     */
    private static boolean isAtTop(View view) {
        if (view != null) {
            if (view instanceof AdapterView<?>) {
                final AdapterView<?> adapter = (AdapterView<?>) view;
                int top = adapter.getFirstVisiblePosition();
                if (top == 0) {
                    final View child = adapter.getChildAt(top);
                    if (child != null) {
                        return child.getTop() >= 0;
                    }
                    return true;
                }
            } else if (view instanceof ScrollView) {
                return view.getScrollY() <= 0;
            } else if (view instanceof WebView) {
                return view.getScrollY() <= 0;
            }
        }
        return false;
    }

    /**
     * For an AdapterView, true when the last item is visible and its bottom is within this group's
     * height, or when no child view is found. For a ScrollView, the content height is compared
     * with this group's height plus the scroll: content 1500, height 1000, scrollY 500 gives true.
     * For a WebView, content height times scale is compared with its visible bottom. Anything else
     * returns false.
     */
    private boolean isAtBottom(View view) {
        if (view != null) {
            if (view instanceof AdapterView<?>) {
                final AdapterView<?> adapter = (AdapterView<?>) view;
                final int last = adapter.getLastVisiblePosition();
                if (last == adapter.getCount() - 1) {
                    final View child = adapter.getChildAt(adapter.getChildCount() - 1);
                    if (child != null) {
                        return child.getBottom() <= getHeight();
                    }
                    return true;
                }
            } else if (view instanceof ScrollView) {
                final ScrollView scrollView = (ScrollView) view;

                final View child = scrollView.getChildAt(0);
                if (child != null) {
                    return child.getMeasuredHeight() <= getHeight()
                            + scrollView.getScrollY();
                }
                return true;
            } else if (view instanceof WebView) {
                final WebView webView = (WebView) view;
                return webView.getContentHeight() * webView.getScale() <= (webView.getHeight() + webView.getScrollY());
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A header pull that is already refreshing settles back to exactly the header
                // height when released beyond it.
                if (touchDirection == 2) {
                    if (headerState == 5) {
                        if (Math.abs(getScrollY()) >= headerHeight) {
                            scrollTo(0, -headerHeight);
                            if (headerListener != null)
                                headerListener.onScrollChanged(-headerHeight);
                        }
                    } else {
                        // Released past the threshold, a refresh starts; released short of it, the
                        // header snaps closed.
                        if (Math.abs(getScrollY()) >= headerHeight) {
                            showRefreshing();
                        } else {
                            scrollTo(0, 0);
                            if (headerListener != null)
                                headerListener.onScrollChanged(0);
                        }
                    }
                } else if (touchDirection == 1) {
                    if (footerState == 5) {
                        if (Math.abs(getScrollY()) >= footerHeight) {
                            scrollTo(0, footerHeight);
                            if (footerListener != null)
                                footerListener.onScrollChanged(footerHeight);
                        }
                    } else {
                        // Runs the footer's counterpart of showRefreshing inline: state 5, footer
                        // held open, spinner shown, then onRefresh.
                        if (Math.abs(getScrollY()) >= footerHeight) {
                            footerState = 5;
                            scrollTo(0, footerHeight);
                            if (footerListener != null)
                                footerListener.onScrollChanged(footerHeight);
                            footerArrow.clearAnimation();
                            footerArrow.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.VISIBLE);
                            footerText.setText(pullUpLoadingText);
                            if (footerListener != null)
                                footerListener.onRefresh();

                        } else {
                            scrollTo(0, 0);
                            if (footerListener != null)
                                footerListener.onScrollChanged(0);
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Kept so the complete methods can rebase the drag origin onto the finger's latest
                // position.
                lastEvent = MotionEvent.obtain(ev);
                // Positive means the finger moved down since the drag origin; touchOffset accounts
                // for a header or footer that was already open when the gesture began.
                int offsetY = (int) ev.getY() - (int) downEvent.getY() - touchOffset;
                if (offsetY > 0) {
                    boolean canRefreshHeader = mode == MODE_DOWN
                            || mode == MODE_DOWN_AND_UP_DOWN;
                    canRefreshHeader = canRefreshHeader && footerState != 5;
                    if (canRefreshHeader && isAtTop(touchTarget)) {
                        touchDirection = 2;
                        if (headerState == 5) {
                            // While refreshing, the header is already open, so finger travel up to
                            // headerHeight maps one to one. Travel beyond it is scaled by
                            // (height/3 - headerHeight)/(height - headerHeight). With height 900,
                            // header 60 and offset 360: 60 + 300*240/840 = 60 + 85 = 145.
                            // Multiplying before dividing keeps the integer result from collapsing
                            // to 0.
                            if (Math.abs(offsetY) > headerHeight) {
                                offsetY = headerHeight
                                        + (offsetY - headerHeight)
                                        * (getHeight() / 3 - headerHeight)
                                        / (getHeight() - headerHeight);
                            }
                        } else
                            offsetY = offsetY / 3;
                        scrollTo(0, -offsetY);
                        if (headerListener != null)
                            headerListener.onScrollChanged(-offsetY);
                        // Arm and disarm only fire on a state change, so the arrow animation is
                        // not restarted on every move.
                        if (headerState != 5) {
                            if (Math.abs(offsetY) >= headerHeight) {
                                if (headerState != 4) {
                                    headerArrow.clearAnimation();
                                    headerArrow.startAnimation(rotateUpAnimation);
                                    headerText.setText(releaseText);
                                    headerState = 4;
                                }
                            } else if (Math.abs(offsetY) < headerHeight) {
                                if (headerState == 4) {
                                    headerArrow.clearAnimation();
                                    headerArrow
                                            .startAnimation(rotateDownAnimation);
                                    headerText.setText(pullDownText);
                                    headerState = 3;
                                }
                            }
                        }
                        return true;
                    } else {
                        // The drag cannot pull the header, so the group snaps closed and the drag
                        // origin restarts at this event. A later valid pull is then measured from
                        // here, not from the first touch. touchOffset becomes 0, since the scroll
                        // was just reset.
                        scrollTo(0, 0);
                        if (headerListener != null)
                            headerListener.onScrollChanged(0);
                        downEvent = MotionEvent.obtain(ev);

                        touchOffset = getScrollY();
                    }
                } else if (offsetY < 0) {
                    boolean canRefreshFooter = mode == MODE_UP
                            || mode == MODE_DOWN_AND_UP_DOWN;
                    canRefreshFooter = canRefreshFooter && headerState != 5;
                    if (canRefreshFooter && isAtBottom(touchTarget)) {
                        touchDirection = 1;
                        if (footerState == 5) {
                            // Same damping as the header, with signs mirrored because the footer
                            // offset is negative.
                            if (Math.abs(offsetY) > footerHeight) {
                                offsetY = -(footerHeight + (Math.abs(offsetY) - footerHeight)
                                        * (getHeight() / 3 - footerHeight)
                                        / (getHeight() - footerHeight));
                            }
                        } else
                            offsetY = offsetY / 3;
                        // A positive scroll moves the content up and exposes the footer below the
                        // bottom edge.
                        scrollTo(0, -offsetY);
                        if (footerListener != null)
                            footerListener.onScrollChanged(-offsetY);
                        if (footerState != 5) {
                            if (Math.abs(offsetY) >= footerHeight) {
                                if (footerState != 4) {
                                    footerArrow.clearAnimation();
                                    footerArrow
                                            .startAnimation(footerRotateFlip);
                                    footerText.setText(pullUpReleaseText);
                                    footerState = 4;
                                }
                            } else if (Math.abs(offsetY) < footerHeight) {
                                if (footerState == 4) {
                                    footerArrow.clearAnimation();
                                    footerArrow
                                            .startAnimation(footerRotateBack);
                                    footerText.setText(pullUpText);
                                    footerState = 3;
                                }
                            }
                        }
                        return true;
                    } else {
                        scrollTo(0, 0);
                        if (footerListener != null)
                            footerListener.onScrollChanged(0);
                        downEvent = MotionEvent.obtain(ev);
                        touchOffset = getScrollY();
                    }

                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;

        // In this branch the result is whatever the frame's own onTouchEvent returns.
        if (!refreshEnabled || intercepting) {
            handled = super.onTouchEvent(event);
        } else {
            switch (event.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                    {
                    // Every gesture starts from fresh state: new drag origin, the current scroll
                    // as offset, and a new hit test.
                    downEvent = null;
                    lastEvent = null;
                    touchOffset = 0;
                    touchTarget = null;
                    downEvent = MotionEvent.obtain(event);
                    lastEvent = MotionEvent.obtain(event);
                    touchOffset = getScrollY();
                    // hit test
                    MotionEvent ev = MotionEvent.obtain(event);
                    float x = ev.getX();
                    float y = ev.getY();

                    // Child hit rects are in unscrolled coordinates, so the scroll is added to map
                    // the touch into the same space while the header or footer is open.
                    x += getScrollX();
                    y += getScrollY();
                    View hitView = null;

                    final Rect frame = hitRect;
                    final int count = getChildCount();
                    // Walks from the last-added child so the topmost view wins. Hidden children
                    // are skipped unless they are animating. Only list, scroll and web views can
                    // become the target; a hit on any other child leaves the search going.
                    for (int i = count - 1; i >= 0; i--) {
                        final View child = getChildAt(i);
                        if (child == null || ((child.getVisibility() != View.VISIBLE) && (child.getAnimation() == null))) {
                            continue;
                        }
                        child.getHitRect(frame);
                        if (frame.contains((int) x, (int) y)) {
                            if (child instanceof AdapterView<?> || child instanceof ScrollView || child instanceof WebView) {
                                hitView = child;
                                break;
                            }
                        }
                    }
                    touchTarget = hitView;
                }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downEvent != null) {
                        int offsetY = (int) event.getY() - (int) downEvent.getY() - touchOffset;
                        // Below the slop the children keep the events. Past it, the group takes
                        // the gesture only for a downward drag at the top or an upward drag at the
                        // bottom.
                        if (Math.abs(offsetY) >= touchSlop) {
                            if (offsetY > 0 && isAtTop(touchTarget)) {
                                return true;
                            } else if (offsetY < 0 && isAtBottom(touchTarget)) {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                    break;
                }
            handled = super.onInterceptTouchEvent(event);
        }
        return handled;
    }

    /**
     * Opens the header fully and swaps the arrow for the spinner. It calls onRefresh last, so the
     * listener sees the refreshing UI already in place.
     */
    private void showRefreshing() {
        headerState = 5;
        scrollTo(0, -headerHeight);
        if (headerListener != null)
            headerListener.onScrollChanged(-headerHeight);
        headerArrow.clearAnimation();
        headerArrow.setVisibility(View.GONE);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(loadingText);
        if (headerListener != null)
            headerListener.onRefresh();

    }

    public void doHeaderViewRefresh() {
        showRefreshing();
    }

    /**
     * Closes the header and returns it to idle. If a gesture has been seen, the drag origin moves
     * to the finger's last position with a zero offset, so a finger still down keeps dragging from
     * where it is without the header jumping.
     */
    public void doHeaderViewRefreshComplete() {
        headerState = 0;
        scrollTo(0, 0);
        if (headerListener != null)
            headerListener.onScrollChanged(0);
        headerProgress.setVisibility(View.GONE);
        headerArrow.setVisibility(View.VISIBLE);
        headerText.setText(pullDownText);
        if (lastEvent != null) {
            downEvent.setLocation(lastEvent.getX(), lastEvent.getY());
            touchOffset = getScrollY();
        }

    }

    public boolean isHeaderViewRefresh() {
        return headerState == 5;
    }

    /**
     * Footer counterpart of doHeaderViewRefreshComplete: closes the footer and returns it to idle.
     */
    public void doFooterViewRefreshComplete() {
        footerState = 0;
        scrollTo(0, 0);
        if (footerListener != null)
            footerListener.onScrollChanged(0);
        footerProgress.setVisibility(View.GONE);
        footerArrow.setVisibility(View.VISIBLE);
        footerText.setText(pullUpText);
        if (lastEvent != null) {
            downEvent.setLocation(lastEvent.getX(), lastEvent.getY());
            touchOffset = getScrollY();
        }
    }

    /**
     * onTouchEvent allows a header pull for MODE_DOWN and MODE_DOWN_AND_UP_DOWN, and a footer pull
     * for MODE_UP and MODE_DOWN_AND_UP_DOWN; MODE_NONE allows neither.
     */
    public final static int MODE_NONE = 0;
    public final static int MODE_DOWN = 1;
    public final static int MODE_UP = 2;
    public final static int MODE_DOWN_AND_UP_DOWN = 3;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The error view starts visible. Hiding uses INVISIBLE, so it keeps its place in the layout.
     */
    public void showErrorView() {
        if (errorView != null) errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.INVISIBLE);
    }

    public boolean isErrorViewShow() {
        return errorView != null && errorView.getVisibility() == VISIBLE;
    }

    public void setErrorMessage(String message) {
        if (errorText != null) errorText.setText(message);
    }

    /**
     * Restores the network error string read in the constructor.
     */
    public void resetErrorMessage() {
        if (errorText != null) errorText.setText(networkErrorText);
    }

    public void setErrorImage(int res) {
        if (errorImage != null) errorImage.setImageResource(res);
    }

    public void setHeaderTextViewColor(int color) {
        if (headerText != null) headerText.setTextColor(color);
    }

    public void setHeaderImageView(int res) {
        if (headerArrow != null) headerArrow.setImageResource(res);
    }

    public void setOnHeaderViewRefreshListener(RefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterViewRefreshListener(RefreshListener listener) {
        footerListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setIntercept(boolean intercept) {
        this.intercepting = intercept;
    }

    /**
     * The error fields keep their references after removal, so the null checks in the setters
     * still pass.
     */
    protected final void removeErrorView() {
        if (errorView != null) removeView(errorView);
    }

    public void setHeaderViewPadding(int left, int top, int right, int bottom) {
        if (headerLayout != null) headerLayout.setPadding(left, top, right, bottom);
    }


}
