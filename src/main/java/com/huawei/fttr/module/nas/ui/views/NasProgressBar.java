/*
 * An ImageView that, from every constructor, asks Glide to load the nas_operation_loading resource
 * as a Drawable into itself, so the image shows without further calls. Glide.with(this) ties the
 * request to the lifecycle of the view's host.
 */
package com.huawei.fttr.module.nas.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.huawei.fttr.module.nas.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NasProgressBar extends AppCompatImageView {
    public NasProgressBar(@NonNull Context context) {
        super(context);
        showLoading();
    }

    public NasProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        showLoading();
    }

    public NasProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showLoading();
    }

    public final void showLoading() {
        Glide
                .with(this).asDrawable().load(R.drawable.nas_operation_loading).into(this);
    }
}
