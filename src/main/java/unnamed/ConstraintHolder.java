/*
 * Contract for an object that pairs a ConstraintWidget with a key and applies itself on demand.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public interface ConstraintHolder {
    ConstraintWidget getConstraintWidget();
    void setKey(Object key);
    void setConstraintWidget(ConstraintWidget constraintWidget);

    void apply();

    Object getKey();
}
