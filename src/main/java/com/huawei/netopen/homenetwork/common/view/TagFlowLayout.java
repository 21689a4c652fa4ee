/*
 * Lays out text tags from left to right, wraps them into new rows, and folds the list to two rows
 * with a toggle tag. When the height is not fixed, onMeasure walks the measured children. The
 * first time a third row starts, it records the child index for the toggle and posts a rebuild.
 * Each rebuild calls setLabels and then addToggleView, which recreates every tag and inserts the
 * toggle at targetIndex. Folding works only by capping the measured height at two rows, so later
 * tags are laid out below the visible area.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

/**
 * Flow Layout.
 *
 */
public class TagFlowLayout extends ViewGroup {

    private static final String TAG = "TagFlowLayout";

    private static final int FOLD_ROWS = 2;

    private static final int HORIZONTAL_SPACING = 20;

    private static final int VERTICAL_SPACING = 20;

    /**
     * Minimum room left on the second row for the toggle; with less room, the toggle takes the
     * place of that row's last tag.
     */
    private static final int ROW_THRESHOLD = (int) DensityUtil.dp2px(24);

    private int childCount;

    /**
     * Child position where the toggle is inserted: the recorded fold index while folded, and
     * labels.size() while expanded.
     */
    private int targetIndex = 0;

    private TextView toggleView;

    private int collapsedIndex;

    private List<String> labels = new ArrayList<>();

    private boolean isFolded = false;

    /**
     * Makes sure the fold index is recorded only once, so later measures that include the toggle
     * do not move it.
     */
    private boolean firstMeasure = true;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        toggleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_item_strategy_text, null);
        toggleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_fold_tag));
        toggleView.setOnClickListener(view -> onToggleClick(view));
    }

    private void onToggleClick(View view) {
        // A false isFolded means the view is currently expanded, so the click folds back to
        // collapsedIndex; otherwise it expands by placing the toggle after the last tag.
        if (!isFolded) {
            targetIndex = collapsedIndex;
            toggleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_fold_tag));
        } else {
            targetIndex = labels.size();
            toggleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_expand_tag));
        }
        // setLabels runs first because its removeAllViews detaches the toggle, which must have no
        // parent before it is added again.
        setLabels(labels);
        addToggleView();
        postInvalidate();
    }

    private void refreshLabels() {
        setLabels(labels);
        addToggleView();
        postInvalidate();
    }

    private void updateTargetIndex(int measureRowNum, int targetIndexNums) {
        if (measureRowNum == FOLD_ROWS + 1 && firstMeasure) {
            // if it has displayed by three lines
            firstMeasure = false;
            this.targetIndex = targetIndexNums;
            collapsedIndex = targetIndexNums;
            // Posted instead of run inline because it rebuilds the children.
            post(()->refreshLabels());
        }
    }

    private void addToggleView() {
        // Flipped on every insertion, so the first rebuild after the fold index is recorded marks
        // the layout as folded.
        isFolded = !isFolded;
        addView(toggleView, targetIndex);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        childCount = getChildCount();
        int left = 0, row = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            left += childWidth;
            int rowHeight = childHeight + VERTICAL_SPACING;
            // Each row is assumed to have the current child's height; for example, 60 px children
            // give rows starting at 0, 80 and 160.
            int bottom = row * rowHeight + childHeight;
            // wrap to the next row when the child does not fit
            if (left > r - l) {
                row++;
                bottom = rowHeight * row + childHeight;
                left = childWidth;
            }
            view.layout(left - childWidth, bottom - childHeight, left, bottom);
            left += HORIZONTAL_SPACING;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int lineCount = 1;
        int height = sizeHeight;
        Logger.debug(TAG, "onMeasure height = %s, width = %s", sizeHeight, widthSize);

        // With an exact height, the given size is kept and no fold index is recorded.
        if (modeHeight != MeasureSpec.EXACTLY) {
            int childCount = getChildCount();
            if (childCount <= 0) {
                height = 0;
            } else {
                int width = widthSize;
                for (int i = 0; i < childCount; i++) {
                    int childWidth = getChildAt(i).getMeasuredWidth();
                    if (width >= childWidth) {
                        width = width - childWidth;
                    } else {
                        int measureRowNum = ++lineCount;
                        int targetIndexNums = i;
                        // When the third row starts with 24 dp or less left on row two, the index
                        // steps back one so the toggle replaces the last tag of row two.
                        if (measureRowNum == FOLD_ROWS + 1 && width <= ROW_THRESHOLD) {
                            targetIndexNums--;
                        }

                        updateTargetIndex(measureRowNum, targetIndexNums);
                        width = widthSize - childWidth;
                    }
                    width = width - HORIZONTAL_SPACING;
                }

                Logger.debug(TAG, "onMeasure mTargetIndex = %s", targetIndex);
                int measureRowNum = lineCount;
                // A target strictly inside the list means folded, so the height is capped at two
                // rows. The first child's height stands for every row: two rows of 60 px give 20 +
                // 120 = 140.
                if (targetIndex > 0 && targetIndex < labels.size()) {
                    measureRowNum = FOLD_ROWS;
                }
                height = (measureRowNum - 1) * VERTICAL_SPACING + measureRowNum * getChildAt(0).getMeasuredHeight();
            }
        }
        setMeasuredDimension(widthSize, height);
    }

    /**
     * Set the labels to displayed.
     *
     * @param labels String list to displayed
     */
    public void setLabels(List<String> labels) {
        // Removes every child, including the toggle, then inflates one text tag per label in
        // order; null or empty input leaves the layout empty.
        removeAllViews();
        this.labels = labels;
        if (labels != null && labels.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (String tag : labels) {
                TextView itemBinding = (TextView) inflater.inflate(R.layout.layout_item_strategy_text, null);
                itemBinding.setText(tag);
                addView(itemBinding);
            }
        }
    }
}
