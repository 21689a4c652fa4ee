/*
 * Polygon geometry value tagged with the type name Polygon. The setter stores the triple-nested
 * coordinates array by reference.
 */
package unnamed;

@JsonTypeSpec(orders = {"type", "bbox", "coordinates"}, typeName = "Polygon")
public class PolygonGeometry extends NamedValueBase {

    private double[][][] coordinates;

    public PolygonGeometry() {
        super("Polygon");
    }

    public double[][][] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[][][] coordinates) {
        this.coordinates = coordinates;
    }
}
