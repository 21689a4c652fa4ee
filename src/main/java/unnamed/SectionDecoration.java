/*
 * Draws a header bar with a group name above the first item of each group in a RecyclerView and
 * reserves room for it with item offsets. It also supplies GridLayoutManager span lookups that
 * stretch a group's last item so the next group starts on a new row. Group names come from
 * GroupListener by group position, which is adapter position minus headerCount. Each onDrawOver
 * clears headerCache, draws the visible headers and records where each one ended; single taps are
 * matched against that cache, so hit-testing reflects only the last frame. Builder configures one
 * instance in place.
 */
package unnamed;

import androidx.annotation.ColorInt;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * headerHeight, in pixels, is used as the top offset reserved for group-start rows, as the drawn
 * band height and as the tap band height, so all three move together. dividerHeight is the top
 * offset for other items, and a value of zero turns off drawSeparator.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    //头部字体颜色
    @ColorInt
    public int headerTextColor = Color.BLACK;

    //头部高度
    public int headerHeight = 120;

    //头部背景颜色
    @ColorInt
    public int headerBgColor = Color.parseColor("#191919");

    //分割线高度
    public int dividerHeight = 0;

    /**
     * iconSize is a raw number that is mixed with iconSizePx when the selected mark is traced.
     * leftMargin is the inset for the group name and for the right-side icons, and drawHeader
     * forces it positive.
     */
    public int iconSize = 35;
    public int leftMargin = 10;

    public int textSize = 50;

    //item开始位置
    public int headerCount = 0;

    //是否是悬停
    public boolean sticky = false;

    //画笔
    public TextPaint textPaint;
    public Paint bgPaint;
    public Paint linePaint;
    public Paint strokePaint;
    /**
     * Loaded lazily by drawSortIcon on first use; sortIconSize is set at the same time.
     */
    public BitmapDrawable sortIcon;
    /**
     * Stops header drawing, but headerCache is still cleared, so taps then match no header.
     */
    public boolean drawDisabled;
    public int sortIconSize;
    public View.OnClickListener sortClickListener;
    public boolean headerClickEnabled;
    /**
     * Set only by setTouchInHeader and read by handleHeaderTouch.
     */
    public boolean touchInHeader = false;
    /**
     * Enables the sort icon and the sort click on group 0 when not in select mode.
     */
    public boolean clickable;

    // GridLayoutManager的 SpanSizeLookup
    public GridLayoutManager.SpanSizeLookup fourSpanLookup;
    public GridLayoutManager.SpanSizeLookup twoSpanLookup;


    /**
     * Maps group position to the header's bottom edge from the last draw. It is rebuilt every
     * onDrawOver and read by handleTouch.
     */
    public HashMap<Integer, RowLayoutInfo> headerCache;
    public GroupListener groupListener;
    public int iconPadding;
    public int iconSizePx;
    public GestureDetector gestureDetector;
    /**
     * Only a single tap is acted on. onDown returns false, so the touch listener doesn't claim the
     * press and RecyclerView's own touch handling still runs.
     */
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return handleTouch(e);
        }
    };

    /**
     * @param groupListener 实现组监听接口 {@link GroupListener}
     */
    public SectionDecoration(GroupListener groupListener) {
        // Worked example with four columns: for a group at positions 8 to 13, positions 8 to 12
        // get span 1. Position 13, the group's last item, gets 4 - (13 - 8) % 4 = 3, which fills
        // its row so the next group starts at column 0.
        fourSpanLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int i) {
                int pos = toGroupPosition(i);
                if (pos < 0) {
                    // Items before headerCount take the full row width.
                    return 4;
                }
                String group = getGroupName(pos);
                //最后一个item,需要特殊处理
                String nextGroup = group;
                // If the lookup past this item throws, nextGroup stays equal to group and the item
                // keeps span 1. A null result instead counts as a change and pads the row.
                try {
                    nextGroup = getGroupName(pos + 1);
                } catch (Exception e) {
                }
                return !TextUtils.equals(group, nextGroup) ? 4 - (pos - findGroupStart(pos)) % 4 : 1;
            }
        };
        // Same rule for two columns: for a group at 4 to 6, position 6 gets 2 - (6 - 4) % 2 = 2.
        twoSpanLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int i) {
                int pos = toGroupPosition(i);
                if (pos < 0) {
                    return 2;
                }
                String group = getGroupName(pos);
                //最后一个item,需要特殊处理
                String nextGroup = group;
                try {
                    nextGroup = getGroupName(pos + 1);
                } catch (Exception e) {
                }
                return !TextUtils.equals(group, nextGroup) ? 2 - (pos - findGroupStart(pos)) % 2 : 1;
            }
        };
        headerCache = new HashMap<>();
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // strokePaint draws unselected select boxes and separators in headerBgColor, set just
        // below. bgPaint fills selected boxes with the theme color.
        strokePaint.setStrokeWidth(3f);

        textPaint = new TextPaint();
        textPaint.setColor(headerTextColor);
        textPaint.setTypeface(FileViewUtil.getTypeface(false));

        bgPaint = new Paint();
        strokePaint.setColor(headerBgColor);
        bgPaint.setColor(AppContextHolder.getContext().getColor(R.color.nas_theme_orange_v3));

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        // White line for the mark drawn inside a selected box.
        linePaint.setStrokeWidth(5f);
        linePaint.setStyle(Paint.Style.STROKE);

        this.groupListener = groupListener;

        // Converted once from dp; used for the select box's corner radius and its size.
        iconPadding = DensityUtil.dpToPx(4);
        iconSizePx = DensityUtil.dpToPx(18);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Runs after super so the header or divider top offset replaces the default.
        setHeaderOffsets(outRect, view, parent, state);
    }

    /**
     * Each lookup is correct only if the GridLayoutManager's span count matches it: 4 for this
     * one, 2 for getTwoSpanLookup.
     */
    public GridLayoutManager.SpanSizeLookup getSpanLookup() {
        return fourSpanLookup;
    }

    public GridLayoutManager.SpanSizeLookup getTwoSpanLookup() {
        return twoSpanLookup;
    }

    /**
     * 转换为组的position
     */
    public int toGroupPosition(int position) {
        // A negative result marks adapter items ahead of the groups; with headerCount 1, adapter
        // item 0 maps to -1.
        return position - headerCount;
    }

    /**
     * 获取组名称
     *
     * @param position 组的位置(0开始)
     */
    public String getGroupName(int position) {
        // With a null listener every name is null, so no header text is drawn and isGroupStart is
        // false past position 0.
        if (groupListener != null) {
            return groupListener.getGroupName(position);
        }
        return null;
    }

    public void drawSortIcon(Canvas c, int left, int right, int bottom) {
        if (sortIcon == null) {
            sortIcon = (BitmapDrawable)AppContextHolder.getContext().getDrawable(R.drawable.icon_sort_type);
            sortIconSize = DensityUtil.dpToPx(20);
        }
        int x = right - leftMargin;
        // Right-aligned leftMargin from the edge and centered in the band ending at bottom. With
        // headerHeight 120 and sortIconSize 60, top = bottom - 60 - 30, so the icon spans bottom -
        // 90 to bottom - 30.
        int top = bottom - sortIconSize;
        int offset = (headerHeight - sortIconSize) / 2;
        top -= offset;
        sortIcon.setBounds(x - sortIconSize, top, x, top + sortIconSize);
        sortIcon.draw(c);
    }

    /**
     * 绘制组
     */
    public void drawHeader(Canvas c, int position, int left, int right, int bottom) {
        // bottom is the header's bottom edge, so the band drawn runs from bottom - headerHeight to
        // bottom.
        String groupName = getGroupName(findGroupStart(position));
        if (groupName != null) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // FontMetrics.top is negative, so bottom - top is the full line height. With
            // headerHeight 120 and a height of 60, the baseline lands at bottom - 30.
            float baseY = bottom - (headerHeight - (fontMetrics.bottom - fontMetrics.top)) / 2;

            // 左边距总是取正值
            leftMargin = Math.abs(leftMargin);
            c.drawText(groupName, left + leftMargin, baseY, textPaint);
            // groupName is non-null only when groupListener is set, so a listener is present for
            // this call.
            if (groupListener.isSelectMode()) {
                int start = right - leftMargin - iconSizePx;
                // Top of the select box, centered in the band: with headerHeight 120 and
                // iconSizePx 54 it is bottom - 120 + 33.
                int leftOfTop = bottom - headerHeight + (headerHeight - iconSizePx) / 2;
                RectF outerRect = new RectF(start, leftOfTop, start + iconSizePx, leftOfTop + iconSizePx);
                if (groupListener.isGroupSelected(position)) {
                    RectF rectF = new RectF(outerRect);
                    c.drawRoundRect(rectF, iconPadding, iconPadding, bgPaint);
                    Path path = new Path();
                    path.moveTo(start + iconSize * 0.3f, leftOfTop + iconSize * 0.7f);
                    path.lineTo(start + iconSizePx * 0.4f, leftOfTop + iconSizePx * 0.65f);
                    path.lineTo(start + iconSizePx - iconSize * 0.3f, leftOfTop + iconSize * 0.3f);
                    c.drawPath(path, linePaint);
                } else {
                    RectF rectF = new RectF(outerRect);
                    c.drawRoundRect(rectF, iconPadding, iconPadding, strokePaint);
                }
                // In select mode the sort icon is never drawn.
                return;
            }
            if (clickable && position == 0) {
                drawSortIcon(c, left, right, bottom);
            }
        }
    }

    /**
     * 绘制分割线
     */
    public void drawSeparator(Canvas c, RecyclerView parent, View child, int position, int left, int right) {
        // Only paints and reserves no space. In grids, cells in a group's first row get no line
        // because the header sits there. A line is painted only when its bottom is at least
        // headerHeight from the top.
        if (dividerHeight == 0) {
            return;
        }
        if (!isInvalidPosition(position)) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                if (isFirstSpan(position, spanCount)) {
                    return;
                }
                int bottom = (int)(child.getTop() + parent.getPaddingTop());
                if (bottom >= headerHeight) {
                    c.drawRect(left, bottom - dividerHeight, right, bottom, strokePaint);
                }
            } else {
                int top = child.getTop();
                if (top >= headerHeight) {
                    c.drawRect(left, top - dividerHeight, right, top, strokePaint);
                }
            }
        }
    }

    public final void drawHeaders(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // 画头部
        for (int i = 0; i < childCount; i++) {
            // Only attached children are visited, so a group whose first item is no longer
            // attached gets no header.
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int groupPosition = toGroupPosition(position);
            if (isGroupStart(groupPosition)) {
                int bottom = child.getBottom();
                int top;
                //如果不需要悬停直接绘制,在child的上方绘制即可
                if (!sticky) {
                    // The header's bottom is the child's top, so it sits in the gap reserved by
                    // setHeaderOffsets.
                    top = child.getTop();
                } else {    // 悬停处理
                    int newTop = (int)(child.getTop() + parent.getPaddingTop());
                    // The header's bottom never rises above headerHeight, so it stays pinned at
                    // the top while its first item scrolls past.
                    top = Math.max(headerHeight, newTop);
                }
                //后面还有item且下一行是新组，头部被推到当前行底部
                if (sticky && position + 1 < state.getItemCount() && isNewGroupAfter(parent, groupPosition) && bottom < top) {
                    // Push-up: when the next row starts another group and this row's bottom has
                    // risen above the pinned edge, the header follows that bottom.
                    top = bottom;
                }
                drawHeader(c, groupPosition, left, right, top);
                if (groupListener != null) {
                    // Records the edge actually used; handleTouch reads it back as the band's
                    // bottom.
                    headerCache.put(groupPosition, new RowLayoutInfo(top));
                }
            }
        }
    }

    /**
     * 设置头部偏移,第一个item偏移HeaderHeight，非第一个item偏移SeparatorHeight
     */
    public final void setHeaderOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        int groupPosition = toGroupPosition(adapterPosition);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            // Every cell in a group's first row gets the full header offset, so the row's cells
            // stay aligned. With 4 spans and a group at 8, positions 8 to 11 get headerHeight and
            // 12 onward get dividerHeight.
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            if (!isInvalidPosition(groupPosition)) {
                if (isFirstSpan(groupPosition, spanCount)) {
                    outRect.top = headerHeight;
                    return;
                }
                outRect.top = dividerHeight;
            }
        } else {
            // Lists offset only the group's first item. Negative group positions keep outRect as
            // super left it.
            if (!isInvalidPosition(groupPosition)) {
                boolean groupStart = isGroupStart(groupPosition);
                if (groupStart) {
                    outRect.top = headerHeight;
                    return;
                }
                outRect.top = dividerHeight;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Cleared before drawing so a header that has left the screen can't be tapped.
        headerCache.clear();
        // Created once, on the first frame; it replaces any OnTouchListener already set on the
        // RecyclerView.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(parent.getContext(), gestureListener);
            parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }
        // Returning here leaves the cache empty for this frame.
        if (drawDisabled) {
            return;
        }
        drawHeaders(c, parent, state);
    }

    /**
     * 通过event判断是否在header部分
     */
    public void setTouchInHeader(MotionEvent event) {
        if (event == null) {
            touchInHeader = false;
        } else {
            // True for y strictly between 0 and headerHeight in RecyclerView coordinates, which is
            // the band where a pinned header sits.
            touchInHeader = (event.getY() > 0 && event.getY() < headerHeight);
        }
    }

    /**
     * 处理在header部分的手势
     */
    public boolean handleHeaderTouch(MotionEvent event) {
        // Both the event recorded earlier by setTouchInHeader and this event must fall in the top
        // band.
        if (touchInHeader) {
            float y = event.getY();
            if (y > 0 && y < headerHeight) {
                return handleTouch(event);
            }
        }
        return false;
    }

    /**
     * 处理触摸事件
     *
     * @param event 触摸事件
     * @return 是否落在某个header上
     */
    public final boolean handleTouch(MotionEvent event) {
        //先判断是不是在header部分发生的点击
        Iterator<Map.Entry<Integer, RowLayoutInfo>> iterator = headerCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, RowLayoutInfo> next = iterator.next();
            // A hit means y lies in the band ending at the recorded bottom, edges included. A cell
            // hit passes that cell's id; otherwise the entry's selectedIndex is used. HashMap
            // order is unspecified, so where bands overlap either entry may win.
            RowLayoutInfo info = headerCache.get(next.getKey());
            float y = event.getY();
            float x = event.getX();
            if (info.bottom - headerHeight <= y && y <= info.bottom) {
                if (null != info.cells && info.cells.size() != 0) {
                    for (RowLayoutInfo.Cell cell : info.cells) {
                        if (cell.getTop() <= y && y <= cell.getBottom()) {
                            if (cell.getLeft() <= x && cell.getRight() >= x) {
                                onGroupClick(next.getKey(), cell.getCellId());
                                return true;
                            }
                        }
                    }
                }
                onGroupClick(next.getKey(), info.selectedIndex);
                return true;
            }
        }
        return false;
    }

    public final void onGroupClick(int position, int cellId) {
        // In select mode every header tap goes to the listener. Otherwise only group 0 acts, as
        // the sort tap, and only when clickable is set and a sort listener exists.
        if (null != groupListener && groupListener.isSelectMode()) {
            groupListener.onGroupClick(position, cellId);
            return;
        }
        if (clickable && position == 0 && sortClickListener != null) {
            // onClick receives null, so the sort listener must not use its view argument.
            sortClickListener.onClick(null);
        }
    }

    public void setSortClickListener(View.OnClickListener listener) {
        sortClickListener = listener;
    }

    // ==================helper method==================

    /**
     * 参数是否为一个不合法的位置
     */
    public boolean isInvalidPosition(int position) {
        if (position < 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否是每个组开始的item
     */
    public boolean isGroupStart(int position) {
        // Position 0 always starts a group. Elsewhere a null name never does, and a non-null name
        // starts one when it differs from the previous position's name.
        if (position < 0) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        //获取前一个的group name
        String preGroupName = position > 0 ? getGroupName(position - 1) : null;
        //获取该位置的group name
        String groupName = getGroupName(position);
        if (null == groupName) {
            return false;
        }
        //如果两个不相等，说明是一个新的组的开始
        return !TextUtils.equals(preGroupName, groupName);
    }

    /**
     * 是否为第一行
     */
    public boolean isFirstSpan(int position, int spanSize) {
        if (position < 0) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        // Counts from the group start, which lines up with rows only because the span lookups
        // start each group at column 0. With a group at 8 and four spans, 11 gives 3 and is in the
        // first row; 12 gives 4 and is not.
        return position - findGroupStart(position) < spanSize;
    }

    /**
     * 是否新的一行
     */
    public boolean isFirstInRow(int position, int spanSize) {
        if (position < 0) {
            return false;
        }
        if (spanSize != 0) {
            return false;
        }
        return true;
    }

    /**
     * @param position position
     * @return 如果position是新组开头返回position，否则返回组开头
     */
    public int findGroupStart(int position) {
        // Walks back one position at a time with two name lookups per step, so cost grows with the
        // distance to the group start. Reaching 0, or a negative input, returns 0.
        for (int i = position; i > 0; i--) {
            if (isGroupStart(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 判断当前行之后的位置是否属于新的一组
     *
     * @param recyclerView
     * @param groupPosition
     * @return 下一行属于另一组或取不到组名时返回true
     */
    public boolean isNewGroupAfter(RecyclerView recyclerView, int groupPosition) {
        if (groupPosition < 0) {
            return true;
        }
        String group = getGroupName(groupPosition);
        //获取下一行第一个的position
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // One for linear layouts. In grids it is the distance to the next row's first cell: with
        // four spans and a group at 8, position 9 is in column 1, so next = 3 and position 12 is
        // checked.
        int next = 1;
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int groupColumnPosition = groupPosition - findGroupStart(groupPosition);
            next = spanCount - groupColumnPosition % spanCount;
        }
        groupPosition += next;
        String groupAfter = group;
        // A thrown lookup keeps groupAfter equal to group, giving false; a null result gives true.
        try {
            groupAfter = getGroupName(groupPosition);
        } catch (Exception e) {
        }
        if (null == groupAfter) {
            return true;
        }
        return !TextUtils.equals(group, groupAfter);
    }

    /**
     * 找个所有子View
     */
    public List<View> findChildViews(View view) {
        // Breadth-first walk of every nested ViewGroup. Only descendants with an id are returned,
        // never the root itself, and a non-ViewGroup yields an empty list.
        List<View> lst = new ArrayList<>();
        if (view == null) {
            return lst;
        }
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup)view;
            LinkedList<ViewGroup> links = new LinkedList<>();
            links.add(container);
            while (!links.isEmpty()) {
                ViewGroup tem = links.removeFirst();
                for (int i = 0; i < tem.getChildCount(); i++) {
                    View child = tem.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        links.addLast((ViewGroup)tem.getChildAt(i));
                    }
                    if (child.getId() != View.NO_ID) {
                        lst.add(child);
                    }
                }
            }
        }
        return lst;
    }

    /**
     * Every setter mutates the same target, and build returns it, so repeated build calls share
     * one instance.
     */
    public static class Builder {
        public SectionDecoration target;

        /**
         * The decoration is built at once so the setters below can change its paints directly.
         */
        public Builder(GroupListener listener) {
            target = new SectionDecoration(listener);
        }

        public static Builder create(GroupListener listener) {
            return new Builder(listener);
        }

        /**
         * 是否为悬停效果？
         */
        public Builder setSticky(boolean sticky) {
            target.sticky = sticky;
            return this;
        }

        /**
         * 设置浮窗高度
         */
        public Builder setHeaderHeight(int groutHeight) {
            target.headerHeight = groutHeight;
            return this;
        }

        /**
         * 设置分割线高度
         */
        public Builder setDividerHeight(int height) {
            target.dividerHeight = height;
            return this;
        }

        /**
         * 设置浮窗颜色
         */
        public Builder setTextColor(@ColorInt int color) {
            // Sets headerBgColor and strokePaint, which colors unselected box outlines and
            // separators. The text color comes only from setHeaderTextColor.
            target.headerBgColor = color;
            target.strokePaint.setColor(color);
            return this;
        }

        /**
         * 设置浮窗文本颜色
         */
        public Builder setHeaderTextColor(@ColorInt int color) {
            target.headerTextColor = color;
            target.textPaint.setColor(target.headerTextColor);
            return this;
        }

        /**
         * 设置主题字体形状
         */
        public Builder setTypeface(Typeface typeface) {
            target.textPaint.setTypeface(typeface);
            return this;
        }

        /**
         * 设置文字大小
         */
        public Builder setTextSize(int textSize) {
            target.textSize = textSize;
            SectionDecoration target2 = this.target;
            // The paint gets the size scaled by ViewHelper.scaleFont, while textSize keeps the
            // unscaled value.
            target2.textPaint.setTextSize(com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper.scaleFont(target2.textSize));
            return this;
        }

        /**
         * 设置左边距
         */
        public Builder setLeftMargin(int leftMargin) {
            target.leftMargin = leftMargin;
            return this;
        }

        /**
         * 是否可点击
         */
        public Builder setClickable(boolean isAble) {
            target.clickable = isAble;
            // Reapplies headerTextColor to the paint; the clickable flag itself is read at draw
            // time and tap time.
            target.textPaint.setColor(target.headerTextColor);
            return this;
        }

        /**
         * 构建出{@link SectionDecoration}
         */
        public SectionDecoration build() {
            // Returns the builder's own target, not a new instance.
            return target;
        }

    }
}
