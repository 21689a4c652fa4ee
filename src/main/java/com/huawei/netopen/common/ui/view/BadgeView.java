package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small red bubble with an unread count: hidden at 0, "99+" above 99.
 */
public class BadgeView extends AppCompatTextView {
    private static final int MAX_SHOWN = 99;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.RED);
        bubble.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
            getResources().getDisplayMetrics()));
        setBackground(bubble);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
            getResources().getDisplayMetrics()));
        setPadding(padding, 0, padding, 0);
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            setText("");
            setVisibility(GONE);
            return;
        }
        setText(count > MAX_SHOWN ? MAX_SHOWN + "+" : String.valueOf(count));
        setVisibility(VISIBLE);
    }
}
