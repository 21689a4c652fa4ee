/*
 * Resolves theme attributes into colors, color state lists and tinted drawables through AppCompat
 * resource loading.
 */
package com.huawei.fttr.module.nas.NasUtil.scroll;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.gj1;
import unnamed.t03;
import unnamed.w20;

class ThemeResourceUtil {
    public ThemeResourceUtil() {
        // do nothing
    }

    @gj1
    public static int getAttrDefaultColor(@w20 int attr, @NonNull Context context) {
        ColorStateList csl = resolveColorStateList(attr, context);
        // Falls back to transparent when the attribute resolves to nothing.
        return csl != null ? csl.getDefaultColor() : Color.TRANSPARENT;
    }

    @Nullable
    public static Drawable loadDrawable(@t03 int id, @w20 int tintAttr, @NonNull Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, id);
        ColorStateList tint = drawable != null ? resolveColorStateList(tintAttr, context) : null;
        if (tint != null) {
            // Mutates before tinting, so drawables that share this resource's state keep their own
            // tint.
            drawable = drawable.mutate();
            drawable.setTintList(tint);
        }
        return drawable;
    }

    @Nullable
    public static ColorStateList resolveColorStateList(@w20 int attr, @NonNull Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            int rid = a.getResourceId(0, 0);
            // A resource reference is loaded through AppCompatResources, which also handles
            // selector color files; otherwise the inline value is read directly, and null results
            // if neither exists. The finally block recycles the TypedArray on every path.
            return rid != 0
                    ? AppCompatResources.getColorStateList(context, rid)
                    : a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
