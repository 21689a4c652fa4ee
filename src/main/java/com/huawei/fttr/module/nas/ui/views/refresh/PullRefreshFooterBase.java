/*
 * Base for a footer bar that grows as the user pulls up and starts loading more on release.
 * Subclasses supply contentView in createContent, and the bar is resized by changing that view's
 * layout height. The owner feeds drag deltas to onPull, calls onRelease when the finger lifts, and
 * calls finishLoad when loading ends. setState moves between idle, pull-ready, releasing and
 * complete, and reports each change to onStateChanged. headHeight, measured once in init, is both
 * the pull-ready threshold and the height the bar holds while loading; reset returns the state to
 * idle.
 */
package com.huawei.fttr.module.nas.ui.views.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.LogUtils;

/**
 * 底部提示栏组件，展示提示和进度条。
 * 分别有四种状态：
 * 普通(STATE_IDLE)
 * 拉出足够后(STATE_PULL_READY)
 * 释放后(STATE_RELEASING)
 * 刷新完成(STATE_COMPLETE)－－向上滚动缩回
 */
public abstract class PullRefreshFooterBase extends LinearLayout {

    public static final String TAG = PullRefreshFooterBase.class.getSimpleName();

    /** 普通 */
    public static final int STATE_IDLE = 0;

    /** 拉到达一定松手可以刷新 */
    public static final int STATE_PULL_READY = 1;

    /** 加载更多中 */
    public static final int STATE_LOADING = 2;

    /** 加载更多完成（状态进入空闲） */
    public static final int STATE_COMPLETE = 3;

    /** 释放后加载中 */
    public static final int STATE_RELEASING = 2;

    /** 状态改变动画时长 */
    public static final int ANIMATION_DURATION = 300;

    /** 加载项视图 */
    public View contentView;

    /** 默认高度 */
    public int headHeight;

    /** 状态标记 */
    public int state;

    public PullRefreshFooterBase(Context context) {
        this(context, null);
    }

    public PullRefreshFooterBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshFooterBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * get height
     *
     * @return height
     */
    private int getLayoutHeight() {
        // Reads contentView's layout height, which init sets to 0, so the bar starts collapsed.
        return contentView.getLayoutParams().height;
    }

    /**
     * 设置头高度
     *
     * @param height 高度
     */
    private void setHeadHeight(int height) {
        // Negative heights clamp to 0: a delta of -30 on a 20-pixel bar gives 0 rather than -10.
        if (height < 0) {
            height = 0;
        }

        LinearLayout.LayoutParams contentViewLayoutParams =
            (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentViewLayoutParams.height = height;
        contentView.setLayoutParams(contentViewLayoutParams);
    }

    /**
     * 设置头状态
     *
     * @param aState state
     */
    private void setState(int aState) {
        // Repeated states return early, so onStateChanged fires only on a real change, and a
        // second releasing state does not restart the expansion animation.
        if (aState == state) {
            return;
        }
        LogUtils.logVerboseFormat(TAG, "change state to %s.", aState);

        // Entering releasing animates from the current height to headHeight, so a bar pulled past
        // its natural height settles back to it while loading.
        if (aState == STATE_RELEASING) {
            // 增加footer高度
            animateHeadHeight(headHeight);
        }

        state = aState;
        onStateChanged(aState);
    }

    /**
     * 初始化view
     */
    public final void init() {
        // createContent must assign contentView here, because the steps below add it with height 0
        // and measure this view around it.
        createContent();
        // 初始化头视图
        MarginLayoutParams headViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        headViewLayoutParams.setMargins(0, 0, 0, 0);
        this.setLayoutParams(headViewLayoutParams);
        this.setPadding(0, 0, 0, 0);
        this.addView(contentView, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0));
        this.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This measured height becomes the threshold that onPull and onRelease compare against and
        // the target height while loading.
        headHeight = this.getMeasuredHeight();
    }

    /**
     * 创建view实体，具体实现由继承类处理
     */
    public abstract void createContent();

    /**
     * 状态改变时回调
     *
     * @param aState 新状态
     */
    public void onStateChanged(int aState) {
    }

    /**
     * 拉动时
     *
     * @param delta delta
     */
    public void onPull(float delta) {
        // Drags are ignored while loading or after completion, until reset returns the state to
        // idle.
        if (state == STATE_RELEASING || state == STATE_COMPLETE) {
            return;
        }

        // A collapsed bar ignores further upward or zero deltas instead of re-running the state
        // check.
        if (getLayoutHeight() <= 0 && delta <= 0f) {
            // 如果已经收回了，并且继续向上收，忽略
            return;
        }

        // The delta is truncated to int and added: a height of 40 with delta 12.7 gives 52. Past
        // headHeight the state becomes pull-ready; at or below it, idle.
        int height = (int) delta + getLayoutHeight();
        setHeadHeight(height);

        if (getLayoutHeight() > headHeight) {
            setState(STATE_PULL_READY);
        } else {
            setState(STATE_IDLE);
        }
    }

    /**
     * 重置为空闲状态
     */
    public void reset() {
        setState(STATE_IDLE);
    }

    /**
     * 放手时
     *
     * @return 是否开始加载
     */
    public boolean onRelease() {
        if (state == STATE_RELEASING || state == STATE_COMPLETE) {
            return false;
        } else {
            boolean refresh = false;
            // 拉动尺寸高于加载栏的高度时
            if (getLayoutHeight() > headHeight && state < STATE_RELEASING) {
                setState(STATE_RELEASING);
                refresh = true;
            } else {
                animateHeadHeight(0);
            }
            return refresh;
        }
    }

    /**
     * 加载完成
     */
    public void finishLoad() {
        // Only a loading footer can complete. It then shrinks to 0 but stays in the complete
        // state, so onPull and onRelease keep ignoring input until reset.
        if (state != STATE_RELEASING) {
            // 如果不在加载状态，返回
            return;
        }
        // 如果在加载状态
        setState(STATE_COMPLETE);
        // 最终视图隐藏该栏
        animateHeadHeight(0);
    }

    /**
     * 运行动画
     *
     * @param destHeight 目标高度
     */
    public final void animateHeadHeight(final int destHeight) {
        // Animates from the current layout height to destHeight over 300 ms, applying each frame's
        // value through setHeadHeight, which keeps the clamp at 0.
        ValueAnimator animator = ValueAnimator.ofInt(getLayoutHeight(), destHeight);
        animator.setDuration(ANIMATION_DURATION).start();
        animator.addUpdateListener(animation -> setHeadHeight((int) animation.getAnimatedValue()));
        animator.start();
    }
}
