/*
 * Converts dp and sp sizes to pixels with the display metrics, reads the screen width, measures
 * the widest row an adapter produces and sets a view's visibility by id. The only shared state is
 * the screen width, held in a static field that is filled from the first Activity passed in and
 * returned unchanged by every later call.
 */
package com.huawei.netopen.common.utils.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 工具类
 */
public final class DisplayUtil {
    private static final float OFFSET_VALUE = 0.5f;

    private static int screenWidth;

    private DisplayUtil() {}

    /**
     * dip2px
     *
     * @param context  context
     * @param dipValue float
     * @return int
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + OFFSET_VALUE);
    }

    /**
     * 缓存一次屏幕宽度
     * @param context context
     * @return 屏幕宽度
     */
    public static int getScreenWith(Context context) {
        // The width is read only from an Activity; a different context before that returns 0 and
        // leaves the cache empty for a later call.
        if (screenWidth == 0) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                screenWidth = point.x;
            }
        }
        return screenWidth;
    }

    public static int measureContentWidth(BaseAdapter listAdapter, Context context) {
        // Without a context the caller gets WRAP_CONTENT (-2) instead of a pixel width; an empty
        // adapter gives 0.
        if (context == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        FrameLayout mMeasureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int type = 0;
        // UNSPECIFIED lets each row take the size its content needs, so the width measured is its
        // natural width.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int adapterCount = listAdapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            int positionType = listAdapter.getItemViewType(i);
            // A row view is passed back as convertView only while the view type stays the same; a
            // type change drops it so the adapter creates a matching view.
            if (positionType != type) {
                type = positionType;
                itemView = null;
            }

            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(context);
            }

            itemView = listAdapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    /**
     * setViewVisibility
     *
     * @param activity   activity
     * @param id         id
     * @param visibility visibility
     */
    public static void setViewVisibility(Activity activity, int id, int visibility) {
        // A null activity or an id with no view leaves everything unchanged.
        if (activity != null && activity.findViewById(id) != null) {
            activity.findViewById(id).setVisibility(visibility);
        }
    }

    /**
     * sp2px
     *
     * @param context context
     * @param spValue float
     * @return int
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so the result grows with it;
        // rounding is the same as in dip2px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + OFFSET_VALUE);
    }
}
