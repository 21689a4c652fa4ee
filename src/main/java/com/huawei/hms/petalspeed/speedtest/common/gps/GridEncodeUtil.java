package com.huawei.hms.petalspeed.speedtest.common.gps;

/**
 * Global grid of square cells of a given size in metres. A position is coded as the id of the cell
 * it falls in (row from the south pole times the cells per row, plus the column from the date
 * line); the id gives back its row and column.
 */
public final class GridEncodeUtil {
    private static final double METERS_PER_DEGREE = 111_320d;

    private static final GridEncodeUtil INSTANCE = new GridEncodeUtil();

    private static volatile int gridSize = 20;

    private static volatile double metersPerDegreeLon = METERS_PER_DEGREE;

    private static volatile long columns = columnsFor(METERS_PER_DEGREE, 20);

    private GridEncodeUtil() {
    }

    public static GridEncodeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the cell size, and the width of a degree of longitude at the given latitude.
     */
    public static synchronized void initByLatitude(double latitude, int size) {
        gridSize = size <= 0 ? 20 : size;
        metersPerDegreeLon = Math.max(METERS_PER_DEGREE * Math.cos(Math.toRadians(latitude)), 1d);
        columns = columnsFor(metersPerDegreeLon, gridSize);
    }

    private static long columnsFor(double metersPerDegree, int size) {
        return (long) Math.ceil(360d * metersPerDegree / size);
    }

    /**
     * Id of the cell holding the position.
     */
    public long lonLat2FullGeoID(double longitude, double latitude) {
        double lon = Math.max(-180d, Math.min(180d, longitude));
        double lat = Math.max(-90d, Math.min(90d, latitude));
        long col = Math.min((long) Math.floor((lon + 180d) * metersPerDegreeLon / gridSize), columns - 1);
        long row = (long) Math.floor((lat + 90d) * METERS_PER_DEGREE / gridSize);
        return row * columns + col;
    }

    /**
     * {row, column} of the cell with the given id.
     */
    public static int[] geoID2ColRow(long geoId) {
        if (geoId < 0) {
            return new int[0];
        }
        long cols = columns;
        return new int[]{(int) (geoId / cols), (int) (geoId % cols)};
    }
}
