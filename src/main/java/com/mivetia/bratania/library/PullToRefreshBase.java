package com.mivetia.bratania.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.mivetia.bratania.library.internal.LoadingLayout;

/**
 * Wraps a scrolling view (list, grid, scroll or web view, see {@link #getRefreshableView()}) between
 * a hidden header and footer. Pulling the content down at its top, or up at its bottom, drags the
 * header or footer into sight; letting go past its height starts a refresh and calls the
 * {@link OnRefreshListener2}, until {@link #onRefreshComplete()} hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The header moves half as far as the finger: 120 px of drag shows 60 px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Height of the header and footer in dp; pulling at least this far arms a refresh.
     */
    private static final int LOADING_HEIGHT_DP = 60;
    /**
     * Milliseconds for the animations that show or hide the header and footer.
     */
    private static final int SCROLL_DURATION = 200;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {

        /** the user pulled the top (start) and let go */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** the user pulled the bottom (end) and let go */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {

        /** the pull state changed; {@code direction} is PULL_FROM_START or PULL_FROM_END */
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingHeight;
    private final int touchSlop;
    /**
     * mode is the set of pulls allowed. currentMode is the direction of the pull or refresh in
     * progress and is only ever PULL_FROM_START or PULL_FROM_END.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener2<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;
    private float initialX;
    private float initialY;
    private boolean beingDragged;
    /**
     * Only one scroll animation runs at a time, because smoothScrollTo cancels the previous one.
     */
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp rounded to pixels, which is 180 px at density 3.
        loadingHeight = (int) (LOADING_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        // the XML attributes (columns, divider ...) reach the wrapped view, but the id stays here
        refreshableView.setId(View.NO_ID);
        // Children stack as header, content, footer, and the content takes the remaining height
        // through weight 1.
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // the header and footer sit outside the visible area until pulled in
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    /** the wrapped view, made with the attributes of this view's XML element */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** the content is at its top, so a pull down starts a pull */
    protected abstract boolean isReadyForPullStart();

    /** the content is at its bottom, so a pull up starts a pull */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /**
     * Labels of the header ({@code includeStart}) and/or the footer ({@code includeEnd}).
     */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) {
                    headerLayout.setPullLabel(pullLabel);
                }
                if (includeEnd) {
                    footerLayout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) {
                    headerLayout.setRefreshingLabel(refreshingLabel);
                }
                if (includeEnd) {
                    footerLayout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) {
                    headerLayout.setReleaseLabel(releaseLabel);
                }
                if (includeEnd) {
                    footerLayout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Starts a refresh from the top as if the user had pulled: shows the header (when
     * {@code doScroll}) and calls {@link OnRefreshListener2#onPullDownToRefresh}.
     */
    public void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            // A mode of PULL_FROM_END alone refreshes from the bottom; every other mode, even
            // DISABLED, refreshes from the top.
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            startRefresh(doScroll);
        }
    }

    /**
     * Starts loading more from the bottom as if the user had pulled up, when the mode allows it:
     * shows the footer (when {@code doScroll}) and calls {@link OnRefreshListener2#onPullUpToRefresh}.
     */
    public void setRefreshing2(boolean doScroll) {
        // Ignored while a refresh runs, or when the mode does not allow pulling from the end.
        if (!isRefreshing() && mode.permitsPullFromEnd()) {
            currentMode = Mode.PULL_FROM_END;
            startRefresh(doScroll);
        }
    }

    /** ends the refresh and hides the header or footer */
    public void onRefreshComplete() {
        // The scroll back runs even when the state was already reset.
        if (state != State.RESET) {
            setState(State.RESET);
        }
        smoothScrollTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // DISABLED passes every touch through to the wrapped view.
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(event);
                break;
            // UP, CANCEL and any other action end a drag.
            default:
                beingDragged = false;
                break;
        }
        // Once a drag starts, the gesture is taken from the wrapped view and the rest of it
        // arrives in onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                // Keeps receiving the gesture only when the content is at an edge.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(event);
                if (beingDragged) {
                    pullTo(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Past the threshold the refresh starts with the header held in sight; short
                    // of it, the header slides away again.
                    if (state == State.RELEASE_TO_REFRESH) {
                        startRefresh(true);
                    } else {
                        setState(State.RESET);
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void checkStartDrag(MotionEvent event) {
        // No new drag starts while a refresh runs, so the header cannot be pulled again
        // mid-refresh.
        if (beingDragged || isRefreshing()) {
            return;
        }
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        // A drag starts only once vertical travel exceeds the touch slop and is larger than
        // horizontal travel, so sideways swipes pass through.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        // A pull down needs the content at its top and a pull up needs it at its bottom, each only
        // when the mode allows it.
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        beingDragged = true;
        // The pull is measured from where the drag began, so the header does not jump by the slop
        // distance.
        initialY = event.getY();
    }

    private void pullTo(float y) {
        // Travel is capped at half the view's height, but never below loadingHeight, so the
        // threshold stays reachable. For example, a 300 px view with a 180 px loadingHeight caps
        // at 180.
        int max = Math.max(getHeight(), loadingHeight * 2) / 2;
        int value;
        if (currentMode == Mode.PULL_FROM_START) {
            // A pull down scrolls to negative y to reveal the header, and movement back past the
            // start clamps to 0. For example, 150 px down gives -75.
            value = Math.max(Math.round(Math.min(initialY - y, 0) / FRICTION), -max);
        } else {
            // A pull up scrolls to positive y to reveal the footer.
            value = Math.min(Math.round(Math.max(initialY - y, 0) / FRICTION), max);
        }
        scrollTo(0, value);
        // At 0 the state is left as it was.
        if (value != 0) {
            // With a loadingHeight of 180 px, the label switches to release after 360 px of finger
            // travel.
            setState(Math.abs(value) >= loadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    private void startRefresh(boolean doScroll) {
        // The state is set before the listener runs, so isRefreshing() is already true inside the
        // callback.
        setState(State.REFRESHING);
        if (doScroll) {
            // Keeps the header (negative y) or the footer (positive y) fully in sight during the
            // refresh.
            smoothScrollTo(currentMode == Mode.PULL_FROM_START ? -loadingHeight : loadingHeight);
        }
        if (onRefreshListener != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(State newState) {
        // Repeated states are dropped, so the labels and the pull listener change once per
        // transition.
        if (state == newState) {
            return;
        }
        state = newState;
        // Only the layout of the current direction changes its label; RESET resets both.
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                break;
            default:
                headerLayout.reset();
                footerLayout.reset();
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, currentMode);
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // A running animation is cancelled even when the view is already at y, so it cannot move
        // the view afterwards.
        if (getScrollY() == y) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame scrolls this whole layout, so the header, content and footer move
                // together.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }
}
