package unnamed;

import android.content.res.Resources;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;

/**
 * Plane geometry of house plans.
 */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    /**
     * Direction from one point to another in degrees, 0 to 360, counted from the x axis towards
     * the y axis (clockwise on screen, where y grows downwards).
     */
    public static float angleBetween(Point from, Point to) {
        double degrees = Math.toDegrees(Math.atan2(to.getPointY() - from.getPointY(), to.getPointX() - from.getPointX()));
        if (degrees < 0) {
            degrees += 360;
        }
        return (float) degrees;
    }

    public static float distance(Point one, Point two) {
        return (float) Math.hypot(two.getPointX() - one.getPointX(), two.getPointY() - one.getPointY());
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
