/*
 * Lets the user draw and edit polygon areas over the view's surface, painting each one as an
 * outlined, filled shape with a name label. Areas live in mAreas, and one of them is "current".
 * mCurrentPoints is the same list object as that area's points, so the touch handlers edit the
 * area in place through it. A gesture runs from onTouchEvent through handleActionDown (pick a
 * vertex or insert one on an edge), handleActionMove (drag it, or move rectangle corners when mIT
 * equals "motionDetect") and handleActionUp (append a vertex or start a new area). Points snap
 * onto a COLUMN_COUNT × ROW_COUNT grid, so onSizeChanged or setWH must set the cell sizes first,
 * and setRegionData ignores data until then.
 */
package com.huawei.sdc.customview.it;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson2.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.R;
import com.huawei.sdc.utils.DisplayUtils;
import com.huawei.sdc.utils.GeometryUtil;
import com.huawei.sdc.utils.MathUtils;
import com.huawei.sdc.utils.MyLogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import androidx.annotation.Nullable;
import unnamed.Fallbacks;

public class ITInvadeAreaView extends View {
    static String TAG = "ITInvadeAreaView";

    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * Grid size used to derive mCellWidth and mCellHeight. refactorPoint snaps points onto the
     * lines of this grid.
     */
    private int ROW_COUNT = 15;
    private int COLUMN_COUNT = 22;
    private float mCellHeight;
    private float mCellWidth;

    /**
     * Vertex limit for inserting on an edge or appending on a tap. handleMoveMD separately needs
     * exactly four points.
     */
    private int mMaxPointCount = 4;

    private int mDefaultRadius;
    private int mDefaultStrokeWidth;
    /**
     * Half-size in px of the square vertex handles. It also scales every hit test: 8× for picking
     * a vertex on down, 4× for touching an edge, and 2× for drag spacing and tap slop.
     */
    private int mRadius;
    private float mStrokeWidth;
    private float mStrokeWidthNormal;
    private Paint mPaint;

    private Path mPath;

    /**
     * Only addMDArea checks this limit. The tap path that starts a new area does not.
     */
    private int mMaxRegionCount = 4;

    /**
     * While true, a tap replaces the current area with a new one started at the tap point. Adding
     * an area or dragging a vertex clears it.
     */
    private boolean mIsDefaultViewStatus = false;

    private boolean mIsReadOnly = false;

    private boolean mNeedDrawText = true;

    /**
     * Set when the finger leaves the tap slop without holding a vertex, so that the following
     * ACTION_UP does not append a point.
     */
    private boolean mMoveWithoutPoint = false;

    /**
     * Index into mCurrentPoints of the held or highlighted vertex, or -1 when none is held.
     */
    private int mTouchPointPosition = -1;

    /**
     * mInitAreas is a deep-copied snapshot of the list given to setRegionData. mCurrentPoints is
     * the current area's own point list, not a copy.
     */
    private List<ITInvadeArea> mAreas = new ArrayList<>();
    private List<ITInvadeArea> mInitAreas = new ArrayList<>();
    private List<Point> mCurrentPoints = new ArrayList<>();

    /**
     * Position of the last ACTION_DOWN, used to measure tap slop during a move.
     */
    private int mDownX, mDownY;

    private boolean mResetIsDefaultView = true;

    /**
     * Lazily built, sorted set of area indices already in use. It is rebuilt from mAreas whenever
     * it is null or empty.
     */
    private Set<Integer> mIndexSet;

    /**
     * Selects the rectangle-corner drag in handleActionMove when it equals "motionDetect".
     */
    private String mIT = "";

    /**
     * Minimum gap in px between rectangle corners, and between a corner and the view edges, in
     * handleMoveMD.
     */
    private final static int MD_MIN_SEP = 4;

    /**
     * Inset from each view edge that checkInvadeArea clamps points into.
     */
    private final static int OPTIMIZE_LEN = 4;

    /**
     * Each constructor only stores the context and sets the dp-based sizes. Paint, path and cell
     * sizes wait for onSizeChanged or setWH.
     */
    public ITInvadeAreaView(Context context) {
        super(context);
        mContext = context;
        setDefaultValue();
    }

    public ITInvadeAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setDefaultValue();
    }

    public ITInvadeAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setDefaultValue();
    }

    /**
     * Adds an area with the default rectangle. Returns its index, or -1 when the region limit is
     * reached, an existing area fails checkAreasPoints, or no index is free.
     */
    public int addAreaIndexAndGet() {
        return addMDArea();
    }

    /**
     * Tap path for a new area: it validates the existing areas, then starts a one-point area at
     * the tap, with no region-count check.
     */
    private void addAreaIndexAndGet(@Nullable Point currentPoint) {
        if (checkAreasPoints()) {
            int availableIndex = pickValidIndex();

            if (availableIndex < 0) {
                return;
            }

            mIsDefaultViewStatus = false;
            addAreaStartPoint(availableIndex, currentPoint);
        }
    }

    /**
     * Deselects every area, then adds a current area whose only point is the snapped start point,
     * with that vertex selected.
     */
    private void addAreaStartPoint(int position, @Nullable Point currentPoint) {
        if (null == mAreas) return;

        for (ITInvadeArea area : mAreas) {
            area.setCurrent(false);
        }
        ITInvadeArea area = new ITInvadeArea();
        area.setCurrent(true);
        area.setIndex(position);
        area.setPoints(new ArrayList<>());
        // Falls back to the view centre when no start point is given
        area.getPoints().add(refactorPoint((Point) Fallbacks.orElseGet(currentPoint, () -> new Point(mWidth / 2, mHeight / 2))));
        // The name is a fixed prefix followed by the area's index. setRegionData uses the list
        // position plus one instead.
        area.setName("\u7981\u68c0\u533a" + position);

        // Aliasing the new list means later taps and drags edit this area.
        mCurrentPoints = area.getPoints();

        mTouchPointPosition = 0;
        addArea(area);
        invalidate();
    }

    private int addMDArea() {
        if (mAreas.size() >= mMaxRegionCount) {
            ToastUtils.showShort(mContext.getString(R.string.max_area_num));
            return -1;
        }

        if (!checkAreasPoints()) {
            return -1;
        }

        int availableIndex = pickValidIndex();
        if (availableIndex < 0) {
            return -1;
        }

        mIsDefaultViewStatus = false;
        addOneMDArea(availableIndex);
        return availableIndex;
    }

    /**
     * Sizes the default rectangle from the view size, as fractions of a 352 × 288 layout, and
     * places it in a corner chosen by the current area count: 0 top-left, 1 top-right, 2
     * bottom-left, 3 bottom-right. For a 704 × 576 view the first area gets (50,64), (154,64),
     * (154,152), (50,152). Points run top-left, top-right, bottom-right, bottom-left, the order
     * handleMoveMD relies on. With four or more existing areas the list stays empty.
     */
    private void addOneMDArea(int position) {
        if (null == mAreas) return;

        for (ITInvadeArea area : mAreas) {
            area.setCurrent(false);
        }
        ITInvadeArea area = new ITInvadeArea();
        area.setCurrent(true);
        area.setIndex(position);
        area.setName("\u7981\u68c0\u533a" + position);
        List<Point> points = new ArrayList<>();
        if (mAreas.size() == 0) {
            points.add(new Point(mWidth * 25 / 352, mHeight * 32 / 288));
            points.add(new Point(mWidth * 77 / 352, mHeight * 32 / 288));
            points.add(new Point(mWidth * 77 / 352, mHeight * 76 / 288));
            points.add(new Point(mWidth * 25 / 352, mHeight * 76 / 288));
        } else if (mAreas.size() == 1) {
            points.add(new Point(mWidth * 276 / 352, mHeight * 32 / 288));
            points.add(new Point(mWidth * 328 / 352, mHeight * 32 / 288));
            points.add(new Point(mWidth * 328 / 352, mHeight * 76 / 288));
            points.add(new Point(mWidth * 276 / 352, mHeight * 76 / 288));
        } else if (mAreas.size() == 2) {
            points.add(new Point(mWidth * 25 / 352, mHeight * 212 / 288));
            points.add(new Point(mWidth * 77 / 352, mHeight * 212 / 288));
            points.add(new Point(mWidth * 77 / 352, mHeight * 256 / 288));
            points.add(new Point(mWidth * 25 / 352, mHeight * 256 / 288));
        } else if (mAreas.size() == 3) {
            points.add(new Point(mWidth * 276 / 352, mHeight * 212 / 288));
            points.add(new Point(mWidth * 328 / 352, mHeight * 212 / 288));
            points.add(new Point(mWidth * 328 / 352, mHeight * 256 / 288));
            points.add(new Point(mWidth * 276 / 352, mHeight * 256 / 288));
        }
        area.setPoints(points);
        mCurrentPoints = points;

        mTouchPointPosition = 0;
        addArea(area);
        invalidate();
    }

    private void addArea(ITInvadeArea area) {
        mAreas.add(area);
    }

    /**
     * Makes sure an area has at least one point, using the snapped view centre when it has none.
     * It then clamps every point into [OPTIMIZE_LEN, size − OPTIMIZE_LEN]. Clamping runs after
     * snapping, so a clamped point can end up off the grid.
     */
    private void checkInvadeArea(ITInvadeArea invadeArea) {
        if (invadeArea.getPoints() == null)
            invadeArea.setPoints(new ArrayList<>());
        if (invadeArea.getPoints().isEmpty()) {
            invadeArea.getPoints().add(refactorPoint(new Point(mWidth / 2, mHeight / 2)));
        }
        for (Point p : invadeArea.getPoints()) {
            p.x = MathUtils.constrain(p.x, OPTIMIZE_LEN, mWidth - OPTIMIZE_LEN);
            p.y = MathUtils.constrain(p.y, OPTIMIZE_LEN, mHeight - OPTIMIZE_LEN);
        }
    }

    /**
     * Draws in list order, so later areas paint over earlier ones.
     */
    private void drawAreas(Canvas canvas) {
        for (ITInvadeArea area : mAreas) {
            this.drawSingleArea(canvas, area);
        }
    }

    /**
     * mPath is shared and reset for each area. Every draw sets mPaint's colour and style first
     * because the same paint is reused throughout. An area with one point draws only its handle.
     * With two points it draws one edge. From three points the closing edge is drawn and the shape
     * is filled and labelled.
     */
    private void drawSingleArea(Canvas canvas, ITInvadeArea area) {
        mPath.reset();
        List<Point> points = area.getPoints();
        if (points.size() > 1) {
            mPath.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                mPath.lineTo(points.get(i).x, points.get(i).y);

                mPaint.setStyle(Paint.Style.STROKE);
                if (area.isCurrent()) {
                    mPaint.setColor(Color.parseColor("#119BFF"));
                    mPaint.setStrokeWidth(mStrokeWidth);
                } else {
                    mPaint.setColor(Color.parseColor("#52119BFF"));
                    mPaint.setStrokeWidth(mStrokeWidthNormal);
                }

                if (i == 1) {
                    canvas.drawLine(points.get(0).x, points.get(0).y,
                            points.get(i).x, points.get(i).y,
                            mPaint);
                } else {
                    canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y,
                            points.get(i).x, points.get(i).y,
                            mPaint);
                }
            }

            if (points.size() > 2) {
                // Close the polygon and fill it
                canvas.drawLine(points.get(points.size() - 1).x, points.get(points.size() - 1).y,
                        points.get(0).x, points.get(0).y,
                        mPaint);
                mPaint.setColor(Color.parseColor("#52000000"));
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(mPath, mPaint);

                // The label sits at the vertex average, shifted by a fixed −60/+15 px, with a
                // fixed text size of 35 px.
                Point textPoint = getGravityPoint(points);

                if (mNeedDrawText) {
                    if (area.isCurrent()) {
                        mPaint.setColor(Color.parseColor("#FFFFFF"));
                    } else {
                        mPaint.setColor(Color.parseColor("#99FFFFFF"));
                    }
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setTextSize(35);
                    canvas.drawText(area.getName(), textPoint.x - 60, textPoint.y + 15, mPaint);
                }
            }
        }

        // Vertex handles of the selected area; the touched one gets an orange border
        if (!mIsReadOnly && area.isCurrent()) {
            // Each handle is a square of side 2 × mRadius. The held vertex also gets an outline 2
            // px larger on every side.
            for (int i = 0; i < points.size(); i++) {
                if (i == mTouchPointPosition) {
                    mPaint.setColor(Color.parseColor("#FFFFFF"));
                    mPaint.setStyle(Paint.Style.FILL);
                    Rect rect = new Rect();
                    rect.left = points.get(i).x - mRadius;
                    rect.top = points.get(i).y - mRadius;
                    rect.right = points.get(i).x + mRadius;
                    rect.bottom = points.get(i).y + mRadius;
                    canvas.drawRect(rect, mPaint);
                    mPaint.setColor(Color.parseColor("#FF8601"));
                    mPaint.setStyle(Paint.Style.STROKE);
                    Rect rectStrock = new Rect();
                    rectStrock.left = points.get(i).x - mRadius - 2;
                    rectStrock.top = points.get(i).y - mRadius - 2;
                    rectStrock.right = points.get(i).x + mRadius + 2;
                    rectStrock.bottom = points.get(i).y + mRadius + 2;
                    canvas.drawRect(rectStrock, mPaint);
                } else {
                    mPaint.setColor(Color.parseColor("#FFFFFF"));
                    mPaint.setStyle(Paint.Style.FILL);
                    Rect rect = new Rect();
                    rect.left = points.get(i).x - mRadius;
                    rect.top = points.get(i).y - mRadius;
                    rect.right = points.get(i).x + mRadius;
                    rect.bottom = points.get(i).y + mRadius;
                    canvas.drawRect(rect, mPaint);
                }
            }
        }

    }

    /**
     * Subtracting through BigDecimal of the decimal strings avoids binary residue, so 3.7 gives
     * 0.7 rather than 0.7000000000000002. The (long) cast truncates toward zero, so −1.25 gives
     * −0.25.
     */
    private double getDecimalPart(double d) {
        BigDecimal b1 = new BigDecimal(Double.toString(d));
        BigDecimal b2 = new BigDecimal(Double.toString((long) d));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Takes the plain mean of the vertices with integer division, not the area centroid. For
     * (0,0), (10,0), (10,5) the result is (6,1). Null or empty input yields null, but
     * drawSingleArea only calls this with more than two points.
     */
    private Point getGravityPoint(List<Point> points) {
        Point p = null;
        int tmp_x = 0, tmp_y = 0;

        if (points == null || points.isEmpty()) {
            return p;
        }

        for (Point point : points) {
            tmp_x += point.x;
            tmp_y += point.y;
        }

        p = new Point(tmp_x / points.size(), tmp_y / points.size());

        return p;
    }

    /**
     * Selects the vertex under the touch, or inserts a new vertex on the touched edge.
     *
     * @return true if an existing vertex was touched
     */
    private boolean handleActionDown(int currentX, int currentY) {
        // Reset first, so a touch that hits nothing leaves no vertex selected.
        mTouchPointPosition = -1;

        mDownX = currentX;
        mDownY = currentY;

        // The first vertex within 8 × mRadius wins, in list order.
        for (int i = 0; i < mCurrentPoints.size(); i++) {
            if (isInsidePoint(mDownX, mDownY, mCurrentPoints.get(i).x, mCurrentPoints.get(i).y, true)) {
                mTouchPointPosition = i;
                invalidate();
                return true;
            }
        }

        // If no vertex was hit but an edge is within 4 × mRadius and there is room, a snapped
        // point is inserted at that edge and selected, so the following moves drag it. The method
        // still returns false in that case.
        int lineIndex = isInAreaLines(mDownX, mDownY);
        if (lineIndex != -1) {
            if (mCurrentPoints.size() < mMaxPointCount) {
                mCurrentPoints.add(lineIndex, refactorPoint(new Point(mDownX, mDownY)));
                mTouchPointPosition = lineIndex;
                invalidate();
            }
        }

        return false;
    }

    /**
     * Returns true only when a vertex was actually moved. Otherwise it only updates the tap-slop
     * flag.
     */
    private boolean handleActionMove(int currentX, int currentY) {
        if (mTouchPointPosition > -1 && mTouchPointPosition < mCurrentPoints.size()) {
            int tempX = MathUtils.constrain(currentX, 0, mWidth);
            int tempY = MathUtils.constrain(currentY, 0, mHeight);

            // The check includes the held vertex itself, so it only follows once the finger is
            // more than 2 × mRadius from its current spot. The move is also refused when it would
            // land on another vertex.
            for (Point p : mCurrentPoints) {
                if (isInsidePoint(tempX, tempY, p.x, p.y, false)) {
                    return false;
                }
            }

            // The rectangle mode works on the area that getCheckedIndex finds, rather than on
            // mCurrentPoints.
            if (mIT.equals("motionDetect")) {
                handleMoveMD(tempX, tempY);
            } else {
                mCurrentPoints.get(mTouchPointPosition).x = tempX;
                mCurrentPoints.get(mTouchPointPosition).y = tempY;
                MyLogUtils.processLog(TAG + "currentX=" + tempX + ", currentY=" + tempY);
                // After the raw move, snapping pulls only one coordinate onto the nearest grid
                // line.
                refactorPoint(mCurrentPoints.get(mTouchPointPosition));
            }

            // Stops a ScrollView three parent levels up from taking the drag as a scroll.
            if (this.getParent().getParent().getParent() instanceof ScrollView) {
                this.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
            }

            invalidate();
            return true;
        } else {
            // The gesture still counts as a tap while both axes have moved no more than
            // 2 x mRadius.
            if (((Math.abs(currentX - mDownX) <= mRadius * 2) &&
                    (Math.abs(currentY - mDownY) <= mRadius * 2))) {
                mMoveWithoutPoint = false;
            } else {
                // Finger moved away without holding a vertex
                mMoveWithoutPoint = true;
            }
        }

        return false;
    }

    /**
     * A clean tap with no vertex held, room left and no default status appends a snapped vertex at
     * the end and selects it. An empty list gets nothing. In default status the current area is
     * replaced by a new one started at the tap. Otherwise a short toast shows when the area is
     * full and no vertex is held.
     */
    private void handleActionUp(int currentX, int currentY) {
        if (!mMoveWithoutPoint && mTouchPointPosition == -1 &&
                mCurrentPoints.size() < mMaxPointCount && !mIsDefaultViewStatus) {
            if (!mCurrentPoints.isEmpty()) {
                mCurrentPoints.add(refactorPoint(new Point(currentX, currentY)));
                mTouchPointPosition = mCurrentPoints.size() - 1;
            }

            invalidate();
        } else if (mIsDefaultViewStatus) {
            removeCurrentArea();
            addAreaIndexAndGet(new Point(currentX, currentY));
            invalidate();
        } else {
            if (mCurrentPoints.size() >= mMaxPointCount && mTouchPointPosition == -1) {
                ToastUtils.showShort("" + "1");
            }
        }

        // Cleared so that the next gesture starts as a tap.
        mMoveWithoutPoint = false;

    }

    /**
     * Moves a corner of the four-point rectangle of the selected area, keeping the
     * neighbouring corners aligned and the corners at least MD_MIN_SEP apart.
     */
    private void handleMoveMD(int x, int y) {
        try {
            if (getCheckedIndex() == -1) return;
            List<Point> points = mAreas.get(getCheckedIndex()).getPoints();
            if (points == null || points.size() != 4) return;
            // Needs a four-corner area and a held corner 0–3. Anything else leaves the points
            // untouched.
            if (mTouchPointPosition < 0 || mTouchPointPosition > 3) return;

            Point a = points.get(0);
            Point b = points.get(1);
            Point c = points.get(2);
            Point d = points.get(3);
            int min_x = 0, min_y = 0, max_x = 0, max_y = 0;

            // Each corner has its own box. For example, corner 0 (top-left) gets x in [4, b.x − 4]
            // and y in [4, d.y − 4]. With a=(50,64), b=(154,64), d=(50,152), dragging to (200,10)
            // puts a at (150,10).
            if (mTouchPointPosition == 0) {
                min_x = MD_MIN_SEP;
                min_y = MD_MIN_SEP;
                max_x = b.x - MD_MIN_SEP;
                max_y = d.y - MD_MIN_SEP;
            }

            if (mTouchPointPosition == 1) {
                min_x = a.x + MD_MIN_SEP;
                min_y = MD_MIN_SEP;
                max_x = mWidth - MD_MIN_SEP;
                max_y = c.y - MD_MIN_SEP;
            }

            if (mTouchPointPosition == 2) {
                min_x = d.x + MD_MIN_SEP;
                min_y = b.y + MD_MIN_SEP;
                max_x = mWidth - MD_MIN_SEP;
                max_y = mHeight - MD_MIN_SEP;
            }

            if (mTouchPointPosition == 3) {
                min_x = MD_MIN_SEP;
                min_y = a.y + MD_MIN_SEP;
                max_x = c.x - MD_MIN_SEP;
                max_y = mHeight - MD_MIN_SEP;
            }

            int currentX = MathUtils.constrain(x, min_x, max_x);
            int currentY = MathUtils.constrain(y, min_y, max_y);

            // The two neighbouring corners take the new x or y so the edges stay axis-aligned. The
            // opposite corner does not move.
            if (mTouchPointPosition == 0) {
                a.x = currentX;
                a.y = currentY;
                b.y = currentY;
                d.x = currentX;
            }

            if (mTouchPointPosition == 1) {
                b.x = currentX;
                b.y = currentY;
                a.y = currentY;
                c.x = currentX;
            }

            if (mTouchPointPosition == 2) {
                c.x = currentX;
                c.y = currentY;
                b.x = currentX;
                d.y = currentY;
            }

            if (mTouchPointPosition == 3) {
                d.x = currentX;
                d.y = currentY;
                a.x = currentX;
                c.y = currentY;
            }

        } catch (Exception e) {
            // Failures are logged and swallowed, so the gesture goes on.
            MyLogUtils.processLog("handleMoveMD ex, " + e.getMessage());
        }
    }

    /**
     * Returns the insertion index for a point on the touched edge of the current area, or -1.
     */
    private int isInAreaLines(int currentX, int currentY) {
        // The closing edge, from the last point back to the first, is tested first. A hit there
        // returns pointsCount, which appends at the end. With only two points there is one
        // segment, so index 1 inserts between them. With three points, touching the edge from
        // point 1 to point 2 returns 2.
        int pointsCount = mCurrentPoints.size();
        if (pointsCount <= 1) {
            return -1;
        }

        if (touchInLine(mCurrentPoints.get(0), mCurrentPoints.get(pointsCount - 1),
                currentX, currentY)) {
            return pointsCount == 2 ? 1 : pointsCount;
        }

        for (int i = 0; i < pointsCount - 1; i++) {
            if (touchInLine(mCurrentPoints.get(i), mCurrentPoints.get(i + 1), currentX, currentY)) {
                return (i + 1);
            }
        }

        return -1;
    }

    private boolean touchInLine(Point startPoint, Point endPoint, int currentX, int currentY) {
        // An edge counts as touched when the segment distance is under 4 × mRadius.
        return (pointToLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, currentX, currentY) < (mRadius * 4));
    }

    /**
     * Distance from (x, y) to the segment from (startX, startY) to (endX, endY).
     */
    private double pointToLine(double startX, double startY, double endX, double endY, double x, double y) {
        // a is the segment length, b the distance to the start and c the distance to the end. For
        // segment (0,0)–(10,0): the point (−3,4) has c² = 185 ≥ 100 + 25, so the result is b = 5.
        // The point (5,4) goes through Heron's formula: area 20, so the result is 2·20/10 = 4.
        double space = 0;
        double a, b, c;

        a = lineSpace(startX, startY, endX, endY);
        b = lineSpace(startX, startY, x, y);
        c = lineSpace(endX, endY, x, y);

        // The point lies on the segment
        if ((b + c) == a) {
            return 0;
        }

        // Degenerate segment, or the nearest point is one of the ends
        if ((a <= 0.000001) || c * c >= a * a + b * b) {
            return b;
        }
        if (b * b >= a * a + c * c) {
            return c;
        }

        // Height of the triangle from Heron's formula
        double p = (a + b + c) / 2;
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
        space = 2 * s / a;

        return space;
    }

    private double lineSpace(double x1, double y1, double x2, double y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Euclidean distance. The radius is 8 × mRadius on touch-down and 2 × mRadius otherwise.
     */
    public boolean isInsidePoint(int currentX, int currentY, int checkX, int checkY, boolean isTouchDown) {
        int gapX = Math.abs(currentX - checkX);
        int gapY = Math.abs(currentY - checkY);
        double distance = Math.sqrt(gapX * gapX + gapY * gapY);

        if (isTouchDown) {
            return ((distance <= mRadius * 8));
        } else {
            return ((distance <= mRadius * 2));
        }
    }

    private boolean isMinDistance(double src, double sample_1, double sample_2, double sample_3) {
        // Ties count as minimal, so in refactorPoint the order of its tests breaks ties: left,
        // then right, then top, then bottom.
        return ((src <= sample_1) && (src <= sample_2) && (src <= sample_3));
    }

    /**
     * Snaps the point to the nearest grid line: only the coordinate closest to a cell edge changes.
     */
    private Point refactorPoint(Point point) {
        // Changes the given point in place and returns the same object. Only the coordinate
        // nearest a cell edge moves. With 10 px cells, (23,38) has edge distances 3, 7, 8 and 2,
        // so the bottom wins and the result is (23,40).
        Point newPoint;
        int col = (int) (point.x / mCellWidth);
        int row = (int) (point.y / mCellHeight);
        double newX = col * mCellWidth;
        double newY = row * mCellHeight;

        double topLeftX = newX;
        double topRightX = newX + mCellWidth;
        double bottomLeftY = newY + mCellHeight;
        double bottomRightY = newY + mCellHeight;

        // Distances to the left, right, top and bottom edges of the cell
        double wlt = getDecimalPart(point.x / mCellWidth) * mCellWidth;
        double wrt = mCellWidth - wlt;
        double hlt = getDecimalPart(point.y / mCellHeight) * mCellHeight;
        double hrt = mCellHeight - hlt;

        if (isMinDistance(wlt, wrt, hlt, hrt)) {
            point.x = (int) Math.round(topLeftX);
            newPoint = point;
        } else if (isMinDistance(wrt, wlt, hlt, hrt)) {
            point.x = (int) Math.round(topRightX);
            newPoint = point;
        } else if (isMinDistance(hlt, wrt, wlt, hrt)) {
            point.y = (int) Math.round(newY);
            newPoint = point;
        } else {
            point.y = (int) Math.round(bottomRightY);
            newPoint = point;
        }
        return newPoint;
    }

    /**
     * Handle half-size 4 dp, selected stroke 2 dp, other strokes 1 dp.
     */
    private void setDefaultValue() {
        mDefaultRadius = DisplayUtils.dip2px(mContext, 4.0f);
        mDefaultStrokeWidth = DisplayUtils.dip2px(mContext, 2.0f);
        mRadius = mDefaultRadius;
        mStrokeWidth = mDefaultStrokeWidth;
        mStrokeWidthNormal = DisplayUtils.dip2px(mContext, 1.0f);
    }

    /**
     * Keeps a separate snapshot, so later edits to mAreas do not show up in mInitAreas.
     */
    private void setInitAreas(List<ITInvadeArea> areas) {
        mInitAreas = deepCopy(areas);
        mResetIsDefaultView = false;
    }

    private java.util.List<ITInvadeArea> deepCopy(List<ITInvadeArea> src) {
        // A fastjson round trip builds new ITInvadeArea and Point objects.
        String objStr = JSONArray.toJSONString(src);
        return JSONArray.parseArray(objStr, ITInvadeArea.class);
    }

    /**
     * Stops at the first area that has fewer than three points or that
     * GeometryUtil.isComplexPolygon flags, and shows a toast for it.
     */
    public boolean checkAreasPoints() {
        for (ITInvadeArea area : mAreas) {
            if (area.getPoints().size() < 3) {
                ToastUtils.showShort("\u5c11\u4e8e3\u4e2a\u70b9\u65e0\u6cd5\u5f62\u6210\u533a\u57df");
                return false;
            }
            if (GeometryUtil.isComplexPolygon(area.getPoints())) {
                ToastUtils.showShort("\u533a\u57df\u753b\u7ebf\u4e0d\u80fd\u4ea4\u53c9");
                return false;
            }
        }

        return true;
    }

    public List<ITInvadeArea> getAreas() {
        // Returns the live list, so a caller's changes affect the view directly.
        return mAreas;
    }

    /**
     * Returns the position of the first area marked current, or −1 when there is none.
     */
    public int getCheckedIndex() {
        if (mAreas == null) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < mAreas.size(); i++) {
            if (mAreas.get(i).isCurrent()) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAreas(canvas);
    }

    /**
     * Recomputes the cell sizes and recreates the paint and path, then rescales the stored areas
     * to the new size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mCellWidth = (mWidth * 1.0f / COLUMN_COUNT);
        mCellHeight = (mHeight * 1.0f / ROW_COUNT);
        MyLogUtils.processLog(TAG + "{mWidth}=" + mWidth + ", {mHeight}=" + mHeight + ", mCellWidth=" + mCellWidth + ", mCellHeight" + mCellHeight + ", oldW" + oldw + ", oldH" + oldh);

        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // Rescale the current and the initial areas to the new size
        reDrawArea(oldw, oldh, mAreas);

        // The snapshot is rescaled too, so it stays in the same coordinates as mAreas.
        reDrawArea(oldw, oldh, mInitAreas);
    }

    /**
     * Skipped when the old size is zero, as on the first layout. Multiplying before dividing keeps
     * precision in integer math: going from 352 × 288 to 704 × 576 turns (25,32) into (50,64).
     * Points are clamped again afterwards.
     */
    private void reDrawArea(int oldw, int oldh, List<ITInvadeArea> areas) {
        MyLogUtils.processLog("oldW=" + oldw + ", oldH=" + oldh + ", SIZE=" + areas.size());
        if (oldw != 0 && oldh != 0) {
            for (ITInvadeArea area : areas) {
                for (Point p : area.getPoints()) {
                    p.x = p.x * mWidth / oldw;
                    p.y = p.y * mHeight / oldh;
                }
                this.checkInvadeArea(area);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is off until setTouchEnable(true). Returning false then leaves the events
        // unconsumed. A read-only view falls back to the default View handling.
        if (!touchEnable) return false;
        if (mIsReadOnly) return super.onTouchEvent(event);

        int currentX = (int) event.getX();
        int currentY = (int) event.getY();

        // getAction() is not masked, so secondary-pointer events carry index bits and reach the
        // default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(currentX, currentY);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handleActionMove(currentX, currentY)) {
                    // A real drag ends the default status, so the next tap no longer replaces the
                    // area.
                    mIsDefaultViewStatus = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp(currentX, currentY);
                return true;
            default:
                break;
        }

        return true;
    }

    /**
     * Frees the removed area's index in mIndexSet, then selects the last remaining area. When none
     * remain, mIndexSet is dropped so that pickValidIndex rebuilds it. mTouchPointPosition is left
     * as it was.
     */
    public void removeCurrentArea() {
        int checkedIndex = getCheckedIndex();

        if (mAreas == null || checkedIndex < 0 || checkedIndex >= mAreas.size()) {
            return;
        }

        if (mIndexSet != null) {
            mIndexSet.remove(mAreas.get(checkedIndex).getIndex());
        }

        mAreas.get(checkedIndex).setCurrent(false);
        mAreas.remove(checkedIndex);
        // Select the last remaining area, if any
        checkedIndex = mAreas.size() - 1;
        if (checkedIndex >= 0) {
            mAreas.get(checkedIndex).setCurrent(true);
            mCurrentPoints = mAreas.get(checkedIndex).getPoints();
        } else {
            mCurrentPoints = new ArrayList<>();
            mIndexSet = null;
        }

        invalidate();
    }

    public void selectArea(int position) {
        // A negative position deselects every area and leaves mCurrentPoints unchanged.
        if (mAreas == null || position >= mAreas.size()) {
            return;
        }

        for (int i = 0; i < mAreas.size(); i++) {
            if ((i == position)) {
                mAreas.get(i).setCurrent(true);
                mCurrentPoints = mAreas.get(i).getPoints();
            } else {
                mAreas.get(i).setCurrent(false);
            }
        }

        invalidate();
    }

    public void setMaxPointCount(int maxPointCount) {
        // Only limits future insertions. Existing areas with more points keep them.
        this.mMaxPointCount = maxPointCount;
    }

    /**
     * Keeps the caller's list itself, not a copy. The last area marked current supplies
     * mCurrentPoints, and unnamed areas get the prefix plus their position plus one. The snapshot
     * is taken before clamping, so mInitAreas keeps the unclamped values.
     */
    public void setRegionData(List<ITInvadeArea> areas) {
        MyLogUtils.processLog(TAG + "mCellWidth=" + mCellWidth);
        if (mCellWidth == 0 || mCellHeight == 0 || areas == null) {
            return;
        }
        MyLogUtils.processLog(TAG + "areas.size()=" + areas.size());
        for (int i = 0; i < areas.size(); i++) {
            ITInvadeArea member = areas.get(i);
            if (member.isCurrent()) {
                mCurrentPoints = member.getPoints();
            }

            if (TextUtils.isEmpty(member.getName())) {
                areas.get(i).setName("\u7981\u68c0\u533a" + (i + 1));
            }
        }
        mAreas = areas;
        setInitAreas(areas);

        for (ITInvadeArea area : areas) {
            checkInvadeArea(area);
        }

        invalidate();
    }

    /**
     * Off by default, which makes onTouchEvent ignore every event.
     */
    boolean touchEnable = false;

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /**
     * Sets the size without a layout pass: it recomputes the cell sizes and replaces the paint and
     * path, but does not rescale the existing areas.
     */
    public void setWH(int w, int h) {
        mWidth = w;
        mHeight = h;
        mCellWidth = (mWidth * 1.0f / COLUMN_COUNT);
        mCellHeight = (mHeight * 1.0f / ROW_COUNT);
        MyLogUtils.processLog(TAG + "{mWidth}=" + mWidth + ", {mHeight}=" + mHeight + ", mCellWidth=" + mCellWidth + ", mCellHeight" + mCellHeight);

        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Returns the smallest free area index, or the next one after the largest.
     */
    private int pickValidIndex() {
        // Indices start at 1. A set of size n whose largest value is n has no gaps, so n + 1 is
        // added and returned, for example {1,2,3} gives 4. A smaller size means a gap, and the
        // smallest missing value is returned, for example {1,2,4} gives 3. In the remaining case,
        // largest + 1 is returned without being added to the set.
        if (mIndexSet == null || mIndexSet.isEmpty()) {
            mIndexSet = new TreeSet<>();
            for (ITInvadeArea area : mAreas) {
                mIndexSet.add(area.getIndex());
            }
        }

        // Still empty after the rebuild means there are no areas, so the first index is 1.
        if (mIndexSet.isEmpty()) {
            mIndexSet.add(1);
            return 1;
        }

        Integer[] indexArray = mIndexSet.toArray(new Integer[0]);
        int newIndex = -1;
        int originMax = indexArray[indexArray.length - 1];
        if (indexArray.length == originMax) {
            int temp = originMax + 1;
            mIndexSet.add(temp);
            newIndex = temp;
        } else if (indexArray.length < originMax) {
            for (int i = 1; i < originMax; i++) {
                if (!mIndexSet.contains(i)) {
                    mIndexSet.add(i);
                    return i;
                }
            }
            newIndex = originMax + 1;
        }
        else {
            int temp = originMax + 1;
            newIndex = temp;
        }
        return newIndex;
    }
}
