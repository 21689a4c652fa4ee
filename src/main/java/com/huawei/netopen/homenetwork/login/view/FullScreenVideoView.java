/*
 * Stretches the video view to whatever size its parent offers. The constructors only pass through
 * to VideoView. onMeasure drops VideoView's own measuring, which normally sizes the view from the
 * video, and takes each dimension straight from the measure spec.
 */
package com.huawei.netopen.homenetwork.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * VideoView that can full screen
 */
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default size of 0, EXACTLY and AT_MOST specs yield the spec size and UNSPECIFIED
        // yields 0, so the video's aspect ratio is ignored.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
    }
}
