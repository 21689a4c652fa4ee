/*
 * Represents a geographic position whose single source of truth is an integer zone, with latitude,
 * longitude and altitude always recomputed from that zone through GeoGrid and AltitudeUtil.
 * Factories build a position from raw values, converted to a zone by ProjectionUtil, or from a
 * zone. Each setter turns the edited value plus the two current ones back into a zone, so stored
 * values snap to the zone's values rather than keeping the exact input.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class GeoPosition {
    private int zone;
    private double latitude;
    private double longitude;
    private double altitude;

    private GeoPosition(int unitZone) {
        refresh(unitZone);
    }

    public static GeoPosition fromValues(double latitude, double longitude, double altitude) {
        int uzone = ProjectionUtil.toZone(latitude, longitude, altitude);
        return new GeoPosition(uzone);
    }

    public static GeoPosition fromZone(int zone) {
        return new GeoPosition(zone);
    }

    /**
     * The only place that writes the fields, keeping them consistent with zone.
     */
    private void refresh(int unitZone) {
        zone = unitZone;
        GeoGrid grid = GeoGrid.fromZone(zone);
        latitude = grid.getLatitude();
        longitude = grid.getLongitude();
        altitude = AltitudeUtil.fromZone(zone);
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getAltitude() {
        return this.altitude;
    }

    /**
     * Converts into dest, then rebuilds a grid from the result read in the DEFAULT system, with
     * altitude taken from the second coordinate; returns a new position and leaves this one
     * unchanged.
     */
    public GeoPosition translate(CoordinateSystem dest) {
        int unitZone = this.getZone();
        GeoGrid grid = GeoGrid.fromZone(unitZone);
        double[] coords = grid.toCoordinates(dest, null);
        grid = GeoGrid.fromCoordinates(coords[0], coords[1], coords[2], CoordinateSystem.DEFAULT);
        double altitude = AltitudeUtil.fromValue(coords[1]);
        return GeoPosition.fromValues(grid.getLatitude(), grid.getLongitude(), altitude);
    }

    public void setLatitude(double latitude) {
        int zone = ProjectionUtil.toZone(latitude, this.longitude, this.altitude);
        this.refresh(zone);
    }

    public void setLongitude(double longitude) {
        int zone = ProjectionUtil.toZone(this.latitude, longitude, this.altitude);
        this.refresh(zone);
    }

    public void setAltitude(double altitude) {
        int zone = ProjectionUtil.toZone(this.latitude, this.longitude, altitude);
        this.refresh(zone);
    }

    public int getZone() {
        return zone;
    }

}
