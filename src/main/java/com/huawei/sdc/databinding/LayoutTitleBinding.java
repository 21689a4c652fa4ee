/*
 * Wraps the views of the layout_title resource in typed fields. inflate turns the resource into a
 * view tree and hands its root to bind. bind looks up each required child by ID and builds the
 * binding, and getRoot returns that root for placing on screen. The root must be a RelativeLayout,
 * and it is also exposed as rlTitle. An instance exists only once every child is found; a missing
 * child ends in a NullPointerException naming its ID.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTitleBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgTitleLeft;

    @NonNull
    public final ImageView imgTitleRight;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final RelativeLayout rlTitleLeft;

    @NonNull
    public final RelativeLayout rlTitleRight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleRight;

    /**
     * Reached only from bind, after every lookup has succeeded, so no field here is ever null.
     */
    private LayoutTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgTitleLeft, @NonNull ImageView imgTitleRight, @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlTitleLeft, @NonNull RelativeLayout rlTitleRight, @NonNull TextView tvTitle, @NonNull TextView tvTitleRight) {
        this.rootView = rootView;
        this.imgTitleLeft = imgTitleLeft;
        this.imgTitleRight = imgTitleRight;
        this.rlTitle = rlTitle;
        this.rlTitleLeft = rlTitleLeft;
        this.rlTitleRight = rlTitleRight;
        this.tvTitle = tvTitle;
        this.tvTitleRight = tvTitleRight;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Same object as rlTitle, since bind uses the root view for both.
        return rootView;
    }

    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to build the root's layout parameters from, so
        // the root's own layout_ attributes are not applied until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the call returns the layout's own root
        // rather than parent, which is what bind needs. parent still supplies the layout
        // parameters.
        View root = inflater.inflate(R.layout.layout_title, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing view can be named in the error.
        int id;
        // Each failed lookup breaks out of this block with id still set to the ID that was not
        // found.
        missingId: {
            id = R.id.img_title_left;
            ImageView imgTitleLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgTitleLeft == null) {
                break missingId;
            }

            id = R.id.img_title_right;
            ImageView imgTitleRight = ViewBindings.findChildViewById(rootView, id);
            if (imgTitleRight == null) {
                break missingId;
            }

            // Not looked up, because the root itself is this view; a root of any other type throws
            // ClassCastException here.
            RelativeLayout rlTitle = (RelativeLayout) rootView;

            id = R.id.rl_title_left;
            RelativeLayout rlTitleLeft = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleLeft == null) {
                break missingId;
            }

            id = R.id.rl_title_right;
            RelativeLayout rlTitleRight = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_right;
            TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRight == null) {
                break missingId;
            }

            return new LayoutTitleBinding((RelativeLayout) rootView, imgTitleLeft, imgTitleRight,
                    rlTitle, rlTitleLeft, rlTitleRight, tvTitle, tvTitleRight);
        }
        // getResourceName gives the package:type/entry form of the ID, turning the number into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
