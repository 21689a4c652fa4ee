/*
 * Models one editable rectangle on a drawing canvas: a live RectF plus a RectModel whose four
 * edges (UP, DOWN, LEFT, RIGHT) each hold split points that cut the edge into segments, and each
 * segment can be switched between drawn solid and not drawn. Touch handlers hit-test edge handles,
 * split-point buttons and segments, and they resize, move or snap the rectangle to its neighbours.
 * They also add or drag split points and toggle segment ranges, and the draw methods render the
 * result. Every geometry change edits rect first, may roll back from the tempRect snapshot, and
 * then copies rect into the model with setRect. Hit-test calls such as getTouchScaleRectLineType
 * and getSplitRectLineType set touch state that later draw and move calls read, and
 * resetButtonStatus clears that state. deleteOrRecoverCurrentRectLine records a segment range in
 * the delete fields, and deleteOrRecoverRectLine reads that range back from whichever item it is
 * given.
 */
package com.huawei.netopen.module.tools.entry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.NumberUtil;
import com.huawei.netopen.module.tools.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RectItem {

    public static final int OFFSET_VALUE_HEIGHT = 150;

    /**
     * Side length of a newly created square rectangle, used by init when no source geometry is
     * copied.
     */
    public static final int RECT_SIZE = 400;

    /**
     * Half the thickness of a segment's touch box in getLineRect, so each segment can be hit
     * within a 60-unit-wide band.
     */
    private static final int BUTTON_WIDTH = 30;

    /**
     * Serves several rules: the offset applied to both axes when a rectangle is copied, the
     * minimum distance a split point keeps from either corner of its edge, and the minimum width
     * and height that validateCropRect allows.
     */
    private static final int COPY_ITEM_OFFSET = 50;

    private static final int HORIZONTAL_OFFSET = 10;

    /**
     * Tolerance used for snapping to neighbour edges, for matching a touch to an edge line, for
     * the half-thickness of the resize handle band, and as the top margin of the width label.
     */
    private static final int OFFSET_VALUE = 30;

    private static final int VERTICAL_OFFSET = 30;

    /**
     * Stroke width of every edge paint; it also serves as the tolerance when comparing a range end
     * against a split point.
     */
    private static final int RECT_LINE_SIZE = 10;

    /**
     * Half the stroke width: the first segment of an edge is drawn starting this far before its
     * first point and the last segment ends this far past its last point, so the strokes of
     * adjacent edges meet cleanly at the corners.
     */
    private static final float RECT_LINE_SIZE_HALF = 5f;

    /**
     * Upper bound for the label text size; drawText shrinks it further to fit the rectangle.
     */
    private static final int CENTER_TEXT_SIZE = 35;

    /**
     * Extra characters added to a label's length when dividing the available space by it, which
     * keeps the text smaller than a tight fit.
     */
    private static final int ADDITIONAL_TEXT_LENGTH = 4;

    /**
     * Half the side of a split-point button, so each button is drawn and hit-tested as a 40 by 40
     * square centred on the point.
     */
    private static final int CHANGE_SPLIT_BUTTON_SIZE = 20;

    /**
     * Names longer than this are drawn on two lines, split after this many characters.
     */
    private static final int TEXT_LENGTH_IN_ONE_LINE = 10;

    /**
     * Divisor turning a pixel length into the displayed value: a side 400 units long is shown as 4
     * followed by the unit string.
     */
    private static final int METER_IN_CENTIMETER = 100;

    /**
     * 拆分线长度
     */
    private static final int ON_INTERVAL_LEN = 20;

    /**
     * 间隔长度
     */
    private static final int OFF_INTERVAL_LEN = 10;

    /**
     * Divisor used to find the vertical middle of the text box when centring a single-line name.
     */
    private static final int HALF_NUMBER = 2;

    /**
     * 最少可以拆分出两条线
     */
    private static final int MIN_SPLIT_POINT_NUM = 2;

    /**
     * Cap on stored split points per edge; editRectLine shows a toast instead of adding once an
     * edge holds this many.
     */
    private static final int MAX_SPLIT_POINT = 4;

    private static final int DELETE_OR_RECOVER_LINE_ERROR = 10;

    private static final int MIN_SCALE = 50;

    private static final int CLICK_RECT_THRESHOLD = 30;

    /**
     * Live geometry that all touch and draw methods read and change; it is copied into rectModel
     * with setRect after each change.
     */
    private RectF rect;

    /**
     * Edge handle bitmaps: scaleWithScaleType swaps the bitmap for the dragged edge to its
     * selected image, and resetButtonStatus loads the plain images again.
     */
    private Bitmap upRotateUnselected;

    private Bitmap downRotateUnselected;

    private Bitmap rightRotateSelected;

    /**
     * 未选中状态旋转图标
     */
    private Bitmap leftRotateUnselected;

    /**
     * Holds the edge models and split points that this item edits in place; set by initPaint or
     * setRectModel.
     */
    private RectModel rectModel;

    /**
     * Split-point button images, chosen per point by its touch flag when drawing.
     */
    private Bitmap touchSplitPointSelected;

    private Bitmap touchSplitPointUnselected;

    private Context context;

    /**
     * When true, drawSelectRect draws the editing view (selection fill, per-segment styling,
     * handles and buttons) instead of the plain view; init turns it on.
     */
    private boolean isShowEditTool = false;

    /**
     * Bounds of the segment last matched by deleteOrRecoverCurrentRectLine; operateRectLine reads
     * them through the getters to know which range to change.
     */
    private float deleteXStart;

    private float deleteXEnd;

    private float deleteYStart;

    private float deleteYEnd;

    /**
     * Snapshot of rect taken before a resize or move, so validateCropRect can restore any side
     * that breaks the size or split-point limits.
     */
    private final RectF tempRect = new RectF();

    /**
     * Paint for the edge or segment currently under the user's finger.
     */
    private final Paint touchLinePaint = new Paint();

    private final Paint rectLinePaint = new Paint();

    /**
     * Dashed paint for disabled segments in edit mode; the solid paint below is used for enabled
     * ones.
     */
    private final Paint selectRectLineNoLinePaint = new Paint();

    private final Paint selectRectLineSolidPaint = new Paint();

    private final Paint textPaint = new Paint();

    /**
     * Translucent fill used in edit mode, while fillPaint fills the rectangle in the plain view.
     */
    private final Paint selectFillPaint = new Paint();

    private final Paint fillPaint = new Paint();

    /**
     * 选中的框线
     */
    private RectLineLocationType touchType = null;

    /**
     * Builds a new item at point; when isChanged is true the geometry and edges are copied from
     * rectModel, otherwise a fresh square is made. initPaint must run first because init writes
     * into the model stored there.
     */
    public RectItem(Point point, Context context, RectModel rectModel, boolean isChanged) {
        initPaint(context, rectModel);
        init(point, isChanged, rectModel);
    }

    /**
     * Wraps an existing model without changing it, starting from a copy of the model's stored
     * rectangle.
     */
    public RectItem(Context context, RectModel rectModel) {
        initPaint(context, rectModel);
        rect = new RectF(rectModel.getRect());
    }

    /**
     * 在矩形选中线上添加拆分点，对矩形线进行拆线
     *
     * @param x                x坐标
     * @param y                y坐标
     * @param isInvalidClicked 是否为无效点击
     */
    public void editRectLine(float x, float y, RectLineLocationType type, boolean isInvalidClicked) {
        // Only the edge whose type matches is changed; a touch outside that edge's span adds
        // nothing and gives no message.
        for (RectLineModel rectLine : rectModel.getRectLine()) {
            if (!rectLine.getRectLineLocationType().equals(type)) {
                continue;
            }
            // Checked before the position test, so a full edge gives the toast even for a touch
            // outside its span.
            if (rectLine.getSplitLineRectList().size() >= MAX_SPLIT_POINT) {
                ToastUtil.show(context, context.getString(R.string.simulation_cannot_add_more_split_point_tip));
                return;
            }
            if (RectLineLocationType.DOWN.equals(type) || RectLineLocationType.UP.equals(type)) {
                // The touch must lie strictly between the corners, and the current point count
                // times 50 must stay below the width; on an empty list the product is -50, so the
                // test always passes.
                if (x < rect.right && x > rect.left && (rectLine.getSplitLineRectList().size() - 1) * COPY_ITEM_OFFSET < rect.right - rect.left) {
                    List<SplitPointModel> list = rectLine.getSplitLineRectList();
                    // The new point is placed on this edge's line and its x is clamped 50 units in
                    // from each corner; isInvalidClicked goes into the fourth constructor slot,
                    // the same slot copySplitModel fills from isEnable, and the touch flag starts
                    // false.
                    SplitPointModel spotLine = new SplitPointModel(adjustEventX(x), RectLineLocationType.DOWN
                            .equals(type) ? this.rect.bottom : this.rect.top, false, isInvalidClicked);
                    // Appended at the end of the stored list, not inserted by position.
                    list.add(spotLine);
                    rectLine.setSplitLineRectList(list);
                    return;
                }
            } else if (RectLineLocationType.LEFT.equals(type) || RectLineLocationType.RIGHT.equals(type)) {
                if (y > rect.top && y < rect.bottom && (rectLine.getSplitLineRectList().size() - 1) * COPY_ITEM_OFFSET < rect.bottom - rect.top) {
                    List<SplitPointModel> list = rectLine.getSplitLineRectList();
                    SplitPointModel spotLine = new SplitPointModel(RectLineLocationType.LEFT
                            .equals(type) ? this.rect.left : this.rect.right, adjustEventY(y), false, isInvalidClicked);
                    list.add(spotLine);
                    rectLine.setSplitLineRectList(list);
                    return;
                }
            }
        }
    }

    /**
     * Touch entry point: the point is added with true in the enable slot, so the segment it starts
     * is drawn.
     */
    public void editRectLine(float x, float y, RectLineLocationType type) {
        editRectLine(x, y, type, true);
    }

    /**
     * 自适应拆分点坐标
     */
    private void adapterSplitPoint(float deltaX, float deltaY) {
        // Shifts every point by the delta and then pins the coordinate across its edge to that
        // edge plus the delta, so a DOWN point keeps its shifted x but its y becomes rect.bottom +
        // deltaY; with a zero delta this just puts each point back on its edge.
        for (RectLineModel model : rectModel.getRectLine()) {
            for (SplitPointModel split : model.getSplitLineRectList()) {
                split.setPointX(split.getPointX() + deltaX);
                split.setPointY(split.getPointY() + deltaY);
                if (RectLineLocationType.DOWN.equals(model.getRectLineLocationType())) {
                    split.setPointY(rect.bottom + deltaY);
                } else if (RectLineLocationType.UP.equals(model.getRectLineLocationType())) {
                    split.setPointY(rect.top + deltaY);
                } else if (RectLineLocationType.LEFT.equals(model.getRectLineLocationType())) {
                    split.setPointX(rect.left + deltaX);
                } else {
                    split.setPointX(rect.right + deltaX);
                }
            }
        }
    }

    /**
     * Snaps the bottom to the neighbour's top when within 30 units, then to its bottom; e.g.
     * bottom 195 against neighbour top 200 becomes 200. When isOperated is true the whole
     * rectangle moves and top follows to keep the height; otherwise only this side moves.
     */
    private void adjustBottom(float height, RectItem rectItem, boolean isOperated) {
        rect.bottom = Math.abs(rect.bottom - rectItem.rect.top) < OFFSET_VALUE ? rectItem.rect.top : rect.bottom;
        rect.bottom = Math.abs(rect.bottom - rectItem.rect.bottom) < OFFSET_VALUE ? rectItem.rect.bottom : rect.bottom;
        if (isOperated) {
            rect.top = rect.bottom - height;
        }
    }

    /**
     * 自适应X在矩形内的坐标
     */
    private float adjustEventX(float eventDownX) {
        // Clamps x to at least 50 in from either side: with left 0 and right 400, 20 becomes 50
        // and 390 becomes 350. The left test runs first, so on a rectangle narrower than 100 the
        // left clamp wins.
        if ((eventDownX - rect.left) < COPY_ITEM_OFFSET) {
            return rect.left + COPY_ITEM_OFFSET;
        } else if ((rect.right - eventDownX) < COPY_ITEM_OFFSET) {
            return rect.right - COPY_ITEM_OFFSET;
        }
        return eventDownX;
    }

    /**
     * Same clamp as adjustEventX along the vertical axis, using top and bottom.
     */
    private float adjustEventY(float y) {
        if ((y - rect.top) < COPY_ITEM_OFFSET) {
            return rect.top + COPY_ITEM_OFFSET;
        } else if ((rect.bottom - y) < COPY_ITEM_OFFSET) {
            return rect.bottom - COPY_ITEM_OFFSET;
        }
        return y;
    }

    /**
     * Snaps the left side first to the neighbour's right side (sides touching), then to its left
     * side (sides aligned), within 30 units; with isOperated the right side follows to keep the
     * width.
     */
    private void adjustLeft(float width, RectItem rectItem, boolean isOperated) {
        rect.left = Math.abs(rect.left - rectItem.rect.right) < OFFSET_VALUE ? rectItem.rect.right : rect.left;
        rect.left = Math.abs(rect.left - rectItem.rect.left) < OFFSET_VALUE ? rectItem.rect.left : rect.left;
        if (isOperated) {
            rect.right = rect.left + width;
        }
    }

    /**
     * Mirror of adjustLeft for the right side: it snaps to the neighbour's left side first, then
     * to its right side.
     */
    private void adjustRight(float width, RectItem rectItem, boolean isOperated) {
        rect.right = Math.abs(rect.right - rectItem.rect.left) < OFFSET_VALUE ? rectItem.rect.left : rect.right;
        rect.right = Math.abs(rect.right - rectItem.rect.right) < OFFSET_VALUE ? rectItem.rect.right : rect.right;
        if (isOperated) {
            rect.left = rect.right - width;
        }
    }

    /**
     * Mirror of adjustBottom for the top: it snaps to the neighbour's bottom first, then to its
     * top.
     */
    private void adjustTop(float height, RectItem rectItem, boolean isOperated) {
        rect.top = Math.abs(rect.top - rectItem.rect.bottom) < OFFSET_VALUE ? rectItem.rect.bottom : rect.top;
        rect.top = Math.abs(rect.top - rectItem.rect.top) < OFFSET_VALUE ? rectItem.rect.top : rect.top;
        if (isOperated) {
            rect.bottom = rect.top + height;
        }
    }

    /**
     * Builds new point objects offset by 50 on both axes, the same offset init uses for the copied
     * rectangle, and keeps each point's touch and enable flags.
     */
    private List<SplitPointModel> copySplitModel(List<SplitPointModel> splitLineRectList) {
        List<SplitPointModel> splitPoints = new ArrayList<>();
        for (SplitPointModel modelTmp : splitLineRectList) {
            SplitPointModel model = new SplitPointModel(modelTmp.getPointX() + COPY_ITEM_OFFSET, modelTmp
                    .getPointY() + COPY_ITEM_OFFSET, modelTmp.isTouch(), modelTmp.isEnable());
            splitPoints.add(model);
        }
        return splitPoints;
    }

    /**
     * 处理删除区域的终点，需要时在终点处添加拆分点
     *
     * @return 是否结束遍历
     */
    private boolean delEndpointOfX(RectLineLocationType type, List<SplitPointModel> splitLineRectList, boolean isSlide, int i, float x) {
        // Decides how a range ends inside segment i of a horizontal edge. If the end is within 10
        // units of the next point the range already ends at a split, so the loop stops; if it ends
        // before that point, a split is added at the end with the opposite flag, so the rest of
        // the segment keeps its previous state. Returns false when the range runs past this
        // segment.
        if (Math.abs(x - splitLineRectList.get(i + 1).getPointX()) < RECT_LINE_SIZE) {
            return true;
        } else if (x < splitLineRectList.get(i + 1).getPointX()) {
            editRectLine(x, splitLineRectList.get(i).getPointY(), type, !isSlide);
            return true;
        }
        return false;
    }

    /**
     * Vertical-edge form of delEndpointOfX, comparing y values and adding the end split on the
     * same x.
     */
    private boolean delEndpoitOfY(RectLineLocationType type, List<SplitPointModel> splitLineRectList, boolean isSlide, int i, float y) {
        if (Math.abs(y - splitLineRectList.get(i + 1).getPointY()) < RECT_LINE_SIZE) {
            return true;
        } else if (y < splitLineRectList.get(i + 1).getPointY()) {
            editRectLine(splitLineRectList.get(i).getPointX(), y, type, !isSlide);
            return true;
        }
        return false;
    }

    /**
     * Highlights the touched edge along its full length, then draws each edge's handle in the box
     * from getScaleRect and, above everything, every split-point button. An edge whose handle box
     * is null gets no handle.
     */
    private void drawFunctionIcon(Canvas canvas) {
        if (touchType != null) {
            if (RectLineLocationType.DOWN.equals(touchType)) {
                canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, touchLinePaint);
            } else if (RectLineLocationType.UP.equals(touchType)) {
                canvas.drawLine(rect.left, rect.top, rect.right, rect.top, touchLinePaint);
            } else if (RectLineLocationType.LEFT.equals(touchType)) {
                canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, touchLinePaint);
            } else {
                canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, touchLinePaint);
            }
        }
        // Every edge except UP, DOWN and LEFT falls to the last branch and gets the right-side
        // bitmap.
        for (RectLineModel model : rectModel.getRectLine()) {
            RectF rectF = model.getScaleRect(rect, OFFSET_VALUE);
            if (rectF == null) {
                continue;
            }
            if (RectLineLocationType.DOWN.equals(model.getRectLineLocationType())) {
                canvas.drawBitmap(downRotateUnselected, null, rectF, null);
            } else if (RectLineLocationType.UP.equals(model.getRectLineLocationType())) {
                canvas.drawBitmap(upRotateUnselected, null, rectF, null);
            } else if (RectLineLocationType.LEFT.equals(model.getRectLineLocationType())) {
                canvas.drawBitmap(leftRotateUnselected, null, rectF, null);
            } else {
                canvas.drawBitmap(rightRotateSelected, null, rectF, null);
            }
        }
        for (RectLineModel model : rectModel.getRectLine()) {
            for (SplitPointModel split : model.getSplitLineRectList()) {
                canvas.drawBitmap(split.isTouch() ? touchSplitPointSelected : touchSplitPointUnselected, null, new RectF(split
                        .getPointX() - CHANGE_SPLIT_BUTTON_SIZE, split.getPointY() - CHANGE_SPLIT_BUTTON_SIZE, split.getPointX() + CHANGE_SPLIT_BUTTON_SIZE, split.getPointY() + CHANGE_SPLIT_BUTTON_SIZE), null);
            }
        }
    }

    /**
     * Draws segment i, from point i to point i+1, along its edge, using the same corner extension
     * as drawRectLine.
     */
    private void drawLine(Canvas canvas, EditRectLineType editRectLineType, float eventDownX, float eventDownY, RectLineModel model, List<SplitPointModel> splitLineRectList, int i) {
        boolean isSolid = splitLineRectList.get(i).isEnable();
        boolean isTouched = false;
        Path path = new Path();
        if (RectLineLocationType.DOWN.equals(model.getRectLineLocationType()) || RectLineLocationType.UP.equals
                (model.getRectLineLocationType())) {
            // The segment counts as touched only when the press lies strictly between its two
            // points along the edge; the position across the edge is not checked here.
            isTouched = eventDownX > splitLineRectList.get(i).getPointX() && eventDownX < splitLineRectList.get(i +
                    1).getPointX();

            // The first segment starts 5 units before its point and the last ends 5 units past its
            // point, which covers the corner under a 10-wide stroke.
            path.moveTo(splitLineRectList.get(i).getPointX() - (i == 0 ? RECT_LINE_SIZE_HALF : 0), splitLineRectList
                    .get(i).getPointY());
            path.lineTo(splitLineRectList.get(i + 1).getPointX() + (i + 1 == splitLineRectList.size() - 1 ?
                    RECT_LINE_SIZE_HALF : 0), splitLineRectList.get(i).getPointY());
        } else {
            isTouched = eventDownY > splitLineRectList.get(i).getPointY() && eventDownY < splitLineRectList.get(i +
                    1).getPointY();
            path.moveTo(splitLineRectList.get(i).getPointX(), splitLineRectList.get(i).getPointY() - (i == 0 ?
                    RECT_LINE_SIZE_HALF : 0));
            path.lineTo(splitLineRectList.get(i).getPointX(), splitLineRectList.get(i + 1).getPointY() +
                    (i + 1 == splitLineRectList.size() - 1 ? RECT_LINE_SIZE_HALF : 0));
        }
        // The highlight needs both a touched position and an edit type on this same edge;
        // otherwise the segment is drawn solid when its start point is enabled and dashed when it
        // is not.
        if (editRectLineType != null && editRectLineType.getRectLineLocationType().equals(model.getRectLineLocationType
                ()) && isTouched) {
            canvas.drawPath(path, touchLinePaint);
        } else {
            canvas.drawPath(path, isSolid ? selectRectLineSolidPaint : selectRectLineNoLinePaint);
        }
    }

    /**
     * Writes a segment's enable state: the first segment keeps it on the edge model as its
     * start-enable value, while later segments keep it on their starting point.
     */
    private void enableIndex(RectLineModel rectLineModel, List<SplitPointModel> splitLineRectList, boolean isSlide, int i) {
        if (i == 0) {
            rectLineModel.setStartSplitEnable(isSlide);
        } else {
            splitLineRectList.get(i).setEnable(isSlide);
        }
    }

    /**
     * Touch box for segment i: the span between its two points along the edge, widened by 30 on
     * each side across it.
     */
    @NonNull
    private RectF getLineRect(RectLineModel model, List<SplitPointModel> splitLineRectList, int i) {
        if (RectLineLocationType.DOWN.equals(model.getRectLineLocationType()) || RectLineLocationType.UP.equals
                (model.getRectLineLocationType())) {
            return new RectF(splitLineRectList.get(i).getPointX(), splitLineRectList.get(i).getPointY() - BUTTON_WIDTH,
                    splitLineRectList.get(i + 1).getPointX(), splitLineRectList.get(i).getPointY() + BUTTON_WIDTH);
        } else {
            return new RectF(splitLineRectList.get(i).getPointX() - BUTTON_WIDTH,
                    splitLineRectList
                            .get(i).getPointY(),
                    splitLineRectList
                            .get(i).getPointX() + BUTTON_WIDTH,
                    splitLineRectList.get(i + 1).getPointY());
        }
    }

    /**
     * Resize handle band, 60 units thick and centred on the edge, taken from the model's stored
     * rectangle (which setRect keeps in step with rect); null for any other type.
     */
    @Nullable
    private RectF getScaleRectF(RectLineModel model) {
        switch (model.getRectLineLocationType()) {
            case LEFT:
                return new RectF(rectModel.getRect().left - OFFSET_VALUE, rectModel.getRect().top, rectModel.getRect()
                        .left + OFFSET_VALUE, rectModel.getRect().bottom);
            case RIGHT:
                return new RectF(rectModel.getRect().right - OFFSET_VALUE, rectModel.getRect().top, rectModel
                        .getRect().right +
                        OFFSET_VALUE, rectModel.getRect().bottom);
            case UP:
                return new RectF(rectModel.getRect().left, rectModel.getRect().top - OFFSET_VALUE,
                        rectModel.getRect().right, rectModel.getRect().top + OFFSET_VALUE);
            case DOWN:
                return new RectF(rectModel.getRect().left, rectModel.getRect().bottom - OFFSET_VALUE,
                        rectModel.getRect().right, rectModel.getRect().bottom + OFFSET_VALUE);
            default:
                break;
        }
        return null;
    }

    /**
     * Stores the context and model and decodes the plain handle and button images; it must run
     * before any other method, since they all read these fields.
     */
    private void initPaint(Context context, RectModel rectModel) {
        this.context = context;
        upRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down);
        downRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down);
        rightRotateSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right);
        leftRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right);
        touchSplitPointUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_split_unselected);
        touchSplitPointSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_split_selected);
        this.rectModel = rectModel;

        // 有线段
        rectLinePaint.setColor(context.getColor(R.color.simulation_line_unselected));
        rectLinePaint.setStyle(Paint.Style.STROKE);
        rectLinePaint.setAntiAlias(true);
        rectLinePaint.setStrokeWidth(RECT_LINE_SIZE);

        // 编辑线段
        touchLinePaint.setColor(context.getColor(R.color.line_selected));
        touchLinePaint.setStyle(Paint.Style.STROKE);
        touchLinePaint.setAntiAlias(true);
        touchLinePaint.setStrokeWidth(RECT_LINE_SIZE);

        selectRectLineNoLinePaint.setColor(Color.parseColor("#006EF5"));
        selectRectLineNoLinePaint.setStyle(Paint.Style.STROKE);
        selectRectLineNoLinePaint.setAntiAlias(true);
        selectRectLineNoLinePaint.setStrokeWidth(RECT_LINE_SIZE);
        // 虚线：实线段长度为20，间隔为10
        DashPathEffect effects = new DashPathEffect(new float[]{ON_INTERVAL_LEN, OFF_INTERVAL_LEN}, 1);
        // Dashes of 20 drawn and 10 blank, with phase 1.
        selectRectLineNoLinePaint.setPathEffect(effects);

        selectRectLineSolidPaint.setColor(Color.parseColor("#006EF5"));
        selectRectLineSolidPaint.setStyle(Paint.Style.STROKE);
        selectRectLineSolidPaint.setAntiAlias(true);
        selectRectLineSolidPaint.setStrokeWidth(RECT_LINE_SIZE);

        selectFillPaint.setColor(Color.parseColor("#1A006FF5"));
        selectFillPaint.setStyle(Paint.Style.FILL);

        fillPaint.setColor(Color.parseColor("#33FFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(CENTER_TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * True for an empty list, since no point is found disabled.
     */
    private boolean isAllEnable(List<SplitPointModel> splitLineRectList) {
        for (SplitPointModel split : splitLineRectList) {
            if (!split.isEnable()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inclusive overlap test of the span left..right against the other rectangle's horizontal
     * span, so sides that only touch count as overlapping; the third case covers a span that fully
     * contains the other.
     */
    private boolean isHorizontalContains(float left, float right, RectItem rectItem) {
        RectF rectF = rectItem.getRect();
        return (left >= rectF.left && left <= rectF.right) || (right >= rectF.left && right <= rectF.right)
                || (left <= rectF.left && right >= rectF.right);
    }

    /**
     * Rejects a moved split point that comes within 50 units of either corner of its edge, or
     * within 50 units of another point on that edge that is not being dragged. The dragged point
     * itself carries the touch flag, so it is skipped.
     */
    private boolean isInvalidPoint(RectLineLocationType type, SplitPointModel splitPointModel, float oldX, float oldY) {
        for (RectLineModel model : rectModel.getRectLine()) {
            if (!model.getRectLineLocationType().equals(type)) {
                continue;
            }
            // 拆分一个拆分点后 不允许在此拆分点在两遍拆分50个像素点
            if (RectLineLocationType.DOWN.equals(model.getRectLineLocationType()) || RectLineLocationType.UP.equals
                    (model.getRectLineLocationType())) {
                if (splitPointModel.getPointX() - rect.left < 50 || rect.right - splitPointModel.getPointX() < 50) {
                    return true;
                }
            } else {
                if (splitPointModel.getPointY() - rect.top < 50 || rect.bottom - splitPointModel.getPointY() < 50) {
                    return true;
                }
            }
            // Returns as soon as any other point is too close.
            for (SplitPointModel splitPointModel1 : model.getSplitLineRectList()) {
                if (splitPointModel1.isTouch()) {
                    continue;
                }
                if (isOverLimit(splitPointModel, oldX, oldY, model, splitPointModel1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the position before the move to decide which side of the other point the dragged one
     * belongs on. With the other point at 200 and old x 300, a new x of 240 gives 40, which is
     * below 50 and invalid; a new x of 150 gives -50, so crossing over is also refused.
     */
    private boolean isOverLimit(SplitPointModel splitPointModel, float oldX, float oldY, RectLineModel model, SplitPointModel splitPointModel1) {
        if (RectLineLocationType.DOWN.equals(model.getRectLineLocationType()) || RectLineLocationType.UP.equals(model.getRectLineLocationType())) {
            if (oldX > splitPointModel1.getPointX()) {
                return splitPointModel.getPointX() - splitPointModel1.getPointX() < 50;
            }
            return splitPointModel1.getPointX() - splitPointModel.getPointX() < 50;
        }
        if (oldY > splitPointModel1.getPointY()) {
            return splitPointModel.getPointY() - splitPointModel1.getPointY() < 50;
        }
        return splitPointModel1.getPointY() - splitPointModel.getPointY() < 50;
    }

    /**
     * Vertical form of isHorizontalContains: an inclusive overlap of startY..endY with the other
     * rectangle's vertical span.
     */
    private boolean isVerticalContains(float startY, float endY, RectItem rectItem) {
        RectF rectF = rectItem.getRect();
        return (startY >= rectF.top && startY <= rectF.bottom) || (endY >= rectF.top && endY <= rectF.bottom)
                || (startY <= rectF.top && endY >= rectF.bottom);
    }

    /**
     * Applies the range recorded on rectItem to those segments of this edge that lie on the same
     * line as the range, within 30 units across the edge.
     */
    private void operateRectLine(RectLineLocationType type, RectItem rectItem, boolean isSlide, RectLineModel model) {
        List<SplitPointModel> splitLineRectList = model.getSplitPointModelList(rect);
        // The flag is inverted here, so a slide gesture disables segments and any other gesture
        // enables them; delEndpoint methods invert it again for the split they add at the range
        // end.
        isSlide = !isSlide;
        for (int i = 0; i < splitLineRectList.size() - 1; i++) {
            float startX = rectItem.getDeleteXStart();
            float endX = rectItem.getDeleteXEnd();
            float startY = rectItem.getDeleteYStart();
            float endY = rectItem.getDeleteYEnd();
            boolean isNeedLoop = true;
            // LEFT and RIGHT edges are matched by x and walked along y; UP and DOWN, in the else
            // branch, are matched by y and walked along x.
            if (!RectLineLocationType.DOWN.equals(type) && !RectLineLocationType.UP.equals(type)) {
                if (Math.abs(splitLineRectList.get(i).getPointX() - startX) < OFFSET_VALUE) {
                    // If the range starts at or before this segment's start point and reaches more
                    // than 10 units past it, the segment is switched as a whole.
                    if (startY <= splitLineRectList.get(i).getPointY() && endY > splitLineRectList.get(i)
                            .getPointY() + RECT_LINE_SIZE) {
                        enableIndex(model, splitLineRectList, isSlide, i);
                    } else {
                        // If the range starts inside the segment (from 10 units before its start
                        // up to its next point), a split is added at the range start carrying the
                        // new flag; otherwise the segment is outside the range and the end check
                        // is skipped.
                        if (startY > splitLineRectList.get(i).getPointY() - RECT_LINE_SIZE && startY < splitLineRectList.get(i
                                + 1).getPointY()) {
                            editRectLine(splitLineRectList.get(i).getPointX(), startY, type, isSlide);
                        } else {
                            isNeedLoop = false;
                        }
                    }
                    // The loop stops once the range end falls inside this segment.
                    if (isNeedLoop && delEndpoitOfY(type, splitLineRectList, isSlide, i, endY)) {
                        break;
                    }
                }
            } else if (Math.abs(splitLineRectList.get(i).getPointY() - startY) < OFFSET_VALUE) {
                // Horizontal-edge counterpart of the vertical branch above, with x and y swapped.
                if (startX <= splitLineRectList.get(i).getPointX() && endX > splitLineRectList.get(i)
                        .getPointX() + RECT_LINE_SIZE) {
                    enableIndex(model, splitLineRectList, isSlide, i);
                } else {
                    if (startX > splitLineRectList.get(i).getPointX() - RECT_LINE_SIZE && startX < splitLineRectList.get(i
                            + 1).getPointX()) {
                        editRectLine(startX, splitLineRectList.get(i).getPointY(), type, isSlide);
                    } else {
                        isNeedLoop = false;
                    }
                }
                if (isNeedLoop && delEndpointOfX(type, splitLineRectList, isSlide, i, endX)) {
                    break;
                }
            }
        }
        // Updates the edge type from the segment list read at the start of the call.
        setLineType(model, splitLineRectList);
    }

    /**
     * Moves only the dragged side to the touch coordinate and shows that edge's handle as
     * selected; validateCropRect then decides whether the move stands.
     */
    private void scaleWithScaleType(RectLineLocationType rectLineLocationType, float x, float y) {
        switch (rectLineLocationType) {
            case UP:
                rect.top = y;
                upRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable
                        .ic_up_down_selected);
                return;
            case DOWN:
                downRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable
                        .ic_up_down_selected);
                rect.bottom = y;
                return;
            case LEFT:
                leftRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable
                        .ic_left_right_selected);
                rect.left = x;
                return;
            case RIGHT:
                rightRotateSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable
                        .ic_left_right_selected);
                rect.right = x;
                break;
            default:
                break;
        }
    }

    /**
     * Changes the edge's type only when it has a single segment (two points) or when every listed
     * point is enabled: SOLID if its start-enable value is true, NO_LINE otherwise. Mixed edges
     * keep their current type.
     */
    private void setLineType(RectLineModel model, List<SplitPointModel> splitLineRectList) {
        if (splitLineRectList.size() == MIN_SPLIT_POINT_NUM || isAllEnable(splitLineRectList)) {
            model.setRectLineType(model.isStartSplitEnable() ? RectLineType.SOLID : RectLineType.NO_LINE);
        }
    }

    /**
     * Restores both sides from tempRect when the width or height drops below 50, then restores the
     * moved side when it comes within 50 units of a split point on another edge; e.g. a LEFT point
     * at y 300 blocks moving the bottom to 330. Callers must set tempRect before changing rect.
     */
    private void validateCropRect(RectLineLocationType type) {
        if (rect.width() < COPY_ITEM_OFFSET) {
            rect.left = tempRect.left;
            rect.right = tempRect.right;
        }
        if (rect.height() < COPY_ITEM_OFFSET) {
            rect.top = tempRect.top;
            rect.bottom = tempRect.bottom;
        }
        // The moved edge's own points are skipped, since they move with it.
        for (RectLineModel model : rectModel.getRectLine()) {
            if (model.getRectLineLocationType().equals(type)) {
                continue;
            }
            for (SplitPointModel split : model.getSplitLineRectList()) {
                if (RectLineLocationType.DOWN.equals(type) && rect.bottom - split.getPointY() < COPY_ITEM_OFFSET) {
                    rect.bottom = tempRect.bottom;
                } else if (RectLineLocationType.UP.equals(type) && split.getPointY() - rect.top < COPY_ITEM_OFFSET) {
                    rect.top = tempRect.top;
                } else if (RectLineLocationType.LEFT.equals(type) && split.getPointX() - rect
                        .left < COPY_ITEM_OFFSET) {
                    rect.left = tempRect.left;
                } else if (RectLineLocationType.RIGHT.equals(type) && rect.right - split
                        .getPointX() < COPY_ITEM_OFFSET) {
                    rect.right = tempRect.right;
                }
            }
        }
    }

    /**
     * 将矩形与相邻的矩形对齐
     *
     * @param rectItems 所有矩形
     * @param type      框线移动位置
     */
    public void adapterRect(LinkedHashMap<Integer, RectItem> rectItems, @NonNull RectLineLocationType type, boolean canChangeDropper) {
        // Size and corner are recorded before snapping, so a whole-rect move keeps its size and
        // the split points can be shifted by the distance the snap moved it.
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        float oldLeft = rect.left;
        float oldTop = rect.top;
        // Each other item is tested in map order, so a later neighbour can override an earlier
        // snap.
        for (Map.Entry<Integer, RectItem> entry : rectItems.entrySet()) {
            RectItem rectItem = entry.getValue();
            if (this.equals(rectItem)) {
                continue;
            }
            // Left and right are snapped only against neighbours that share some vertical span; a
            // LEFT or RIGHT drag snaps just that side, and any other type snaps both.
            if (this.isVerticalContains(this.rect.top, this.rect.bottom, rectItem)) {
                switch (type) {
                    case LEFT:
                        this.adjustLeft(width, rectItem, canChangeDropper);
                        break;
                    case RIGHT:
                        this.adjustRight(width, rectItem, canChangeDropper);
                        break;
                    default:
                        this.adjustLeft(width, rectItem, canChangeDropper);
                        this.adjustRight(width, rectItem, canChangeDropper);
                        break;
                }
            }
            // Top and bottom are snapped only against neighbours that share some horizontal span,
            // using the same rule for UP and DOWN.
            if (this.isHorizontalContains(this.rect.left, this.rect.right, rectItem)) {
                switch (type) {
                    case UP:
                        this.adjustTop(height, rectItem, canChangeDropper);
                        break;
                    case DOWN:
                        this.adjustBottom(height, rectItem, canChangeDropper);
                        break;
                    default:
                        this.adjustTop(height, rectItem, canChangeDropper);
                        this.adjustBottom(height, rectItem, canChangeDropper);
                        break;
                }
            }
        }
        // After a whole-rect move, split points follow the snap offset; the zero-delta call that
        // comes next then pins every point back onto its edge.
        if (canChangeDropper) {
            adapterSplitPoint(rect.left - oldLeft, rect.top - oldTop);
        }
        adapterSplitPoint(0f, 0f);
        rectModel.setRect(rect);
    }

    /**
     * 删除矩形框线
     */
    public void deleteOrRecoverCurrentRectLine(float deleteLineVX, float deleteLineVY, RectLineLocationType type, boolean isSlide) {
        // Segments can be toggled only while the rectangle's line type is SOLID.
        if (!RectLineType.SOLID.equals(rectModel.getRectLineType())) {
            return;
        }
        for (RectLineModel model : rectModel.getRectLine()) {
            if (!model.getRectLineLocationType().equals(type)) {
                continue;
            }
            // Finds the segment that holds the press strictly between its points along the edge
            // and within 30 units across it, records its span in the delete fields, and sets its
            // enable state to the inverse of isSlide.
            List<SplitPointModel> splitLineRectList = model.getSplitPointModelList(rect);
            boolean isEnable = !isSlide;
            for (int i = 0; i < splitLineRectList.size() - 1; i++) {
                if (RectLineLocationType.DOWN.equals(type) || RectLineLocationType.UP.equals(type)) {
                    if (deleteLineVX > splitLineRectList.get(i).getPointX() && deleteLineVX < splitLineRectList.get(i + 1)
                            .getPointX()
                            && Math.abs(splitLineRectList.get(i).getPointY() - deleteLineVY) < OFFSET_VALUE) {
                        deleteXStart = splitLineRectList.get(i).getPointX();
                        deleteXEnd = splitLineRectList.get(i + 1).getPointX();
                        deleteYStart = deleteLineVY;
                        // A hit on the first segment stores the flag on the edge model and ends
                        // the search.
                        if (i == 0) {
                            model.setStartSplitEnable(isEnable);
                            break;
                        }
                        splitLineRectList.get(i).setEnable(isEnable);
                    }
                } else {
                    if (deleteLineVY > splitLineRectList.get(i).getPointY() && deleteLineVY < splitLineRectList.get(i + 1)
                            .getPointY()
                            && Math.abs(splitLineRectList.get(i).getPointX() - deleteLineVX) < OFFSET_VALUE) {
                        deleteYStart = splitLineRectList.get(i).getPointY();
                        deleteYEnd = splitLineRectList.get(i + 1).getPointY();
                        deleteXStart = deleteLineVX;
                        if (i == 0) {
                            model.setStartSplitEnable(isEnable);
                            break;
                        }
                        splitLineRectList.get(i).setEnable(isEnable);
                    }
                }
            }
            // Same edge type update as setLineType, applied to each matching edge.
            if (splitLineRectList.size() == MIN_SPLIT_POINT_NUM || isAllEnable(splitLineRectList)) {
                model.setRectLineType(model.isStartSplitEnable() ? RectLineType.SOLID : RectLineType.NO_LINE);
            }
        }
    }

    /**
     * 删除选中线段
     */
    public void deleteOrRecoverRectLine(RectLineLocationType type, RectItem rectItem, boolean isSlide) {
        // Lets the range recorded by the given item switch segments on this item's edge of the
        // same side, and does nothing unless this rectangle's line type is SOLID.
        if (!RectLineType.SOLID.equals(rectModel.getRectLineType())) {
            return;
        }
        for (RectLineModel model : rectModel.getRectLine()) {
            if (!model.getRectLineLocationType().equals(type)) {
                continue;
            }
            operateRectLine(type, rectItem, isSlide, model);
        }
    }

    /**
     * 绘制矩形背景
     */
    public void drawRectBackground(Canvas canvas) {
        // Corners have zero radius, so this fills a plain rectangle.
        canvas.drawRoundRect(rect, 0f, 0f, fillPaint);
    }

    /**
     * 绘制矩形线
     */
    public void drawRectLine(Canvas canvas) {
        // Edges of a rectangle that is not SOLID are not drawn in this view, and the label is not
        // drawn here either.
        if (!RectLineType.SOLID.equals(rectModel.getRectLineType())) {
            return;
        }
        for (RectLineModel rectLine : rectModel.getRectLine()) {
            List<SplitPointModel> splitLineRectList = rectLine.getSplitPointModelList(rect);
            for (int i = 0; i < splitLineRectList.size() - 1; i++) {
                boolean isNoSplit = splitLineRectList.get(i).isEnable();
                if (!isNoSplit) {
                    continue;
                }
                // Only enabled segments are drawn, each stretched 5 units at the ends of the edge
                // so the corners join.
                if (RectLineLocationType.DOWN.equals(rectLine.getRectLineLocationType()) || RectLineLocationType.UP.equals
                        (rectLine.getRectLineLocationType())) {
                    canvas.drawLine(splitLineRectList.get(i).getPointX() - (i == 0 ? RECT_LINE_SIZE_HALF : 0),
                            splitLineRectList.get(i).getPointY(),
                            splitLineRectList.get(i + 1).getPointX() + (i + 1 == splitLineRectList.size() - 1 ?
                                    RECT_LINE_SIZE_HALF : 0),
                            splitLineRectList.get(i).getPointY(), rectLinePaint);
                } else {
                    canvas.drawLine(splitLineRectList.get(i).getPointX(),
                            splitLineRectList.get(i).getPointY() - (i == 0 ? RECT_LINE_SIZE_HALF : 0),
                            splitLineRectList.get(i).getPointX(),
                            splitLineRectList.get(i + 1).getPointY() + (i + 1 == splitLineRectList.size() - 1 ?
                                    RECT_LINE_SIZE_HALF :
                                    0), rectLinePaint);
                }
            }
        }
        // The plain view labels only the name.
        drawText(canvas, false);
    }

    /**
     * eventDownX and eventDownY are the current press, used only to highlight the segment under
     * it.
     */
    public void drawSelectRect(Canvas canvas, EditRectLineType editRectLineType, float eventDownX, float eventDownY) {
        if (isShowEditTool) {
            canvas.drawRoundRect(rect, 0f, 0f, selectFillPaint);
            for (RectLineModel rectLine : rectModel.getRectLine()) {
                List<SplitPointModel> splitLineRectList = rectLine.getSplitPointModelList(rect);
                for (int i = 0; i < splitLineRectList.size() - 1; i++) {
                    drawLine(canvas, editRectLineType, eventDownX, eventDownY, rectLine, splitLineRectList, i);
                }
            }
            drawFunctionIcon(canvas);
        } else {
            canvas.drawRoundRect(rect, 0f, 0f, fillPaint);
            drawRectLine(canvas);
        }
        // The size labels appear in edit mode and on rectangles that are not SOLID, which in the
        // plain view draw no name through drawRectLine.
        if (isShowEditTool || !RectLineType.SOLID.equals(rectModel.getRectLineType())) {
            drawText(canvas, true);
        }
    }

    /**
     * With showWidthAndHeight the width label goes along the top, the height label reads down the
     * left side and the name sits at the centre; otherwise only the name is drawn, on one or two
     * lines.
     */
    public void drawText(Canvas canvas, boolean showWidthAndHeight) {
        if (showWidthAndHeight) {
            String width = NumberUtil.wipeZero(String.valueOf(NumberUtil.keep2Point((rect.right - rect
                    .left) / METER_IN_CENTIMETER))) +
                    context.getString(R.string.simulation_length_unit);
            String height = NumberUtil.wipeZero(String.valueOf(NumberUtil.keep2Point((rect.bottom - rect
                    .top) / METER_IN_CENTIMETER))) +
                    context.getString(R.string.simulation_length_unit);

            // The text size is the smallest of four limits: 35, width over the width label's
            // length, height over the height label's length plus 4, and width over the name's
            // length plus 4, each minus 1. With a 400 by 400 rectangle, a 5-character label and a
            // 6-character name, the limits are 79, 43 and 39, so 35 wins.
            float textSize = Math.min(CENTER_TEXT_SIZE, (rect.right - rect.left) / width.length() - 1);
            textSize = Math.min(textSize, (rect.bottom - rect.top) / (height.length() + ADDITIONAL_TEXT_LENGTH) -
                    1);
            textSize = Math.min(textSize, (rect.right - rect.left) / (rectModel.getRectName().length() +
                    ADDITIONAL_TEXT_LENGTH) - 1);

            textPaint.setTextSize(textSize);
            // The baseline sits one text size below the 30-unit top margin, keeping the width
            // label inside the rectangle.
            canvas.drawText(width, rect.centerX(), rect.top + OFFSET_VALUE + textSize, textPaint);
            Path path = new Path();
            // A vertical path at the left inset by 10 plus the text size, so drawTextOnPath lays
            // the height label from top to bottom.
            path.moveTo(rect.left + HORIZONTAL_OFFSET + textSize, rect.top);
            path.lineTo(rect.left + HORIZONTAL_OFFSET + textSize, rect.bottom);
            canvas.drawTextOnPath(height, path, 0, 0, textPaint);
            canvas.drawText(rectModel.getRectName(), rect.centerX(), rect.centerY(), textPaint);
        } else {
            // A long name uses twice the width per character because it is split into two lines:
            // the first 10 characters on the centre baseline and the rest one text size below.
            if (rectModel.getRectName().length() > TEXT_LENGTH_IN_ONE_LINE) {
                float textSizeWidth = Math.min(CENTER_TEXT_SIZE, (rect.right - rect
                        .left) * 2 / rectModel.getRectName().length() - 1);
                textPaint.setTextSize(textSizeWidth);
                canvas.drawText(rectModel.getRectName().substring(0, TEXT_LENGTH_IN_ONE_LINE), rect.centerX(), rect
                        .centerY(), textPaint);
                canvas.drawText(rectModel.getRectName().substring(TEXT_LENGTH_IN_ONE_LINE), rect.centerX(), rect
                        .centerY() + textSizeWidth, textPaint);
            } else {
                // A short name gets size width over its length, minus 1, with at most 35; e.g.
                // width 200 and 8 characters gives 24.
                float textSizeWidth = Math.min(CENTER_TEXT_SIZE, (rect.right - rect
                        .left) / rectModel.getRectName().length() - 1);
                textPaint.setTextSize(textSizeWidth);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Moves the baseline down by half the font height less its descent, so the text is
                // centred vertically on the middle of the rectangle.
                float topOffset = (fontMetrics.bottom - fontMetrics.top) / HALF_NUMBER - fontMetrics.bottom;
                canvas.drawText(rectModel.getRectName(), rect.centerX(), rect.centerY() + topOffset, textPaint);
            }
        }
    }

    public float getDeleteXEnd() {
        return deleteXEnd;
    }

    public float getDeleteXStart() {
        return deleteXStart;
    }

    public float getDeleteYEnd() {
        return deleteYEnd;
    }

    public float getDeleteYStart() {
        return deleteYStart;
    }

    /**
     * Returns the live rectangle itself, so changes made by the caller change this item.
     */
    public RectF getRect() {
        return rect;
    }

    public RectModel getRectModel() {
        return rectModel;
    }

    /**
     * Hit-tests every split-point button and rewrites each point's touch flag, so it also clears
     * points touched earlier; if no button is hit the result is null and nothing stays marked.
     */
    public RectLineLocationType getSplitRectLineType(float eventDownX, float eventDownY) {
        RectLineLocationType type = null;
        for (RectLineModel model : rectModel.getRectLine()) {
            for (SplitPointModel split : model.getSplitLineRectList()) {
                RectF rectF = new RectF(split.getPointX() - CHANGE_SPLIT_BUTTON_SIZE, split.getPointY() -
                        CHANGE_SPLIT_BUTTON_SIZE,
                        split.getPointX() + CHANGE_SPLIT_BUTTON_SIZE, split.getPointY() +
                        CHANGE_SPLIT_BUTTON_SIZE);
                // When boxes overlap, every hit point is marked and the edge checked last decides
                // the returned type.
                if (rectF.contains(eventDownX, eventDownY)) {
                    type = model.getRectLineLocationType();
                    split.setTouch(true);
                } else {
                    split.setTouch(false);
                }
            }

        }
        return type;
    }

    /**
     * 选择矩形线类型
     *
     * @param eventDownX x坐标
     * @param eventDownY y坐标
     * @return 矩形线类型
     */
    @Nullable
    public EditRectLineType getTouchEditRectLineType(float eventDownX, float eventDownY) {
        // Returns the first segment whose touch box holds the press, in edge order, and reports
        // whether that segment starts at an enabled point; returns null when nothing is hit or the
        // rectangle is not SOLID.
        if (!RectLineType.SOLID.equals(rectModel.getRectLineType())) {
            return null;
        }
        EditRectLineType editRectLineType = new EditRectLineType();
        for (RectLineModel rectLine : rectModel.getRectLine()) {
            List<SplitPointModel> splitLineRectList = rectLine.getSplitPointModelList(rect);
            for (int i = 0; i < splitLineRectList.size() - 1; i++) {
                RectF rectF = getLineRect(rectLine, splitLineRectList, i);
                if (rectF.contains(eventDownX, eventDownY)) {
                    editRectLineType.setSolidLine(splitLineRectList.get(i).isEnable());
                    editRectLineType.setRectLineLocationType(rectLine.getRectLineLocationType());
                    return editRectLineType;
                }
            }
        }
        return null;
    }

    /**
     * Sets touchType on a hit, which drawFunctionIcon uses to highlight that edge; a miss returns
     * null but keeps the previous touchType.
     */
    public RectLineLocationType getTouchScaleRectLineType(float eventDownX, float eventDownY) {
        for (RectLineModel model : rectModel.getRectLine()) {
            RectF rectF = getScaleRectF(model);
            if (rectF != null && rectF.contains(eventDownX, eventDownY)) {
                touchType = model.getRectLineLocationType();
                return model.getRectLineLocationType();
            }
        }
        return null;
    }

    /**
     * The source geometry and edges come from the rectModel argument, while the results go into
     * this.rectModel, so initPaint must have set that field first.
     */
    public final void init(Point point, boolean isChanged, RectModel rectModel) {
        List<RectLineModel> rectLineModel = new ArrayList<>();
        // Copy mode: the new rectangle keeps the source's size and sits 50 units right and below
        // point; each edge is copied with its type, start and end flags and shifted split points.
        if (isChanged) {
            float left = point.x + COPY_ITEM_OFFSET;
            float top = point.y + COPY_ITEM_OFFSET;
            RectF r = rectModel.getRect();
            float right = left + r.right - r.left;
            float bottom = top + r.bottom - r.top;
            rect = new RectF(left, top, right, bottom);
            for (RectLineModel model : rectModel.getRectLine()) {
                RectLineModel rectLine = new RectLineModel(model.getRectLineType(), model.getRectLineLocationType());
                rectLine.setStartSplitEnable(model.isStartSplitEnable());
                rectLine.setEndSplitEnable(model.isEndSplitEnable());
                rectLine.setSplitLineRectList(copySplitModel(model.getSplitLineRectList()));
                rectLineModel.add(rectLine);
            }
        } else {
            // New mode: a 400 by 400 square at point with four edges in the order UP, DOWN, LEFT,
            // RIGHT, each taking the model's line type.
            rect = new RectF(point.x, point.y, point.x + RECT_SIZE, point.y + RECT_SIZE);
            rectLineModel.add(new RectLineModel(this.rectModel.getRectLineType(), RectLineLocationType.UP));
            rectLineModel.add(new RectLineModel(this.rectModel.getRectLineType(), RectLineLocationType.DOWN));
            rectLineModel.add(new RectLineModel(this.rectModel.getRectLineType(), RectLineLocationType.LEFT));
            rectLineModel.add(new RectLineModel(this.rectModel.getRectLineType(), RectLineLocationType.RIGHT));
        }
        // A new or copied rectangle starts in edit mode.
        isShowEditTool = true;
        this.rectModel.setRect(rect);
        this.rectModel.setRectLine(rectLineModel);
    }

    /**
     * 移动拆分点
     */
    public void moveSplitController(RectLineLocationType type, float eventDownX, float eventDownY) {
        // Moves the first touched split point on the matching edge along that edge only, then puts
        // it back when isInvalidPoint rejects the new place.
        for (RectLineModel model : rectModel.getRectLine()) {
            if (!model.getRectLineLocationType().equals(type)) {
                continue;
            }
            for (SplitPointModel split : model.getSplitLineRectList()) {
                if (split.isTouch()) {
                    float oldX = split.getPointX();
                    float oldY = split.getPointY();
                    if (RectLineLocationType.DOWN.equals(model.getRectLineLocationType()) || RectLineLocationType.UP.equals
                            (model.getRectLineLocationType())) {
                        split.setPointX(eventDownX);
                    } else {
                        split.setPointY(eventDownY);
                    }
                    if (isInvalidPoint(type, split, oldX, oldY)) {
                        split.setPointX(oldX);
                        split.setPointY(oldY);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Clears all touch state: the highlighted edge, the selected handle images and every split
     * point's touch flag.
     */
    public void resetButtonStatus() {
        touchType = null;
        upRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down);
        downRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_up_down);
        rightRotateSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right);
        leftRotateUnselected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_left_right);
        for (RectLineModel model : rectModel.getRectLine()) {
            for (SplitPointModel split : model.getSplitLineRectList()) {
                split.setTouch(false);
            }
        }
    }

    /**
     * 缩放矩形
     *
     * @param scaleRectType 缩放类型
     * @param x             x坐标
     * @param y             y坐标
     * @param point         坐标上限
     */
    public void scaleRectController(RectLineLocationType scaleRectType, float x, float y, Point point) {
        // Touches outside the area from 0,0 to point are ignored, point being the largest allowed
        // x and y.
        if (x < 0 || y < 0 || x > point.x || y > point.y) {
            return;
        }
        // The snapshot must come before scaleWithScaleType, since validateCropRect restores sides
        // from it.
        tempRect.set(rect);
        scaleWithScaleType(scaleRectType, x, y);
        validateCropRect(scaleRectType);
        for (RectLineModel rectLine : rectModel.getRectLine()) {
            if (!scaleRectType.equals(rectLine.getRectLineLocationType())) {
                continue;
            }
            // Points on the dragged edge move by how far that edge actually moved after
            // validation; when the move is refused the shift is zero. Moving the bottom from 400
            // to 450 adds 50 to every DOWN point's y.
            for (SplitPointModel split : rectLine.getSplitLineRectList()) {
                if (RectLineLocationType.DOWN.equals(scaleRectType)) {
                    split.setPointY(split.getPointY() + rect.bottom - tempRect.bottom);
                } else if (RectLineLocationType.UP.equals(scaleRectType)) {
                    split.setPointY(split.getPointY() + rect.top - tempRect.top);
                } else if (RectLineLocationType.LEFT.equals(scaleRectType)) {
                    split.setPointX(split.getPointX() + rect.left - tempRect.left);
                } else {
                    split.setPointX(split.getPointX() + rect.right - tempRect.right);
                }
            }
        }
        rectModel.setRect(rect);
    }

    public void setRectModel(RectModel mRectModel) {
        rectModel = mRectModel;
    }

    public void setShowEditTool(boolean showEditTool) {
        isShowEditTool = showEditTool;
    }

    /**
     * Moves the whole rectangle by the delta, moves the split points with it, checks all four
     * sides against the limits, and then re-pins the points to wherever the sides finally are.
     */
    public void translateRect(float deltaX, float deltaY) {
        tempRect.set(rect);
        rect.left += deltaX;
        rect.right += deltaX;
        rect.top += deltaY;
        rect.bottom += deltaY;
        RectF copyRect = new RectF(rect);
        // copyRect keeps the moved position so the second adapterSplitPoint call can measure how
        // far validateCropRect moved the rectangle back.
        adapterSplitPoint(copyRect.left - tempRect.left, copyRect.top - tempRect.top);
        // Each side is checked in turn against the split points on the other edges and restored
        // from tempRect when it comes too close to one.
        validateCropRect(RectLineLocationType.UP);
        validateCropRect(RectLineLocationType.DOWN);
        validateCropRect(RectLineLocationType.LEFT);
        validateCropRect(RectLineLocationType.RIGHT);
        adapterSplitPoint(rect.left - copyRect.left, rect.top - copyRect.top);
        rectModel.setRect(rect);
    }
}
