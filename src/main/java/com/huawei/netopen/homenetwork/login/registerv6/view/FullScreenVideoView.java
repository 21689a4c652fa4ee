/*
 * A VideoView that takes all the space its parent offers instead of fitting the video's aspect
 * ratio; the constructors only forward to VideoView, and onMeasure holds the one change.
 */
package com.huawei.netopen.homenetwork.login.registerv6.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override // android.widget.VideoView, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, and the given 0 only for
        // UNSPECIFIED; super.onMeasure is not called, so VideoView's aspect-ratio fitting never
        // runs.
        int width = VideoView.getDefaultSize(0, widthMeasureSpec);
        int height = VideoView.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
