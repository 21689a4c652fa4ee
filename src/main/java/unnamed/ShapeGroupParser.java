/*
 * Builds a ShapeGroupModel from one JSON object read with a Lottie JsonReader. Without the
 * matching keys, the name stays null, hidden stays false and the item list stays empty.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShapeGroupParser {
    /**
     * The switch cases 0, 1 and 2 follow the order of these keys.
     */
    private static final JsonReader.a NAMES = JsonReader.a.a("nm", "hd", "it");
    
    private ShapeGroupParser() {
    }
    
    static ShapeGroupModel parse(JsonReader reader, CompositionData composition) throws IOException {
        String name = null;
        List<LayerFactory> items = new ArrayList<>();
        boolean hidden = false;
        
        while (reader.w()) {
            switch (reader.F(NAMES)) {
                case 0:
                    name = reader.B();
                    break;
                case 1:
                    hidden = reader.x();
                    break;
                case 2:
                    reader.s();
                    while (reader.w()) {
                        // Each entry of the "it" array goes through ShapeContentParser.parseShape.
                        // Null results are dropped, so the model holds only the items that
                        // parseShape returned.
                        LayerFactory newItem = ShapeContentParser.parseShape(reader, composition);
                        if (newItem != null) {
                            items.add(newItem);
                        }
                    }
                    reader.u();
                    break;
                default:
                    reader.H();
            }
        }
        
        return new ShapeGroupModel(name, items, hidden);
    }
}
