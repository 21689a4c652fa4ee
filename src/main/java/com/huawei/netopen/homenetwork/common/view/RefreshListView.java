/*
 * Extends ListView with a pull-down header that triggers a refresh and a footer that shows loading
 * more. Both the header and the footer are hidden by a top padding equal to minus their measured
 * height, and they are revealed by raising that padding toward zero. onTouchEvent moves the state
 * field through normal, ready, loading and done, and calls updateHeaderState to swap the hint
 * text, the arrow animation and the progress bar. onScroll records the first visible index and
 * whether the last row is visible, for use by the touch and scroll-state handlers. The owner gets
 * onRefresh or onLoadMore and must call onRefreshComplete or onLoadMoreComplete to hide the views
 * and clear the busy flags.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.linkhome.R;
import unnamed.CallbackLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 下拉刷新的控件
 *
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 正常的
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 下拉过程当中
     */
    public static final int STATE_READY = 1;
    /***
     * 刷新中
     */
    public static final int STATE_LOADING = 2;
    /**
     * 最后一条
     */
    public static final int STATE_DONE = 3;
    private static final String TAG = "com.huawei.netopen.homenetwork.common.view.RefreshListView";
    /**
     * 头
     */
    private View headerView;
    /**
     * 头的高度
     */
    private int headerHeight;
    /**
     * 表示状态的图片
     */
    private ImageView arrowImageView;
    /**
     * 旋转进度条
     */
    private ProgressBar progressBar;
    /**
     * 文本提示
     */
    private TextView hintTextView;
    /**
     * 最后更新时间
     */
    private TextView lastUpdateTextView;
    /***
     * 刷新的标志
     */
    private int state = STATE_NORMAL;
    /**
     * 脚
     */
    private View footerView;
    /**
     * 脚的高度
     */
    private int footerHeight;
    /***  是否加载更多中  */
    private boolean isLoadingMore = false;
    /**
     * 是否在刷新中
     */
    private boolean isRefreshing = false;
    /**
     * 是否加载更多,默认为关闭
     */
    private boolean pullLoadEnabled = false;

    /**
     * 是否启用下拉刷新,默认开启
     */
    private boolean pullDownEnabled = true;
    /**
     * 手指按下的y值
     */
    private int startY = -1;
    /**
     * 箭头从0度转到-180度
     */
    private Animation rotateUpAnimation;
    /**
     * 箭头从-180度转到-360度
     */
    private Animation rotateDownAnimation;
    /**
     * 第一个条目的索引
     */
    private int firstVisibleItem;

    /**
     * 最后的条目是否可见
     */
    private boolean isLastItemVisible;
    /**
     * Receives onRefresh and onLoadMore. When it is null, releasing the header still enters the
     * loading state, but nothing is notified.
     */
    private OnRefreshListener onRefreshListener;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化头布局
        initHeader();
        // 初始化脚部局
        initFooter();
        // 设置滚动监听
        setOnScrollListener(this);
    }

    /**
     * 初始化脚部局
     */
    private void initFooter() {
        // 加载脚布局文件
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        // Measuring with 0 specs (UNSPECIFIED) gives the footer's natural height, which is then
        // used as the negative padding that hides it.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        // 设置内边距隐藏
        footerView.setPaddingRelative(0, -footerHeight, 0, 0);
        // 给ListView添加脚部局
        this.addFooterView(footerView);
        // 当前是否支持加载更多
        if (!this.pullLoadEnabled) {
            // pullLoadEnabled starts false, so this runs during construction, applying the hidden
            // padding again and clearing isLoadingMore.
            onLoadMoreComplete();
        }
    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        headerView = View.inflate(getContext(), R.layout.pull_to_refresh_header, null);
        arrowImageView = headerView.findViewById(R.id.pull_to_refresh_header_arrow);
        progressBar = headerView.findViewById(R.id.pull_to_refresh_header_progressbar);
        hintTextView = headerView.findViewById(R.id.pull_to_refresh_header_hint_textview);
        lastUpdateTextView = headerView.findViewById(R.id.pull_to_refresh_header_time);
        // The last-update label starts with the construction time and is refreshed on each
        // onRefreshComplete.
        lastUpdateTextView.setText(getLastUpdateTime());
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // 设置内边距
        headerView.setPaddingRelative(0, -headerHeight, 0, 0);
        // 给下拉刷新控件添加头布局
        this.addHeaderView(headerView);
        // 初始化动画
        initAnimation();
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // The up animation turns the arrow from 0 to -180 degrees about its center when the header
        // becomes READY. The down animation continues from -180 to -360, back to the starting
        // look, when the header returns to NORMAL. setFillAfter keeps the end angle after each 500
        // ms run.
        rotateUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(500);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, -360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(500);
        rotateDownAnimation.setFillAfter(true);

    }

    /**
     * 更新头控件转态
     */
    private void updateHeaderState() {
        // Only NORMAL, READY and LOADING change the header, and DONE leaves it as it is. LOADING
        // replaces the arrow with the progress bar and sets isRefreshing, which makes ACTION_MOVE
        // skip all header handling until onRefreshComplete.
        switch (state) {
            case STATE_NORMAL:
                hintTextView.setText(R.string.pull_down_to_refresh);
                arrowImageView.startAnimation(rotateDownAnimation);
                break;
            case STATE_READY:
                hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
                arrowImageView.startAnimation(rotateUpAnimation);
                break;
            case STATE_LOADING:
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                hintTextView.setText(R.string.xlistview_header_hint_loading);
                isRefreshing = true;
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前时间
     *
     * @return 返回时间戳
     */
    private String getLastUpdateTime() {
        // A new formatter is built on each call. Locale.ENGLISH keeps the digits ASCII whatever
        // the device locale.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // 获取当前时间
        return format.format(System.currentTimeMillis());
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        // 隐藏头布局
        headerView.setPaddingRelative(0, -headerHeight - 1, 0, 0);
        // 箭头设置为可见
        arrowImageView.setVisibility(View.VISIBLE);
        // Reverses the LOADING look: the progress bar goes, the arrow returns and the hint is
        // reset. The padding above is one pixel beyond the usual hidden value.
        progressBar.setVisibility(View.GONE);
        hintTextView.setText(R.string.pull_down_to_refresh);
        // 刷新最后刷新的时间
        lastUpdateTextView.setText(getLastUpdateTime());
        // Resetting state and isRefreshing lets the next drag start a new pull cycle.
        state = STATE_NORMAL;
        isRefreshing = false;
    }

    /**
     * Hides the footer again and clears isLoadingMore, so onScrollStateChanged and ACTION_MOVE
     * react again.
     */
    public void onLoadMoreComplete() {
        footerView.setPaddingRelative(0, -footerHeight, 0, 0);
        isLoadingMore = false;
    }

    /**
     * Zero padding shows the whole footer. isLoadingMore then blocks header dragging and a second
     * load trigger.
     */
    public void showFooterLoading() {
        footerView.setPaddingRelative(0, 0, 0, 0);
        isLoadingMore = true;
    }

    /**
     * Stores the first visible index, so that dragging pulls the header only when the list is at
     * its top. The last-row test compares against totalItemCount - 1, and these positions count
     * the header and footer views.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        isLastItemVisible = (getLastVisiblePosition() == (totalItemCount - 1)) ? true : false;
    }

    /**
     * Returns at once unless pullLoadEnabled is set. When scrolling goes idle or flings with the
     * last row visible and no load running, it reveals the footer, jumps to the end, and calls
     * onLoadMore. isLoadingMore is set only when a listener exists, so without a listener the
     * trigger can fire again on later state changes.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 不滑动、、惯性滑动
        if (!pullLoadEnabled) {
            return;
        }
        // 滑动中出现底部包含isLoadingMore
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isLastItemVisible
                && !isLoadingMore) {
            Log.i(TAG, "load more");
            footerView.setPaddingRelative(0, 0, 0, 0);
            // 应该滚动到的位置
            setSelection(this.getCount());
            if (onRefreshListener != null) {
                isLoadingMore = true;
                onRefreshListener.onLoadMore();
            }
        }

    }

    /**
     * A drag runs over DOWN, MOVE and UP or CANCEL, and startY of -1 means no anchor. If DOWN was
     * not seen, MOVE takes the first y it gets as the anchor.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 取得y值
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Releasing in READY shows the full header (padding 0) and enters LOADING before
                // calling onRefresh. Releasing in NORMAL snaps the header back to hidden.
                if (state == STATE_READY) {
                    // 现在处于释放状态
                    Log.i(TAG, "load....");
                    headerView.setPaddingRelative(0, 0, 0, 0);
                    state = STATE_LOADING;
                    updateHeaderState();
                    if (onRefreshListener != null) {
                        isRefreshing = true;
                        onRefreshListener.onRefresh();
                    }
                } else if (state == STATE_NORMAL) {
                    // 普通状态
                    headerView.setPaddingRelative(0, -headerHeight, 0, 0);
                } else if (state == STATE_DONE) {
                    // 处于松手加载更多
                    onRefreshComplete();
                    // DONE was set by an upward drag at the end of the list. Releasing resets the
                    // header through onRefreshComplete and requests more data, and the footer
                    // stays visible until onLoadMoreComplete.
                    if (onRefreshListener != null) {
                        onRefreshListener.onLoadMore();
                    }
                }
                // 释放
                startY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // 二次获取y值
                int tempY = (int) ev.getY();
                if (startY == -1) {
                    // 获取y值 ,头部落地
                    startY = tempY;
                }
                // 获取偏移量
                int offsetY = (tempY - startY) / 2;
                // With no vertical movement, or while a refresh or load runs, ListView scrolls
                // normally and the header is left untouched.
                if (offsetY == 0) {
                    // 表示什么都不做
                    super.onTouchEvent(ev);
                    return true;
                }
                if (isLoadingMore || isRefreshing) {
                    super.onTouchEvent(ev);
                    return true;
                }
                // 向下移动
                if (offsetY > 0) {
                    // 逐渐增大的paddingTop
                    int paddingTop = -headerHeight + offsetY;
                    // offsetY is half the finger distance, so the header moves at half speed, and
                    // it only moves when the first row is on top. With headerHeight 100, a 240 px
                    // drag gives offsetY 120 and paddingTop 20, which is above 0, so NORMAL turns
                    // READY. Moving back to 160 px gives paddingTop -20, and READY returns to
                    // NORMAL.
                    if (firstVisibleItem == 0 && -headerHeight < paddingTop) {
                        // headerView即将完全显示的时候
                        if ((paddingTop > 0) && (state == STATE_NORMAL) && pullDownEnabled) {
                            // 完全显示headerView并且当前处于普通状态，切换到释放状态
                            CallbackLogger.debug(TAG, "jdoe refresh");
                            state = STATE_READY;
                            updateHeaderState();
                        } else if ((paddingTop < 0) && (state == STATE_READY)) {
                            // 未完全显示headerView并且当前处于释放状态，切换到普通状态
                            CallbackLogger.debug(TAG, "pull down ...");
                            state = STATE_NORMAL;
                            updateHeaderState();
                        }
                        // 默认情况下
                        headerView.setPaddingRelative(0, paddingTop, 0, 0);
                        // Returning here keeps the final super call below from handling this event
                        // a second time.
                        super.onTouchEvent(ev);
                        return true;
                    }
                } else if (pullLoadEnabled && isLastItemVisible) {
                    // 数据向上移动
                    // 让Footer显示出来
                    showFooterLoading();
                    // An upward drag at the end of the list with loading enabled shows the footer,
                    // resets the header and marks DONE, so that ACTION_UP then calls onLoadMore.
                    onRefreshComplete();
                    state = STATE_DONE;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops a READY pull back to NORMAL and hides the header. LOADING and DONE
                // keep their views.
                if (state == STATE_READY) {
                    state = STATE_NORMAL;
                    updateHeaderState();
                }
                if (state == STATE_NORMAL) {
                    headerView.setPaddingRelative(0, -headerHeight, 0, 0);
                }
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Hides or shows the header and gates the switch from NORMAL to READY. When disabled, a drag
     * still changes the header padding, but a release never starts a refresh.
     */
    public void setEnablePullDownRefresh(boolean enable) {
        pullDownEnabled = enable;
        if (!pullDownEnabled) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Both callbacks come from the touch and scroll handlers on the UI thread. Each should be
     * followed by the matching onRefreshComplete or onLoadMoreComplete.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
