/*
 * A header view for a pull-to-refresh list that shows an arrow, a hint and a progress bar, with a
 * visible height set by its caller. The inflated content sits in a zero-height container with
 * bottom gravity, so growing that height reveals the content from the bottom up. setState moves
 * between normal, ready, refreshing and success. It chooses the arrow rotation, the progress
 * visibility and the hint text from the old and new states.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.linkhome.R;

public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_SUCCESS = 3;

    /**
     * Milliseconds for each arrow rotation.
     */
    private static final int ROTATE_DURATION = 180;
    private LinearLayout container;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView hintTextView;
    private int state = STATE_NORMAL;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The container starts at height 0, so the header is hidden until setVisiableHeight grows
        // it.
        container = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        setGravity(Gravity.BOTTOM);

        // These lookups run on this view after the container is added, so they find the views
        // inside the inflated layout.
        arrowImageView = findViewById(R.id.xlistview_header_arrow);
        hintTextView = findViewById(R.id.xlistview_header_hint_textview);
        progressBar = findViewById(R.id.xlistview_header_progressbar);

        // The up animation turns the arrow from 0 to -180 degrees when the header becomes ready,
        // and the down animation turns it from -180 back to 0. Both keep their end angle.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(ROTATE_DURATION);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(ROTATE_DURATION);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * Calling with the current state does nothing. The old state decides the arrow animation, so
     * this.state is updated only at the end.
     */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        // Refreshing swaps the arrow for the progress bar. Every other state shows the arrow and
        // hides the progress bar, and SUCCESS then hides the arrow again below.
        if (state == STATE_REFRESHING) {
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Rotates back only when coming from READY; coming from REFRESHING, the arrow
                // animation is just cleared.
                if (this.state == STATE_READY) {
                    arrowImageView.startAnimation(rotateDownAnimation);
                }
                if (this.state == STATE_REFRESHING) {
                    arrowImageView.clearAnimation();
                }
                hintTextView.setText(R.string.pull_down_to_refresh);
                break;
            case STATE_READY:
                if (this.state != STATE_READY) {
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(rotateUpAnimation);
                    hintTextView.setText(R.string.release_to_refresh);
                }

                break;
            case STATE_REFRESHING:
                hintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            case STATE_SUCCESS:
                arrowImageView.setVisibility(View.INVISIBLE);
                hintTextView.setText(R.string.xlistview_header_hint_refersh_success);
                break;
            default:
                break;
        }

        this.state = state;
    }

    /**
     * Negative heights are clamped to 0. The value goes into the container's layout params and
     * takes effect on the next layout pass.
     */
    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }


}
