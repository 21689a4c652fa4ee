/*
 * Constraint widget that keeps an ordered list of child widgets. addChild first removes a widget
 * from the WidgetContainer returned by its P, then passes this container to its c1; removeChild
 * reverses both steps. The a1 and x0 overrides run the superclass version and then call the same
 * method on each child in list order. getTopContainer walks the P chain upward.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class WidgetContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList();

    public WidgetContainer() {
    }

    public WidgetContainer(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public WidgetContainer(int x, int y) {
        super(x, y);
    }

    /**
     * The widget is appended before it leaves its old container; if that container is this one,
     * the removal drops the first copy, so re-adding moves the widget to the end once. A P value
     * that is not a WidgetContainer throws ClassCastException.
     */
    public void addChild(ConstraintWidget widget) {
        this.children.add(widget);
        if (widget.P() != null) {
            ((WidgetContainer)widget.P()).removeChild(widget);
        }

        widget.c1(this);
    }

    @Override
    public void a1(int x, int y) {
        super.a1(x, y);
        int count = this.children.size();

        for(int i = 0; i < count; ++i) {
            ConstraintWidget widget = this.children.get(i);
            widget.a1(this.T(), this.U());
        }

    }

    @Override
    public void t0() {
        // Like removeAllChildren, this empties the list without calling c1 on the children.
        this.children.clear();
        super.t0();
    }

    public void addChildren(ConstraintWidget... widgets) {
        for (ConstraintWidget widget : widgets) {
            this.addChild(widget);
        }
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return this.children;
    }

    /**
     * Starts with this object if it is a d, then replaces the result with each d met while
     * following P upward, so the farthest one wins: for this, then A (a d), then B (a d), B is
     * returned; null if none is a d.
     */
    public androidx.constraintlayout.solver.widgets.d getTopContainer() {
        ConstraintWidget widget = this.P();
        androidx.constraintlayout.solver.widgets.d container = this instanceof androidx.constraintlayout.solver.widgets.d
                ? (androidx.constraintlayout.solver.widgets.d)this : null;
        while (widget != null) {
            ConstraintWidget parent = widget.P();
            if (widget instanceof androidx.constraintlayout.solver.widgets.d) {
                androidx.constraintlayout.solver.widgets.d container2 = (androidx.constraintlayout.solver.widgets.d)widget;
                container = container2;
            }

            widget = parent;
        }

        return container;
    }

    public void updateChildren() {
        if (this.children != null) {
            int count = this.children.size();

            for (int i = 0; i < count; ++i) {
                ConstraintWidget widget = this.children.get(i);
                if (widget instanceof WidgetContainer) {
                    ((WidgetContainer)widget).updateChildren();
                }
            }
        }

    }

    @Override
    public void x0(androidx.constraintlayout.solver.c system) {
        super.x0(system);
        int count = this.children.size();

        for(int i = 0; i < count; ++i) {
            ConstraintWidget widget = this.children.get(i);
            widget.x0(system);
        }

    }

    public void removeChild(ConstraintWidget widget) {
        this.children.remove(widget);
        widget.c1((WidgetContainer)null);
    }

    public void removeAllChildren() {
        this.children.clear();
    }
}
