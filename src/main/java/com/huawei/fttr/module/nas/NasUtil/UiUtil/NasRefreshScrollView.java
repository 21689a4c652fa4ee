/*
 * A NestedScrollView with a pull-down refresh header above content that callers add, both inside
 * one vertical LinearLayout. The header is hidden by a negative top padding equal to its measured
 * height. Moves made while at the top reveal it at one third of the finger distance and drive the
 * HeaderState machine through setRefreshState. Releasing past the threshold switches to refreshing
 * and calls the RefreshListener, and the header stays shown until finishRefresh, which needs the
 * time store created by setOnRefreshListener. An enclosing ViewPager2 has its swiping turned off
 * during a pull and back on when the touch ends.
 */
package com.huawei.fttr.module.nas.NasUtil.UiUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.R;

import unnamed.PullRefreshTimeStore;

/**
 * 滑动列表刷新列表
 */
@SuppressWarnings("PMD.TooManyMethods")
public class NasRefreshScrollView extends NestedScrollView {
    /**
     * Divisor for finger travel: the header moves one pixel per three dragged, so a 150 px header
     * reaches the release threshold after 450 px of drag.
     */
    public final static int RATIO = 3;

    public final static int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    public final static float PIVOT_X_RATIO = 0.5f;

    public final static float PIVOT_Y_RATIO = 0.5f;

    public final static int ROTATE_DURATION_MS = 250;

    /**
     * The arrow flips between 0 and -180 degrees, each way in 250 ms with a linear interpolator.
     */
    public final static int ARROW_ROTATE_DEGREES = -180;

    /**
     * 头部view
     */
    public LinearLayout mHeaderView;

    public ImageView mArrowView;

    public ProgressBar mProgressBar;

    public TextView mHintText; // 提示文字

    public TextView mTimeText; // 刷新时间

    public LinearLayout mUpdateTimeLayout;

    /**
     * Measured once in initViews; it is both the hidden offset and the drag threshold for
     * release-to-refresh.
     */
    public int mHeaderHeight;

    public RotateAnimation mFlipUpAnimation;

    public RotateAnimation mFlipDownAnimation;

    /**
     * Current header state; apart from its first value in initViews it changes only through
     * setRefreshState.
     */
    public HeaderState mRealState;

    /**
     * list父布局
     */
    public LinearLayout mContentContainer;

    public NasRefreshScrollView.RefreshListener mRefreshListener;

    /**
     * Set when the arrow flips up at the threshold, so a later return to the pull state flips it
     * back down; cleared on release.
     */
    public boolean mIsArrowRotated;

    public boolean mIsRefreshEnabled; // 是否启用下拉刷新,默认不开启

    public PullRefreshTimeStore mRefreshTimeStore;

    /**
     * True once a start point was recorded while scrolled to the top; onTouchRelease clears it so
     * each gesture records its own start.
     */
    public boolean mHasTouched;

    /**
     * Touch y at the start of the pull; every drag distance and padding is measured from it.
     */
    public int mStartY;

    // 下拉或释放刷新状态下，需要消耗后续的移动事件来移动头部
    public boolean mConsumeScrollViewDown;

    // ViewPager2对象
    public ViewPager2 mViewPager;

    public NasRefreshScrollView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 外部设置需要下拉刷新的列表
     */
    public NasRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Walks up the parent chain and returns the first ViewPager2, or null if the chain ends first.
     */
    private ViewPager2 getParentViewPager() {
        View parentView = (View) getParent();
        while (parentView != null && !(parentView instanceof ViewPager2)) {
            // The top of a hierarchy can be a ViewParent that is not a View, so the walk stops
            // there instead of casting it.
            if (!(parentView.getParent() instanceof View)) {
                return null;
            }
            parentView = (View) parentView.getParent();
        }
        if (parentView instanceof ViewPager2) {
            return (ViewPager2) parentView;
        }
        return null;
    }

    /**
     * In a full pull the states run normal, pull, release, refreshing, then back to normal through
     * finishRefresh.
     */
    public enum HeaderState {
        HEADER_NORMAL, // 一般状态
        HEADER_DOWN_PULL_REFRESH, // 下拉刷新状态
        HEADER_RELEASE_TO_REFRESH, // 释放刷新状态
        HEADER_REFRESHING // 正在刷新状态
    }

    /**
     * 下拉刷新回调接口
     */
    public interface RefreshListener {
        /**
         * 下拉刷新请求回调
         */
        void onRefresh();
    }

    /**
     * Feeds one move to the handler for the current state and sets mConsumeScrollViewDown so
     * onTouchEvent swallows the move. From the normal state, the first move below mStartY only
     * switches to the pull state and is still passed to the scroll view. The checks are separate
     * ifs, so a release-to-pull change is followed by the pull handler on the same y, which only
     * sets the same padding again.
     */
    public final void onHeaderDrag(int y) {
        if (mRealState == HeaderState.HEADER_RELEASE_TO_REFRESH) {
            mConsumeScrollViewDown = true;
            updatePullDownOnDrag(y);
        }
        if (mRealState == HeaderState.HEADER_DOWN_PULL_REFRESH) {
            mConsumeScrollViewDown = true;
            updateReleaseStateOnDrag(y);
        }
        // 如果没有进入下拉刷新状态，则让scrollView正常处理
        // 刚进入下拉刷新状态，则让scrollView正常处理（切换状态），后续的消耗事件，让头部拉动。
        if (mRealState == HeaderState.HEADER_NORMAL && y > mStartY) {
            setRefreshState(HeaderState.HEADER_DOWN_PULL_REFRESH);
        }
    }

    @SuppressLint("InflateParams") public final void initViews(Context context) {
        mHeaderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.nas_refresh_scrollview_header, null);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setLayoutParams(
            new LinearLayout.LayoutParams(MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        // 头部控件
        mArrowView = mHeaderView.findViewById(R.id.refresh_arrow);
        mProgressBar = mHeaderView.findViewById(R.id.refresh_progress);
        mHintText = mHeaderView.findViewById(R.id.refresh_text);
        mTimeText = mHeaderView.findViewById(R.id.refresh_time);
        mUpdateTimeLayout = mHeaderView.findViewById(R.id.ll_update_time);

        // The header has no parent and no layout yet, so it is measured by hand to learn how far
        // to hide it.
        measureChildView(mHeaderView);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        // Negative top padding equal to the height pushes the header's content out of view; the
        // drag handlers raise it later to reveal it.
        mHeaderView.setPadding(0, -1 * mHeaderHeight, 0, 0);
        mHeaderView.invalidate();

        mContentContainer.addView(mHeaderView);
        // NestedScrollView accepts a single direct child, so the header and the content share this
        // container.
        this.addView(mContentContainer);
        mFlipUpAnimation = new RotateAnimation(0, ARROW_ROTATE_DEGREES, Animation.RELATIVE_TO_SELF, PIVOT_X_RATIO,
            Animation.RELATIVE_TO_SELF, PIVOT_Y_RATIO);
        mFlipUpAnimation.setInterpolator(new LinearInterpolator());
        mFlipUpAnimation.setDuration(ROTATE_DURATION_MS);
        // Fill-after keeps the arrow at its end angle once the rotation finishes.
        mFlipUpAnimation.setFillAfter(true);
        mFlipDownAnimation = new RotateAnimation(ARROW_ROTATE_DEGREES, 0, Animation.RELATIVE_TO_SELF, PIVOT_X_RATIO,
            Animation.RELATIVE_TO_SELF, PIVOT_Y_RATIO);
        mFlipDownAnimation.setInterpolator(new LinearInterpolator());
        mFlipDownAnimation.setDuration(ROTATE_DURATION_MS);
        mFlipDownAnimation.setFillAfter(true);
        mRealState = HeaderState.HEADER_NORMAL;
        mIsRefreshEnabled = false;
        mConsumeScrollViewDown = false;
    }

    /**
     * Content goes below the header in the container; adding it straight to the scroll view would
     * be a second direct child, which NestedScrollView rejects.
     */
    public void addContentView(View view) {
        mContentContainer.addView(view);
    }

    /**
     * Stores the state first, then updates the header views. Normal hides the header again and
     * refreshing shows it at full size with the progress bar in place of the arrow. The pull and
     * release states leave the padding to the drag handlers that call this.
     */
    public final void setRefreshState(HeaderState state) {
        mRealState = state;
        switch (state) {
            case HEADER_NORMAL:
                mHeaderView.setPadding(0, -1 * mHeaderHeight, 0, 0);
                mProgressBar.setVisibility(View.GONE);
                mArrowView.clearAnimation();
                // Arrow visibility is not set here; entering the pull state makes the arrow
                // visible again after refreshing hid it.
                mArrowView.setImageResource(R.drawable.nas_ic_public_back);
                mHintText.setVisibility(View.VISIBLE);
                mHintText.setText(R.string.nas_pull_down_to_refresh);
                mTimeText.setVisibility(View.VISIBLE);
                break;
            case HEADER_RELEASE_TO_REFRESH:
                showReleaseHint();
                break;
            case HEADER_REFRESHING:
                mHeaderView.setPadding(0, 0, 0, 0);
                mProgressBar.setVisibility(View.VISIBLE);
                mArrowView.clearAnimation();
                mArrowView.setVisibility(View.GONE);
                mHintText.setVisibility(View.GONE);
                mHintText.setText(R.string.nas_xlistview_header_hint_loading);
                mTimeText.setVisibility(View.VISIBLE);
                break;
            case HEADER_DOWN_PULL_REFRESH:
                // Horizontal paging is blocked while pulling so the pager does not take the
                // vertical drag. It is enabled again on ACTION_UP or ACTION_CANCEL.
                if (mViewPager != null) {
                    mViewPager.setUserInputEnabled(false);
                }
                mProgressBar.setVisibility(View.GONE);
                mHintText.setVisibility(View.VISIBLE);
                mTimeText.setVisibility(View.VISIBLE);
                mArrowView.clearAnimation();
                mArrowView.setVisibility(View.VISIBLE);
                // Restore at beginning;
                if (mIsArrowRotated) {
                    mIsArrowRotated = false;
                    mArrowView.clearAnimation();
                    mArrowView.startAnimation(mFlipDownAnimation);
                }
                mHintText.setText(R.string.nas_pull_down_to_refresh);
                break;
            default:
                break;
        }
    }

    /**
     * Called each time the release state is entered; the drag handler for that state never
     * re-enters it, so the flip runs once per threshold crossing.
     */
    public final void showReleaseHint() {
        mArrowView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mHintText.setVisibility(View.VISIBLE);
        mTimeText.setVisibility(View.VISIBLE);
        mArrowView.clearAnimation();
        mArrowView.startAnimation(mFlipUpAnimation);
        mHintText.setText(R.string.nas_pull_to_refresh_header_hint_ready);
    }

    /**
     * Handles moves in the pull state. With a 150 px header and mStartY 100: y 400 gives 300 / 3 =
     * 100, so the state stays and the padding is -50 (50 px showing); y 550 gives 150, so the
     * state becomes release and the padding 0; y at or above 100 returns to normal.
     */
    public final void updateReleaseStateOnDrag(int y) {
        // Integer division drops the remainder, so the threshold needs the full RATIO *
        // mHeaderHeight of travel.
        if ((y - mStartY) / RATIO >= mHeaderHeight) { // 状态改变决定是否进行旋转箭头
            mIsArrowRotated = true;
            setRefreshState(HeaderState.HEADER_RELEASE_TO_REFRESH);
        } else if (y <= mStartY) {
            setRefreshState(HeaderState.HEADER_NORMAL);
        }
        // 根据偏移距离修改padding
        mHeaderView.setPadding(0, -1 * mHeaderHeight + (int) ((y - mStartY) / RATIO), 0, 0);
    }

    /**
     * Width comes from the layout params against a zero parent spec. A positive height is used
     * exactly; otherwise the height spec is UNSPECIFIED, so the view reports its natural height.
     */
    public final void measureChildView(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams == null) {
            // A view inflated with a null root has no layout params, so this default stands in for
            // the header.
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = getChildMeasureSpec(0, 0, layoutParams.width);
        int lpHeight = layoutParams.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 通知上层刷新回调
     */
    public final void notifyRefreshListener() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * With refresh disabled it acts as a plain NestedScrollView. A move returns true without
     * calling super while the header is being dragged, so the list does not scroll under it; every
     * other event still reaches super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不开启下拉刷新，不允许下拉刷新
        if (!mIsRefreshEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pager is cached once found; while none is found the lookup runs again on
                // each down.
                if (mViewPager == null) {
                    mViewPager = getParentViewPager();
                }
                int scrollY = getScrollY();
                if (scrollY == 0 && !mHasTouched) {
                    mHasTouched = true;
                    mStartY = (int) event.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                // 第一次按下时未处于顶部不跟踪记录初始位置
                if (!mHasTouched && getScrollY() == 0) {
                    mHasTouched = true;
                    mStartY = tempY;
                }
                // While refreshing, moves only scroll the list and the header stays where it is.
                if (mRealState != HeaderState.HEADER_REFRESHING && mHasTouched) {
                    onHeaderDrag(tempY);
                    if (mConsumeScrollViewDown) {
                        // Cleared so the next move is judged afresh by onHeaderDrag.
                        mConsumeScrollViewDown = false;
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mViewPager != null) {
                    mViewPager.setUserInputEnabled(true);
                }
                onTouchRelease();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 释放重置属性
     */
    public final void onTouchRelease() {
        if (mRealState != HeaderState.HEADER_REFRESHING) {
            if (mRealState == HeaderState.HEADER_DOWN_PULL_REFRESH) {
                setRefreshState(HeaderState.HEADER_NORMAL);
            }
            if (mRealState == HeaderState.HEADER_RELEASE_TO_REFRESH) {
                setRefreshState(HeaderState.HEADER_REFRESHING);
                notifyRefreshListener();
            }
        }
        mHasTouched = false;
        mIsArrowRotated = false;
    }

    /**
     * 子控件获取焦点时不自动滚动
     */
    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    /**
     * Returning false declines every nested scroll offered by descendants, so they are not
     * coordinated with this view.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return false;
    }

    /**
     * Reports that it can always scroll down, whatever the content height; the upward check is
     * left to NestedScrollView.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            return true;
        } else {
            return super.canScrollVertically(direction);
        }
    }

    /**
     * 释放刷新状态下根据移动距离更新头部
     *
     * @param y 当前触摸纵坐标
     */
    public final void updatePullDownOnDrag(int y) {
        if ((y - mStartY) / RATIO < mHeaderHeight && y > mStartY) {
            setRefreshState(HeaderState.HEADER_DOWN_PULL_REFRESH);
        } else if (y <= mStartY) {
            setRefreshState(HeaderState.HEADER_NORMAL);
        }
        mHeaderView.setPadding(0, -mHeaderHeight + (y - mStartY) / RATIO, 0, 0);
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        if (mRealState == HeaderState.HEADER_NORMAL) {
            return;
        }
        setRefreshState(HeaderState.HEADER_NORMAL);
        invalidate();
        scrollTo(0, 0);
        mRefreshTimeStore.recordUpdateTime();
        mTimeText.setText(mRefreshTimeStore.getLastUpdateText());
        mUpdateTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉刷新扩展
     */
    public void setOnRefreshListener(String storeKey, NasRefreshScrollView.RefreshListener listener) {
        mRefreshListener = listener;
        mIsRefreshEnabled = true;
        mRefreshTimeStore = new PullRefreshTimeStore(storeKey);
        if (mRefreshTimeStore.isNeverUpdated()) {
            mUpdateTimeLayout.setVisibility(View.GONE);
        } else {
            mUpdateTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否支持下拉刷新
     */
    public void setRefresh(final boolean isRefresh) {
        mIsRefreshEnabled = isRefresh;
    }
}
