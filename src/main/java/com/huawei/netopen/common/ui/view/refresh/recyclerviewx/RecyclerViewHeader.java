/*
 * Pull-to-refresh header view whose inner layout starts 0 px high and grows as the list is dragged
 * down. RefreshRecyclerView drives it in order: onPullStart when a drag begins, onPullMove for
 * each move, onReleaseTriggersRefresh on release, and onRefreshComplete when loading ends. A small
 * state machine (idle, ready, loading, success) picks the arrow animation, progress bar and hint
 * text. refreshHeight, measured once at construction, is both the pull threshold and the height
 * held while loading. A LastUpdateTimeStore keyed by page name shows and records the last refresh
 * time.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.tools.Logger;

import unnamed.LastUpdateTimeStore;

public class RecyclerViewHeader
    extends LinearLayout {
    // 箭头旋转动画的时长
    private static final int ANIMATION_DURATION = 200;

    // 头部高度回滚动画的时长
    private static final int RESET_DURATION = 300;

    private static final float FULL_ROTATION = 360.0f;

    private static final float HALF_PIVOT = 0.5f;

    private static final String TAG = "RecyclerViewHeader";

    /**
     * 头部已经回到正常位置，即高度为0
     */
    private static final int STATE_IDLE = 0;
    /**
     * 此时下拉手势没有触发刷新，放手后会回到STATE_IDLE
     */
    private static final int STATE_READY = 1;
    /**
     * 下拉手势触发刷新动作，放手后会进入LOAD一直到刷新完成
     */
    private static final int STATE_LOADING = 2;

    /**
     * Same value as STATE_LOADING; the touch-handling methods use this name.
     */
    private static final int STATE_REFRESHING = STATE_LOADING;

    /**
     * 刷新动作完成的状态
     */
    private static final int STATE_SUCCESS = 3;

    /**
     * 头部的主图层
     */
    private LinearLayout headLayout;
    /**
     * 头部的“正在刷新”、“刷新完成”文字部分视图
     */
    private TextView hintText;
    /**
     * 记录上次刷新时间的布局
     */
    private LinearLayout updateTimeLayout;
    /**
     * 记录上次刷新时间的文字视图
     */
    private TextView updateTimeText;
    /**
     * 头部的进度条视图
     */
    private ProgressBar progressBar;
    /**
     * 头部的箭头视图
     */
    private ImageView arrowView;
    /**
     * Starts at 0, i.e. STATE_IDLE, and changes only through setState.
     */
    private int state;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    /**
     * Pull distance past which a release starts a refresh, and the height held during loading.
     */
    private int refreshHeight;
    private LastUpdateTimeStore pageTracker;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化一些视图
     *
     * @param context 上下文环境
     */
    private void initView(Context context) {
        // Tracker used until setPageName replaces it.
        pageTracker = new LastUpdateTimeStore(context, "default");

        final ViewGroup.MarginLayoutParams recyclerViewHeaderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        recyclerViewHeaderParams.setMargins(0, 0, 0, 0);
        setLayoutParams(recyclerViewHeaderParams);
        setPadding(0, 0, 0, 0);

        // Height 0 keeps the header hidden until a pull changes its layout height.
        addView(headLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.refresh_scrollview_header, null),
            new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        arrowView = findViewById(R.id.refresh_arrow);
        hintText = findViewById(R.id.refresh_text);
        updateTimeLayout = findViewById(R.id.ll_update_time);
        updateTimeText = findViewById(R.id.refresh_time);
        progressBar = findViewById(R.id.refresh_progress);

        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, HALF_PIVOT, RotateAnimation.RELATIVE_TO_SELF, HALF_PIVOT);
        flipUpAnimation.setDuration(ANIMATION_DURATION);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, HALF_PIVOT, RotateAnimation.RELATIVE_TO_SELF, HALF_PIVOT);
        flipDownAnimation.setDuration(ANIMATION_DURATION);
        flipDownAnimation.setFillAfter(true);

        // Measured once here; later layout changes do not update refreshHeight.
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 得到头部的实际高度
        refreshHeight = getMeasuredHeight();
    }

    private void animateHeadHeight(int toHeight) {
        // 执行回滚动画
        final ValueAnimator animator = ValueAnimator.ofInt(getLayoutHeight(), toHeight);
        animator.setDuration(RESET_DURATION).start();
        // Each frame writes the animated value through setHeadHeight, which also clamps it at 0.
        animator.addUpdateListener(animation -> {
            setHeadHeight((Integer) animation.getAnimatedValue());
        });
        animator.start();
    }

    /**
     * 设置头部的高度，用于手势拉动或回滚动画的回调
     *
     * @param height 设置的实际高度
     */
    private void setHeadHeight(int height) {
        int finalHeight = height;
        // Clamps moves above the top; e.g. height 30 moved by -50 gives -20, stored as 0.
        if (finalHeight < 0) {
            finalHeight = 0;
        }

        LayoutParams lp = (LayoutParams) headLayout.getLayoutParams();
        lp.height = finalHeight;
        headLayout.setLayoutParams(lp);
    }


    /**
     * 根据设置的状态，切换头部的视图显示，并设置改变状态，然后打印log
     *
     * @param newState 要改变到的状态
     */
    private void setState(int newState) {
        // Repeating the current state does nothing, so onPullMove can call this on every move
        // without restarting animations.
        if (newState == state) {
            return;
        }

        Logger.info(TAG, "change state to %s.", newState);
        switch (newState) {
            case STATE_IDLE: {
                // The arrow flips back down only when leaving READY; coming from LOADING it is
                // just stopped.
                if (state == STATE_READY) {
                    arrowView.startAnimation(flipDownAnimation);
                }

                if (state == STATE_LOADING) {
                    arrowView.clearAnimation();
                }

                hintText.setVisibility(VISIBLE);
                hintText.setText(R.string.pull_down_to_refresh);
                break;
            }

            case STATE_READY: {
                arrowView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);

                if (state != STATE_READY) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(flipUpAnimation);
                    hintText.setVisibility(VISIBLE);
                    hintText.setText(R.string.pull_to_refresh_header_hint_ready);
                }
                break;
            }

            case STATE_LOADING: {
                arrowView.clearAnimation();
                arrowView.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                // Loading keeps the header open at refreshHeight while the progress bar shows.
                animateHeadHeight(refreshHeight);
                hintText.setVisibility(GONE);
                break;
            }

            case STATE_SUCCESS: {
                arrowView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                hintText.setVisibility(VISIBLE);
                hintText.setText(R.string.xlistview_header_hint_refersh_success);
                break;
            }

            default:
                break;
        }

        // Stored last so each case above can still compare against the previous state.
        state = newState;
    }

    /**
     * 触摸手势抬起的事件，要根据当前的情况决定在放手时要采取的动作
     *
     * @return 若回调了刷新listener则返回true，否则返回false
     */
    protected boolean onReleaseTriggersRefresh() {
        // Ignored while refreshing or showing success, so a release cannot start a second refresh.
        if (getParent() == null || state == STATE_REFRESHING || state == STATE_SUCCESS) {
            return false;
        }

        boolean isOnRefresh = false;
        // E.g. with refreshHeight 120, a release at 150 from IDLE or READY becomes REFRESHING,
        // settles at 120 and returns true; a release at 80 springs back to 0 and returns false.
        if (getLayoutHeight() > refreshHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }

        if (state == STATE_REFRESHING) {
            animateHeadHeight(refreshHeight);
        } else {
            // 未触发刷新，则回滚到0
            animateHeadHeight(0);
        }

        return isOnRefresh;
    }

    protected void onPullStart() {
        // The time row stays hidden until a refresh has been recorded for this page.
        if (pageTracker.isNeverUpdated()) {
            updateTimeLayout.setVisibility(GONE);
        } else {
            updateTimeLayout.setVisibility(VISIBLE);
            updateTimeText.setText(pageTracker.getLastUpdateText());
        }

        // This also leaves SUCCESS; without it onPullMove would ignore every later pull after a
        // completed refresh.
        if (state != STATE_REFRESHING) {
            setState(STATE_IDLE);
        }
    }

    protected void onPullMove(float deltaY) {
        if (getParent() == null || state == STATE_REFRESHING || state == STATE_SUCCESS) {
            return;
        }

        // At 0 px an upward move is ignored so the list can scroll; once open the header follows
        // moves both ways.
        if (getLayoutHeight() > 0 || deltaY > 0) {
            setHeadHeight(getLayoutHeight() + (int) deltaY);

            // Crossing refreshHeight switches to READY (arrow up, release hint); dropping back
            // below returns to IDLE.
            if (getLayoutHeight() > refreshHeight) {
                setState(STATE_READY);
            } else {
                setState(STATE_IDLE);
            }
        }
    }

    protected void onRefreshComplete() {
        // Only a refresh in progress can complete; the success hint stays until the next pull
        // resets the state.
        if (state != STATE_REFRESHING) {
            return;
        }
        setState(STATE_SUCCESS);
        animateHeadHeight(0);
        pageTracker.recordUpdateTime();
    }

    protected int getLayoutHeight() {
        // Reads the inner layout's params, which setHeadHeight and the height animation write.
        return headLayout.getLayoutParams().height;
    }

    protected void setPageName(String pageName) {
        // Keys the last update time to the given page name instead of the default one.
        pageTracker = new LastUpdateTimeStore(getContext(), pageName);
    }
}
