/*
 * Draws a house floor plan, a WiFi signal simulation laid over it, and draggable device markers on
 * one custom view. House coordinates map to screen pixels as value divided by zoom plus an offset,
 * and zoom comes from the measured size and the house bounds. setHouseData also walks every wall,
 * door and window outline into per-row and per-column extent arrays, which the simulation drawing
 * uses to place result cells against the outline. setSimulation draws the interior cells once,
 * blurs a crop of that drawing into a bitmap, and later frames paint that bitmap, white cells over
 * samples not judged inside, the structures, then the markers. In edit mode, touch drags move the
 * selected marker and report through the listener.
 */
package com.huawei.netopen.module.tools.entry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;
import com.huawei.netopen.module.tools.activity.WiFiSimulationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.ColorUtils;
import unnamed.GeometryUtils;
import unnamed.MapUtils;
import unnamed.MarkerActionListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One instance holds the house, the simulation and the markers; every drawing and hit-test call
 * reads the shared zoom and offsets, so positions only match the screen after onMeasure or
 * setHouseData has computed them.
 */
public class HouseView extends View {
    private static final String TAG = HouseView.class.getSimpleName();

    /**
     * Least allowed distance in house units between two markers when a wall segment lies between
     * them; checkIfMarkerTooClose flags pairs that are closer than this.
     */
    private static final int LEAST_GATEWAY_DISTANCE_WITH_WALL = 2000;

    /**
     * Least allowed distance in house units between two markers with no wall between them, so open
     * space needs markers further apart than walled space (7000 against 2000).
     */
    private static final int DEFAULT_LEAST_GATEWAY_DISTANCE = 7000;

    private static final int DEFAULT_TEXT_SIZE = 32;

    /**
     * Cap on the value passed to MapUtils.applyZoomLimit, which is zoom times
     * SELECT_AREA_MULTIPLY_FACTOR; a zoom of 20 gives 2000, which is capped to 1600.
     */
    private static final int MAX_SELECT_AREA_SIZE = 1600;

    private static final int SELECT_AREA_MULTIPLY_FACTOR = 100;

    private static final float DEFAULT_PADDING_DP = 6.0f;

    /**
     * Selected markers are drawn at 1.5 times their size, so a 60 px marker becomes 90 px.
     */
    private static final float SELECT_MARKER_ZOOM_IN_SCALE = 1.5f;

    /**
     * Screen-pixel shift for a duplicate marker; addMarker multiplies it by zoom to turn it into
     * house units.
     */
    private static final int DEVICE_PIC_OFFSET_LENGTH = 25;

    private static final int POINT_INDEX_TWO = 2;

    private static final int POINT_INDEX_THREE = 3;

    /**
     * Inset in house units from each window corner to the matching corner of its white middle
     * line.
     */
    private static final int WINDOW_LINE_OFFSET = 120;

    /**
     * Threshold compared with GeometryUtils.angleBetween; at or above it a window takes the
     * vertical inset pattern.
     */
    private static final int VERTICAL_ANGLE = 270;

    /**
     * Radius in pixels of the red ring drawn around a marker that is flagged as too close.
     */
    private static final int CIRCLE_RADIUS = 40;

    private static final int CIRCLE_STROKE_WIDTH = 2;

    /**
     * 判断点是否在房屋外墙内侧的偏移阈值
     */
    private static final int OUTER_JUDGE_OFFSET = 60;

    /**
     * 此值用来判断点是否需要X轴偏移恢复到墙角
     */
    private static final int OUTSIDE_OFFSET_X_THRESHOLD = 800;

    /**
     * 此值用来判断点是否需要Y轴偏移恢复到墙角
     */
    private static final int OUTSIDE_OFFSET_Y_THRESHOLD = 500;

    /**
     * 模糊半径
     */
    private static final int BLUR_RADIUS = 25;

    /**
     * Extra margin in pixels around the house background; onMeasure also subtracts multiples of it
     * from the measured size.
     */
    private final int padding;

    /**
     * Markers in insertion order; they are drawn in this order, so later ones appear on top.
     */
    private final List<Marker> markers;

    private final GestureDetector gestureDetector;

    private final Context mContext;

    /**
     * Blurred crop of the interior simulation drawing made by blur(); it stays null until a
     * simulation is set and is then drawn at bitmapLeft and bitmapTop on every frame.
     */
    private Bitmap wifiResult;

    private Paint mPaint;

    private MarkerActionListener<Marker> markerClickListener;

    /**
     * Screen top of the house rectangle; drawBackground writes it on every frame and blur reads it
     * to crop the drawing cache.
     */
    private int bitmapTop;

    private int bitmapLeft;

    /**
     * Screen width and height of the house rectangle, also written by drawBackground; a height of
     * zero tells blur that no background has been drawn yet.
     */
    private int imageWidth;

    private int imageHeight;

    private HouseData houseData;

    /**
     * House units per screen pixel: screen equals house divided by zoom plus offset, so a larger
     * zoom draws the house smaller.
     */
    private float zoom;

    private boolean isEdit = false;

    /**
     * Currently selected marker, the one onScroll moves; it is cleared when editing is toggled or
     * a marker is removed.
     */
    private Marker marker;

    /**
     * Drawable width in pixels after onMeasure subtracts the view padding and four times padding;
     * it is zero until measured, which makes calZoom fall back to 8.
     */
    private int width;

    private int height;

    /**
     * Screen x where house x 0 lands: the middle of the drawable width plus the left padding and
     * twice padding.
     */
    private int offsetWidth;

    private int offsetHeight;

    /**
     * When set, doors are skipped in drawHouse.
     */
    private boolean custom;

    private final Paint textPaint = new Paint();

    /**
     * For each house row, taken as y minus the min y, the smallest x offset that any wall, door or
     * window edge reaches. It holds Integer.MAX_VALUE where no edge crosses that row. xMaxArr,
     * yMinArr and yMaxArr hold the row max and the per-column min and max y in the same way.
     */
    private int[] xMinArr;

    private int[] xMaxArr;

    private int[] yMinArr;

    private int[] yMaxArr;

    /**
     * Set by setSimulation so that the next onDraw paints only the interior simulation cells for
     * blur() to capture; onDraw clears it after that pass.
     */
    private boolean reverse = false;

    /**
     * Simulation being shown; its min and max values bound the color gradient and the min value
     * filters samples.
     */
    private SimulationResult wifi;

    /**
     * Edge length of one simulation cell in the data's coordinate units; multiplied by 1000 it is
     * the cell edge in house units.
     */
    private float wifiAccuracy;

    /**
     * 是否需要显示排除WiFi点太近
     */
    private boolean markTooCloseDevice = false;

    /**
     * Stroke-only paint for the too-close ring, configured in initPaint.
     */
    private final Paint circlePaint = new Paint();

    public HouseView(Context context) {
        this(context, null);
    }

    public HouseView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All constructors end here. initPaint must run before any draw, and the gesture detector
     * routes touches to GenericMotionListener.
     */
    public HouseView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        markers = new LinkedList<>();
        padding = GeometryUtils.dpToPx(DEFAULT_PADDING_DP);
        wifiResult = null;
        initPaint();
        gestureDetector = new GestureDetector(context, new GenericMotionListener());
    }

    /**
     * Used only for cells in the white pass. When the cell's right edge is left of the house
     * origin and its x offset is within 800 of the row's leftmost edge, the right edge snaps to
     * that edge, turned back into house units by adding min x. Example with min x -5000 and row
     * leftmost 300: an offset of 700 gives maxX = 300 - 5000 = -4700.
     */
    private int adjustMaxX(int maxX, int indexY, int indexX) {
        if (maxX < 0 && Math.abs(indexX - xMinArr[indexY]) < OUTSIDE_OFFSET_X_THRESHOLD) {
            maxX = xMinArr[indexY] + houseData.getMinPoint().getPointX();
        }
        return maxX;
    }

    /**
     * Same as adjustMaxX but along y: it uses the column's topmost edge, with the 500 threshold.
     */
    private int adjustMaxY(int maxY, int indexY, int indexX) {
        if (maxY < 0 && Math.abs(indexY - yMinArr[indexX]) < OUTSIDE_OFFSET_Y_THRESHOLD) {
            maxY = yMinArr[indexX] + houseData.getMinPoint().getPointY();
        }
        return maxY;
    }

    /**
     * Snaps the cell's left edge to the row's rightmost edge when its offset is within 800 of it;
     * this one has no sign test, so it applies on either side of the origin.
     */
    private int adjustMinX(int minX, int indexY, int indexX) {
        if (Math.abs(indexX - xMaxArr[indexY]) < OUTSIDE_OFFSET_X_THRESHOLD) {
            minX = xMaxArr[indexY] + houseData.getMinPoint().getPointX();
        }
        return minX;
    }

    /**
     * Snaps the cell's top edge to the column's bottom-most edge when within 500, but only for
     * cells below the origin (minY greater than 0).
     */
    private int adjustMinY(int minY, int indexY, int indexX) {
        if (minY > 0 && Math.abs(indexY - yMaxArr[indexX]) < OUTSIDE_OFFSET_Y_THRESHOLD) {
            minY = yMaxArr[indexX] + houseData.getMinPoint().getPointY();
        }
        return minY;
    }

    /**
     * Returns early while imageHeight is zero, meaning drawBackground has not run. Otherwise it
     * copies the drawing cache, crops it to the house rectangle that drawBackground recorded, and
     * blurs it with RenderScript at radius 25, the largest that ScriptIntrinsicBlur accepts.
     */
    private void blur() {
        if (getImageHeight() == 0) {
            return;
        }
        // The drawing cache must be enabled for getDrawingCache to return a bitmap; building it
        // draws the view, and while reverse is set that draw shows only the background and
        // interior cells.
        setDrawingCacheEnabled(true);
        // 获取房间布局的背景图片，得到Bitmap;
        Bitmap interestingBitmap =
                WiFiSimulationActivity.cropBitmap(Bitmap.createBitmap(getDrawingCache()), getImageHeight(),
                        getImageWidth(), getBitmapTop(), getBitmapLeft());
        // Disabling the cache right after the copy frees it again.
        setDrawingCacheEnabled(false);
        // 设置模糊效果
        RenderScript rs = RenderScript.create(getContext());
        // The input allocation wraps the cropped bitmap; a second allocation of the same type
        // receives the blur output, which is then copied back into that same bitmap.
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, interestingBitmap);
        Allocation blurInput = Allocation.createTyped(rs, overlayAlloc.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(BLUR_RADIUS);
        blur.setInput(overlayAlloc);
        blur.forEach(blurInput);
        blurInput.copyTo(interestingBitmap);
        // The result already lives in the bitmap, so the RenderScript context can be released
        // here.
        rs.destroy();
        wifiResult = interestingBitmap;
    }

    /**
     * Builds the four corners of the white line drawn inside a window outline, each moved 120
     * house units from the matching corner; the window needs at least four points. The first two
     * values from MapUtils.calcPointIndices decide which edge gives the angle, and at 270 or more
     * the vertical pattern is used, otherwise the horizontal one.
     */
    @NonNull
    private List<Point> calWindowMiddleLinePos(StructureData val) {
        Point point1 = val.getPoints().get(0);
        Point point2 = val.getPoints().get(1);
        Point point3 = val.getPoints().get(POINT_INDEX_TWO);
        Point point4 = val.getPoints().get(POINT_INDEX_THREE);
        int[] pos = MapUtils.calcPointIndices(val.getPoints(), zoom, offsetWidth, offsetHeight);
        // 中间线的角度相对四个墙角坐标是一致的，因此，可以直接作为四个线中间线的默认角度
        float angle;
        if (pos[0] >= pos[1]) {
            angle = GeometryUtils.angleBetween(point3, point2);
        } else {
            angle = GeometryUtils.angleBetween(point2, point1);
        }

        // Fresh points are used so that the window's own corners stay unchanged.
        List<Point> middleLinePs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            middleLinePs.add(new Point());
        }
        // 第一点x偏移 D/2
        middleLinePs.get(0).setPointX(point1.getPointX() + WINDOW_LINE_OFFSET);
        if (angle >= VERTICAL_ANGLE) {
            setVerticalVal(point1, point2, point3, point4, middleLinePs);
        } else {
            setHorizontalVal(point1, point2, point3, point4, middleLinePs);
        }

        // 第4点y 偏移 D/2
        middleLinePs.get(3).setPointY(point4.getPointY() + WINDOW_LINE_OFFSET);
        return middleLinePs;
    }

    /**
     * Takes the larger of house width over view width and house height over view height, so the
     * whole house fits both ways. Example: a 16000 by 12000 house in an 800 by 1000 px area gives
     * max(20, 12) = 20. Before measuring, one size is zero and a fixed zoom of 8 is used. Only the
     * value passed to MapUtils is capped at 1600; zoom itself keeps 20.
     */
    private void calZoom(Point maxPoint, Point minPoint) {
        if (width == 0 || height == 0) {
            zoom = 8;
        } else {
            float scaleV = maxPoint.getPointX() - minPoint.getPointX();
            float scaleH = maxPoint.getPointY() - minPoint.getPointY();
            zoom = Math.max(scaleV * 1.f / width, scaleH * 1.f / height);
            int val = (int) (SELECT_AREA_MULTIPLY_FACTOR * zoom);
            MapUtils.applyZoomLimit(Math.min(val, MAX_SELECT_AREA_SIZE));
        }
    }

    /**
     * 检查两个点相连的线是否与墙壁相交
     *
     * @param point1 点1
     * @param point2 点2
     * @param structureList 房屋
     * @return 相交返true，否则false
     */
    private boolean checkIsCrossLine(Point point1, Point point2, List<StructureData> structureList) {
        // Only load-bearing and non-load-bearing walls count, and only their first edge, from
        // point 0 to point 1, is tested. The test runs in screen pixels through getRealPoint, and
        // it returns on the first crossing found.
        for (StructureData house : structureList) {
            if (StructureType.BEARINGWALL.equals(house.getType()) || StructureType.NONBEARINGWALL
                    .equals(house.getType())) {
                if (CommonUtils.isCrossLine(getRealPoint(point1),
                        getRealPoint(point2),
                        getRealPoint(house.getPoints().get(0)),
                        getRealPoint(house.getPoints().get(1)))) {
                    Logger.info(TAG, "cross line");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Besides painting the white rounded rectangle, records the house rectangle in screen pixels
     * for blur and for placing the blurred bitmap. The max point maps to the larger screen x and
     * y, so imageWidth and imageHeight come out positive and bitmapLeft and bitmapTop are the min
     * corner. The rounded rectangle extends padding pixels past the house on every side, but the
     * recorded rectangle does not.
     */
    private void drawBackground(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.FILL);
        final android.graphics.Point topRight = pointToScreen(houseData.getMaxPoint());
        final android.graphics.Point bottomLeft = pointToScreen(houseData.getMinPoint());
        RectF rectF =
                new RectF(bottomLeft.x - padding, bottomLeft.y - padding, topRight.x + padding, topRight.y + padding);
        // 绘制背景圆角矩形
        imageHeight = topRight.y - bottomLeft.y;
        imageWidth = topRight.x - bottomLeft.x;
        bitmapTop = bottomLeft.y;
        bitmapLeft = bottomLeft.x;
        canvas.drawRoundRect(rectF, 30, 30, mPaint);
    }

    /**
     * Rasterizes the drawable into a new square bitmap imgLength pixels wide and draws it with its
     * top-left at (x, y). A zero or negative length draws nothing, which is what a door whose
     * second point is not past its first produces.
     */
    private void drawBitMap(Canvas canvas, int imgLength, int resId, float x, float y) {
        if (imgLength <= 0) {
            return;
        }
        Drawable vectorDrawable = getResources().getDrawable(resId);
        Bitmap bitmap = Bitmap.createBitmap(imgLength, imgLength, Bitmap.Config.ARGB_8888);
        Canvas drawBitmap = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
        vectorDrawable.draw(drawBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    /**
     * 绘制门
     */
    private void drawDoor(Canvas canvas, StructureData room) {
        // 绘制门工具
        // 首先计算门的长度
        if (room.getDirection() != null) {
            // The icon side is the door's span from point 0 to point 1 in pixels. The y span is
            // passed as the third argument and the x span as the fourth; LEFT and RIGHT directions
            // use the first, UP and DOWN the second. Example: points (0,0) and (0,900) at zoom 10
            // give a 90 px icon for a LEFT or RIGHT door, while the x span is zero, so an UP or
            // DOWN door gets no icon.
            drawDoorShape(canvas, room, (int) ((room.getPoints().get(1).getPointY() - room.getPoints()
                    .get(0)
                    .getPointY()) / zoom),
                    (int) ((room.getPoints().get(1).getPointX() - room.getPoints().get(0).getPointX()) / zoom));
        }
        // The door outline itself is always filled, whether or not it has a direction.
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.parseColor("#e3c9b9"));
        mPaint.setStyle(Paint.Style.FILL);
        drawWall(canvas, room.getPoints());
    }

    /**
     * The imageWidth and imageHeight parameters shadow the background-size fields of the same
     * name, and only the parameters are read here. Directions not listed draw no icon.
     */
    private void drawDoorShape(Canvas canvas, StructureData room, int imageWidth, int imageHeight) {
        switch (room.getDirection()) {
            case LEFT_UP:
                drawLeftUp(canvas, room, imageWidth);
                break;
            case DOWN_LEFT:
                drawDownLeft(canvas, room, imageHeight);
                break;
            case RIGHT_UP:
                drawRightUp(canvas, room, imageWidth);
                break;
            case UP_LEFT:
                drawUpLeft(canvas, room, imageHeight);
                break;
            case UP_RIGHT:
                drawUpRight(canvas, room, imageHeight);
                break;
            case LEFT_DOWN:
                drawLeftDown(canvas, room, imageWidth);
                break;
            case RIGHT_DOWN:
                drawRightDown(canvas, room, imageWidth);
                break;
            case DOWN_RIGHT:
                drawDownRight(canvas, room, imageHeight);
                break;
            default:
                break;
        }
    }

    /**
     * Places the icon with its bottom-left corner at point 0, so it sits just above that corner.
     */
    private void drawDownLeft(Canvas canvas, StructureData room, int imageHeight) {
        drawBitMap(canvas, imageHeight, com.huawei.netopen.module.tools.R.drawable.ic_door_right_down,
                (room.getPoints().get(0).getPointX()) / zoom + offsetWidth,
                (room.getPoints().get(0).getPointY()) / zoom + offsetHeight - imageHeight);
    }

    /**
     * Same placement as drawDownLeft, but anchored on point 3 with a different icon.
     */
    private void drawDownRight(Canvas canvas, StructureData room, int imageHeight) {
        drawBitMap(canvas, imageHeight, com.huawei.netopen.module.tools.R.drawable.ic_door_left_down,
                (room.getPoints().get(POINT_INDEX_THREE).getPointX()) / zoom + offsetWidth,
                (room.getPoints().get(POINT_INDEX_THREE).getPointY()) / zoom + offsetHeight - imageHeight);
    }

    /**
     * Draws structures in list order, so later entries cover earlier ones where they overlap.
     * Windows get a grey body and then a white middle line from calWindowMiddleLinePos; rooms draw
     * only a name, and only when they have one.
     */
    private void drawHouse(Canvas canvas) {
        for (StructureData room : houseData.getStructureDataList()) {
            switch (room.getType()) {
                case NONBEARINGWALL:
                    // 绘制非承重墙
                    mPaint.setStrokeWidth(10);
                    mPaint.setColor(Color.parseColor("#8f6953"));
                    mPaint.setStyle(Paint.Style.FILL);
                    drawWall(canvas, room.getPoints());
                    break;
                case BEARINGWALL:
                    // 绘制承重墙
                    mPaint.setStrokeWidth(100);
                    mPaint.setColor(Color.parseColor("#563f32"));
                    mPaint.setStyle(Paint.Style.FILL);
                    drawWall(canvas, room.getPoints());
                    break;
                case WINDOW:
                    // 绘制窗户，再用白色绘制中间线
                    mPaint.setStrokeWidth(100);
                    mPaint.setColor(Color.parseColor("#BBBBBB"));
                    mPaint.setStyle(Paint.Style.FILL);
                    drawWall(canvas, room.getPoints());
                    mPaint.setColor(Color.parseColor("#FFFFFF"));
                    mPaint.setStyle(Paint.Style.FILL);
                    drawWall(canvas, calWindowMiddleLinePos(room));
                    break;
                case DOOR:
                    if (custom) {
                        break;
                    }
                    drawDoor(canvas, room);
                    break;
                case ROOM:
                    if (room.getRoomName() != null) {
                        drawRoomName(canvas, room);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Puts the icon's top-right corner at point 2's x and point 0's y.
     */
    private void drawLeftDown(Canvas canvas, StructureData room, int imageWidth) {
        drawBitMap(canvas, imageWidth, com.huawei.netopen.module.tools.R.drawable.ic_door_left_up,
                (room.getPoints().get(POINT_INDEX_TWO).getPointX()) / zoom + offsetWidth - imageWidth,
                (room.getPoints().get(0).getPointY()) / zoom + offsetHeight);
    }

    /**
     * Puts the icon's bottom-right corner at point 1.
     */
    private void drawLeftUp(Canvas canvas, StructureData room, int imageWidth) {
        drawBitMap(canvas, imageWidth, com.huawei.netopen.module.tools.R.drawable.ic_door_left_down,
                (room.getPoints().get(1).getPointX()) / zoom + offsetWidth - imageWidth,
                (room.getPoints().get(1).getPointY()) / zoom + offsetHeight - imageWidth);
    }

    /**
     * Each marker bitmap is loaded at its draw size and recycled right after drawing, so nothing
     * is cached between frames. Selected markers are enlarged before centering, so the center
     * stays on the marker's point.
     */
    private void drawMarker(Canvas canvas) {
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            Point realPoint = marker.getPoint();
            android.graphics.Point point = pointToScreen(realPoint);
            int size = marker.getSize();
            if (marker.isSelect()) {
                size = (int) (size * SELECT_MARKER_ZOOM_IN_SCALE);
            }
            Bitmap markerBitmap = getMarkerBitmap(marker, size);
            canvas.drawBitmap(markerBitmap, point.x - size * 1.0f / 2, point.y - size * 1.0f / 2, mPaint);
            markerBitmap.recycle();
            // The ring is drawn only once, because needMark is cleared here; a later redraw shows
            // it again only if checkIfMarkerTooClose runs again.
            if (markTooCloseDevice && marker.isNeedMark()) {
                canvas.drawCircle(point.x, point.y, CIRCLE_RADIUS, circlePaint);
                marker.setNeedMark(false);
            }
            canvas.save();
        }
    }

    /**
     * p1 is the max corner and p2 the min corner, so the rectangle runs from p2 to p1 on screen.
     * The white pass, where b is true, ignores the signal; otherwise the color comes from
     * resultColor.
     */
    private void drawResult(Canvas canvas, boolean b, SimulationData data, Point p1, Point p2) {
        android.graphics.Point point1 = pointToScreen(p1);
        android.graphics.Point point2 = pointToScreen(p2);

        double sigVale = data.getG2P4Value();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(b ? getResources().getColor(R.color.white) : resultColor(sigVale));
        canvas.drawRect(point2.x, point2.y, point1.x, point1.y, mPaint);
        canvas.save();
    }

    /**
     * Puts the icon's bottom-left corner at point 1.
     */
    private void drawRightDown(Canvas canvas, StructureData room, int imageWidth) {
        drawBitMap(canvas, imageWidth, com.huawei.netopen.module.tools.R.drawable.ic_door_right_up,
                (room.getPoints().get(1).getPointX()) / zoom + offsetWidth,
                (room.getPoints().get(1).getPointY()) / zoom + offsetHeight - imageWidth);
    }

    /**
     * Same placement as drawRightDown, with a different icon.
     */
    private void drawRightUp(Canvas canvas, StructureData room, int imageWidth) {
        drawBitMap(canvas, imageWidth, com.huawei.netopen.module.tools.R.drawable.ic_door_right_down,
                (room.getPoints().get(1).getPointX()) / zoom + offsetWidth,
                (room.getPoints().get(1).getPointY()) / zoom + offsetHeight - imageWidth);
    }

    /**
     * Text is centered on the bounding box of the room's points. Its size is the box width divided
     * by the name length plus one, capped at 32: a 200 px box with a 4-letter name gives 40, which
     * is capped to 32, and a 100 px box gives 20. The text baseline, not its middle, sits on the
     * box center.
     */
    private void drawRoomName(Canvas canvas, StructureData room) {
        int startX = room.getPoints().get(0).getPointX();
        int startY = room.getPoints().get(0).getPointY();
        int endX = room.getPoints().get(0).getPointX();
        int endY = room.getPoints().get(0).getPointY();
        for (Point point : room.getPoints()) {
            startX = Math.min(startX, point.getPointX());
            endX = Math.max(endX, point.getPointX());
            startY = Math.min(startY, point.getPointY());
            endY = Math.max(endY, point.getPointY());
        }
        Rect rect =
                new Rect((int) (startX / zoom + offsetWidth),
                        (int) (startY / zoom + offsetHeight),
                        (int) (endX / zoom + offsetWidth),
                        (int) (endY / zoom + offsetHeight));
        // textPaint is shared, so this size stays set until the next room name sets it again.
        textPaint.setTextSize(Math.min(DEFAULT_TEXT_SIZE, ((rect.right - rect.left) / (room.getRoomName()
                .length() + 1))));
        canvas.drawText(room.getRoomName(), rect.centerX(), rect.centerY(), textPaint);
        canvas.save();
    }

    /**
     * Puts the icon's top-left corner at point 0's x and point 2's y.
     */
    private void drawUpLeft(Canvas canvas, StructureData room, int imageHeight) {
        drawBitMap(canvas, imageHeight, com.huawei.netopen.module.tools.R.drawable.ic_door_right_up,
                (room.getPoints().get(0).getPointX()) / zoom + offsetWidth,
                (room.getPoints().get(2).getPointY()) / zoom + offsetHeight);
    }

    /**
     * Same placement as drawUpLeft, with a different icon.
     */
    private void drawUpRight(Canvas canvas, StructureData room, int imageHeight) {
        drawBitMap(canvas, imageHeight, com.huawei.netopen.module.tools.R.drawable.ic_door_left_up,
                (room.getPoints().get(0).getPointX()) / zoom + offsetWidth,
                (room.getPoints().get(2).getPointY()) / zoom + offsetHeight);
    }

    /**
     * 绘制墙体
     */
    private void drawWall(Canvas canvas, List<Point> points) {
        // Fills the path built from the points with the current mPaint, so callers set color and
        // style before calling.
        Path path = preparePath(points);
        canvas.drawPath(path, mPaint);
        canvas.save();
    }

    /**
     * Turns each simulation sample into a square cell of wifiAccuracy times 1000 house units
     * around its center. Example: accuracy 0.5 gives an offset of 250, and a sample at x 2.0 spans
     * 1750 to 2250. Samples below the minimum value are skipped. Cells that start within half a
     * cell of the max edge or end within half a cell of the min edge are skipped, and the rest are
     * stretched to the house edges when they come close to them.
     */
    private void drawWifiResult(Canvas canvasTemp, SimulationResult d, boolean b) {
        float offset = wifiAccuracy * 1000 / 2;
        for (SimulationData data : d.getDataList()) {
            if (data.getG2P4Value() < d.getG2P4MinValue()) {
                continue;
            }
            int minX = (int) (data.getXCoordinate() * 1000 - offset);
            int minY = (int) (data.getYCoordinate() * 1000 - offset);
            int maxX = (int) (data.getXCoordinate() * 1000 + offset);
            int maxY = (int) (data.getYCoordinate() * 1000 + offset);

            if (outsideHouseMaxPoint(minX, minY)) {
                continue;
            }
            if (minX < houseData.getMinPoint().getPointX() + offset) {
                minX = houseData.getMinPoint().getPointX();
            }
            if (minY < houseData.getMinPoint().getPointY() + offset) {
                minY = houseData.getMinPoint().getPointY();
            }
            if (outsideHouseMinPoint(maxX, maxY)) {
                continue;
            }
            if (maxX > houseData.getMaxPoint().getPointX() - offset) {
                maxX = houseData.getMaxPoint().getPointX();
            }
            if (maxY > houseData.getMaxPoint().getPointY() - offset) {
                maxY = houseData.getMaxPoint().getPointY();
            }
            // x and y are the cell center as offsets from the house min point, which makes them
            // indices into the per-column and per-row extent arrays.
            int x = (int) (data.getXCoordinate() * 1000 - houseData.getMinPoint().getPointX());
            int y = (int) (data.getYCoordinate() * 1000 - houseData.getMinPoint().getPointY());

            // The cell corners in the same offset form, passed to the adjust methods and compared
            // with the extent arrays.
            int fixMinYIndex = minY - houseData.getMinPoint().getPointY();
            int fixMaxYIndex = maxY - houseData.getMinPoint().getPointY();
            int fixMinXIndex = minX - houseData.getMinPoint().getPointX();
            int fixMaxXIndex = maxX - houseData.getMinPoint().getPointX();
            // With b true this is the white pass. It skips samples judged inside the outline, and
            // it whitens the rest after snapping their edges to nearby outline edges; a cell left
            // empty by snapping is dropped.
            if (b) {
                if (outsideTheHouse(data, x, y)) {
                    continue;
                }
                maxX = adjustMaxX(maxX, fixMaxYIndex, fixMaxXIndex);
                minX = adjustMinX(minX, fixMinYIndex, fixMinXIndex);
                maxY = adjustMaxY(maxY, fixMaxYIndex, fixMaxXIndex);
                minY = adjustMinY(minY, fixMinYIndex, fixMinXIndex);
                if (minX >= maxX) {
                    continue;
                }
                if (minY >= maxY) {
                    continue;
                }
            } else {
                // With b false this is the interior pass captured by blur. A cell is skipped when
                // its center falls outside the arrays, or when it lies wholly left, right, above
                // or below the outline extent at the center's row and column. The rest are marked
                // interior and colored by their signal.
                if (pointOverFlow(x, y)) {
                    continue;
                }
                if (fixMaxXIndex <= xMinArr[y]) {
                    continue;
                }
                if (fixMinXIndex >= xMaxArr[y]) {
                    continue;
                }
                if (fixMaxYIndex <= yMinArr[x]) {
                    continue;
                }
                if (fixMinYIndex >= yMaxArr[x]) {
                    continue;
                }
                data.setExterior(false);
            }
            drawResult(canvasTemp, b, data, new Point(maxX, maxY), new Point(minX, minY));
        }
        // Leaves the shared paint fully opaque for the drawing that follows.
        mPaint.setAlpha(255);
    }

    /**
     * An icon id of 0 means the marker has none, and the default device icon is used instead.
     */
    private Bitmap getMarkerBitmap(Marker point, int size) {
        if (point.getIcon() != 0) {
            return BitmapUtils.loadBitmap(mContext, point.getIcon(), size, size);
        } else {
            return BitmapUtils.loadBitmap(mContext, R.drawable.default_icon_ont, size, size);
        }
    }

    /**
     * Same mapping as pointToScreen, but it returns the SDK Point type that
     * CommonUtils.isCrossLine takes.
     */
    @NonNull
    private Point getRealPoint(Point point) {
        return new Point((int) (point.getPointX() / zoom + offsetWidth),
                (int) (point.getPointY() / zoom + offsetHeight));
    }

    /**
     * The text paint centers text horizontally on its x, which drawRoomName relies on; the ring
     * paint strokes only the outline.
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(10); //画笔宽度
        textPaint.setStyle(Paint.Style.FILL);//设置文字画笔的样式
        textPaint.setTextSize(DEFAULT_TEXT_SIZE);//设置文字的大小
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(mContext.getColor(
                com.huawei.netopen.module.tools.R.color.simulation_entry_name_black));//设置画笔颜色
        circlePaint.setStyle(Paint.Style.STROKE);//设置画笔的样式
        circlePaint.setColor(mContext.getColor(R.color.red));//设置画笔的颜色
        circlePaint.setStrokeWidth(CIRCLE_STROKE_WIDTH);//设置画笔的宽度
    }

    /**
     * Tests house coordinates, not screen pixels, against the bounding box; points exactly on an
     * edge count as inside.
     */
    private boolean isOutOfBackground(float x, float y) {
        return x > houseData.getMaxPoint().getPointX() || x < houseData.getMinPoint().getPointX() || y > houseData
                .getMaxPoint()
                .getPointY() || y < houseData.getMinPoint().getPointY();
    }

    /**
     * Sizes the extent arrays to the house range plus one, so offsets from 0 through the range
     * inclusive are valid; for example, min x -5000 and max x 5000 give 10001 columns. Every door,
     * wall and window needs at least four points lying within the house bounds, because each of
     * its four edges is walked into the arrays.
     */
    private void loadHouseData(HouseData houseData) {
        int pointXRange = houseData.getMaxPoint().getPointX() - houseData.getMinPoint().getPointX() + 1;
        int pointYRange = houseData.getMaxPoint().getPointY() - houseData.getMinPoint().getPointY() + 1;
        xMinArr = new int[pointYRange];
        xMaxArr = new int[pointYRange];
        yMinArr = new int[pointXRange];
        yMaxArr = new int[pointXRange];
        // Rows and columns that no edge reaches keep MAX_VALUE as their min and MIN_VALUE as their
        // max, which makes the interior pass skip any cell whose center row or column has no
        // extent.
        Arrays.fill(xMinArr, Integer.MAX_VALUE);
        Arrays.fill(xMaxArr, Integer.MIN_VALUE);
        Arrays.fill(yMinArr, Integer.MAX_VALUE);
        Arrays.fill(yMaxArr, Integer.MIN_VALUE);
        for (int i = 0; i < houseData.getStructureDataList().size(); ++i) {
            StructureData data = houseData.getStructureDataList().get(i);
            StructureType type = data.getType();
            if (StructureType.DOOR.equals(type) || StructureType.BEARINGWALL.equals(type) || StructureType
                    .NONBEARINGWALL
                    .equals(type) || StructureType.WINDOW.equals(type)) {
                List<Point> points = data.getPoints();
                process(points.get(0), points.get(1));
                process(points.get(1), points.get(2));
                process(points.get(2), points.get(3));
                process(points.get(3), points.get(0));
            }
        }
    }

    /**
     * 是否超过检测房间边界一半
     *
     * @return true/false
     */
    private boolean outsideHouseMaxPoint(int x, int y) {
        // Called with a cell's min corner. It is true when that corner lies within half a cell of
        // the max x or max y edge, or past it; with max x 5000 and offset 250, a cell starting at
        // 4800 is dropped.
        return x > houseData.getMaxPoint().getPointX() - wifiAccuracy * 1000 / 2 || y > houseData.getMaxPoint()
                .getPointY()
                - wifiAccuracy * 1000 / 2;
    }

    /**
     * Called with a cell's max corner. It is true when that corner ends within half a cell of the
     * min x or min y edge, or before it.
     */
    private boolean outsideHouseMinPoint(int x, int y) {
        return x < houseData.getMinPoint().getPointX() + wifiAccuracy * 1000 / 2 || y < houseData.getMinPoint()
                .getPointY() + wifiAccuracy * 1000 / 2;
    }

    /**
     * Returns true, and marks the sample as not exterior, when x is right of or at most 60 left of
     * the row's leftmost edge, left of its rightmost edge, and y lies strictly between the
     * column's top and bottom edges. The white pass skips exactly those samples. Both indices must
     * be inside the arrays.
     */
    private boolean outsideTheHouse(SimulationData data, int x, int y) {
        if (xMinArr[y] - x < OUTER_JUDGE_OFFSET && x < xMaxArr[y] && y > yMinArr[x] && y < yMaxArr[x]) {
            data.setExterior(false);
            return true;
        }
        return false;
    }

    /**
     * True when an offset would index past the arrays: x is checked against the column count and y
     * against the row count.
     */
    private boolean pointOverFlow(int x, int y) {
        return x < 0 || y < 0 || x > yMinArr.length - 1 || y > xMinArr.length - 1;
    }

    @NonNull
    private Path preparePath(List<Point> points) {
        return MapUtils.buildPath(points, zoom, offsetWidth, offsetHeight);
    }

    /**
     * Walks one outline edge in steps of one house unit and widens the row and column extents at
     * each step. A vertical edge steps along y with x held constant. Any other edge steps along x
     * and interpolates y with integer division: from (0,0) to (1000,500), step 400 gives y 200.
     * The cost grows with edge length.
     */
    private void process(Point point, Point point1) {
        if (point.getPointX() == point1.getPointX()) {
            boolean bigger = point.getPointY() > point1.getPointY();
            int begin = bigger ? point1.getPointY() : point.getPointY();
            int end = bigger ? point.getPointY() : point1.getPointY();
            for (int i = begin; i <= end; ++i) {
                // Both points share x in this branch, so this always yields that x.
                int pointX = point.getPointX() == point1.getPointX() ? point.getPointX() : (point.getPointX()
                        + (i - point.getPointY()) * (point1.getPointX() - point.getPointX()) / (point1.getPointY()
                        - point.getPointY()));
                pointX = pointX - houseData.getMinPoint().getPointX();
                int pointY = i - houseData.getMinPoint().getPointY();
                xMinArr[pointY] = Math.min(xMinArr[pointY], pointX);
                xMaxArr[pointY] = Math.max(xMaxArr[pointY], pointX);
                yMinArr[pointX] = Math.min(yMinArr[pointX], pointY);
                yMaxArr[pointX] = Math.max(yMaxArr[pointX], pointY);
            }
        } else {
            boolean bigger = point.getPointX() > point1.getPointX();
            int begin = bigger ? point1.getPointX() : point.getPointX();
            int end = bigger ? point.getPointX() : point1.getPointX();
            for (int i = begin; i <= end; ++i) {
                int pointY = point.getPointY() == point1.getPointY() ? point.getPointY() : point.getPointY()
                        + (i - point.getPointX()) * (point1.getPointY() - point.getPointY()) / (point1.getPointX()
                        - point.getPointX());
                pointY = pointY - houseData.getMinPoint().getPointY();
                int pointX = i - houseData.getMinPoint().getPointX();
                xMinArr[pointY] = Math.min(xMinArr[pointY], pointX);
                xMaxArr[pointY] = Math.max(xMaxArr[pointY], pointX);
                yMinArr[pointX] = Math.min(yMinArr[pointX], pointY);
                yMaxArr[pointX] = Math.max(yMaxArr[pointX], pointY);
            }
        }
    }

    /**
     * Zoom is recomputed only once house data exists; onMeasure calls this after each measure.
     */
    private void resetParams() {
        if (houseData != null) {
            calZoom(houseData.getMaxPoint(), houseData.getMinPoint());
        }
    }

    /**
     * Maps the value onto the ColorUtils gradient between the simulation's max and min values, so
     * wifi must be set.
     */
    private int resultColor(double sigVale) {
        return ColorUtils.gradientColor(sigVale, wifi.getG2P4MaxValue(), wifi.getG2P4MinValue());
    }

    /**
     * 设置水平中间线的值
     */
    private static void setHorizontalVal(Point point1,
                                         Point point2,
                                         Point point3,
                                         Point point4,
                                         List<Point> middleLinePs) {
        // 第1 点 y 偏移 D/2
        middleLinePs.get(0).setPointY(point1.getPointY() - WINDOW_LINE_OFFSET);
        // 第2 点x 偏移D/2, Y偏移-D/2
        middleLinePs.get(1).setPointX(point2.getPointX() - WINDOW_LINE_OFFSET);
        middleLinePs.get(1).setPointY(point2.getPointY() - WINDOW_LINE_OFFSET);
        // 第3点x偏移D/2, Y偏移D/2
        middleLinePs.get(2).setPointX(point3.getPointX() - WINDOW_LINE_OFFSET);
        middleLinePs.get(2).setPointY(point3.getPointY() + WINDOW_LINE_OFFSET);
        // 第4点x偏移D/2
        middleLinePs.get(3).setPointX(point4.getPointX() + WINDOW_LINE_OFFSET);
    }

    /**
     * 设置垂直方向的中间线
     */
    private static void setVerticalVal(Point point1,
                                       Point point2,
                                       Point point3,
                                       Point point4,
                                       List<Point> middleLinePs) {
        // 第1 点 y 偏移 D/2
        middleLinePs.get(0).setPointY(point1.getPointY() + WINDOW_LINE_OFFSET);
        // 第2 点x 偏移D/2, Y偏移-D/2
        middleLinePs.get(1).setPointX(point2.getPointX() + WINDOW_LINE_OFFSET);
        middleLinePs.get(1).setPointY(point2.getPointY() - WINDOW_LINE_OFFSET);
        // 第3点x偏移D/2, Y偏移D/2
        middleLinePs.get(2).setPointX(point3.getPointX() - WINDOW_LINE_OFFSET);
        middleLinePs.get(2).setPointY(point3.getPointY() - WINDOW_LINE_OFFSET);
        // 第4点x偏移D/2
        middleLinePs.get(3).setPointX(point4.getPointX() - WINDOW_LINE_OFFSET);
    }

    /**
     * Points outside the house bounds are dropped. A point equal to an existing marker's is
     * shifted by zoom * DEVICE_PIC_OFFSET_LENGTH house units up and to the right, with X capped at
     * the house max and Y at the house min, and retried recursively. A point at max X and min Y
     * skips the duplicate check. Without house data, markers are added unchecked. The new marker
     * becomes the selected one.
     */
    public void addMarker(Point point, OntDeviceItem ontDeviceItem, int defaultImg) {
        if (houseData != null) {
            if (isOutOfBackground(point.getPointX(), point.getPointY())) {
                return;
            }
            // The corner check sits inside the loop, so it only has effect when markers exist, and
            // it ends the scan before any duplicate can be found.
            for (Marker marker : markers) {
                // 刚好在最右上点上时直接添加
                if (point.getPointX() == houseData.getMaxPoint().getPointX() && point.getPointY() == houseData
                        .getMinPoint()
                        .getPointY()) {
                    break;
                }
                // 防止刚好在同一点上
                if (marker.getPoint().getPointX() == point.getPointX() && marker.getPoint().getPointY() == point
                        .getPointY()) {
                    // The offset is in house units: at zoom 20 it is 500, so the retry lands 500
                    // right and 500 up (smaller y), clamped to the house. The recursive call
                    // repeats the duplicate check for the new spot, and the return keeps the
                    // original point from also being added.
                    int offset = (int) (zoom * DEVICE_PIC_OFFSET_LENGTH);
                    addMarker(new Point(Math.min(point.getPointX() + offset, houseData.getMaxPoint().getPointX()),
                            Math.max(point.getPointY() - offset, houseData.getMinPoint().getPointY())),
                            ontDeviceItem, defaultImg);
                    return;
                }
            }
        }
        // The new marker becomes this.marker, so in edit mode a drag right after adding moves it.
        this.marker = new Marker(point, ontDeviceItem, defaultImg);
        markers.add(this.marker);
        MapUtils.setSelectedMarker(markers, this.marker);
        invalidate();
    }

    /**
     * 检查WiFi太近信号
     *
     * @return true 太近
     */
    public boolean checkIfMarkerTooClose() {
        // Visits every ordered pair, so each marker of a close pair is flagged on its own turn. A
        // wall between them lowers the limit: markers 5000 apart are too close in open space
        // (under 7000) but fine across a wall (not under 2000). Flags are only set here, never
        // cleared, so earlier results stay until clearMark runs.
        for (Marker one : markers) {
            for (Marker two : markers) {
                // Skips a marker paired with itself, as decided by Marker.equals.
                if (one.equals(two)) {
                    continue;
                }
                Point onePoint = one.getPoint();
                Point twoPoint = two.getPoint();

                boolean isCrossLine = checkIsCrossLine(onePoint, twoPoint, houseData.getStructureDataList());

                float distance = GeometryUtils.distance(onePoint, twoPoint);

                one.setNeedMark(one.isNeedMark() || distance < (isCrossLine
                        ? LEAST_GATEWAY_DISTANCE_WITH_WALL
                        : DEFAULT_LEAST_GATEWAY_DISTANCE));
            }
        }
        // Redraws so that drawMarker rings the flagged markers when markTooCloseDevice is on.
        invalidate();
        for (Marker one : markers) {
            if (one.isNeedMark()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the markers and the simulation but keeps the house and the blurred bitmap in
     * wifiResult.
     */
    public void clear() {
        markers.clear();
        wifi = null;
        invalidate();
    }

    // 清除标记
    public void clearMark() {
        // Only resets the flags; no redraw is requested here.
        for (Marker one : markers) {
            one.setNeedMark(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public int getBitmapLeft() {
        return bitmapLeft;
    }

    public int getBitmapTop() {
        return bitmapTop;
    }

    public HouseData getHouseData() {
        return houseData;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public int getOffsetHeight() {
        return offsetHeight;
    }

    public int getOffsetWidth() {
        return offsetWidth;
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isCustom() {
        return custom;
    }

    /**
     * Nothing is drawn until house data with a structure list is set. In the reverse pass only the
     * background and interior cells are drawn; then reverse is cleared and a new frame is
     * requested. If the simulation has no samples, that pass draws only the background and reverse
     * stays set. Normal frames layer the blurred bitmap, the white pass, the structures and the
     * markers in that order, so walls and markers stay above the signal.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (houseData == null || houseData.getStructureDataList() == null) {
            return;
        }
        drawBackground(canvas);
        if (reverse) {
            if (wifi != null && !wifi.getDataList().isEmpty()) {
                drawWifiResult(canvas, wifi, false);
                reverse = false;
                invalidate();
            }
            return;
        }

        // 绘制wifi检测图
        if (wifiResult != null) {
            // 传入图片，左上角坐标
            canvas.drawBitmap(wifiResult, getBitmapLeft(), getBitmapTop(), mPaint);
            canvas.save();
        }

        // 绘制wifi仿真结果
        if (wifi != null && !wifi.getDataList().isEmpty()) {
            drawWifiResult(canvas, wifi, true);
        }

        // 绘制房子
        drawHouse(canvas);

        // 绘制网关
        drawMarker(canvas);
    }

    /**
     * Measures the area the house is fitted into and puts the house origin at its center; an
     * unspecified mode falls back to the display size. Example: 1080 px wide, no view padding and
     * padding of 18 px give width 1080 - 72 = 1008 and offsetWidth 504 + 36 = 540. Zoom is then
     * recomputed from the new size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        width = widthMode == MeasureSpec.UNSPECIFIED ? getResources().getDisplayMetrics().widthPixels : MeasureSpec
                .getSize
                        (widthMeasureSpec);
        height = heightMode == MeasureSpec.UNSPECIFIED ? getResources().getDisplayMetrics().heightPixels :
                MeasureSpec.getSize
                        (heightMeasureSpec);
        width = (width - left - right - padding * 4);
        height = (height - top - bottom - padding * 3);
        offsetWidth = ((width) >> 1) + left + padding * 2;
        offsetHeight = ((height) >> 1) + top + padding + 30;
        resetParams();
    }

    /**
     * Calling performClick on every down keeps click listeners and accessibility events working.
     * The detector's return value is true for a down, because onDown returns true, and that keeps
     * later events of the gesture coming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            performClick();
        }

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Converts house coordinates to screen pixels: zoom 20 and offsetWidth 540 put house x 2000 at
     * pixel 640. Fractions are truncated toward zero.
     */
    public android.graphics.Point pointToScreen(Point point) {
        int pointXScreen = (int) (point.getPointX() / zoom + offsetWidth);
        int pointYScreen = (int) (point.getPointY() / zoom + offsetHeight);

        return new android.graphics.Point(pointXScreen, pointYScreen);
    }

    /**
     * Clears the selection even when a different marker was selected.
     */
    public void removeMarker(Marker point) {
        markers.remove(point);
        this.marker = null;
        invalidate();
    }

    /**
     * Inverse of pointToScreen, clamped to the house box so that a drag past the edge pins the
     * marker on it. Example: zoom 20 and offsetWidth 540 turn pixel 640 into 2000. House data must
     * be set.
     */
    public Point screenToPoint(android.graphics.Point point) {
        int pointXReal = Math.min(Math.max((int) ((point.x - offsetWidth) * zoom), houseData.getMinPoint()
                .getPointX()), houseData.getMaxPoint().getPointX());
        int pointYReal = Math.min(Math.max((int) ((point.y - offsetHeight) * zoom), houseData.getMinPoint()
                .getPointY()), houseData.getMaxPoint().getPointY());

        return new Point(pointXReal, pointYReal);
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    /**
     * This listener receives both onMarkerOutside and onMarkerMoved during drags.
     */
    public void setDeleteMarkerClickListener(MarkerActionListener<Marker> onDeleteMarkerClickListener) {
        this.markerClickListener = onDeleteMarkerClickListener;
    }

    /**
     * Toggling in either direction drops the selection and redraws.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        this.marker = null;
        MapUtils.setSelectedMarker(markers, null);
        invalidate();
    }

    /**
     * Same as setEdit, but it requests a layout pass, which re-measures and recomputes zoom before
     * redrawing.
     */
    public void setEditWithRequestLayout(boolean edit) {
        isEdit = edit;
        this.marker = null;
        MapUtils.setSelectedMarker(markers, null);
        requestLayout();
    }

    /**
     * A null argument keeps the current house. The extent arrays are rebuilt before zoom, and both
     * must exist before a simulation is drawn.
     */
    public void setHouseData(HouseData houseData) {
        if (houseData == null) {
            return;
        }
        this.houseData = houseData;
        loadHouseData(houseData);
        calZoom(houseData.getMaxPoint(), houseData.getMinPoint());
        invalidate();
    }

    public void setMarkTooCloseDevice(boolean markTooCloseDevice) {
        this.markTooCloseDevice = markTooCloseDevice;
    }

    /**
     * Order matters here: reverse is set before blur() builds the drawing cache, so the captured
     * frame holds only the background and the interior cells. The blurred crop then becomes
     * wifiResult for later frames, and the selection is dropped so no marker shows enlarged over
     * the result.
     */
    public void setSimulation(SimulationResult wifi, float wifiAccuracy) {
        MapUtils.setSelectedMarker(markers, null);
        this.wifi = wifi;
        this.wifiAccuracy = wifiAccuracy;
        reverse = true;
        invalidate();
        blur();
    }

    /**
     * Maps gestures to marker selection and dragging; only onDown and onScroll act, and only in
     * edit mode.
     */
    private class GenericMotionListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Unlike screenToPoint, this does not clamp, so it can tell when the finger has left the
         * house box.
         */
        private boolean isOutOfCanvas(android.graphics.Point point) {
            float pointXReal = (point.x - offsetWidth) * zoom;
            float pointYReal = (point.y - offsetHeight) * zoom;
            return isOutOfBackground(pointXReal, pointYReal);
        }

        /**
         * In edit mode, selects whatever marker MapUtils.findMarkerAt returns for the touched
         * house point, and that marker is the one onScroll drags. It always returns true so the
         * detector keeps delivering the gesture.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (isEdit) {
                marker = MapUtils.findMarkerAt(markers, screenToPoint(new android.graphics.Point(x, y)));
                MapUtils.setSelectedMarker(markers, marker);
                invalidate();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Logger.debug(TAG, "onLongPress");
            invalidate();
        }

        /**
         * Moves the selected marker to the finger on each scroll step. The outside callback fires
         * before the move, and the clamp in screenToPoint then pins the marker to the house edge.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isEdit || marker == null) {
                return true;
            }
            int y = (int) e2.getY();
            int x = (int) e2.getX();
            android.graphics.Point point = new android.graphics.Point(x, y);
            if (isOutOfCanvas(point) && markerClickListener != null) {
                markerClickListener.onMarkerOutside(marker);
            }
            marker.setPoint(screenToPoint(point));
            if (markerClickListener != null) {
                markerClickListener.onMarkerMoved();
            }
            invalidate();
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
