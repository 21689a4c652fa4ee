/*
 * Collapsible pull-to-refresh header whose visible height is the layout height of an inflated
 * content view, grown and shrunk by drag offsets and animated on release. A small state machine
 * (idle, ready to release, loading, complete) drives the arrow, progress bar and hint text. The
 * natural height measured in init is both the threshold for ready and the height held while
 * loading. A driver calls reset when a drag starts, onPull for each move, release when it ends,
 * and finishLoad once the refresh work is done; startLoad shows loading without a drag. A time
 * store keeps the last refresh time per page name.
 */
package com.huawei.fttr.module.nas.ui.views.recyclerviewx;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

import unnamed.LogUtils;
import unnamed.PullRefreshTimeStore;

/**
 * recycler header
 *
 */


public class RecyclerViewHeader extends LinearLayout {
    public static final String TAG = RecyclerViewHeader.class.getSimpleName();

    /**
     * header状态
     */
    public static final int STATE_IDLE = 0;
    /**释放就刷新*/
    public static final int STATE_PULL_READY = 1;
    /**资源正在加载*/
    public static final int STATE_LOADING = 2;
    /**刷新成功状态*/
    public static final int STATE_COMPLETE = 3;

    public static final float FULL_ROTATION = 360F;
    public static final float PIVOT = 0.5F;
    public static final int ROTATE_DURATION = 200;
    public static final int HEIGHT_DURATION = 300;
    public static final int STATE_RELEASING = 2;

    public LinearLayout contentView;

    /**存储刷新时间*/
    public PullRefreshTimeStore timeStore;

    /**建构函数*/
    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    /**建构函数,构造AttributeSet*/
    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**建构函数*/
    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clamps negative heights to zero, so a drag upward past the top leaves the header collapsed
     * instead of passing a negative height to the layout params.
     */
    private void setHeadHeight(int height) {
        int headerHeight = height;
        if (headerHeight < 0) {
            headerHeight = 0;
        }
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.height = headerHeight;
        contentView.setLayoutParams(params);
    }

    public ImageView arrowView;
    public TextView hintText;
    public TextView timeText;
    public LinearLayout timeLayout;
    public ProgressBar progressBar;
    public RotateAnimation rotateUp;
    public RotateAnimation rotateDown;

    /**
     * Starts at 0, which is STATE_IDLE.
     */
    public int state;
    /**
     * Natural height measured in init; heights above it mean ready to refresh, and loading holds
     * exactly this height.
     */
    public int headerHeight;

    /**
     * A request for the current state returns early, so animations are not restarted on every move
     * event; the old state stays readable below until it is overwritten at the end.
     */
    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        LogUtils.logInfoFormat(TAG, "change state to %s.", newState);
        switch (newState) {
            // Loading hides the arrow, shows the progress bar and settles the header at its
            // natural height.
            case STATE_LOADING:
                arrowView.clearAnimation();
                arrowView.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                animateHeadHeight(headerHeight);
                hintText.setVisibility(GONE);
                break;
            case STATE_PULL_READY:
                arrowView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                if (state != STATE_PULL_READY) {
                    arrowView.clearAnimation();
                    // rotateUp turns the arrow half a turn and keeps its end pose, so it stays
                    // flipped while the user holds past the threshold.
                    arrowView.startAnimation(rotateUp);
                    hintText.setVisibility(VISIBLE);
                    hintText.setText(R.string.nas_pull_to_refresh_header_hint_ready);
                }
                break;
            case STATE_COMPLETE:
                arrowView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                hintText.setVisibility(VISIBLE);
                hintText.setText(R.string.nas_xlistview_header_hint_refersh_success);
                break;
            case STATE_IDLE:
                // Dropping back below the threshold turns the arrow back with rotateDown.
                if (state == STATE_PULL_READY) {
                    arrowView.startAnimation(rotateDown);
                }
                if (state == STATE_RELEASING || state == STATE_LOADING) {
                    arrowView.clearAnimation();
                }
                hintText.setVisibility(VISIBLE);
                hintText.setText(R.string.nas_pull_down_to_refresh);
                break;
            default:
                break;
        }
        state = newState;
    }

    public final void init() {
        timeStore = new PullRefreshTimeStore("default");
        // control the margin of header
        MarginLayoutParams marginLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(marginLayoutParams);

        setPadding(0, 0, 0, 0);
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.nas_refresh_scrollview_header,
            null);

        // The content starts at height zero, so the header is collapsed until pulled.
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrowView = findViewById(R.id.refresh_arrow);
        hintText = findViewById(R.id.refresh_text);
        timeLayout = findViewById(R.id.ll_update_time);
        timeText = findViewById(R.id.refresh_time);
        progressBar = findViewById(R.id.refresh_progress);

        rotateUp = new RotateAnimation(0, -FULL_ROTATION / 2, Animation.RELATIVE_TO_SELF, PIVOT,
            Animation.RELATIVE_TO_SELF, PIVOT);
        rotateUp.setDuration(ROTATE_DURATION);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-FULL_ROTATION / 2, 0, Animation.RELATIVE_TO_SELF, PIVOT,
            Animation.RELATIVE_TO_SELF, PIVOT);
        rotateDown.setDuration(ROTATE_DURATION);
        rotateDown.setFillAfter(true);
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measured once, before any pull, and used as the threshold by onPull and release.
        headerHeight = getMeasuredHeight();
    }

    public void onPull(float offSet) {
        // Ignores drags while loading or showing success, and upward moves on an already collapsed
        // header.
        if (state == STATE_LOADING || state == STATE_COMPLETE || (getLayoutHeight() <= 0 && offSet <= 0)) {
            return;
        }
        // Offsets add to the current height, e.g. with headerHeight 120: from 0 a pull of 80 gives
        // 80 and stays idle, and a further 60 gives 140 and switches to ready.
        setHeadHeight((int) offSet + getLayoutHeight());
        if (getLayoutHeight() > headerHeight) {
            setState(STATE_PULL_READY);
        } else {
            setState(STATE_IDLE);
        }
    }

    public final void animateHeadHeight(final int height) {
        // Animates from whatever height the content has now, so a partial pull eases to the target
        // instead of jumping.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getLayoutHeight(), height);
        ValueAnimator count = valueAnimator.setDuration(HEIGHT_DURATION);
        count.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RecyclerViewHeader.this.setHeadHeight((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Returns true only when this release starts loading, which is the caller's cue to run the
     * refresh; otherwise the header collapses back to zero.
     */
    public boolean release() {
        if (state == STATE_LOADING || state == STATE_COMPLETE) {
            return false;
        }
        boolean result = false;
        // A state below 2 means idle or ready, so only a pull past the natural height from those
        // states starts loading.
        if (getLayoutHeight() > headerHeight && state < STATE_RELEASING) {
            result = true;
            setState(STATE_LOADING);
        }
        if (state == STATE_LOADING) {
            animateHeadHeight(headerHeight);
        } else {
            animateHeadHeight(0);
        }
        return result;
    }

    /**
     * Shows the header loading at full height, as after a pull far enough.
     */
    public void startLoad() {
        setState(STATE_LOADING);
        animateHeadHeight(headerHeight);
    }

    public void reset() {
        // The time row stays hidden until the store reports an earlier update.
        if (timeStore.isNeverUpdated()) {
            timeLayout.setVisibility(GONE);
        } else {
            timeLayout.setVisibility(VISIBLE);
            timeText.setText(timeStore.getLastUpdateText());
        }
        // A running load is kept, so touching the list during a refresh does not reset its
        // display.
        if (state != STATE_LOADING) {
            setState(STATE_IDLE);
        }
    }

    public void finishLoad() {
        // Has no effect unless loading, so repeated calls or calls without a refresh change
        // nothing.
        if (state != STATE_LOADING) {
            return;
        }
        // Shows the success text while collapsing and records the refresh time that the next reset
        // displays.
        setState(STATE_COMPLETE);
        animateHeadHeight(0);
        timeStore.recordUpdateTime();
    }

    /**
     * Reads the requested height written by setHeadHeight rather than the measured one, so it
     * reflects a pull at once.
     */
    public int getLayoutHeight() {
        return contentView.getLayoutParams().height;
    }

    /**
     * 对应的页面名称不同，存下来的刷新时间要不同
     * @param pageName pageName
     */
    public void setPageName(String pageName) {
        // Replaces the store so times are kept apart per page name; the label only changes at the
        // next reset.
        timeStore = new PullRefreshTimeStore(pageName);
    }
}
