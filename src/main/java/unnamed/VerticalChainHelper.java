/*
 * Builds a vertical chain from the helper's references using optional anchors, which the setters
 * must provide before apply runs. apply first calls o on every reference, then walks them in
 * order. The first reference gets a start attachment, each later one is linked to its predecessor
 * by key, and the last gets an end attachment. Bias and style go to the first reference only.
 */
package unnamed;

import androidx.constraintlayout.solver.state.ConstraintReference;
import androidx.constraintlayout.solver.state.State;

public class VerticalChainHelper extends ConstraintHelperBase {
    private Object firstStartAnchor;

    private Object firstEndAnchor;

    private Object lastStartAnchor;

    private Object lastEndAnchor;

    public VerticalChainHelper(State state) {
        super(state, State.Helper.VERTICAL_CHAIN);
    }

    @Override
    public void apply() {
        for (Object id : references) {
            ConstraintReference reference = state.e(id);
            reference.o();
        }
        ConstraintReference firstReference = null;
        ConstraintReference lastReference = null;
        for (Object id : references) {
            ConstraintReference reference = state.e(id);
            if (firstReference == null) {
                // Precedence for the first reference: firstStartAnchor via W, else firstEndAnchor
                // via V, else W with State.i.
                if (firstStartAnchor != null) {
                    reference.W(firstStartAnchor);
                } else if (firstEndAnchor != null) {
                    reference.V(firstEndAnchor);
                } else {
                    reference.W(State.i);
                }
                firstReference = reference;
            }
            if (lastReference != null) {
                // Each adjacent pair is linked twice: j on the earlier reference with the later
                // key, and V on the later reference with the earlier key.
                lastReference.j(reference.getKey());
                reference.V(lastReference.getKey());
            }
            lastReference = reference;
        }
        if (lastReference != null) {
            // Same precedence for the last reference: lastStartAnchor via j, else lastEndAnchor
            // via i, else i with State.i.
            if (lastStartAnchor != null) {
                lastReference.j(lastStartAnchor);
            } else if (lastEndAnchor != null) {
                lastReference.i(lastEndAnchor);
            } else {
                lastReference.i(State.i);
            }
        }
        if (firstReference != null) {
            // A bias of exactly 0.5 is skipped; any other value is passed to Y.
            if (bias != 0.5f) {
                firstReference.Y(bias);
            }
        }
        // With no references nothing was attached, so no style is applied.
        if (firstReference == null) {
            return;
        }
        // SPREAD, SPREAD_INSIDE and PACKED map to O with 0, 1 and 2; any other style makes no
        // call.
        switch (style) {
            case SPREAD:
                firstReference.O(0);
                break;
            case SPREAD_INSIDE:
                firstReference.O(1);
                break;
            case PACKED:
                firstReference.O(2);
        }

    }

    public void setLastEndAnchor(Object lastEndAnchor) {
        this.lastEndAnchor = lastEndAnchor;
    }

    public void setLastStartAnchor(Object lastStartAnchor) {
        this.lastStartAnchor = lastStartAnchor;
    }

    public void setFirstEndAnchor(Object firstEndAnchor) {
        this.firstEndAnchor = firstEndAnchor;
    }

    public void setFirstStartAnchor(Object firstStartAnchor) {
        this.firstStartAnchor = firstStartAnchor;
    }
}
