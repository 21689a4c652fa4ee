/*
 * JSON geometry bean typed as LineString, serialized in the order type, bbox, coordinates, with
 * coordinates held as an array of number arrays.
 */
package unnamed;

@JsonTypeSpec(orders = { "type", "bbox", "coordinates" }, typeName = "LineString")
public class LineStringGeometry extends NamedValueBase
{
    
    private double[][] coordinates;
    
    public LineStringGeometry()
    {
        super("LineString");
    }
    
    public double[][] getCoordinates()
    {
        return coordinates;
    }
    
    public void setCoordinates(double[][] coordinates)
    {
        this.coordinates = coordinates;
    }
}
