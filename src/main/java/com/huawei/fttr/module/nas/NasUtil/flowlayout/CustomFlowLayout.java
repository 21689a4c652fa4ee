package com.huawei.fttr.module.nas.NasUtil.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays tags out left to right, starting a new row when the next tag does not fit. With a row
 * limit, rows beyond it are not shown.
 */
public class CustomFlowLayout extends ViewGroup {
    /**
     * Told when a tag is tapped.
     */
    public interface OnTagClickListener {
        void onTagClick(View view, int position, CustomFlowLayout parent);
    }

    public TagFlowAdapter<?> adapter;

    public OnTagClickListener tagClickListener;

    /**
     * Maximum number of rows shown; 0 shows all.
     */
    public int maxRows;

    public int horizontalSpacing;

    public int verticalSpacing;

    public CustomFlowLayout(Context context) {
        this(context, null);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    public void setAdapter(TagFlowAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.flowLayout = this;
        refreshTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void refreshTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        TagFlowAdapter raw = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = raw.getView(this, i, raw.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> {
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthLimit = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int maxWidth = 0;
        int rows = 1;
        boolean hiding = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (hiding) {
                child.setVisibility(GONE);
                continue;
            }
            child.setVisibility(VISIBLE);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int needed = lineWidth == 0 ? childWidth : lineWidth + horizontalSpacing + childWidth;
            if (!unbounded && needed > widthLimit && lineWidth > 0) {
                if (maxRows > 0 && rows >= maxRows) {
                    // The row limit is reached: this tag and the rest are not shown.
                    hiding = true;
                    child.setVisibility(GONE);
                    continue;
                }
                rows++;
                totalHeight += lineHeight + verticalSpacing;
                maxWidth = Math.max(maxWidth, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        totalHeight += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth);
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int widthLimit = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + childWidth > widthLimit) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
