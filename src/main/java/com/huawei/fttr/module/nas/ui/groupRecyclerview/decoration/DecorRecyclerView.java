/*
 * Routes touches to the sticky section header drawn by a SectionDecoration. addItemDecoration
 * keeps the most recently added SectionDecoration. Touch interception consults it only while its
 * headerClickEnabled flag is set.
 */
package com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SectionDecoration;

/**
 * 使吸顶view可以响应onTouch
 */
public class DecorRecyclerView extends RecyclerView {

    public SectionDecoration decoration;

    public DecorRecyclerView(Context context) {
        super(context);
    }

    public DecorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DecorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        // Other decorations are added normally but not kept; a later SectionDecoration replaces
        // the stored one.
        if (decor instanceof SectionDecoration) {
            this.decoration = (SectionDecoration) decor;
        }
        super.addItemDecoration(decor);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (decoration != null && decoration.headerClickEnabled) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down event is handed to the decoration but not intercepted here, so
                    // children still see the start of the gesture.
                    this.decoration.setTouchInHeader(e);
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.decoration.handleHeaderTouch(e)) {
                        // Intercepting the up when the decoration reports it handled takes the
                        // gesture from the children, which then receive a cancel instead.
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
