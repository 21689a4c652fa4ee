/*
 * Holds the pull-to-refresh logic shared by the two scroll views. init puts a vertical
 * LinearLayout into the host; its first child is a header hidden by a negative top padding equal
 * to its measured height, and later content goes below it. Hosts pass touches to handleTouchEvent
 * only after enableRefresh, which also sets up the stored update time. Moves from the top walk
 * headerState from HEADER_NORMAL through HEADER_DOWN_PULL_REFRESH to HEADER_RELEASE_TO_REFRESH; a
 * lift in the release state enters HEADER_REFRESHING and calls onRefresh, and onRefreshComplete
 * collapses the header and records the time.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.R;

import unnamed.LastUpdateTimeStore;

public class RefreshScrollViewDelegate {
    // 下拉阻尼因子
    private static final int PULL_DIVISOR = 3;
    
    private static final float PIVOT_X = 0.5f;
    
    private static final float PIVOT_Y = 0.5f;
    
    private static final int ANIMATION_DURATION_MS = 250;
    
    private static final int ARROW_ROTATE_ANGLE = -180;
    
    private static final int INVALID_VALUE = -1;
    
    /**
     * The scroll view that owns this delegate; it receives the container, supplies getScrollY and
     * the context, and is scrolled back to the top on completion.
     */
    private final FrameLayout host;
    
    // 刷新监听器
    private OnDelegateRefreshListener listener;
    
    // 滚动布局
    private LinearLayout contentContainer;
    
    // 头布局
    private LinearLayout headerLayout;
    
    // 头图标
    private ImageView arrowImage;
    
    // 头进度条
    private ProgressBar progressBar;
    
    // 头文本提示
    private TextView hintTextView;
    
    private TextView timeTextView;
    
    // 刷新时间布局
    private LinearLayout updateTimeLayout;
    
    // 箭头翻转动画
    private RotateAnimation flipUpAnimation;
    
    // 箭头复位动画
    private RotateAnimation flipDownAnimation;
    
    // 头部容器高度
    private int headerHeight;
    
    // 刷新状态
    private HeaderState headerState;
    
    // 是否允许下拉刷新
    private boolean enabled;
    
    // 触摸起始位置
    private int touchStartY;
    
    // 是否顶部跟踪到触摸
    private boolean touchTracking;
    
    // 是否需要修改箭头方向
    private boolean flipPending;
    
    // 是否为下拉状态
    private boolean pulling;
    
    // 缓存上次更新时间
    private LastUpdateTimeStore timeHelper;
    
    /**
     * init has to follow before any other call, since every view field is created there.
     */
    public RefreshScrollViewDelegate(FrameLayout host) {
        this.host = host;
    }
    
    /**
     * 刷新更新监听器
     */
    public interface OnDelegateRefreshListener {
        /**
         * 当下拉触发刷新时, 可通过此方法获取刷新事件
         */
        public void onRefresh();
    }
    
    // 头部刷新状态
    private enum HeaderState {
        HEADER_NORMAL, // 初始状态
        HEADER_DOWN_PULL_REFRESH, // 下拉刷新
        HEADER_RELEASE_TO_REFRESH, // 释放刷新
        HEADER_REFRESHING // 正在刷新
    }
    
    /**
     * Runs on each tracked move. The checks run in sequence and are not exclusive, so a move that
     * takes the release state back to down-pull is handled again as down-pull in the same call.
     * From normal, a move below the start enters down-pull without setting pulling, so that first
     * move is not consumed.
     */
    private void updatePullState(int touchY) {
        if (headerState == HeaderState.HEADER_RELEASE_TO_REFRESH) {
            pulling = true;
            updateInitialPull(touchY);
        }
        if (headerState == HeaderState.HEADER_DOWN_PULL_REFRESH) {
            pulling = true;
            updateReleasePull(touchY);
        }
        if (headerState == HeaderState.HEADER_NORMAL && touchY > touchStartY) {
            setHeaderState(HeaderState.HEADER_DOWN_PULL_REFRESH);
        }
    }
    
    /**
     * On lift, a pull short of the threshold collapses the header, and one past it starts
     * refreshing and notifies the listener; a running refresh is left alone.
     */
    private void releaseTouch() {
        if (headerState != HeaderState.HEADER_REFRESHING) {
            if (headerState == HeaderState.HEADER_DOWN_PULL_REFRESH) {
                setHeaderState(HeaderState.HEADER_NORMAL);
            }
            if (headerState == HeaderState.HEADER_RELEASE_TO_REFRESH) {
                setHeaderState(HeaderState.HEADER_REFRESHING);
                notifyRefreshListener();
            }
        }
        // Clearing tracking makes the next down or move at the top take a fresh start Y.
        touchTracking = false;
        flipPending = false;
    }
    
    /**
     * Stores the state and updates the header views to match. The refreshing and normal cases also
     * set the padding, fully open and fully hidden; the two pull states leave padding to the
     * callers that follow the finger.
     */
    private void setHeaderState(HeaderState state) {
        headerState = state;
        switch (headerState) {
            case HEADER_RELEASE_TO_REFRESH:
                showReadyState();
                break;
            case HEADER_DOWN_PULL_REFRESH:
                progressBar.setVisibility(View.GONE);
                hintTextView.setVisibility(View.VISIBLE);
                timeTextView.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // flipPending means flipUpAnimation last turned the arrow, so it is turned back
                // once when the pull drops below the threshold.
                if (flipPending) {
                    flipPending = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                }
                hintTextView.setText(R.string.pull_down_to_refresh);
                break;
            case HEADER_REFRESHING:
                headerLayout.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                hintTextView.setVisibility(View.GONE);
                hintTextView.setText(R.string.xlistview_header_hint_loading);
                timeTextView.setVisibility(View.VISIBLE);
                break;
            case HEADER_NORMAL:
                headerLayout.setPadding(0, headerHeight * -1, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.message_arrow);
                hintTextView.setVisibility(View.VISIBLE);
                hintTextView.setText(R.string.pull_down_to_refresh);
                timeTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    
    private void showReadyState() {
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        hintTextView.setVisibility(View.VISIBLE);
        timeTextView.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        arrowImage.startAnimation(flipUpAnimation);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }
    
    /**
     * Measures a view that is not attached yet. Width uses its layout width against an empty
     * parent spec, and height is exact when a positive height is set and unbounded otherwise, so a
     * wrap-content header reports its natural height.
     */
    private void measureChild(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (layoutParams.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        }
        child.measure(widthSpec, heightSpec);
    }
    
    /**
     * 向刷新的ScrollView里添加内容
     *
     * @param child 想要添加的内容
     */
    public void addContentView(View child) {
        // Content is added after the header, which keeps the header at the top of the container.
        contentContainer.addView(child);
    }
    
    @SuppressLint("InflateParams")
    public void init(final Context context) {
        // With a null parent the inflated root has no layout params, so measureChild uses its
        // match-parent, wrap-content default.
        headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_scrollview_header, null);
        contentContainer = new LinearLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.setLayoutParams(contentParams);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        arrowImage = headerLayout.findViewById(R.id.refresh_arrow);
        progressBar = headerLayout.findViewById(R.id.refresh_progress);
        hintTextView = headerLayout.findViewById(R.id.refresh_text);
        timeTextView = headerLayout.findViewById(R.id.refresh_time);
        updateTimeLayout = headerLayout.findViewById(R.id.ll_update_time);
        measureChild(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
        // Hides the header above the container top; the normal state and the pull updates use the
        // same -headerHeight base.
        headerLayout.setPadding(0, headerHeight * -1, 0, 0);
        headerLayout.invalidate();
        contentContainer.addView(headerLayout);
        // The container becomes the host's child, as a scroll view holds one direct child; content
        // then goes in through addContentView.
        host.addView(contentContainer);
        // flipUpAnimation turns the arrow from 0 to -180 degrees around its centre and
        // flipDownAnimation turns it from -180 back to 0, each at constant speed; fill-after keeps
        // the end angle until clearAnimation.
        flipUpAnimation = new RotateAnimation(0.0f, ARROW_ROTATE_ANGLE, RotateAnimation.RELATIVE_TO_SELF, PIVOT_X, RotateAnimation.RELATIVE_TO_SELF,
                PIVOT_Y);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(ANIMATION_DURATION_MS);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(ARROW_ROTATE_ANGLE, 0.0f, RotateAnimation.RELATIVE_TO_SELF, PIVOT_X, RotateAnimation.RELATIVE_TO_SELF,
                PIVOT_Y);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(ANIMATION_DURATION_MS);
        flipDownAnimation.setFillAfter(true);
        headerState = HeaderState.HEADER_NORMAL;
        // Refresh stays off until enableRefresh is called.
        enabled = false;
        pulling = false;
    }
    
    /**
     * 是否允许下拉刷新
     *
     * @return 下拉刷新为:true, 反之:false.
     */
    public boolean isRefreshEnabled() {
        return enabled;
    }
    
    /**
     * 刷新完成后重置头部, 并记录和显示此次的刷新时间.
     */
    public void onRefreshComplete() {
        if (headerState == HeaderState.HEADER_NORMAL) {
            // 当刷新状态为默认状态时, 不重置状态, 因为此时没有进行过刷新操作.
            return;
        }
        // A state other than normal means touches moved it, and the hosts deliver touches only
        // after enableRefresh has created timeHelper.
        setHeaderState(HeaderState.HEADER_NORMAL);
        host.invalidate();
        // Scrolls the host back to the top after the header collapses.
        host.scrollTo(0, 0);
        timeHelper.recordUpdateTime();
        timeTextView.setText(timeHelper.getLastUpdateText());
        updateTimeLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * 处理手指的触碰事件
     * 
     * @param event 手指的触碰事件
     * @return 这个事件是否要被接管
     */
    public boolean handleTouchEvent(MotionEvent event) {
        int y;
        switch (event.getAction()) {
            // A move can start tracking when the host is at the top and no gesture is tracked yet,
            // for example when the down came while the view was scrolled.
            case MotionEvent.ACTION_MOVE:
                y = (int) event.getY();
                if (!touchTracking && host.getScrollY() == 0) {
                    touchTracking = true;
                    touchStartY = y;
                }
                // While refreshing, moves do not change the header and the host scrolls as usual.
                if (headerState != HeaderState.HEADER_REFRESHING && touchTracking) {
                    updatePullState(y);
                    // pulling is set only by pull updates in the two pull states and is cleared
                    // here, so only those moves are consumed and the host skips its own scroll.
                    if (pulling) {
                        pulling = false;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (host.getScrollY() == 0 && !touchTracking) {
                    touchTracking = true;
                    touchStartY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseTouch();
                break;
            // A cancel resets any unfinished pull to normal; a running refresh keeps its open
            // header.
            case MotionEvent.ACTION_CANCEL:
                if (headerState != HeaderState.HEADER_REFRESHING) {
                    setHeaderState(HeaderState.HEADER_NORMAL);
                }
                touchTracking = false;
                flipPending = false;
                break;
            default:
                break;
        }
        // Every other event is left to the host.
        return false;
    }
    
    /**
     * 如果要使用下拉刷新则调用此方法进行初始化
     * 
     * @param key 保存刷新时间所用的键
     * @param listener 刷新监听器
     */
    public void enableRefresh(String key, OnDelegateRefreshListener listener) {
        // Creates the time store under key; a later call replaces both the listener and the store.
        this.listener = listener;
        enabled = true;
        timeHelper = new LastUpdateTimeStore(host.getContext(), key);
        if (timeHelper.isNeverUpdated()) {
            //如果这个控件从来都没有更新过，就直接隐藏刷新时间
            updateTimeLayout.setVisibility(View.GONE);
        } else {
            timeTextView.setText(timeHelper.getLastUpdateText());
            updateTimeLayout.setVisibility(View.VISIBLE);
        }
    }
    
    private void notifyRefreshListener() {
        if (listener != null) {
            listener.onRefresh();
        }
    }
    
    /**
     * Handles a move in the down-pull state. With headerHeight 150 and touchStartY 100, Y 600
     * gives (600 - 100) / 3 = 166, which is at least 150, so the arrow is marked for flipping, the
     * state becomes release-to-refresh and the top padding is -150 + 166 = 16. A move back to or
     * above the start returns to normal.
     */
    private void updateReleasePull(final int y) {
        if ((y - touchStartY) / PULL_DIVISOR >= headerHeight) {
            flipPending = true;
            setHeaderState(HeaderState.HEADER_RELEASE_TO_REFRESH);
        } else if (y <= touchStartY) {
            setHeaderState(HeaderState.HEADER_NORMAL);
        }
        // After a return to normal, y is at or above the start, so this padding stays at or below
        // -headerHeight and the header stays hidden.
        headerLayout.setPadding(0, headerHeight * -1 + (y - touchStartY) / PULL_DIVISOR, 0, 0);
    }
    
    /**
     * Handles a move in the release state: dropping below the threshold while still below the
     * start goes back to down-pull, and reaching the start returns to normal. The padding still
     * follows the pull, so past the threshold the header stretches beyond its height.
     */
    private void updateInitialPull(final int y) {
        if ((y - touchStartY) / PULL_DIVISOR < headerHeight && y > touchStartY) {
            setHeaderState(HeaderState.HEADER_DOWN_PULL_REFRESH);
        } else if (y <= touchStartY) {
            setHeaderState(HeaderState.HEADER_NORMAL);
        }
        headerLayout.setPadding(0, (y - touchStartY) / PULL_DIVISOR - headerHeight, 0, 0);
    }
}
