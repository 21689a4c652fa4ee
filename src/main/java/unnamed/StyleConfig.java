/*
 * Mutable holder of six style settings: color, x and y scale, alpha, text size and an enabled
 * flag. Plain getters and setters do no validation, so any value is stored as given, including a
 * negative scale or an alpha outside 0 to 1.
 */
package unnamed;

public class StyleConfig {
    
    private static final int DEFAULT_COLOR = 0x0C000000;
    
    private static final float DEFAULT_SCALE_X = 1.0F;
    
    private static final float DEFAULT_ALPHA = 0.9F;
    
    private static final float DEFAULT_SCALE_Y = 1.0F;
    
    private static final float DEFAULT_TEXT_SIZE = 12.0F;
    
    /**
     * Fields start from literals equal to the DEFAULT_ constants, not from the constants
     * themselves, so editing a DEFAULT_ constant alone does not change a new instance's starting
     * values.
     */
    private int color = 0x0C000000;
    
    private float scaleX = 1.0F;
    
    private float alpha = 0.9F;
    
    private float scaleY = 1.0F;
    
    private float textSize = 12.0F;
    
    private boolean enabled = true;
    
    public float getScaleX() {
        return scaleX;
    }
    
    public int getColor() {
        return color;
    }
    
    public float getTextSize() {
        return textSize;
    }
    
    public float getScaleY() {
        return scaleY;
    }
    
    public float getAlpha() {
        return alpha;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
    
    public void setColor(int color) {
        this.color = color;
    }
    
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
    
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
    
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
