/*
 * Base class pairing a fixed name with a settable double array; fastjson2 picks one of the listed
 * subclasses from the JSON "type" key.
 */
package unnamed;

import com.alibaba.fastjson2.annotation.JSONType;

@JSONType(seeAlso = {PointGeometry.class, LineStringGeometry.class, MultiPointGeometry.class,
        MultiLineStringGeometry.class, MultiPolygonGeometry.class, PolygonGeometry.class,
        GeoJsonFeature.class, GeoJsonFeatureCollection.class}, typeKey = "type")
public abstract class NamedValueBase {
    private double[] values;

    private final String name;

    protected NamedValueBase(final String name) {
        this.name = name;
    }

    public double[] getValues() {
        return values;
    }

    public String getName() {
        return name;
    }

    public void setValues(final double[] values) {
        // The array is stored by reference, so the caller's changes to it show through getValues.
        this.values = values;
    }

}
