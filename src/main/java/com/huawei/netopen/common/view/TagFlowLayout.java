/*
 * Shows a list of strings as tag TextViews flowing in rows, left to right or right to left, and
 * can cut them after mShowRowNum rows with an extra fold tag. setLabels rebuilds the children;
 * onMeasure counts rows and, on the first overflow past the row limit, records a cut index and
 * posts a rebuild that inserts the fold tag there. Tapping the fold tag moves it between that cut
 * index and the end of the list. While the fold tag sits inside the list the height is clamped, so
 * later tags are laid out below the visible area.
 */
package com.huawei.netopen.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

/**
 * 限制最高两行流式布局
 *
 */

public class TagFlowLayout extends ViewGroup {
    private static final String TAG = "TagFlowLayout";

    private static final int DEFAULT_ROW_NUM = 2;

    private static final int HORIZONTAL_SPACING = 20;

    private static final int VERTICAL_SPACING = 20;

    /**
     * 展开按钮的宽度,如果超过此宽度 不需要截断布局
     */
    private static final int EXPAND_BUTTON_WIDTH = (int) DensityUtil.dp2px(24);

    /**
     * 子控件个数
     */
    private int mChildCount;

    /**
     * 判断控件是否展开的标志位
     */
    private boolean mExpanded = false;

    /**
     * 当前展开/收起控件位置
     */
    private int mTargetIndex = 0;

    /**
     * 收起控件位置
     */
    private int mCollapsedIndex;

    /**
     * 标签信息
     */
    private List<String> mStreamingTag = new ArrayList<>();

    /**
     * 是否在onMeasure时进行relayout
     */
    private boolean mPendingRelayout = true;

    /**
     * 展开收起布控制件
     */
    private TextView foldTagView;

    /**
     * 展示多少行，默认展示两行
     */
    private int mShowRowNum = DEFAULT_ROW_NUM;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // 控制布局展开收起view
        foldTagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_item_strategy_text, null);
        // The fold tag is inflated from the same layout as the tags; setLabels removes it with the
        // rest, and toggleExpanded adds it back.
        foldTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_fold_tag));
        foldTagView.setOnClickListener(view -> {

            // 根据展开/收起做相应操作
            if (mExpanded) {
                // Picks where toggleExpanded inserts the fold tag: back at the cut found while
                // measuring, or at index size, after the last tag, which also lifts the height
                // clamp in onMeasure.
                mTargetIndex = mCollapsedIndex;
                foldTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_fold_tag));
            } else {
                mTargetIndex = mStreamingTag.size();
                foldTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_expand_tag));
            }

            // Rebuilding with the same list object keeps the cut state, since setLabels resets it
            // only for a different list.
            setLabels(mStreamingTag);
            toggleExpanded();
            postInvalidate();
        });
    }

    private void scheduleRelayout(int rowNumber, int childIndex) {

        // 当第二行放不下num item时，直接截断
        if (rowNumber == mShowRowNum + 1 && mPendingRelayout) {
            // Cleared so truncation is set up once per label list; the rebuild below causes
            // another overflow pass that must not schedule again.
            mPendingRelayout = false;
            mTargetIndex = childIndex;
            mCollapsedIndex = childIndex;
            // Posting defers the rebuild until after the current measure pass instead of changing
            // children while they are being measured.
            post(() -> {
                setLabels(mStreamingTag);
                toggleExpanded();
                postInvalidate();
            });
        }
    }

    private void toggleExpanded() {
        mExpanded = !mExpanded;
        // addView shifts later tags one place on, so the tag that was at mTargetIndex now follows
        // the fold tag.
        addView(foldTagView, mTargetIndex);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // 兼容布局从左到右，从右到左；cRight 为当前子控件的右边界
        int cRight;
        // Direction comes from the resource configuration, not this view's own layout direction;
        // RTL rows start at the right edge.
        if (getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            cRight = r - l;
        } else {
            cRight = 0;
        }

        mChildCount = getChildCount();
        int row = 0;
        for (int i = 0; i < mChildCount; i++) {
            View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // Row height comes from the current child: a 60 px tall child in row 1 gets top 80 and
            // bottom 140.
            int rowHeight = cHeight + VERTICAL_SPACING;
            int cBottom = row * rowHeight + cHeight;

            // 换行处理，因流式的行高是确定的所以直接加
            if (getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
                // LTR: advance the right edge by the child width; if it passes the width, start a
                // new row with the child at the left edge.
                cRight += cWidth;
                if (cRight > r - l) {
                    row++;
                    cBottom = rowHeight * row + cHeight;
                    cRight = cWidth;
                }
            } else {
                // RTL: a child wider than the space left of the cursor starts a new row at the
                // right edge.
                if (cRight < cWidth) {
                    row++;
                    cRight = r - l;
                    cBottom = rowHeight * row + cHeight;
                }
            }

            int cLeft = cRight - cWidth;
            child.layout(cLeft, cBottom - cHeight, cRight, cBottom);

            if (getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
                cRight += HORIZONTAL_SPACING;
            } else {
                cRight = cLeft - HORIZONTAL_SPACING;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 调用测量子控件方法进行测量。子控件将测量结果存储在自身中
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        Logger.debug(TAG, "onMeasure height = %s, width = %s", heightSize, widthSize);

        // 如果不是明确的高度，需要自己处理
        if ((heightMode != MeasureSpec.EXACTLY)) {

            // 定义循环结构，测量所有子控件
            int childrenCount = getChildCount();
            if (childrenCount <= 0) {
                heightSize = 0;
            } else {

                // 初始化变量rowW控件的剩余宽度，初始值=当前控件宽度
                int rowW = widthSize;

                // 初始化变量rowNumber=控件的行数，每行拍完了需要行数+1
                int rowNumber = 1;

                // 测量所有子控件
                for (int i = 0; i < childrenCount; i++) {
                    // 获取当前子控件的宽度
                    View childView = getChildAt(i);
                    int childW = childView.getMeasuredWidth();
                    if (rowW >= childW) {

                        // 如果行剩余宽度能放下当前子控件，则行剩余宽度-当前子控件宽度
                        rowW -= childW;
                    } else {

                        // 如果行剩余宽度不能放下当前子控件，则行数+1
                        rowNumber += 1;
                        int childIndex = i;

                        /*
                         不够放展开按钮的余量，小于EXPAND=24dp时，就不放下当前标签，因为标签内容可长可短
                        * */
                        if (rowNumber == mShowRowNum + 1 && rowW <= EXPAND_BUTTON_WIDTH) {
                            // If the row before the cut has 24dp or less left, the fold tag cannot
                            // fit there, so the cut moves back one tag and the fold tag takes its
                            // place; with mShowRowNum 2, tag 7 opening row 3 after row 2 left a
                            // few pixels gives a cut at 6.
                            childIndex = i - 1;
                        }
                        // Called on every overflow, but it acts only when the overflow opens row
                        // mShowRowNum + 1 and no cut has been set up yet for this list.
                        scheduleRelayout(rowNumber, childIndex);

                        // 新一行的剩余宽度=控件宽度-当前子控件宽度
                        rowW = widthSize - childW;
                    }
                    rowW -= HORIZONTAL_SPACING;
                }
                Logger.debug(TAG, "onMeasure mTargetIndex = %s", mTargetIndex);

                // A target strictly inside the list means the fold tag sits before some tags, so
                // the height is clamped to mShowRowNum rows; 0 (no cut yet) and size (expanded)
                // keep the counted rows.
                if (mTargetIndex > 0 && mTargetIndex < mStreamingTag.size()) {
                    rowNumber = mShowRowNum;
                }

                // 设置该ViewGroup的高度。控件总高度=行高 * 行数 + 垂直item-spacing * (行数 - 1)
                heightSize = (getChildAt(0).getMeasuredHeight() * rowNumber + VERTICAL_SPACING * (rowNumber - 1));
            }
        }

        // 设置该ViewGroup的PA宽度和测量到的高度。遵守父控件的建议，将widthSize和heightSize=自身的PA宽高
        setMeasuredDimension(widthSize, heightSize);
    }

    /*
     * 初始化
     * */
    public void setLabels(List<String> streamTag) {
        this.removeAllViews();
        // Compared by identity: only a different list object resets the cut state; internal
        // rebuilds pass mStreamingTag itself and keep it.
        if (streamTag != mStreamingTag) {
            mPendingRelayout = true;
            mTargetIndex = 0;
            mExpanded = false;
            foldTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_fold_tag));
        }
        mStreamingTag = streamTag;

        // A null or empty list leaves no children, which onMeasure measures as zero height when
        // the height is not exact.
        if (mStreamingTag != null && mStreamingTag.size() > 0) {
            final LayoutInflater mInflater = LayoutInflater.from(getContext());
            for (String player : mStreamingTag) {
                TextView textView = (TextView) mInflater.inflate(R.layout.layout_item_strategy_text, null);
                textView.setText(player);
                addView(textView);
            }
        }
    }

    public void setShowRowNum(int showRowNum) {
        // Read only during measure. It must be set before the first overflow, because truncation
        // is set up only once per label list.
        this.mShowRowNum = showRowNum;
    }
}
