/*
 * Binds the activity_del_video_confirm layout to typed fields: it inflates the layout or accepts
 * an existing root, finds one label and two text views by ID, and keeps them with the
 * RelativeLayout root in an object that cannot be changed. Callers get an instance from inflate or
 * bind, then read the public fields or getRoot.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDelVideoConfirmBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final TextView tvActivePwdLabel;

    @androidx.annotation.NonNull
    public final TextView tvTbnCancel;

    @androidx.annotation.NonNull
    public final TextView tvTbnSubmit;

    private ActivityDelVideoConfirmBinding(@androidx.annotation.NonNull RelativeLayout rootView,
            @androidx.annotation.NonNull TextView tvActivePwdLabel, @androidx.annotation.NonNull TextView tvTbnCancel,
            @androidx.annotation.NonNull TextView tvTbnSubmit) {
        this.rootView = rootView;
        this.tvActivePwdLabel = tvActivePwdLabel;
        this.tvTbnCancel = tvTbnCancel;
        this.tvTbnSubmit = tvTbnSubmit;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityDelVideoConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityDelVideoConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When attachToParent is true, the root is
        // added to parent by hand afterwards. Passing parent still lets the inflater build layout
        // params of the right type for the root.
        View root = inflater.inflate(R.layout.activity_del_video_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityDelVideoConfirmBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so breaking out of this block leaves id naming
        // the first missing view. Views after that one are not checked.
        missingId: {
            id = R.id.tv_active_pwd_label;
            TextView tvActivePwdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvActivePwdLabel == null) {
                break missingId;
            }

            id = R.id.tv_tbn_cancel;
            TextView tvTbnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTbnCancel == null) {
                break missingId;
            }

            id = R.id.tv_tbn_submit;
            TextView tvTbnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTbnSubmit == null) {
                break missingId;
            }

            // This cast requires the layout's root element to be a RelativeLayout; any other root
            // type throws ClassCastException here.
            return new ActivityDelVideoConfirmBinding((RelativeLayout) rootView,
                    tvActivePwdLabel, tvTbnCancel, tvTbnSubmit);
        }
        // getResourceName turns the int ID into its package:type/entry name, so the exception
        // message names the missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
