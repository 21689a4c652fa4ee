/*
 * A ListView with a pull-down refresh header and a load-more footer, each hidden by a negative top
 * padding equal to its measured height. onTouchEvent sends moves to handlePullMove, which drags
 * the header and moves pullState between the STATE_ values, and finishTouch acts on the lift.
 * onScroll and onScrollStateChanged track which rows are visible and start loading more at the end
 * of the list. Callers end a refresh with resetHeader and hear events through
 * OnListRefreshListener.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.tools.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 支持下拉刷新和滑到底部加载更多的ListView
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Values of pullState: STATE_NORMAL is idle, STATE_RELEASE_TO_LOAD means the header is pulled
     * past its full height, STATE_LOADING means a refresh runs, and STATE_LOADING_MORE means an
     * upward pull reached the last row.
     */
    public static final int STATE_NORMAL = 0;

    public static final int STATE_RELEASE_TO_LOAD = 1;

    public static final int STATE_LOADING = 2;

    public static final int STATE_LOADING_MORE = 3;

    private static final String TAG = RefreshListView.class.getName();

    private static final int ANIMATION_DURATION_MS = 500;

    private static final float ROTATE_HALF_ANGLE = -180f;

    private static final float ROTATE_FULL_ANGLE = -360f;

    private static final float ROTATE_PIVOT_FRACTION = 0.5f;

    /**
     * Marks touchStartY as unset; a move that finds it unset takes its own Y as the start.
     */
    private static final int NO_TOUCH_POSITION = -1;

    /**
     * Finger travel is divided by this, so the header moves half as far as the finger; integer
     * division also turns a one-pixel move into zero.
     */
    private static final int PULL_DAMPING_FACTOR = 2;

    private View headerView;

    private View footerView;

    private ImageView arrowImage;

    private ProgressBar progressBar;

    private TextView hintTextView;

    private TextView timeTextView;

    private Animation arrowUpAnimation;

    private Animation arrowDownAnimation;

    // headerView的高度
    private int headerHeight;

    // footerView的高度
    private int footerHeight;

    // 按下时的Y值
    private int touchStartY = NO_TOUCH_POSITION;

    private int pullState = STATE_NORMAL;

    private boolean refreshing;

    private boolean loadingMore;

    /**
     * True when the last row, counting header and footer rows, is on screen; set in onScroll.
     */
    private boolean lastItemVisible;

    /**
     * Position of the first visible row from onScroll; 0 means the header row is visible, which
     * pull-down needs.
     */
    private int firstVisibleItem;

    private boolean pullDownEnabled = true;

    private OnListRefreshListener refreshListener;

    private boolean loadMoreEnabled;

    /**
     * Registers itself as its own scroll listener so onScroll keeps firstVisibleItem and
     * lastItemVisible current, then builds the header and footer, both collapsed.
     */
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        initHeader();
        initFooter();
    }

    /**
     * Handles one ACTION_MOVE and returns true when the move is consumed here, after super has
     * already seen it; false lets onTouchEvent pass it on to super. With headerHeight 120 and
     * touchStartY 100, a move to Y 400 gives pullDistance 150, so the top padding -120 + 150 = 30
     * is positive and the state turns to STATE_RELEASE_TO_LOAD.
     */
    private boolean handlePullMove(MotionEvent event) {
        int touchY = (int) event.getY();
        // If no down was recorded, this move becomes the start, giving a distance of zero.
        if (touchStartY == NO_TOUCH_POSITION) {
            touchStartY = touchY;
        }
        int pullDistance = (touchY - touchStartY) / PULL_DAMPING_FACTOR;
        if (pullDistance == 0) {
            super.onTouchEvent(event);
            return true;
        }
        // While a refresh or load-more runs, the header is not moved and the list scrolls
        // normally.
        if (loadingMore || refreshing) {
            super.onTouchEvent(event);
            return true;
        }

        // The second test reduces to pullDistance > 0, so this is true when the header row is
        // visible and the finger moved down.
        boolean atTop = firstVisibleItem == 0 && -headerHeight < -headerHeight + pullDistance;
        if (pullDistance > 0 && atTop) {
            // Crossing the header height in either direction flips once between the normal and
            // release states, which starts the matching arrow animation; pullDownEnabled only
            // blocks entering the release state.
            if (-headerHeight + pullDistance > 0 && pullState == STATE_NORMAL && pullDownEnabled) {
                pullState = STATE_RELEASE_TO_LOAD;
                updateHeaderState();
            } else if (-headerHeight + pullDistance < 0 && pullState == STATE_RELEASE_TO_LOAD) {
                Logger.info(TAG, "pull down ...");
                pullState = STATE_NORMAL;
                updateHeaderState();
            }
            // Top padding tracks the pull: -headerHeight hides the header, 0 shows it fully, and
            // positive values stretch it further down.
            headerView.setPaddingRelative(0, -headerHeight + pullDistance, 0, 0);
            super.onTouchEvent(event);
            return true;
        } else if (pullDistance < 0) {
            if (!loadMoreEnabled) {
                return false;
            }
            if (lastItemVisible) {
                showFooterLoading();
                resetHeader();
                pullState = STATE_LOADING_MORE;
            }
        }
        return false;
    }

    /**
     * Acts on the finger lift according to pullState and always clears touchStartY for the next
     * gesture.
     */
    private void finishTouch() {
        if (pullState == STATE_RELEASE_TO_LOAD) {
            Logger.debug(TAG, "load....");
            // Pins the header fully open while the refresh runs; it stays open until resetHeader
            // is called.
            headerView.setPaddingRelative(0, 0, 0, 0);
            pullState = STATE_LOADING;
            updateHeaderState();
            if (refreshListener != null) {
                refreshing = true;
                refreshListener.onDownPullRefresh();
            }
        } else if (pullState == STATE_NORMAL) {
            // A pull that did not pass the header height snaps the header back to hidden.
            headerView.setPaddingRelative(0, -headerHeight, 0, 0);
        } else if (pullState == STATE_LOADING_MORE) {
            resetHeader();
            if (refreshListener != null) {
                refreshListener.onUpLoadingMore();
            }
        }
        touchStartY = NO_TOUCH_POSITION;
    }

    private void resetFooter() {
        footerView.setPaddingRelative(0, -footerHeight, 0, 0);
        loadingMore = false;
    }

    /**
     * The up animation turns the arrow from 0 to -180 degrees and the down one from -180 to -360,
     * both around the arrow's centre; fill-after keeps each end angle, so after both the arrow is
     * back where it started.
     */
    private void initAnimations() {
        arrowUpAnimation = new RotateAnimation(0.0f, ROTATE_HALF_ANGLE, Animation.RELATIVE_TO_SELF, ROTATE_PIVOT_FRACTION,
                Animation.RELATIVE_TO_SELF, ROTATE_PIVOT_FRACTION);
        arrowUpAnimation.setDuration(ANIMATION_DURATION_MS);
        arrowUpAnimation.setFillAfter(true);
        arrowDownAnimation = new RotateAnimation(ROTATE_HALF_ANGLE, ROTATE_FULL_ANGLE, Animation.RELATIVE_TO_SELF, ROTATE_PIVOT_FRACTION,
                Animation.RELATIVE_TO_SELF, ROTATE_PIVOT_FRACTION);
        arrowDownAnimation.setDuration(ANIMATION_DURATION_MS);
        arrowDownAnimation.setFillAfter(true);
    }

    /**
     * 初始化尾部加载更多
     */
    private void initFooter() {
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        // Measuring with unspecified specs gives the footer's natural height, which is then used
        // as the negative top padding that hides it.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPaddingRelative(0, -footerHeight, 0, 0);
        addFooterView(footerView);
        // loadMoreEnabled is still false at construction, so the footer stays hidden and
        // loadingMore stays false.
        if (!loadMoreEnabled) {
            resetFooter();
        }
    }

    // 得到系统时间
    private String getLastUpdateTime() {
        // Locale.ENGLISH keeps the digits and separators the same whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(System.currentTimeMillis());
    }

    /**
     * 初始化头部正在刷新
     */
    private void initHeader() {
        headerView = View.inflate(getContext(), R.layout.pull_to_refresh_header, null);
        arrowImage = headerView.findViewById(R.id.pull_to_refresh_header_arrow);
        progressBar = headerView.findViewById(R.id.pull_to_refresh_header_progressbar);
        hintTextView = headerView.findViewById(R.id.pull_to_refresh_header_hint_textview);
        timeTextView = headerView.findViewById(R.id.pull_to_refresh_header_time);
        timeTextView.setText(getLastUpdateTime());
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // Hides the header above the list top with a negative top padding equal to its measured
        // height.
        headerView.setPaddingRelative(0, -headerHeight, 0, 0);
        addHeaderView(headerView);
        initAnimations();
    }

    /**
     * 根据不同的下拉状态设置头部信息
     */
    private void updateHeaderState() {
        // Only the three header states change the view; STATE_LOADING_MORE falls to default and
        // leaves the header as it is.
        switch (pullState) {
            case STATE_NORMAL:
                hintTextView.setText(R.string.pull_down_to_refresh);
                arrowImage.startAnimation(arrowDownAnimation);
                break;
            case STATE_RELEASE_TO_LOAD:
                hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
                arrowImage.startAnimation(arrowUpAnimation);
                break;
            // Clears the arrow's kept rotation before hiding it, then shows the spinner in its
            // place.
            case STATE_LOADING:
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                hintTextView.setText(R.string.xlistview_header_hint_loading);
                refreshing = true;
                break;
            default:
        }
    }

    /**
     * Ends a refresh: hides the header one pixel beyond its height, restores the arrow and hint,
     * stamps the current time and returns to STATE_NORMAL; the touch handling also calls it when
     * load-more starts.
     */
    public void resetHeader() {
        headerView.setPaddingRelative(0, -headerHeight - 1, 0, 0);
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        hintTextView.setText(R.string.pull_down_to_refresh);
        timeTextView.setText(getLastUpdateTime());
        pullState = STATE_NORMAL;
        refreshing = false;
    }

    public void showFooterLoading() {
        footerView.setPaddingRelative(0, 0, 0, 0);
        loadingMore = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // totalItemCount includes the header and footer rows, so this becomes true once the footer
        // row is on screen.
        lastItemVisible = getLastVisiblePosition() == totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more when scrolling stops or flings at the last row and no load is running;
        // loadingMore is set only when a listener exists, so without one this check can pass
        // again.
        if (loadMoreEnabled && (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING) &&
                lastItemVisible && !loadingMore) {
            Logger.debug(TAG, "load more");
            footerView.setPaddingRelative(0, 0, 0, 0);
            // Jumps to the end of the list so the expanded footer is in view.
            setSelection(getCount());
            if (refreshListener != null) {
                loadingMore = true;
                refreshListener.onUpLoadingMore();
            }
        }
    }

    // down up move
    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture records its start here, and handlePullMove measures from it.
                touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlePullMove(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                finishTouch();
                break;
            // A cancelled gesture drops a pending release and collapses the header, but leaves a
            // running refresh open.
            case MotionEvent.ACTION_CANCEL:
                if (pullState == STATE_RELEASE_TO_LOAD) {
                    pullState = STATE_NORMAL;
                    updateHeaderState();
                }
                if (pullState == STATE_NORMAL) {
                    headerView.setPaddingRelative(0, -headerHeight, 0, 0);
                }
                touchStartY = NO_TOUCH_POSITION;
                break;
            default:
        }
        // Downs, ups, cancels and unconsumed moves still reach ListView, so normal scrolling and
        // clicks keep working.
        return super.onTouchEvent(event);
    }

    /**
     * 设置是否能手动下拉刷新
     */
    public void setEnablePullDownRefresh(boolean enablePullDownRefresh) {
        // Hiding the header also keeps handlePullMove from entering the release state.
        pullDownEnabled = enablePullDownRefresh;
        if (!pullDownEnabled) {
            headerView.setVisibility(GONE);
        } else {
            headerView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置刷新监听事件
     */
    public void setOnRefreshListener(OnListRefreshListener listener) {
        refreshListener = listener;
    }

    public interface OnListRefreshListener {
        void onDownPullRefresh();

        void onUpLoadingMore();
    }
}
