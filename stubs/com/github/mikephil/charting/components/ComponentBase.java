// Stand-in for the open-source chart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A part of a chart that can be shown or hidden and has a text style.
 */
public abstract class ComponentBase {
    protected boolean enabled = true;

    protected int textColor = Color.BLACK;

    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
