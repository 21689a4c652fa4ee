package unnamed;

import android.graphics.Path;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.module.tools.entry.Marker;

import java.util.List;

/**
 * House-plan geometry on screen: a house point (x, y) is drawn at (x / zoom + offsetX, y / zoom +
 * offsetY). Also keeps the size of the touch area for picking a point on the plan.
 */
public final class MapUtils {
    private static final int DEFAULT_SELECT_AREA = 100;

    private static volatile int selectAreaSize = DEFAULT_SELECT_AREA;

    private MapUtils() {
    }

    /**
     * The closed outline through the points, on screen.
     */
    public static Path buildPath(List<Point> points, float zoom, int offsetX, int offsetY) {
        Path path = new Path();
        if (points == null || points.isEmpty() || zoom == 0) {
            return path;
        }
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            float x = point.getPointX() / zoom + offsetX;
            float y = point.getPointY() / zoom + offsetY;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /**
     * On-screen lengths (pixels) of the first two sides of a four-cornered shape: {|p0 p1|, |p1
     * p2|}; {0, 0} for fewer than three points.
     */
    public static int[] calcPointIndices(List<Point> points, float zoom, int offsetX, int offsetY) {
        if (points == null || points.size() < 3 || zoom == 0) {
            return new int[]{0, 0};
        }
        return new int[]{screenLength(points.get(0), points.get(1), zoom), screenLength(points.get(1), points.get(2), zoom)};
    }

    private static int screenLength(Point from, Point to, float zoom) {
        double dx = (to.getPointX() - from.getPointX()) / zoom;
        double dy = (to.getPointY() - from.getPointY()) / zoom;
        return (int) Math.round(Math.hypot(dx, dy));
    }

    /**
     * Sets the size of the area around a touch in which a point of the plan is picked.
     */
    public static void applyZoomLimit(int areaSize) {
        selectAreaSize = areaSize > 0 ? areaSize : DEFAULT_SELECT_AREA;
    }

    public static int getSelectAreaSize() {
        return selectAreaSize;
    }

    /**
     * The marker nearest to the house point among those within half the select area of it in both
     * directions; null when none is.
     */
    public static Marker findMarkerAt(List<Marker> markers, Point at) {
        if (markers == null || at == null) {
            return null;
        }
        double half = selectAreaSize / 2.0;
        Marker nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Marker marker : markers) {
            Point point = marker.getPoint();
            if (point == null) {
                continue;
            }
            double dx = point.getPointX() - at.getPointX();
            double dy = point.getPointY() - at.getPointY();
            double distance = Math.hypot(dx, dy);
            if (Math.abs(dx) <= half && Math.abs(dy) <= half && distance < nearestDistance) {
                nearest = marker;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Marks the given marker as the selected one (by identity) and all others as not selected;
     * null selects none.
     */
    public static void setSelectedMarker(List<Marker> markers, Marker selected) {
        if (markers == null) {
            return;
        }
        for (Marker marker : markers) {
            marker.setSelect(marker == selected);
        }
    }
}
