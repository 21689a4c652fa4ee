/*
 * Interactive editor for rectangles that the user places, selects, drags, resizes and whose edges
 * they split, delete or restore; the rectangles are kept in rectMap under integer ids and exported
 * by buildHouseData as bearing-wall, door and room structures. A touch first has its screen point
 * mapped back through the current zoom, then goes through onTouchDown, dragCurrentItem,
 * checkDoubleClick and onTouchUp, which share interactionState, currentItem and pendingOperation.
 * Each edit deep-copies the affected rect into a RectOperationModel before the change, and
 * pushOperation keeps up to ten of them for undo and redo to swap between undoList and redoList.
 * onDraw scales the canvas around the visible centre and draws the selected rect last.
 * setImageViewTag and setITextChangeListener must be called before operations are recorded or the
 * zoom changes, because the buttons and the listener are used without checks.
 */
package com.huawei.netopen.module.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import android.widget.ListPopupWindow;

import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.tools.GraphUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.NumberUtil;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.activity.CustomHouseActivity;
import com.huawei.netopen.module.tools.entry.EditRectLineType;
import com.huawei.netopen.module.tools.entry.RectItem;
import com.huawei.netopen.module.tools.entry.RectLineLocationType;
import com.huawei.netopen.module.tools.entry.RectLineModel;
import com.huawei.netopen.module.tools.entry.RectLineType;
import com.huawei.netopen.module.tools.entry.RectModel;
import com.huawei.netopen.module.tools.entry.RectOperationModel;
import com.huawei.netopen.module.tools.entry.RectOperationType;
import com.huawei.netopen.module.tools.entry.SplitPointModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import unnamed.PopupMenuHelper;
import unnamed.BitmapUtil;

public class PaintEditView extends View {
    /**
     * Limit in milliseconds for checkDoubleClick, measured from the ACTION_DOWN time of the same
     * touch to its release.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 250L;

    public static final float ZOOM_OUT_FACTOR = 0.9f;

    public static final float ZOOM_IN_FACTOR = 1.1f;

    /**
     * Capacity of undoList: once ten entries are stored, pushOperation drops the oldest before
     * appending.
     */
    public static final int MAX_OPERATION_HISTORY = 10;

    /**
     * Spacing of the thin grid lines; every second line, at 100 units, is also drawn with the
     * wider borderPaint.
     */
    private static final int GRID_SPACING = 50;

    /**
     * Serves as the drag threshold in ACTION_MOVE, where a drag starts only beyond 5 units, and as
     * the tolerance for treating two walls as on the same line in addWallSegment.
     */
    private static final int SNAP_DISTANCE = 5;

    /**
     * Grid lines run from -7200 to 7200 along their length, so they still cover the view when
     * zoomed out.
     */
    private static final int CANVAS_HALF_SIZE = 7200;

    private static final int ORIGIN_COORDINATE = 0;

    private static final int GRID_COUNT = 140;

    private static final String TAG = PaintEditView.class.getSimpleName();

    /**
     * 空闲
     */
    private static final int STATE_IDLE = 0;

    /**
     * 移动
     */
    private static final int STATE_MOVE = 1;

    /**
     * 编辑线性
     */
    private static final int STATE_TOUCH = 2;

    /**
     * 调整点坐标
     */
    private static final int STATE_SPLIT = 3;

    /**
     * 缩放
     */
    private static final int STATE_SCALE = 4;

    /**
     * Cap that zoomIn clamps to; MIN_SCALE is the floor that zoomOut clamps to.
     */
    private static final float MAX_SCALE = 1.5f;

    /**
     * Tip text size used when LanguageUtils reports a Chinese locale; TEXT_SIZE_DEFAULT is used
     * otherwise.
     */
    private static final int TEXT_SIZE_CHINESE = 40;

    private static final float DEFAULT_SCALE = 1.0f;

    private static final float MIN_SCALE = 0.5f;

    private static final int TEXT_SIZE_DEFAULT = 30;

    /**
     * Half thickness of an exported wall: buildWallOutline widens each segment by this much on
     * both sides, which makes walls 20 units wide.
     */
    private static final int SPLIT_LINE_OFFSET = 10;

    private static final int SAMPLE_STEP = 10;

    // 抬起时需要吸附调整并记录操作的状态
    private static final List<Integer> ADJUSTABLE_STATES = new ArrayList<>(
            Arrays.asList(STATE_MOVE, STATE_SPLIT, STATE_SCALE));

    /**
     * 画布的中心点
     * 锚点
     */
    private int centerX;

    /**
     * Recomputed in every onDraw as the middle of the visible rect; onTouchEvent reuses the last
     * drawn values, so both are 0 until the first draw.
     */
    private int centerY;

    /**
     * Current zoom. Every assignment in this class gives scaleY the same value, so the two axes
     * stay equal.
     */
    private float scaleX;

    private float scaleY;

    /**
     * While true, onTouchEvent returns false at once and the view ignores all touches; set by
     * setScaling.
     */
    private boolean scaling;

    /**
     * One-shot flags: drawDragTip and drawSplitTip clear them after drawing, and any touch clears
     * needDragTip.
     */
    private boolean needDragTip;

    private boolean needSplitTip;

    /**
     * When true, onDraw skips the grid and draws only the rects and tips.
     */
    private boolean screenshot;

    /**
     * 判断是否双击操作
     */
    private long touchDownTime;

    /**
     * Content-space point of the last press or of the last accepted drag step; dragCurrentItem
     * measures move deltas from it and advances it, and onDraw passes it to drawSelectRect.
     */
    private float touchDownX;

    private float touchDownY;

    /**
     * Both lists work as stacks with the newest entry last: undo takes from undoList and adds to
     * redoList, and redo does the reverse.
     */
    private final List<RectOperationModel> redoList = new LinkedList<>();

    private final List<RectOperationModel> undoList = new LinkedList<>();

    /**
     * 当前操作
     */
    private RectOperationModel pendingOperation;

    /**
     * Used for the zoom text and for the area-info menu item; it must be set before zoomIn,
     * zoomOut, resetScale or a scale undo or redo, since notifyScaleChanged calls it directly.
     */
    private CustomHouseActivity.TextChangeListener textChangeListener;

    /**
     * 是否发生过移动
     */
    private boolean hasMoved;

    /**
     * Enabled whenever undoList is non-empty. pushOperation, undo and redo call setEnabled on it,
     * so setImageViewTag has to run before any of them.
     */
    private ImageView undoButton;

    private ImageView redoButton;

    /**
     * 边缘拖动的类型
     */
    private RectLineLocationType scaleLocationType = null;

    /**
     * Control under the finger at press time, for split-point dragging; scaleLocationType holds
     * the edge for resizing. Both are null when nothing was hit, and onTouchUp uses that to tell a
     * tap from an edit.
     */
    private RectLineLocationType splitLocationType = null;

    /**
     * Edge chosen on release for the edge menu; onDraw also passes it to drawSelectRect.
     * onTouchDown resets it on every press.
     */
    private EditRectLineType editRectLineType = null;

    /**
     * 当前图片数
     */
    private int rectIdSeed;

    /**
     * Rects keyed by id. Insertion order is the draw order and the order that hit tests and
     * exports follow; a rect restored by undo or redo is put back at the end.
     */
    private final LinkedHashMap<Integer, RectItem> rectMap = new LinkedHashMap<>();

    /**
     * Holds one of the STATE_* values. onTouchDown, selectRect and checkDoubleClick set it, and
     * onTouchUp always returns it to STATE_IDLE.
     */
    private int interactionState;

    /**
     * Selected rect, or null. undo and redo clear it because they can replace the object stored in
     * rectMap with a snapshot.
     */
    private RectItem currentItem;

    /**
     * Bounding box of all rects, recomputed at the end of every onDraw and exposed through the
     * getters together with bitmapTop and bitmapLeft.
     */
    private int imageWidth;

    private int imageHeight;

    /**
     * Top-left corner of that bounding box, truncated to ints.
     */
    private int bitmapTop;

    private int bitmapLeft;

    /**
     * 临时坐标
     */
    private final Point tempPoint = new Point(ORIGIN_COORDINATE, ORIGIN_COORDINATE);

    /**
     * Paint for the thin grid lines; the tip bitmaps are also drawn with it.
     */
    private final Paint gridPaint = new Paint();

    private final Paint borderPaint = new Paint();

    /**
     * Dominant direction of the last drag step, or the resized edge. onTouchUp passes it to
     * adapterRect.
     */
    private RectLineLocationType moveDirection = RectLineLocationType.UP;

    private ListPopupWindow areaMenu;

    private ListPopupWindow rectLineMenu;

    /**
     * Filled in onDraw from getLocalVisibleRect; drawSplitTip keeps the split tip inside it.
     */
    private final Rect visibleRect = new Rect();

    private final Paint textPaint = new Paint();

    /**
     * Screen point for the split tip, stored by recordSplitTipPosition; splitTipReady marks it
     * valid.
     */
    private float tipX;

    private float tipY;

    private boolean splitTipReady;

    public PaintEditView(final Context context) {
        super(context);

        // 初始化
        initPaints();
    }

    public PaintEditView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        initPaints();
    }

    public PaintEditView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);

        initPaints();
    }

    /**
     * Divides a coordinate by a zoom factor and returns it unchanged when the factor is exactly 1;
     * for example, 300 at 1.5 gives 200.
     */
    private float unscaleY(float y, final float scaleY) {
        if (Float.compare(scaleY, DEFAULT_SCALE) == 0) {
            return y;
        }
        return y / scaleY;
    }

    /**
     * Asks the selected rect for the split-point control at the content point. With nothing
     * selected it logs an error and returns null, which onTouchDown treats as no hit.
     */
    private RectLineLocationType findSplitRectLineType(final float x, final float y) {
        if (currentItem == null) {
            Logger.error(TAG, "getSplitRectLineType currentItem is null");
            return null;
        }

        return currentItem.getSplitRectLineType(x, y);
    }

    /**
     * Builds a new StructureData with the same name and type and new Point objects for the first
     * four corners, so the caller can move the copy's corners without affecting the original. It
     * needs at least four points.
     */
    private StructureData copyStructure(final StructureData origin) {
        final StructureData copy = new StructureData();
        copy.setRoomName(origin.getRoomName());
        copy.setType(origin.getType());
        final List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> list = new ArrayList<>();
        // 复制四个顶点
        list.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                origin.getPoints().get(0).getPointX(), origin.getPoints().get(0).getPointY()));
        list.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                origin.getPoints().get(1).getPointX(), origin.getPoints().get(1).getPointY()));
        list.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                origin.getPoints().get(2).getPointX(), origin.getPoints().get(2).getPointY()));
        list.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                origin.getPoints().get(3).getPointX(), origin.getPoints().get(3).getPointY()));
        copy.setPoints(list);
        return copy;
    }

    /**
     * Edge of the selected rect that can be edited at the point, or null; like the other finders,
     * it logs and returns null when nothing is selected.
     */
    private EditRectLineType findTouchEditRectLineType(final float x, final float y) {
        if (currentItem == null) {
            Logger.error(TAG, "getTouchEditRectLineType currentItem is null");
            return null;
        }

        return currentItem.getTouchEditRectLineType(x, y);
    }

    /**
     * Edge of the selected rect that can be dragged to resize it at the point, or null.
     */
    private RectLineLocationType findTouchScaleRectLineType(final float x, final float y) {
        if (currentItem == null) {
            Logger.error(TAG, "getTouchScaleRectLineType currentItem is null");
            return null;
        }

        return currentItem.getTouchScaleRectLineType(x, y);
    }

    /**
     * Common setup for all three constructors: idle state, zoom 1, empty history, and the grid,
     * border and tip-text paints.
     */
    private void initPaints() {
        interactionState = STATE_IDLE;
        scaleX = DEFAULT_SCALE;
        scaleY = DEFAULT_SCALE;
        gridPaint.setColor(Color.parseColor("#DDD5D5D5"));
        borderPaint.setColor(Color.parseColor("#D5D5D5"));
        borderPaint.setStrokeWidth(2);
        undoList.clear();
        redoList.clear();
        textPaint.setTextSize(TEXT_SIZE_DEFAULT);
        if (LanguageUtils.isChinaLanguage()) {
            textPaint.setTextSize(TEXT_SIZE_CHINESE);
        }

        textPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * 描述：合并平行结构的两面墙壁
     *
     * @param outStructures
     *            墙壁坐标点集合
     * @param structure1
     *            其中一面墙壁
     * @param structure2
     *            另一面墙壁
     * @return 是否已合并处理
     */
    private boolean mergeWallsAlongX(final List<StructureData> outStructures,
            final StructureData structure1,
            final StructureData structure2) {
        // S1P2<=S2P2,S1P1>=S2P1
        if (structure1.getPoints().get(0).getPointX() >= structure2.getPoints().get(0).getPointX()
                && structure1.getPoints().get(1).getPointX() <= structure2
                        .getPoints()
                        .get(1)
                        .getPointX()) {
            // The new wall's x span lies inside the existing wall's, so it is dropped. Returning
            // true tells addWallSegment not to add it.
            return true;
        }

        // S1P1>S2P1,S1P1<S2P2
        if (structure1.getPoints().get(0).getPointX() > structure2.getPoints().get(0).getPointX()
                && structure1.getPoints().get(0).getPointX() < structure2
                        .getPoints()
                        .get(1)
                        .getPointX()) {
            // The left end lies inside the existing wall, so corners 0 and 3 (the left x) move to
            // its right end. For example, [100,300] against [50,200] becomes [200,300]. The rest
            // goes back through addWallSegment to be checked against the other walls.
            structure1.getPoints().get(0).setPointX(structure2.getPoints().get(1).getPointX());
            structure1.getPoints().get(3).setPointX(structure2.getPoints().get(1).getPointX());
            addWallSegment(outStructures, structure1);
            return true;
        }

        // S1P2>S2P1,S1P2<S2P2
        if (structure1.getPoints().get(1).getPointX() > structure2.getPoints().get(0).getPointX()
                && structure1.getPoints().get(1).getPointX() < structure2
                        .getPoints()
                        .get(1)
                        .getPointX()) {
            // The right end lies inside, so corners 1 and 2 (the right x) pull back to the
            // existing wall's left end. For example, [0,120] against [100,200] becomes [0,100].
            structure1.getPoints().get(1).setPointX(structure2.getPoints().get(0).getPointX());
            structure1.getPoints().get(2).setPointX(structure2.getPoints().get(0).getPointX());
            addWallSegment(outStructures, structure1);
            return true;
        }

        // S1P1<S2P1,S1P2>s2P2
        if (structure1.getPoints().get(0).getPointX() < structure2.getPoints().get(0).getPointX()
                && structure1.getPoints().get(1).getPointX() > structure2
                        .getPoints()
                        .get(1)
                        .getPointX()) {
            // The new wall extends past the existing one on both sides. structure1 keeps the part
            // up to the existing left end, and a copy takes the part after its right end. For
            // example, [0,300] against [100,200] gives [0,100] and [200,300].
            final StructureData copy = copyStructure(structure1);
            structure1.getPoints().get(1).setPointX(structure2.getPoints().get(0).getPointX());
            structure1.getPoints().get(2).setPointX(structure2.getPoints().get(0).getPointX());
            copy.getPoints().get(0).setPointX(structure2.getPoints().get(1).getPointX());
            copy.getPoints().get(3).setPointX(structure2.getPoints().get(1).getPointX());
            addWallSegment(outStructures, structure1);
            addWallSegment(outStructures, copy);
            return true;
        }
        // The spans do not overlap, so the caller goes on to the next wall.
        return false;
    }

    /**
     * A menu that was never created counts as hidden.
     */
    private boolean isAreaMenuHidden() {
        return areaMenu == null || !areaMenu.isShowing();
    }

    /**
     * Hit-tests every rect at the point and selects the one with the smallest area among those
     * that contain it, so a rect lying inside a larger one can still be picked. Returns false when
     * no rect contains the point.
     */
    private boolean selectRectAt(final float x, final float y) {
        final Map<Integer, RectItem> tempMap = new HashMap<>();

        RectItem selectedRect = null;
        int selectedId = 0;
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            if (hitTest(entry.getValue(), x, y)) {
                tempMap.put(entry.getKey(), entry.getValue());
                selectedRect = entry.getValue();
                selectedId = entry.getKey();
            }
        }

        // Pairwise pass: selectedRect is replaced whenever another hit rect has a strictly smaller
        // area, so after all pairs it holds a hit of minimum area. With a single hit, the inner
        // body never runs.
        for (Map.Entry<Integer, RectItem> entry : tempMap.entrySet()) {
            for (Map.Entry<Integer, RectItem> item : tempMap.entrySet()) {
                if (entry.getValue().equals(item.getValue())) {
                    continue;
                }
                final RectF itemRect = item.getValue().getRect();
                final RectF selected = selectedRect.getRect();
                // 取面积较小的矩形
                if ((selected.bottom - selected.top) * (selected.right - selected.left)
                        > (itemRect.bottom - itemRect.top) * (itemRect.right - itemRect.left)) {
                    selectedRect = item.getValue();
                    selectedId = item.getKey();
                }
            }
        }

        // selectRect makes the choice the current item and starts STATE_MOVE from this point.
        if (selectedRect != null) {
            selectRect(x, y, selectedId, selectedRect);
            return true;
        }
        return false;
    }

    /**
     * 描述：合并平行结构的两面墙壁
     *
     * @param outStructures
     *            墙壁坐标点集合
     * @param structure1
     *            其中一面墙壁
     * @param structure2
     *            另一面墙壁
     * @return 是否已合并处理
     */
    private boolean mergeWallsAlongY(final List<StructureData> outStructures,
            final StructureData structure1,
            final StructureData structure2) {
        // S1P1<=S2P1,S1P2>=S2P2
        if (structure1.getPoints().get(0).getPointY() <= structure2.getPoints().get(0).getPointY()
                && structure1.getPoints().get(1).getPointY() >= structure2
                        .getPoints()
                        .get(1)
                        .getPointY()) {
            // For vertical walls, corner 1 holds the top y and corner 0 the bottom y. Here the new
            // wall lies inside the existing one, so it is dropped.
            return true;
        }

        // S1P2>S2P2,S1P2<S2P1
        if (structure1.getPoints().get(1).getPointY() > structure2.getPoints().get(1).getPointY()
                && structure1.getPoints().get(1).getPointY() < structure2
                        .getPoints()
                        .get(0)
                        .getPointY()) {
            // The new wall's top lies inside the existing wall, so top corners 1 and 2 move down
            // to the existing bottom. For example, 150..300 against 100..200 becomes 200..300.
            structure1.getPoints().get(1).setPointY(structure2.getPoints().get(0).getPointY());
            structure1.getPoints().get(2).setPointY(structure2.getPoints().get(0).getPointY());
            addWallSegment(outStructures, structure1);
            return true;
        }

        // S1P1>S2P2,S1P1<S2P1
        if (structure1.getPoints().get(0).getPointY() > structure2.getPoints().get(1).getPointY()
                && structure1.getPoints().get(0).getPointY() < structure2
                        .getPoints()
                        .get(0)
                        .getPointY()) {
            // The new wall's bottom lies inside, so bottom corners 0 and 3 rise to the existing
            // top. For example, 0..150 against 100..200 becomes 0..100.
            structure1.getPoints().get(0).setPointY(structure2.getPoints().get(1).getPointY());
            structure1.getPoints().get(3).setPointY(structure2.getPoints().get(1).getPointY());
            addWallSegment(outStructures, structure1);
            return true;
        }

        // S1P1>S2P1,S1P2<s2P2
        if (structure1.getPoints().get(0).getPointY() > structure2.getPoints().get(0).getPointY()
                && structure1.getPoints().get(1).getPointY() < structure2
                        .getPoints()
                        .get(1)
                        .getPointY()) {
            // The new wall extends past the existing one at both ends. structure1 keeps its top
            // part, down to the existing top, and the copy keeps the part from the existing bottom
            // down. For example, 0..300 against 100..200 gives 0..100 and 200..300.
            final StructureData copy = copyStructure(structure1);
            structure1.getPoints().get(0).setPointY(structure2.getPoints().get(1).getPointY());
            structure1.getPoints().get(3).setPointY(structure2.getPoints().get(1).getPointY());
            copy.getPoints().get(1).setPointY(structure2.getPoints().get(0).getPointY());
            copy.getPoints().get(2).setPointY(structure2.getPoints().get(0).getPointY());
            addWallSegment(outStructures, structure1);
            addWallSegment(outStructures, copy);
            return true;
        }
        // No overlap, so the caller keeps looking.
        return false;
    }

    /**
     * Applies one ACTION_MOVE step to the selected rect according to interactionState; in idle or
     * touch state it changes nothing.
     */
    private void dragCurrentItem(final float curX, final float curY) {
        if (currentItem == null) {
            return;
        }

        if (STATE_MOVE == interactionState) {
            // Deltas are measured from the last accepted step, because touchDownX/Y advance after
            // each translate, so every call moves the rect only by the distance since the previous
            // one.
            final float deltaX = curX - touchDownX;
            final float deltaY = curY - touchDownY;

            // 发生位移即标记为已移动
            if (Float.compare(deltaX, ORIGIN_COORDINATE) != 0 || Float.compare(deltaY, ORIGIN_COORDINATE) != 0) {
                hasMoved = true;
            }

            // 平移后超出视图范围则不处理
            if (currentItem.getRect().left + deltaX < 0 || currentItem.getRect().top + deltaY < 0
                    || currentItem.getRect().right + deltaX > getWidth()
                    || currentItem.getRect().bottom + deltaY > getHeight()) {
                // The step is discarded without advancing touchDownX/Y, so the next event measures
                // from the same point and the rect follows again once the total delta fits.
                // hasMoved is already set, so the release still records an operation.
                return;
            }

            // 记录移动方向
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                // The axis with the larger delta wins, and a tie counts as vertical; for example,
                // delta (3, -3) gives UP.
                moveDirection = (deltaX > 0) ? RectLineLocationType.RIGHT : RectLineLocationType.LEFT;
            } else {
                moveDirection = (deltaY > 0) ? RectLineLocationType.DOWN : RectLineLocationType.UP;
            }

            // 平移
            currentItem.translateRect(deltaX, deltaY);
            invalidate();
            touchDownX = curX;
            touchDownY = curY;
        } else if (STATE_SCALE == interactionState) {
            // Resizing uses the absolute finger position and the view size, not a delta, so
            // touchDownX/Y stay at the press point.
            currentItem.scaleRectController(
                    scaleLocationType,
                    curX,
                    curY,
                    new Point(getWidth(), getHeight()));
            invalidate();
        } else if (STATE_SPLIT == interactionState) {
            currentItem.moveSplitController(splitLocationType, curX, curY);
            invalidate();
        }
    }

    /**
     * Stores the tip position only while the split tip is still wanted; onDraw draws it only after
     * this has set splitTipReady.
     */
    private void recordSplitTipPosition(final Point point) {
        if (needSplitTip) {
            tipX = point.x;
            tipY = point.y;
            splitTipReady = true;
        }
    }

    /**
     * Shifts every rect and its split points right by -minX or down by -minY when that value is
     * negative, so no coordinate ends below 0. For example, minX -30 adds 30 to every x. An axis
     * with a non-negative minimum is left alone.
     */
    private void normalizeRects(final float minX, final float minY) {
        if (Float.compare(minX, ORIGIN_COORDINATE) < 0) {
            for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
                final RectItem current = entry.getValue();
                if (current == null) {
                    continue;
                }

                // The RectF from getRect is changed in place, and the split points are moved by
                // the same amount so they stay on their edges.
                final RectF rectF = current.getRect();
                rectF.left -= minX;
                rectF.right -= minX;
                final List<RectLineModel> rectLineModelList = current.getRectModel().getRectLine();
                for (final RectLineModel rectLineModel : rectLineModelList) {
                    final List<SplitPointModel> splitPointModelList = rectLineModel.getSplitLineRectList();
                    for (final SplitPointModel splitPointModel : splitPointModelList) {
                        splitPointModel.setPointX(splitPointModel.getPointX() - minX);
                    }
                }
                current.getRectModel().setRect(rectF);
            }
        }

        if (Float.compare(minY, ORIGIN_COORDINATE) < 0) {
            for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
                final RectItem current = entry.getValue();
                if (current == null) {
                    continue;
                }

                final RectF rectF = current.getRect();
                rectF.top -= minY;
                rectF.bottom -= minY;
                final List<RectLineModel> rectLineModelList = current.getRectModel().getRectLine();
                for (final RectLineModel rectLineModel : rectLineModelList) {
                    final List<SplitPointModel> splitPointModelList = rectLineModel.getSplitLineRectList();
                    for (final SplitPointModel splitPointModel : splitPointModelList) {
                        splitPointModel.setPointY(splitPointModel.getPointY() - minY);
                    }
                }
                current.getRectModel().setRect(rectF);
            }
        }
    }

    /**
     * Decides what a press starts. The selected rect is checked first, in this order: split-point
     * drag, edge resize, body move. Otherwise the smallest rect under the finger is selected.
     * Returns true when something was grabbed, and otherwise the result of super.onTouchEvent.
     */
    private boolean onTouchDown(final boolean isTouchDone, final float x, final float y) {
        // 点击边缘获取编辑位置
        scaleLocationType = findTouchScaleRectLineType(x, y);
        splitLocationType = findSplitRectLineType(x, y);

        // 重置编辑边缘
        editRectLineType = null;

        // 优先处理当前图形
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            // Only the selected rect's handles and edges count here; other rects can only be
            // selected by this press, not edited.
            if (currentItem != null && currentItem == entry.getValue()) {
                if (splitLocationType != null) {
                    // 优先处理节点拖动
                    pendingOperation = createOperation(
                            RectOperationType.CHANGE,
                            entry.getKey(),
                            entry.getValue());
                    // The snapshot is taken before any change, so the pending CHANGE operation
                    // holds the state before the edit.
                    interactionState = STATE_SPLIT;
                    touchDownX = x;
                    touchDownY = y;
                    return true;
                }
                if (scaleLocationType != null) {
                    // 其次处理边缘缩放
                    pendingOperation = createOperation(
                            RectOperationType.CHANGE,
                            entry.getKey(),
                            entry.getValue());
                    interactionState = STATE_SCALE;
                    touchDownX = x;
                    touchDownY = y;
                    // The resized edge becomes the direction that onTouchUp passes to adapterRect.
                    moveDirection = scaleLocationType;
                    return true;
                }
                if (hitTest(entry.getValue(), x, y)) {
                    // 再次处理面积移动
                    // 点到当前图形直接移动
                    selectRect(x, y, entry.getKey(), entry.getValue());
                    return true;
                }
            }
        }

        // 其他图形无三种交互逻辑时，进行图形选中逻辑
        return selectRectAt(x, y) || isTouchDone;
    }

    /**
     * Bounding box of all rects, with each side truncated to int; for example, rects spanning
     * 100..300 and 250..500 in x give bitmapLeft 100 and imageWidth 400.
     */
    private void updateImageBounds() {
        final Point maxPoint = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
        final Point minPoint = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
        // 计算边缘位置
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            final RectF rectF = entry.getValue().getRect();
            maxPoint.y = Math.max((int) rectF.bottom, maxPoint.y);
            maxPoint.x = Math.max((int) rectF.right, maxPoint.x);
            minPoint.y = Math.min((int) rectF.top, minPoint.y);
            minPoint.x = Math.min((int) rectF.left, minPoint.x);
        }

        // 高度
        imageHeight = maxPoint.y - minPoint.y;
        // 宽度
        imageWidth = maxPoint.x - minPoint.x;
        // 左上角坐标
        bitmapTop = minPoint.y;
        bitmapLeft = minPoint.x;
    }

    /**
     * Shows a two-item popup at the screen point for the tapped edge: item 0 deletes a solid edge
     * or restores a non-solid one, and item 1 adds a split point at the content point. It does
     * nothing while this menu is already showing.
     */
    private void showRectLineMenu(
            final Point point,
            final float coordX,
            final float coordY,
            final EditRectLineType tempType) {
        if (rectLineMenu != null && rectLineMenu.isShowing()) {
            return;
        }

        // The two branches differ only in the first item's label and in the editRectLine call used
        // for splitting; the non-solid branch passes false.
        if (tempType.isSolidLine()) {
            rectLineMenu = PopupMenuHelper.showPopupMenu(
                    this,
                    point,
                    new ArrayList<>(Arrays.asList(
                            getContext().getString(R.string.simulation_delete_rect_line),
                            getContext().getString(R.string.simulation_split_rect_line))),
                    (adapterView, view, i, l) -> {
                        if (i == 0) {
                            deleteOrRestoreRectLine(coordX, coordY, tempType);
                        } else if (i == 1) {
                            recordSplitTipPosition(point);
                            // 分割矩形边
                            currentItem.editRectLine(coordX, coordY, tempType.getRectLineLocationType());
                        }
                        // Either choice pushes the CHANGE snapshot that checkDoubleClick took. It
                        // is recorded when an item is picked, so closing the menu without a choice
                        // records nothing.
                        this.pushOperation(pendingOperation);
                        invalidate();
                    });
        } else {
            rectLineMenu = PopupMenuHelper.showPopupMenu(
                    this,
                    point,
                    new ArrayList<>(Arrays.asList(
                            getContext().getString(R.string.simulation_restore_wall),
                            getContext().getString(R.string.simulation_split_rect_line))),
                    (adapterView, view, i, l) -> {
                        if (i == 0) {
                            deleteOrRestoreRectLine(coordX, coordY, tempType);
                        } else if (i == 1) {
                            recordSplitTipPosition(point);
                            currentItem.editRectLine(coordX, coordY, tempType.getRectLineLocationType(), false);
                        }
                        this.pushOperation(pendingOperation);
                        invalidate();
                    });
        }
    }

    /**
     * Menu for a plain tap on the selected rect: area info is passed to the listener, copy adds a
     * duplicate, and delete asks for confirmation first. It does nothing while this menu is
     * already showing.
     */
    private void showAreaMenu(final Point point) {
        if (!isAreaMenuHidden()) {
            return;
        }

        areaMenu = PopupMenuHelper.showPopupMenu(
                this,
                point,
                new ArrayList<>(Arrays.asList(
                        getContext().getString(R.string.simulation_area_info),
                        getContext().getString(R.string.simulation_copy_area),
                        getContext().getString(R.string.simulation_delete_area))),
                (adapterView, view, i, l) -> {
                    if (i == 0) {
                        textChangeListener.onRectInfoRequested();
                    } else if (i == 1) {
                        // The copy is a solid rect with the same name, bounds and edges, placed at
                        // the original's top-left corner; addRect gives it a new id, selects it
                        // and records it as ADD.
                        final RectModel rectModel = new RectModel();
                        rectModel.setRectName(currentItem.getRectModel().getRectName());
                        rectModel.setRectLineType(RectLineType.SOLID);
                        rectModel.setRect(currentItem.getRect());
                        rectModel.setRectLine(currentItem.getRectModel().getRectLine());
                        addRect(
                                new Point(
                                        (int) currentItem.getRect().left,
                                        (int) currentItem.getRect().top),
                                rectModel,
                                true);
                    } else if (i == 2) {
                        // Deletion happens only on confirm, through DeleteConfirmCallback calling
                        // deleteCurrentRect.
                        DialogUtil.showYesOrNoDialog(
                                getContext(),
                                getContext().getString(com.huawei.netopen.common.R.string.delete),
                                getContext().getString(R.string.simulation_delete_area_tip),
                                new DeleteConfirmCallback(this));
                    }

                    invalidate();
                });
    }

    /**
     * Moves the edit tools from the previous selection to this rect, snapshots it as a pending
     * CHANGE and enters STATE_MOVE from the given point.
     */
    private void selectRect(final float touchX, final float touchY, final int rectId, final RectItem rectItem) {
        if (currentItem != null) {
            currentItem.setShowEditTool(false);
        }
        currentItem = rectItem;
        currentItem.setShowEditTool(true);
        pendingOperation = createOperation(RectOperationType.CHANGE, rectId, rectItem);
        interactionState = STATE_MOVE;
        touchDownX = touchX;
        touchDownY = touchY;
    }

    /**
     * Moves the exported points into a frame centred on the plan and multiplies them by 10, and
     * pads the min and max corners by 60 before the same conversion. For example, an x range of
     * 100..300 gives centre 200, a wall point at 150 becomes -500, and the min corner x becomes
     * (100 - 60 - 200) * 10 = -1600.
     */
    private void finalizeHouseData(
            final HouseData houseData,
            final List<StructureData> outStructures,
            final int minX,
            final int minY,
            final int maxX,
            final int maxY,
            final int centerX1,
            final int centerY1) {
        for (StructureData structure : outStructures) {
            final List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> points =
                    structure.getPoints();
            for (com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point point : points) {
                point.setPointX((point.getPointX() - centerX1) * 10);
                point.setPointY((point.getPointY() - centerY1) * 10);
            }
        }
        houseData.setMinPoint(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                (minX - 60 - centerX1) * 10, (minY - 60 - centerY1) * 10));
        houseData.setMaxPoint(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                (maxX + 60 - centerX1) * 10, (maxY + 60 - centerY1) * 10));
    }

    /**
     * Ends a gesture: it opens the edge menu after an edge tap or the area menu after a plain tap,
     * then snaps the rect through adapterRect, records the pending operation and returns to idle.
     */
    private void onTouchUp(
            final float rawX,
            final float rawY,
            final float curX,
            final float curY) {
        if (currentItem == null) {
            interactionState = STATE_IDLE;
            return;
        }

        // STATE_TOUCH is set only by checkDoubleClick, which also sets a non-null editRectLineType
        // for the menu.
        if (interactionState == STATE_TOUCH) {
            // 双击并且再次判定是否位于边缘可以编辑
            showRectLineMenu(new Point((int) rawX, (int) rawY), curX, curY, editRectLineType);
        } else if (scaleLocationType == null && splitLocationType == null && !hasMoved) {
            // 没有移动的情况下视为点击，弹出区域菜单
            editRectLineType = null;
            // Raw view coordinates are used so the popup appears under the finger, unaffected by
            // zoom.
            showAreaMenu(new Point((int) rawX, (int) rawY));
        } else {
            editRectLineType = null;
        }

        // A press and release in move state with no drag still snaps, but it records nothing
        // because hasMoved is false. STATE_TOUCH neither snaps nor records here, since the edge
        // menu records later.
        if (interactionState == STATE_MOVE) {
            // 移动状态仅在发生过移动时记录操作，其他状态释放时固定记录一次操作
            currentItem.adapterRect(rectMap, moveDirection, true);
            if (hasMoved) {
                pushOperation(pendingOperation);
            }
            pendingOperation = null;
        } else if (ADJUSTABLE_STATES.contains(interactionState)) {
            currentItem.adapterRect(rectMap, moveDirection, false);
            pushOperation(pendingOperation);
            pendingOperation = null;
        }
        hasMoved = false;
        // Resets the rect's control states for the next gesture.
        currentItem.resetButtonStatus();
        // 重置为空闲状态
        interactionState = STATE_IDLE;
        invalidate();
    }

    /**
     * Keeps a split point on its edge after fitToArea has rescaled the rect. The coordinate along
     * the edge is divided by the factor and shifted like the bounds, and the other coordinate is
     * set to the new edge. For example, with factor 0.5 and delta 200, a point at y 150 on a LEFT
     * edge moves to 100 and its x becomes drawRect.left.
     */
    private void scaleSplitPoint(
            final float scaleFactor,
            final RectF drawRect,
            final RectLineModel rectLineModel,
            final SplitPointModel splitPointModel,
            final float offsetX,
            final float offsetY) {
        switch (rectLineModel.getRectLineLocationType()) {
            case LEFT:
                splitPointModel.setPointY(unscaleY(splitPointModel.getPointY(), scaleFactor) - offsetY);
                splitPointModel.setPointX(drawRect.left);
                break;
            case RIGHT:
                splitPointModel.setPointY(unscaleY(splitPointModel.getPointY(), scaleFactor) - offsetY);
                splitPointModel.setPointX(drawRect.right);
                break;
            case UP:
                splitPointModel.setPointX(unscaleX(splitPointModel.getPointX(), scaleFactor) - offsetX);
                splitPointModel.setPointY(drawRect.top);
                break;
            case DOWN:
                splitPointModel.setPointX(unscaleX(splitPointModel.getPointX(), scaleFactor) - offsetX);
                splitPointModel.setPointY(drawRect.bottom);
                break;
            default:
                break;
        }
    }

    /**
     * Appends four corners of a 20-wide quad around the segment (x1,y1)-(x2,y2). Left and right
     * edges are widened only in x, while top and bottom edges are also lengthened by 10 at each
     * end; for example, UP (100,50)-(200,50) gives (90,40), (210,40), (210,60), (90,60). The merge
     * methods rely on this corner order.
     */
    private void buildWallOutline(
            final RectLineModel rectLineModel,
            final List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> pointList,
            final int x1,
            final int y1,
            final int x2,
            final int y2) {
        switch (rectLineModel.getRectLineLocationType()) {
            case LEFT:
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x2 - SPLIT_LINE_OFFSET, y2));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x1 - SPLIT_LINE_OFFSET, y1));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x1 + SPLIT_LINE_OFFSET, y1));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x2 + SPLIT_LINE_OFFSET, y2));
                break;
            case RIGHT:
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x2 - SPLIT_LINE_OFFSET, y2));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x1 - SPLIT_LINE_OFFSET, y1));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x1 + SPLIT_LINE_OFFSET, y1));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x2 + SPLIT_LINE_OFFSET, y2));
                break;
            case UP:
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x1 - SPLIT_LINE_OFFSET, y1 - SPLIT_LINE_OFFSET));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x2 + SPLIT_LINE_OFFSET, y2 - SPLIT_LINE_OFFSET));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x2 + SPLIT_LINE_OFFSET, y2 + SPLIT_LINE_OFFSET));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x1 - SPLIT_LINE_OFFSET, y1 + SPLIT_LINE_OFFSET));
                break;
            case DOWN:
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x1 - SPLIT_LINE_OFFSET, y1 - SPLIT_LINE_OFFSET));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x2 + SPLIT_LINE_OFFSET, y2 - SPLIT_LINE_OFFSET));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x2 + SPLIT_LINE_OFFSET, y2 + SPLIT_LINE_OFFSET));
                pointList.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                        x1 - SPLIT_LINE_OFFSET, y1 + SPLIT_LINE_OFFSET));
                break;
            default:
                break;
        }
    }

    /**
     * Reports 1/scale rounded to two decimals, showing exactly 1 as "1"; for example, scale 0.5
     * shows "2.0" and scale 1.5 shows 0.67.
     */
    private void notifyScaleChanged() {
        float scale = 1.0f / scaleX;
        scale = NumberUtil.keep2PointRoundUp(scale);
        textChangeListener.onAreaTextChanged(Float.compare(scale, DEFAULT_SCALE) == 0 ? "1" : String.valueOf(scale));
    }

    /**
     * Runs on release. If the finger is on an editable edge of the selected rect, the press lasted
     * at most 250 ms and the area menu is closed, it snapshots the rect and switches to
     * STATE_TOUCH so that onTouchUp opens the edge menu.
     */
    private void checkDoubleClick(
            final MotionEvent event,
            final float curX,
            final float curY) {
        editRectLineType = findTouchEditRectLineType(curX, curY);
        if (editRectLineType != null) {
            if (event.getEventTime() - touchDownTime <= DOUBLE_CLICK_INTERVAL && isAreaMenuHidden()) {
                // touchDown中保存的currentItem此时并不一定是相同对象
                for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
                    // The selected rect is matched in rectMap by equals, so the id comes from the
                    // map as it is now.
                    if (currentItem != null && currentItem.equals(entry.getValue())) {
                        pendingOperation = createOperation(
                                RectOperationType.CHANGE,
                                entry.getKey(),
                                entry.getValue());
                        // 点击到节点位置并且不可拖动，尝试编辑边缘
                        interactionState = STATE_TOUCH;
                        touchDownX = curX;
                        touchDownY = curY;
                    }
                }
            }
        }
    }

    /**
     * Called once a drag passes the 5-unit threshold, so any open popup closes when the user
     * starts dragging.
     */
    private void dismissMenus() {
        if (!isAreaMenuHidden()) {
            // 关闭区域菜单
            areaMenu.dismiss();
        }

        if (rectLineMenu != null) {
            if (rectLineMenu.isShowing()) {
                rectLineMenu.dismiss();
            }
        }
    }

    /**
     * Toggles the edge on the selected rect, then lets every other rect react to it; one undo of
     * the pending CHANGE restores them all.
     */
    private void deleteOrRestoreRectLine(
            final float coordX,
            final float coordY,
            final EditRectLineType rectLineType) {
        // 删除或恢复当前矩形的边，并同步处理其他矩形上重合的边
        currentItem.deleteOrRecoverCurrentRectLine(
                coordX,
                coordY,
                rectLineType.getRectLineLocationType(),
                rectLineType.isSolidLine());
        // Each other rect's state before the change is stored in the pending operation under its
        // id. That operation was created in checkDoubleClick and must be non-null here.
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            if (currentItem.equals(entry.getValue())) {
                continue;
            }

            pendingOperation.getRectItemMap().put(entry.getKey(), copyRectItem(entry.getValue())); // 记录变更前的状态
            entry.getValue().deleteOrRecoverRectLine(
                    rectLineType.getRectLineLocationType(),
                    currentItem,
                    rectLineType.isSolidLine());
        }

        // 再按相对方向处理一次
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            // This pass includes currentItem itself and uses the opposite side. For example,
            // deleting an UP edge then processes each rect's DOWN edge relative to currentItem. No
            // new snapshots are needed because every rect was recorded above.
            entry.getValue().deleteOrRecoverRectLine(
                    oppositeLocation(rectLineType.getRectLineLocationType()),
                    currentItem,
                    rectLineType.isSolidLine());
        }
    }

    /**
     * The point is truncated to ints before RectF.contains, which includes the left and top sides
     * and excludes the right and bottom; for example, x 99.9 is tested as 99.
     */
    private boolean hitTest(
            final RectItem selectedRectModel,
            final float downX,
            final float downY) {
        if (selectedRectModel == null) {
            Logger.error(TAG, "detectInItemContent currentItem is null");
            return false;
        }

        tempPoint.set((int) downX, (int) downY);
        final RectF selectedRect = selectedRectModel.getRect();
        return selectedRect.contains(tempPoint.x, tempPoint.y);
    }

    /**
     * Deselects after a press on empty space, but only when nothing was grabbed and no gesture
     * state was entered.
     */
    private void clearSelectionIfIdle(final boolean isTouchDone) {
        if (currentItem != null && !isTouchDone && interactionState == STATE_IDLE) {
            // 点击到空白区域
            currentItem.setShowEditTool(false);
            currentItem = null;
            pendingOperation = null;
            invalidate();
        }
    }

    /**
     * Lines start at 0 and go outward in content space, because onDraw has already applied the
     * zoom to the canvas.
     */
    private void drawGrid(final Canvas canvas) {
        for (int i = 0; i < GRID_COUNT; i++) {
            // 纵向划线
            canvas.drawLine(
                    i * GRID_SPACING,
                    -CANVAS_HALF_SIZE,
                    i * GRID_SPACING,
                    CANVAS_HALF_SIZE,
                    gridPaint);
            // Heavy lines use twice the spacing, so each one lies on every second thin line.
            canvas.drawLine(
                    i * 2 * GRID_SPACING,
                    -CANVAS_HALF_SIZE,
                    i * 2 * GRID_SPACING,
                    CANVAS_HALF_SIZE,
                    borderPaint);
        }

        for (int i = 0; i < GRID_COUNT; i++) {
            // 横向划线
            canvas.drawLine(
                    -CANVAS_HALF_SIZE,
                    i * GRID_SPACING,
                    CANVAS_HALF_SIZE,
                    i * GRID_SPACING,
                    gridPaint);
            canvas.drawLine(
                    -CANVAS_HALF_SIZE,
                    i * 2 * GRID_SPACING,
                    CANVAS_HALF_SIZE,
                    i * 2 * GRID_SPACING,
                    borderPaint);
        }
    }

    /**
     * Draws the tip bitmap above getFirstPoint with two lines of text inside it.
     */
    private void drawDragTip(final Canvas canvas) {
        final Point firstPoint = getFirstPoint();
        canvas.drawBitmap(
                BitmapUtil.getScaledBitmap(
                        getContext(),
                        R.drawable.bg_simulation_tip,
                        500,
                        200),
                firstPoint.x,
                firstPoint.y - 210,
                gridPaint);
        canvas.drawText(
                getContext().getString(R.string.simulation_drag_tip_1),
                firstPoint.x + 50,
                firstPoint.y - 140,
                textPaint);
        canvas.drawText(
                getContext().getString(R.string.simulation_drag_tip_2),
                firstPoint.x + 50,
                firstPoint.y - 90,
                textPaint);
        // Cleared while drawing, so the tip disappears at the next redraw unless setNeedDragTip is
        // called again.
        needDragTip = false;
    }

    /**
     * Keeps the bubble within the visible rect by limiting tipX to at most right - 340 and tipY to
     * at least top + 150; for example, tipX 900 with right 1080 becomes 740. The clamped values
     * are written back.
     */
    private void drawSplitTip(final Canvas canvas) {
        if ((tipX + 340) > visibleRect.right) {
            tipX = visibleRect.right - 340;
        }
        if ((tipY - 150) < visibleRect.top) {
            tipY = visibleRect.top + 150;
        }

        canvas.drawBitmap(
                BitmapUtil.getScaledBitmap(
                        getContext(),
                        R.drawable.bg_simulation_tip,
                        450,
                        150),
                tipX - 110 + 0f,
                tipY - 180 + 0f,
                gridPaint);
        canvas.drawText(
                getContext().getString(R.string.simulation_split_tip),
                tipX - 70 + 0f,
                tipY - 100 + 0f,
                textPaint);
        needSplitTip = false;
    }

    /**
     * Adds a wall to outList, after trimming or dropping it where it overlaps a bearing wall on
     * the same line. A wall is horizontal when corner 1 lies more than 20 right of corner 0, and
     * vertical when corner 0 lies more than 20 below corner 1; any other wall is added unchanged.
     */
    private void addWallSegment(final List<StructureData> outList, final StructureData newWall) {
        if (newWall.getPoints().get(1).getPointX() - newWall.getPoints().get(0).getPointX()
                > 20) {
            for (StructureData existingWall : outList) {
                if (!StructureType.BEARINGWALL.equals(existingWall.getType())) {
                    continue;
                }
                // Same line means corner 0 lies within 5 units in y of the existing wall's corner
                // 0; rooms and doors in the list never absorb a new wall.
                if (Math.abs(
                        existingWall.getPoints().get(0).getPointY()
                                - newWall.getPoints().get(0).getPointY())
                        > SNAP_DISTANCE) {
                    continue;
                }

                if (mergeWallsAlongX(outList, newWall, existingWall)) {
                    // The merge has already added any remaining pieces to outList, so the loop
                    // must stop here, because continuing the for-each after that add would throw
                    // ConcurrentModificationException.
                    return;
                }
            }
            // The wall overlaps no wall on its line, so it is kept whole.
            outList.add(newWall);
        } else if (newWall.getPoints().get(0).getPointY()
                - newWall.getPoints().get(1).getPointY()
                > 20) {
            for (StructureData existingWall : outList) {
                if (!StructureType.BEARINGWALL.equals(existingWall.getType())) {
                    continue;
                }
                if (Math.abs(
                        existingWall.getPoints().get(0).getPointX()
                                - newWall.getPoints().get(0).getPointX())
                        > SNAP_DISTANCE) {
                    continue;
                }

                if (mergeWallsAlongY(outList, newWall, existingWall)) {
                    return;
                }
            }
            outList.add(newWall);
        } else {
            outList.add(newWall);
        }
    }

    /**
     * Deep copy for history: a new RectF and new edge and split-point objects, so later edits to
     * the live rect leave the snapshot as it was. Edge flags and line types are copied field by
     * field.
     */
    private @NonNull RectItem copyRectItem(final RectItem rect) {
        final RectModel rectModel = new RectModel();
        rectModel.setRectName(rect.getRectModel().getRectName());
        rectModel.setRect(new RectF(rect.getRect().left, rect.getRect().top, rect.getRect().right,
                rect.getRect().bottom));

        final List<RectLineModel> rectLines = new ArrayList<RectLineModel>();
        for (RectLineModel rectLineModel : rect.getRectModel().getRectLine()) {
            RectLineModel rectLineModelCopy = new RectLineModel(
                    rectLineModel.getRectLineType(),
                    rectLineModel.getRectLineLocationType());

            final List<SplitPointModel> splitPointModels = new ArrayList<SplitPointModel>();
            for (SplitPointModel splitPointModel : rectLineModel.getSplitLineRectList()) {
                final SplitPointModel splitPointModelCopy = new SplitPointModel(
                        splitPointModel.getPointX(),
                        splitPointModel.getPointY(),
                        splitPointModel.isTouch(),
                        splitPointModel.isEnable());
                splitPointModels.add(splitPointModelCopy);
            }
            rectLineModelCopy.setRectLineType(rectLineModel.getRectLineType());
            rectLineModelCopy.setSplitLineRectList(splitPointModels);
            rectLineModelCopy.setStartSplitEnable(rectLineModel.isStartSplitEnable());
            rectLineModelCopy.setEndSplitEnable(rectLineModel.isEndSplitEnable());

            rectLines.add(rectLineModelCopy);
        }

        rectModel.setRectLine(rectLines);
        rectModel.setRectLineType(rect.getRectModel().getRectLineType());

        return new RectItem(getContext(), rectModel);
    }

    /**
     * Maps each side to the one across the rect; any other value is returned as is.
     */
    private RectLineLocationType oppositeLocation(final RectLineLocationType rectLineLocationType) {
        switch (rectLineLocationType) {
            case UP:
                return RectLineLocationType.DOWN;
            case DOWN:
                return RectLineLocationType.UP;
            case RIGHT:
                return RectLineLocationType.LEFT;
            case LEFT:
                return RectLineLocationType.RIGHT;
            default:
                return rectLineLocationType;
        }
    }

    /**
     * Room polygon from the rect's corners truncated to ints, in the order top-left, top-right,
     * bottom-left, bottom-right.
     */
    private @NonNull StructureData toRoomStructure(final RectItem rect) {
        final StructureData roomStructure = new StructureData();
        roomStructure.setType(StructureType.ROOM);
        roomStructure.setRoomName(rect.getRectModel().getRectName());

        final List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> roomPoints =
                new ArrayList<>();

        final RectF rectangle = rect.getRect();
        roomPoints.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                (int) rectangle.left, (int) rectangle.top));
        roomPoints.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                (int) rectangle.right, (int) rectangle.top));
        roomPoints.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                (int) rectangle.left, (int) rectangle.bottom));
        roomPoints.add(new com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point(
                (int) rectangle.right, (int) rectangle.bottom));

        roomStructure.setPoints(roomPoints);
        return roomStructure;
    }

    /**
     * Same rule as unscaleY, for x.
     */
    private float unscaleX(float x, final float scaleX) {
        if (Float.compare(scaleX, DEFAULT_SCALE) == 0) {
            return x;
        }
        return x / scaleX;
    }

    public void resetScale() {
        // 记录当前缩放并重置
        this.pushOperation(new RectOperationModel(RectOperationType.SCALE, scaleX, scaleY));
        // The previous zoom was pushed just above, so undo can return to it.
        scaleX = DEFAULT_SCALE;
        scaleY = DEFAULT_SCALE;
        notifyScaleChanged();
        invalidate();
    }

    /**
     * Requires a non-empty redoList, since get(size - 1) fails otherwise; the redo button's
     * enabled state follows that size.
     */
    public void redo() {
        currentItem = null;
        final RectOperationModel toRedo = redoList.get(redoList.size() - 1);
        // ADD puts the recorded snapshot objects back under their ids, at the end of rectMap.
        if (RectOperationType.ADD.equals(toRedo.getType())) {
            undoList.add(toRedo);
            for (Map.Entry<Integer, RectItem> rectItemEntry : toRedo.getRectItemMap().entrySet()) {
                rectMap.put(rectItemEntry.getKey(), rectItemEntry.getValue());
            }
        } else if (RectOperationType.DELETE.equals(toRedo.getType())) {
            // 重做删除：移除对应矩形
            final Iterator<Map.Entry<Integer, RectItem>> rectMapIterator = rectMap.entrySet().iterator();
            // DELETE removes the rect stored under the recorded id through the iterator.
            while (rectMapIterator.hasNext()) {
                final Map.Entry<Integer, RectItem> rectItemEntry = rectMapIterator.next();
                for (Map.Entry<Integer, RectItem> toDelete : toRedo.getRectItemMap().entrySet()) {
                    if (toDelete.getKey().equals(rectItemEntry.getKey())) {
                        undoList.add(toRedo);
                        rectMapIterator.remove();
                    }
                }
            }
        } else if (RectOperationType.CHANGE.equals(toRedo.getType())) {
            // 变更过
            for (Map.Entry<Integer, RectItem> rectItemEntry : rectMap.entrySet()) {
                // CHANGE saves the current rect on undoList, then puts the stored snapshot under
                // the same key; replacing a value under an existing key keeps its LinkedHashMap
                // position and does not disturb this iteration.
                for (Map.Entry<Integer, RectItem> toModify : toRedo.getRectItemMap().entrySet()) {
                    if (toModify.getKey().equals(rectItemEntry.getKey())) {
                        undoList.add(
                                createOperation(
                                        RectOperationType.CHANGE,
                                        rectItemEntry.getKey(),
                                        rectItemEntry.getValue()));
                        rectMap.put(rectItemEntry.getKey(), toModify.getValue());
                    }
                }
            }
        } else if (RectOperationType.SCALE.equals(toRedo.getType())) {
            // A SCALE operation holds the zoom to apply, so the current zoom is saved for undo
            // first.
            undoList.add(new RectOperationModel(RectOperationType.SCALE, scaleX, scaleY));
            this.scaleX = toRedo.getScaleX();
            this.scaleY = toRedo.getScaleY();
            // 更新缩放显示
            notifyScaleChanged();
        } else if (RectOperationType.CHANGE_TYPE.equals(toRedo.getType())) {
            // 变更过
            for (Map.Entry<Integer, RectItem> rectItemEntry : rectMap.entrySet()) {
                // CHANGE_TYPE swaps only the rect's name and leaves the geometry as it is.
                for (Map.Entry<Integer, RectItem> toModify : toRedo.getRectItemMap().entrySet()) {
                    if (toModify.getKey().equals(rectItemEntry.getKey())) {
                        undoList.add(
                                createOperation(
                                        RectOperationType.CHANGE_TYPE,
                                        rectItemEntry.getKey(),
                                        rectItemEntry.getValue()));
                        rectItemEntry.getValue().getRectModel()
                                .setRectName(toModify.getValue().getRectModel().getRectName());
                    }
                }
            }
        }
        // After handling, the entry leaves redoList and both buttons follow the new list sizes.
        redoList.remove(toRedo);
        undoButton.setEnabled(!undoList.isEmpty());
        redoButton.setEnabled(!redoList.isEmpty());
        invalidate();
    }

    /**
     * Mirror of redo: every branch saves the present state on redoList before applying the stored
     * one. Requires a non-empty undoList.
     */
    public void undo() {
        currentItem = null;
        final RectOperationModel toUndo = undoList.get(undoList.size() - 1);
        if (RectOperationType.ADD.equals(toUndo.getType())) {
            // 撤销添加：把添加的矩形删除
            final Iterator<Map.Entry<Integer, RectItem>> rectMapIterator = rectMap.entrySet().iterator();
            // ADD is undone by removing the rect; the same operation object moves to redoList,
            // because redo of ADD reinserts the snapshot it holds.
            while (rectMapIterator.hasNext()) {
                final Map.Entry<Integer, RectItem> rectItemEntry = rectMapIterator.next();
                for (Map.Entry<Integer, RectItem> toDelete : toUndo.getRectItemMap().entrySet()) {
                    if (toDelete.getKey().equals(rectItemEntry.getKey())) {
                        redoList.add(toUndo);
                        rectMapIterator.remove();
                    }
                }
            }
        } else if (RectOperationType.DELETE.equals(toUndo.getType())) {
            // 撤销删除：还原被删除的矩形
            redoList.add(toUndo);
            // put with a key that was removed appends it, so a restored rect is drawn and
            // hit-tested after the others.
            for (Map.Entry<Integer, RectItem> rectItemEntry : toUndo.getRectItemMap().entrySet()) {
                rectMap.put(rectItemEntry.getKey(), rectItemEntry.getValue());
            }
        } else if (RectOperationType.CHANGE.equals(toUndo.getType())) {
            // 变更过
            for (Map.Entry<Integer, RectItem> rectItemEntry : rectMap.entrySet()) {
                // The snapshot replaces the live rect, and the live state goes to redoList as a
                // new CHANGE.
                for (Map.Entry<Integer, RectItem> toModify : toUndo.getRectItemMap().entrySet()) {
                    if (toModify.getKey().equals(rectItemEntry.getKey())) {
                        redoList.add(
                                createOperation(
                                        RectOperationType.CHANGE,
                                        rectItemEntry.getKey(),
                                        rectItemEntry.getValue()));
                        rectMap.put(rectItemEntry.getKey(), toModify.getValue());
                    }
                }
            }
        } else if (RectOperationType.SCALE.equals(toUndo.getType())) {
            // 记录当前状态
            redoList.add(new RectOperationModel(RectOperationType.SCALE, scaleX, scaleY));
            // Restores the zoom that was in place before the recorded zoom step.
            this.scaleX = toUndo.getScaleX();
            this.scaleY = toUndo.getScaleY();
            // 更新缩放显示
            notifyScaleChanged();
        } else if (RectOperationType.CHANGE_TYPE.equals(toUndo.getType())) {
            // 变更过
            for (Map.Entry<Integer, RectItem> rectItemEntry : rectMap.entrySet()) {
                for (Map.Entry<Integer, RectItem> toModify : toUndo.getRectItemMap().entrySet()) {
                    if (toModify.getKey().equals(rectItemEntry.getKey())) {
                        redoList.add(
                                createOperation(
                                        RectOperationType.CHANGE_TYPE,
                                        rectItemEntry.getKey(),
                                        rectItemEntry.getValue()));
                        rectItemEntry.getValue().getRectModel()
                                .setRectName(toModify.getValue().getRectModel().getRectName());
                    }
                }
            }
        }
        undoList.remove(toUndo);
        undoButton.setEnabled(!undoList.isEmpty());
        redoButton.setEnabled(!redoList.isEmpty());
        invalidate();
    }

    /**
     * 每次放大
     */
    public void zoomIn(final float scaleFactor) {
        // Caps the product at 1.5, comparing decimal strings of the floats; for example, 1.4 * 1.1
        // = 1.54 becomes 1.5. The old zoom is pushed even when it was already at the cap, adding
        // an undo step with no visible change.
        float newScaleX = scaleX * scaleFactor;
        if (new BigDecimal(String.valueOf(newScaleX))
                .compareTo(new BigDecimal(String.valueOf(MAX_SCALE)))
                >= 0) {
            newScaleX = MAX_SCALE;
        }

        // 记录缩放前状态
        this.pushOperation(new RectOperationModel(RectOperationType.SCALE, scaleX, scaleY));
        // Rounded to two decimals, and scaleY follows so both axes stay equal.
        scaleX = NumberUtil.keep2PointRoundUp(newScaleX);
        scaleY = scaleX;
        notifyScaleChanged();
        invalidate();
    }

    public void zoomOut(final float scaleFactor) {
        // Floor at 0.5; for example, 0.55 * 0.9 = 0.495 becomes 0.5.
        float newScaleX = scaleX * scaleFactor;
        if (new BigDecimal(String.valueOf(newScaleX))
                .compareTo(new BigDecimal(String.valueOf(MIN_SCALE)))
                <= 0) {
            newScaleX = MIN_SCALE;
        }

        // 记录缩放前状态
        this.pushOperation(new RectOperationModel(RectOperationType.SCALE, scaleX, scaleY));
        scaleX = NumberUtil.keep2PointRoundUp(newScaleX);
        scaleY = scaleX;
        notifyScaleChanged();
        invalidate();
    }

    /**
     * 记录一次操作
     */
    public void pushOperation(final RectOperationModel operation) {
        // A null operation, such as a pendingOperation that was never set, is ignored.
        if (operation == null) {
            return;
        }

        // 限制最多撤销次数
        if (undoList.size() >= MAX_OPERATION_HISTORY) {
            // Drops the oldest entry, so at most ten steps can be undone; for example, the
            // eleventh push discards the first.
            undoList.remove(0);
        }
        undoList.add(operation);

        // 新操作后清空重做记录
        redoList.clear();

        // 更新撤销/重做按钮状态
        undoButton.setEnabled(!undoList.isEmpty());
        redoButton.setEnabled(false);
    }

    /**
     * Creates the rect at the anchor, stores it under the next id, selects it and records an ADD
     * snapshot.
     */
    public void addRect(final Point anchor, final RectModel rectModel, final boolean fromSidebar) {
        // 隐藏之前选中项的编辑工具
        if (currentItem != null) {
            currentItem.setShowEditTool(false);
        }
        currentItem = new RectItem(anchor, getContext(), rectModel, fromSidebar);
        // The counter is pre-incremented, so after setImageCount(n) the first new id is n + 1.
        rectMap.put(++rectIdSeed, currentItem);
        this.pushOperation(createOperation(RectOperationType.ADD, rectIdSeed, currentItem));
        invalidate();
    }

    /**
     * Suggests where a new rect should go, from the lowest bottom and leftmost left among rects
     * inside the visible area; with no rects it uses getFirstPoint.
     */
    public Point getAddRectPoint() {
        if (rectMap.isEmpty()) {
            return getFirstPoint();
        }

        final Rect viewRect = new Rect();
        getLocalVisibleRect(viewRect);
        float y = Float.MIN_VALUE;
        float x = Float.MAX_VALUE;
        for (Map.Entry<Integer, RectItem> rectItemEntry : rectMap.entrySet()) {
            final RectF rectF = rectItemEntry.getValue().getRectModel().getRect();
            // A bottom counts only if it lies above the visible bottom and is greater than the
            // starting Float.MIN_VALUE, the smallest positive float.
            if (rectF.bottom > y && rectF.bottom < viewRect.bottom) {
                y = Math.max(rectF.bottom, y);
            }
            if (rectF.left < x && rectF.left > viewRect.left) {
                x = Math.min(rectF.left, x);
            }
        }

        // If no left qualified, x falls back to the visible left edge.
        if (Float.compare(x, Float.MAX_VALUE) == 0) {
            x = Math.min(viewRect.left, x);
        }

        // If no bottom qualified, y falls back to 400 above the visible bottom.
        if (Float.compare(y, Float.MIN_VALUE) == 0) {
            y = Math.max(viewRect.bottom - 400, y);
        }

        final Point point = new Point();
        // BigDecimal.intValue truncates toward zero; for example, 123.7 gives 123.
        point.set(new BigDecimal(x).intValue(), new BigDecimal(y).intValue());
        return point;
    }

    public int getBitmapLeft() {
        return bitmapLeft;
    }

    public int getBitmapTop() {
        return bitmapTop;
    }

    public RectItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns a point 200 left of the screen centre and 200 plus GraphUtils.dip2px(150) above it,
     * offset by the visible rect's origin. It uses the display size, not the view size. For
     * example, on a 1080x1920 display with origin (0,0), if dip2px gives 450 the result is (340,
     * 310).
     */
    public @NonNull Point getFirstPoint() {
        // 当前视图的位置和大小
        final Rect viewRect = new Rect();
        getLocalVisibleRect(viewRect);

        // 屏幕的中间
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int x = viewRect.left + (displayMetrics.widthPixels >> 1) - 200;
        final int y = viewRect.top + (displayMetrics.heightPixels >> 1) - GraphUtils.dip2px(getContext(), 150) - 200;
        return new Point(x, y);
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Returns the live map, so changes made through it are not recorded for undo.
     */
    public LinkedHashMap<Integer, RectItem> getRectMap() {
        return rectMap;
    }

    /**
     * Estimates the covered area by sampling the bounding box every 10 units and counting points
     * inside any rect. Overlaps count once because of the break. Example: a 100x100 box half
     * covered gives about 5000. An empty map gives 0. The first rect sets minX and minY, while
     * the max values start at 0.
     */
    public float getTotalAreaSize() {
        float minX = 0;
        float maxX = 0;
        float minY = 0;
        float maxY = 0;
        boolean hasBounds = false;
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            final RectItem current = entry.getValue();
            if (current == null) {
                continue;
            }

            final RectF rectF = current.getRect();
            if (!hasBounds) {
                minX = rectF.left;
            } else {
                minX = Math.min(rectF.left, minX);
            }
            maxX = Math.max(rectF.right, maxX);

            if (!hasBounds) {
                minY = rectF.top;
            } else {
                minY = Math.min(rectF.top, minY);
            }
            maxY = Math.max(rectF.bottom, maxY);
            hasBounds = true;
        }

        final float totalWidth = (maxX - minX);
        final float totalHeight = (maxY - minY);
        final float totalArea = totalWidth * totalHeight;
        int hitCount = 0;
        int sampleCount = 0;
        // 按步长采样，统计落在矩形内的采样点比例
        for (int x = 0; x < totalWidth; x += SAMPLE_STEP) {
            for (int y = 0; y < totalHeight; y += SAMPLE_STEP) {
                sampleCount++;
                for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
                    final RectItem current = entry.getValue();
                    if (current == null) {
                        continue;
                    }

                    if (current.getRect().contains(minX + x, minY + y)) {
                        hitCount++;
                        break;
                    }
                }
            }
        }

        // No samples are taken when either extent is 0 or less, and the plain box product is
        // returned.
        if (sampleCount == 0) {
            return totalArea;
        }

        // Scales the box area by the hit fraction; for example, a 300x200 box with 450 of 600
        // samples inside gives 60000 * 450 / 600 = 45000.
        final float realArea = totalArea * hitCount / sampleCount;
        return realArea;
    }

    /**
     * Rescales all rects about the centre of their bounding box by dividing every coordinate by
     * sqrt(areaSize / totalAreaSize), rounded to two decimals, and then shifts everything so no
     * coordinate is negative. It expects a positive totalAreaSize.
     */
    public void fitToArea(final float areaSize, final float totalAreaSize) {
        float minX = 0;
        float maxX = 0;
        float minY = 0;
        float maxY = 0;
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            final RectItem current = entry.getValue();
            if (current == null) {
                continue;
            }

            final RectF rectF = current.getRect();
            // A minimum still equal to 0 is overwritten by the next rect's value instead of
            // compared; the maxima start at 0.
            if (minX == 0) {
                minX = rectF.left;
            } else {
                minX = Math.min(minX, rectF.left);
            }
            if (minY == 0) {
                minY = rectF.top;
            } else {
                minY = Math.min(minY, rectF.top);
            }
            maxX = Math.max(maxX, rectF.right);
            maxY = Math.max(maxY, rectF.bottom);
        }

        // For example, areaSize 100 and totalAreaSize 400 give a factor of 0.5, so dividing by it
        // doubles every coordinate and quadruples the drawn area.
        final double fitScale = Math.sqrt(areaSize / totalAreaSize);
        final float fitScaleNormal = NumberUtil.keep2Point(fitScale);
        final float centerX = (maxX + minX) / 2;
        final float centerY = (maxY + minY) / 2;
        final float centerXAfterScale = NumberUtil.keep1PointRoundUp(unscaleX(centerX, fitScaleNormal));
        final float centerYAfterScale = NumberUtil.keep1PointRoundUp(unscaleY(centerY, fitScaleNormal));
        // The delta is how far the scaled centre moved, and subtracting it from every scaled
        // coordinate puts the centre back. For example, with centre 200 and factor 0.5 the delta
        // is 200, left 100 becomes 200 - 200 = 0 and right 300 becomes 600 - 200 = 400.
        final float deltaX = centerXAfterScale - centerX;
        final float deltaY = centerYAfterScale - centerY;
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            final RectItem current = entry.getValue();
            if (current == null) {
                continue;
            }

            final RectF rectF = current.getRect();
            rectF.left = NumberUtil.keep1PointRoundUp(unscaleX(rectF.left, fitScaleNormal)) - deltaX;
            rectF.right = NumberUtil.keep1PointRoundUp(unscaleX(rectF.right, fitScaleNormal)) - deltaX;
            rectF.top = NumberUtil.keep1PointRoundUp(unscaleY(rectF.top, fitScaleNormal)) - deltaY;
            rectF.bottom = NumberUtil.keep1PointRoundUp(unscaleY(rectF.bottom, fitScaleNormal)) - deltaY;
            // These minima only fall as the scaled lefts and tops go lower, so normalizeRects
            // receives the most negative one.
            minX = Math.min(minX, rectF.left);
            minY = Math.min(minY, rectF.top);
            final List<RectLineModel> rectLineModelList = current.getRectModel().getRectLine();
            for (final RectLineModel rectLineModel : rectLineModelList) {
                final List<SplitPointModel> splitPointModelList = rectLineModel.getSplitLineRectList();
                for (final SplitPointModel splitPointModel : splitPointModelList) {
                    scaleSplitPoint(fitScaleNormal, rectF, rectLineModel, splitPointModel, deltaX, deltaY);
                }
            }
            current.getRectModel().setRect(rectF);
        }
        // If anything went below 0, the whole plan shifts back into the positive range.
        normalizeRects(minX, minY);
    }

    /**
     * Records one DELETE per rect before emptying the map, so each undo brings back one rect; with
     * more than ten rects, the earliest deletions drop out of history.
     */
    public void clearAll() {
        final Iterator<Map.Entry<Integer, RectItem>> rectMapIterator = rectMap.entrySet().iterator();
        while (rectMapIterator.hasNext()) {
            final Map.Entry<Integer, RectItem> rectItemEntry = rectMapIterator.next();
            if (rectItemEntry.getValue() == null) {
                continue;
            }

            this.pushOperation(
                    createOperation(
                            RectOperationType.DELETE,
                            rectItemEntry.getKey(),
                            rectItemEntry.getValue()));
        }
        currentItem = null;
        rectMap.clear();
        invalidate();
    }

    /**
     * Exports the rects. Each edge is cut at its split points into wall pieces, widened by
     * buildWallOutline and merged through addWallSegment, and one ROOM structure follows each
     * rect's walls; finalizeHouseData then recentres and scales everything. An empty map gives an
     * empty list and no min or max points.
     */
    public HouseData buildHouseData() {
        final HouseData houseData = new HouseData();
        final List<StructureData> outStructures = new ArrayList<>();
        houseData.setStructureDataList(outStructures);
        if (rectMap.isEmpty()) {
            return houseData;
        }

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = 0;
        int maxY = 0;
        // 生成墙体结构并统计边界
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            final RectItem current = entry.getValue();
            for (RectLineModel rectLineModel : current.getRectModel().getRectLine()) {
                // The points along this edge come from the rect's current bounds.
                final List<SplitPointModel> pointList = rectLineModel.getSplitPointModelList(current.getRect());
                // Consecutive points form pieces, so n points give n - 1 pieces, and a list with
                // fewer than two points gives none.
                for (int i = 0; i < pointList.size() - 1; i++) {
                    final StructureData wallSegment = new StructureData();
                    wallSegment.setType(StructureType.BEARINGWALL);
                    // A piece becomes a door when its starting point is disabled.
                    if (!pointList.get(i).isEnable()) {
                        wallSegment.setType(StructureType.DOOR);
                    }

                    final List<com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point> points =
                            new ArrayList<>();

                    final int x1 = (int) pointList.get(i).getPointX();
                    minX = Math.min(x1, minX);
                    maxX = Math.max(x1, maxX);

                    final int y1 = (int) pointList.get(i).getPointY();
                    minY = Math.min(y1, minY);
                    maxY = Math.max(y1, maxY);

                    final int x2 = (int) pointList.get(i + 1).getPointX();
                    minX = Math.min(x2, minX);
                    maxX = Math.max(x2, maxX);

                    final int y2 = (int) pointList.get(i + 1).getPointY();
                    minY = Math.min(y2, minY);
                    maxY = Math.max(y2, maxY);

                    buildWallOutline(rectLineModel, points, x1, y1, x2, y2);
                    wallSegment.setPoints(points);
                    wallSegment.setId(String.valueOf(entry.getKey()));
                    wallSegment.setRoomName(current.getRectModel().getRectName());
                    addWallSegment(outStructures, wallSegment);
                }
            }
            // The room structure goes in after the walls, so room entries are skipped by the
            // bearing-wall checks in addWallSegment.
            outStructures.add(toRoomStructure(current));
        }

        // The centre is the integer midpoint, computed with a right shift; for example, min 101
        // and max 300 give 200.
        finalizeHouseData(
                houseData,
                outStructures,
                minX,
                minY,
                maxX,
                maxY,
                (minX + maxX) >> 1,
                (minY + maxY) >> 1);
        return houseData;
    }

    /**
     * Shows a toast when nothing is selected; otherwise it records a DELETE snapshot, removes the
     * rect and clears the selection.
     */
    public void deleteCurrentRect() {
        if (currentItem == null) {
            Toast.makeText(
                    getContext(),
                    getContext().getString(R.string.simulation_unselect_rect_tip),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            final RectItem current = entry.getValue();
            if (currentItem.equals(current)) {
                this.pushOperation(createOperation(RectOperationType.DELETE, entry.getKey(), current));
                // The break right after the removal is required, because another step of this
                // for-each after remove would throw ConcurrentModificationException.
                rectMap.remove(entry.getKey());
                break;
            }
        }

        currentItem = null;
        invalidate();
    }

    /**
     * Zooms around the visible centre, then draws the grid, the fills of all unselected rects,
     * their outlines, and finally the selected rect so it stays on top.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        getLocalVisibleRect(visibleRect);
        // For example, a visible span of 0..1080 gives 540. onTouchEvent reuses these values to
        // map touches back.
        centerX = visibleRect.left + (visibleRect.right - visibleRect.left) / 2;
        centerY = visibleRect.top + (visibleRect.bottom - visibleRect.top) / 2;
        canvas.scale(scaleX, scaleY, centerX, centerY);

        if (!screenshot) {
            // 截屏时不绘制网格
            drawGrid(canvas);
        }

        // Fills and outlines are drawn in separate passes so no rect's fill covers another rect's
        // outline.
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            final RectItem current = entry.getValue();
            if (current == null) {
                continue;
            }

            if (currentItem == null || !currentItem.equals(current)) {
                current.drawRectBackground(canvas);
            }
        }
        for (Map.Entry<Integer, RectItem> entry : rectMap.entrySet()) {
            final RectItem current = entry.getValue();
            if (current == null) {
                continue;
            }

            if (currentItem == null || !currentItem.equals(current)) {
                current.drawRectLine(canvas);
            }
        }

        if (currentItem != null) {
            currentItem.drawSelectRect(canvas, editRectLineType, touchDownX, touchDownY);
        }

        if (needDragTip) {
            drawDragTip(canvas);
        }

        if (needSplitTip && splitTipReady) {
            drawSplitTip(canvas);
        }

        // 实时更新图片宽度和高度
        updateImageBounds();
    }

    /**
     * Maps the touch into content space and sends it to the handler for each action; a press is
     * ignored entirely while scaling is set.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        needDragTip = false;

        if (scaling) {
            return false;
        }

        // The default handling runs first; its result is returned for other actions and, on
        // ACTION_DOWN, when nothing was grabbed.
        final boolean isTouchDone = super.onTouchEvent(event);
        final float rawX = NumberUtil.keep1PointRoundUp(event.getX());
        final float rawY = NumberUtil.keep1PointRoundUp(event.getY());
        final ViewGroup.LayoutParams params = getLayoutParams();
        // 缩放影响
        final float curX = NumberUtil.keep1PointRoundUp(
                unscaleX(
                        rawX + centerX / (params.width / scaleX) * (params.width / scaleX * (scaleX - 1)),
                        scaleX));
        // Inverse of canvas.scale about the centre: the layout terms cancel to (raw + center *
        // (scale - 1)) / scale. For example, with scale 1.5, centerX 400 and rawX 550, (550 + 200)
        // / 1.5 = 500, and 400 + (500 - 400) * 1.5 = 550 checks out.
        final float curY = NumberUtil.keep1PointRoundUp(
                unscaleY(
                        rawY + centerY / (params.height / scaleY)
                                * (params.height / scaleY * (scaleY - 1)),
                        scaleY));
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The press time is what checkDoubleClick compares with the release time.
                touchDownTime = event.getEventTime();
                final boolean isClearable = onTouchDown(isTouchDone, curX, curY);
                clearSelectionIfIdle(isClearable);
                return isClearable;
            case MotionEvent.ACTION_MOVE:
                // Moves within 5 units of the last point are ignored, so a tap with slight jitter
                // still counts as a tap.
                if (Math.abs(curX - touchDownX) > SNAP_DISTANCE
                        || Math.abs(curY - touchDownY) > SNAP_DISTANCE) {
                    dismissMenus();
                    dragCurrentItem(curX, curY);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The order matters: checkDoubleClick may switch to STATE_TOUCH, which onTouchUp
                // then reads to open the edge menu. ACTION_CANCEL takes the same path.
                checkDoubleClick(event, curX, curY);
                onTouchUp(rawX, rawY, curX, curY);
                return false;
            default:
                return isTouchDone;
        }
    }

    /**
     * Only replaces the reference; the edit tools of the old and new rect are left as they are.
     */
    public void setCurrentItem(final RectItem currentItem) {
        this.currentItem = currentItem;
    }

    public void setITextChangeListener(final CustomHouseActivity.TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * Seeds the id counter that addRect pre-increments.
     */
    public void setImageCount(final int imageCount) {
        this.rectIdSeed = imageCount;
    }

    /**
     * Stores the undo and redo buttons and syncs their enabled state with the current lists; this
     * is needed before anything records or replays an operation.
     */
    public void setImageViewTag(final ImageView undoImageView, final ImageView redoImageView) {
        this.undoButton = undoImageView;
        this.redoButton = redoImageView;
        undoButton.setEnabled(!undoList.isEmpty());
        redoButton.setEnabled(!redoList.isEmpty());
    }

    public void setNeedDragTip(final boolean needDragTip) {
        this.needDragTip = needDragTip;
    }

    public void setNeedSplitTip(final boolean needSplitTip) {
        this.needSplitTip = needSplitTip;
    }

    public void setScaling(final boolean scaling) {
        this.scaling = scaling;
    }

    public void setScreenshot(final boolean screenshot) {
        this.screenshot = screenshot;
    }

    /**
     * Wraps a deep copy of the rect, so the operation keeps the state at this moment, unaffected
     * by later edits to the live rect.
     */
    public RectOperationModel createOperation(final RectOperationType type, final int rectId, final RectItem rectItem) {
        return new RectOperationModel(type, rectId, copyRectItem(rectItem));
    }
}
