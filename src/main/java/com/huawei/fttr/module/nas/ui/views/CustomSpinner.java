/*
 * Extends AppCompatSpinner to track whether its selection popup is open, report opening and
 * closing to a SpinnerEventsListener, and deliver onItemSelected again when the already selected
 * position is set. performClick marks the spinner open, and the next time its window regains focus
 * from the popup, onWindowFocusChanged closes it. In OPEN_MODE_DROPDOWN with a listener set, the
 * click goes to the listener instead and the built-in popup is not shown.
 */
package com.huawei.fttr.module.nas.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomSpinner extends AppCompatSpinner {
    public static final int OPEN_MODE_DIALOG = 0;

    public static final int OPEN_MODE_DROPDOWN = 1;

    /**
     * Set only on performClick's default path and cleared by closeSpinner, so the dropdown
     * hand-off never triggers the focus-based close.
     */
    public boolean opened = false;

    /**
     * Read only by performClick; it is a separate value from the mode given to the superclass
     * constructors.
     */
    public int openMode = OPEN_MODE_DIALOG;

    public SpinnerEventsListener eventsListener;

    public CustomSpinner(@NonNull Context context) {
        super(context);
    }

    public CustomSpinner(@NonNull Context context, int mode) {
        super(context, mode);
    }

    public CustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public CustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    public boolean isOpened() {
        return opened;
    }

    public void closeSpinner() {
        opened = false;

        if (eventsListener != null) {
            eventsListener.onSpinnerClosed();
        }
    }

    public int getOpenMode() {
        return openMode;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Regained focus is taken as the popup having closed; the isOpened check keeps ordinary
        // focus gains from reporting a close.
        if (isOpened() && hasWindowFocus) {
            closeSpinner();
        }
    }

    @Override
    public boolean performClick() {
        if (openMode == OPEN_MODE_DROPDOWN && eventsListener != null) {
            eventsListener.onSpinnerOpened();
            // Returning false skips super.performClick, so opening anything is left to the
            // listener.
            return false;
        }

        opened = true;

        if (eventsListener != null) {
            eventsListener.onSpinnerOpened();
        }

        return super.performClick();
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener) {
        this.eventsListener = onSpinnerEventsListener;
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Computed before super.setSelection changes the position; AdapterView notifies only on a
        // change, so a repeat needs the manual call below.
        boolean same = position == getSelectedItemPosition();

        super.setSelection(position, animate);

        // Re-selecting the current item still notifies the listener
        if (same && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        boolean same = position == getSelectedItemPosition();

        super.setSelection(position);

        if (same && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    public interface SpinnerEventsListener {
        void onSpinnerOpened();

        void onSpinnerClosed();
    }
}
