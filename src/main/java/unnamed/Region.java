/*
 * Holds a named region's width, height and a BoundsList built from the one passed in; getBounds
 * returns that held list and getBoundsCount reads its count.
 */
package unnamed;

public class Region extends NamedEntity {
    private int width;
    private int height;
    private BoundsList bounds;

    public Region(int width, int height, BoundsList bounds, String name) {
        super(false, name);
        this.width = width;
        this.height = height;
        this.bounds = new BoundsList(bounds);
    }

    /**
     * returns the copy of the bounds taken at construction
     */
    public BoundsList getBounds() {
        return bounds;
    }

    public int getBoundsCount() {
        return bounds.getCount();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
