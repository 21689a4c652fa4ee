/*
 * Holds the input of a fling as plain mutable ints: a start point, a minimum and maximum bound per
 * axis, and a velocity per axis. Every field is public, and each getter or setter only reads or
 * writes its own field, so both routes give the same state. Nothing checks that a minimum is at
 * most its maximum, and every value starts at zero because there is no constructor.
 */
package unnamed;

public class FlingState {
    public int startX;
    public int startY;
    public int minX;
    public int maxX;
    public int velocityX;
    public int minY;
    public int maxY;
    public int velocityY;

    public int getMaxX() {
        return maxX;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public int getMinX() {
        return minX;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }

    public int getMinY() {
        return minY;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getVelocityX() {
        return velocityX;
    }

    public void setVelocityX(int velocityX) {
        this.velocityX = velocityX;
    }

    public int getVelocityY() {
        return velocityY;
    }

    public void setVelocityY(int velocityY) {
        this.velocityY = velocityY;
    }
}
