package com.huawei.fttr.module.nas.NasUtil.scroll;

import android.graphics.Color;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds a {@link ScrollController} for a list.
 */
public class ScrollControllerBuilder {
    public static final int DEFAULT_THUMB_COLOR = 0x66000000;

    public static final int DEFAULT_THUMB_WIDTH_DP = 4;

    public static final int DEFAULT_THUMB_MIN_HEIGHT_DP = 48;

    public final RecyclerView recyclerView;

    public int thumbColor = Color.GRAY;

    public int thumbWidth;

    public int thumbMinHeight;

    public ScrollControllerBuilder(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        thumbWidth = dp(DEFAULT_THUMB_WIDTH_DP);
        thumbMinHeight = dp(DEFAULT_THUMB_MIN_HEIGHT_DP);
    }

    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                recyclerView.getResources().getDisplayMetrics());
    }

    /**
     * The thumb style of the storage screens: a thin translucent dark bar.
     */
    public ScrollControllerBuilder useDefaultStyle() {
        thumbColor = DEFAULT_THUMB_COLOR;
        thumbWidth = dp(DEFAULT_THUMB_WIDTH_DP);
        thumbMinHeight = dp(DEFAULT_THUMB_MIN_HEIGHT_DP);
        return this;
    }

    public ScrollController build() {
        return build(null);
    }

    /**
     * The listener hears when the thumb is being dragged, for example to stop pull-to-refresh.
     */
    public ScrollController build(ScrollController.DragStateListener listener) {
        return new ScrollController(recyclerView, thumbColor, thumbWidth, thumbMinHeight, listener);
    }
}
