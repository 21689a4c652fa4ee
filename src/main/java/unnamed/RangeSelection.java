/*
 * Holds an offset, a length and bounds for a selection, passing false and null to Selection.
 */
package unnamed;

public class RangeSelection extends Selection {
    private Bounds bounds;
    private int offset;
    private int length;

    public RangeSelection(int offset, int length, Bounds bounds){
        super(false, null);
        this.offset = offset;
        this.length = length;
        // Stores a new Bounds built from the argument, not the argument itself.
        this.bounds = new Bounds(bounds);
    }

    public Bounds getBounds() {
        return bounds;
    }

    public int getBoundsLength() {
        return bounds.getSize();
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }
}
