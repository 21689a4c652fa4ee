package unnamed;

/**
 * One over-scroll step of a web view: the scroll delta, the position it applies to, the
 * scrollable ranges, how far past them it may go, and whether a touch caused it. The position is
 * updated in place while the step is applied.
 */
public class OverScrollInfo {
    private final int deltaX;

    private final int deltaY;

    private int x;

    private int y;

    private int scrollRangeX;

    private int scrollRangeY;

    private int maxOverScrollX;

    private int maxOverScrollY;

    private boolean touchEvent;

    public OverScrollInfo(int deltaX, int deltaY, int x, int y) {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.x = x;
        this.y = y;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getScrollRangeX() {
        return scrollRangeX;
    }

    public void setScrollRangeX(int scrollRangeX) {
        this.scrollRangeX = scrollRangeX;
    }

    public int getScrollRangeY() {
        return scrollRangeY;
    }

    public void setScrollRangeY(int scrollRangeY) {
        this.scrollRangeY = scrollRangeY;
    }

    public int getMaxOverScrollX() {
        return maxOverScrollX;
    }

    public void setMaxOverScrollX(int maxOverScrollX) {
        this.maxOverScrollX = maxOverScrollX;
    }

    public int getMaxOverScrollY() {
        return maxOverScrollY;
    }

    public void setMaxOverScrollY(int maxOverScrollY) {
        this.maxOverScrollY = maxOverScrollY;
    }

    public boolean isTouchEvent() {
        return touchEvent;
    }

    public void setTouchEvent(boolean touchEvent) {
        this.touchEvent = touchEvent;
    }
}
