/*
 * Supplies fastjson2 JSON writers for three AWT value types. Color is written as r, g, b and
 * alpha; Point as x and y; Font as name, style and size. Each writer is built from field writers
 * whose lambdas read the value from the object. A new writer is built on every call and nothing is
 * cached.
 */
package unnamed;

import com.alibaba.fastjson2.writer.ObjectWriterProvider;

import com.alibaba.fastjson2.writer.ObjectWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.lang.reflect.Type;

public class AwtObjectWriterProvider
        implements ObjectWriterProvider {
    /**
     * Shared instance. The provider keeps no state, so one object can serve every lookup.
     */
    public static AwtObjectWriterProvider INSTANCE = new AwtObjectWriterProvider();

    private static int getPointX(Point p) {
        return p.x;
    }

    private static int getPointY(Point p) {
        return p.y;
    }

    @Override
    public ObjectWriter getObjectWriter(Type type, Class objectClass) {
        // Types are matched with ==, so only the exact Class objects match. A subclass or any
        // other Type falls through to null.
        if (type == Color.class) {
            FieldWriter[] tvs = {FieldWriters.intField("r", (Color p) -> p.getRed()),
                    FieldWriters.intField("g", (Color p) -> p.getGreen()),
                    FieldWriters.intField("b", (Color p) -> p.getBlue()),
                    FieldWriters.intField("alpha", (Color p) -> p.getAlpha())
            };

            return FieldWriters.build(Color.class, tvs);
        }
        if (type == Point.class) {
            FieldWriter[] tvs = {FieldWriters.intField("x", (Point p) -> getPointX(p)),
                    FieldWriters.intField("y", (Point p) -> getPointY(p))
            };

            return FieldWriters.build(Point.class, tvs);
        }
        if (type == Font.class) {
            FieldWriter[] tvs = {FieldWriters.stringField("name", (Font p) -> p.getName()),
                    FieldWriters.intField("style", (Font p) -> p.getStyle()),
                    FieldWriters.intField("size", (Font p) -> p.getSize())
            };
            return FieldWriters.build(Font.class, tvs);
        }
        // Null reports that this provider has no writer for the type, so the lookup can go
        // elsewhere.
        return null;
    }
}
