/*
 * Callback base with empty defaults, so subclasses override only the scroll or layout event they
 * need.
 */
package unnamed;

public abstract class ScrollLayoutListener {
    public void onScrollChanged(int l, int t) {
    }
    
    public void onLayoutChanged(int width, int height) {
    }
}
