/*
 * Creates a new InspectionCompanion.UninitializedPropertyMapException on each call, for the caller
 * to throw.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;

public final class PropertyMapExceptions {
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
