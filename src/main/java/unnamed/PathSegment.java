/*
 * Immutable value that pairs a start and an end PointF with the fraction at which each lies. The
 * constructor rejects null points and stores the fractions as given, with no range check. equals,
 * hashCode and toString cover all four fields.
 */
package unnamed;

import android.graphics.PointF;
import androidx.annotation.NonNull;

/**
 * This class is a mapping of a section of the route between the first and second points.
 *
 */
public final class PathSegment
{
    /**
     * 线段开始的百分比
     */
    private final float startFraction;

    /**
     * 线段结束的百分比
     */
    private final float endFraction;

    /**
     * 线段开始的坐标点
     */
    @NonNull
    private final PointF start;

    /**
     * 线段结束的坐标点
     */
    @NonNull
    private final PointF end;

    public PathSegment(@NonNull PointF start, float startFraction, @NonNull PointF end, float endFraction)
    {
        // checkNotNull throws NullPointerException with the given message when a point is null.
        this.start = androidx.core.util.Preconditions.checkNotNull(start, "start == null");
        this.startFraction = startFraction;
        this.end = androidx.core.util.Preconditions.checkNotNull(end, "end == null");
        this.endFraction = endFraction;
    }

    @NonNull
    public PointF getEnd()
    {
        return end;
    }

    public float getEndFraction()
    {
        return endFraction;
    }

    @NonNull
    public PointF getStart()
    {
        return start;
    }

    public float getStartFraction()
    {
        return startFraction;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof PathSegment))
            return false;

        PathSegment that = (PathSegment) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(startFraction, that.startFraction) != 0)
            return false;
        if (Float.compare(endFraction, that.endFraction) != 0)
            return false;
        if (!start.equals(that.start))
            return false;
        return end.equals(that.end);

    }

    @Override
    public int hashCode()
    {
        int result = start.hashCode();
        // Both +0.0f and -0.0f compare equal to +0.0f here and so hash to 0. equals still tells
        // them apart, and the only effect is a shared hash.
        result = 31 * result + (startFraction != +0.0f ? Float.floatToIntBits(startFraction) : 0);
        result = 31 * result + end.hashCode();
        result = 31 * result + (endFraction != +0.0f ? Float.floatToIntBits(endFraction) : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "PathSegment{" + "start=" + start + ", startFraction=" + startFraction + ", end=" + end + ", endFraction=" + endFraction + '}';
    }
}
