/*
 * Models a GeoJSON FeatureCollection, passing its type name to the base class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

@GeoJsonTypeInfo(orders = {"type", "bbox", "coordinates" }, typeName = "FeatureCollection")
public class GeoJsonFeatureCollection extends NamedValueBase {

    /**
     * 要素列表
     */
    private List<GeoJsonFeature> features = new ArrayList<>();

    public GeoJsonFeatureCollection() {
        super("FeatureCollection");
    }

    // Returns the live list, which starts empty, so callers add features through it.
    public List<GeoJsonFeature> getFeatures() {
        return features;
    }
}
