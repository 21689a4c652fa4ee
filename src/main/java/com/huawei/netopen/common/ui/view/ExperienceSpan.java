/*
 * A clickable text span that opens either a dialog or an activity, chosen by a flag passed in, and
 * draws its text in a fixed color without underline.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.activity.UserExpImproveActivity;

import unnamed.ExperienceDialog;
import androidx.annotation.NonNull;

public class ExperienceSpan extends ClickableSpan {
    Context context;

    boolean isDialog;

    public ExperienceSpan(@NonNull Context context, boolean isDialog) {
        this.context = context;
        this.isDialog = isDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // True shows a new ExperienceDialog; false starts UserExpImproveActivity from the stored
        // context.
        if (isDialog) {
            ExperienceDialog dialog = new ExperienceDialog(context);
            dialog.show();
        } else {
            context.startActivity(new Intent(context, UserExpImproveActivity.class));
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getColor(R.color.text_color_v3));
        ds.setUnderlineText(false);
    }
}
