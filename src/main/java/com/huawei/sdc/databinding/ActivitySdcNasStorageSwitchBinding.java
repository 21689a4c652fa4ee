/*
 * Binds the activity_sdc_nas_storage_switch layout, whose root is a RelativeLayout, to eight typed
 * view fields. inflate creates the layout and passes its root to bind. bind finds each required
 * child by id in field order and builds the binding only if all of them are present; otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewBinding;

public final class ActivitySdcNasStorageSwitchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llBottomOuter;

    @NonNull
    public final LinearLayout llStorageException;

    @NonNull
    public final LinearLayout llStorageNormal;

    /**
     * Cast to RadioGroup in bind, so a view of another class under rg_nas_storage_list throws
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final RadioGroup rgNasStorageList;

    @NonNull
    public final TextView tvCancelButton;

    @NonNull
    public final TextView tvNasStoragePathLabel;

    @NonNull
    public final TextView tvStorageExceptionNotes;

    @NonNull
    public final TextView tvSubmitButton;

    /**
     * Private; bind is its only caller and passes only views it has checked for null, so the
     * NonNull annotations on the fields hold.
     */
    private ActivitySdcNasStorageSwitchBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBottomOuter,
        @NonNull LinearLayout llStorageException, @NonNull LinearLayout llStorageNormal,
        @NonNull RadioGroup rgNasStorageList, @NonNull TextView tvCancelButton,
        @NonNull TextView tvNasStoragePathLabel, @NonNull TextView tvStorageExceptionNotes,
        @NonNull TextView tvSubmitButton) {
        this.rootView = rootView;
        this.llBottomOuter = llBottomOuter;
        this.llStorageException = llStorageException;
        this.llStorageNormal = llStorageNormal;
        this.rgNasStorageList = rgNasStorageList;
        this.tvCancelButton = tvCancelButton;
        this.tvNasStoragePathLabel = tvNasStoragePathLabel;
        this.tvStorageExceptionNotes = tvStorageExceptionNotes;
        this.tvSubmitButton = tvSubmitButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySdcNasStorageSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root gets no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySdcNasStorageSwitchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own root. A parent, when
        // given, only supplies LayoutParams, and addView attaches the root afterwards.
        View root = inflater.inflate(R.layout.activity_sdc_nas_storage_switch, parent, false);
        // attachToParent true requires a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySdcNasStorageSwitchBinding bind(@NonNull View rootView) {
        // id holds the first required view that is missing when the block is left by break
        int id;
        // A failed lookup breaks out of this block to the error code, leaving id at the first
        // missing view; the lookups after it never run.
        missingId:
        {
            id = R.id.ll_bottom_outer;
            LinearLayout llBottomOuter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBottomOuter == null) {
                break missingId;
            }

            id = R.id.ll_storage_exception;
            LinearLayout llStorageException = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llStorageException == null) {
                break missingId;
            }

            id = R.id.ll_storage_normal;
            LinearLayout llStorageNormal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llStorageNormal == null) {
                break missingId;
            }

            id = R.id.rg_nas_storage_list;
            RadioGroup rgNasStorageList = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgNasStorageList == null) {
                break missingId;
            }

            id = R.id.tv_cancel_button;
            TextView tvCancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancelButton == null) {
                break missingId;
            }

            id = R.id.tv_nas_storage_path_label;
            TextView tvNasStoragePathLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNasStoragePathLabel == null) {
                break missingId;
            }

            id = R.id.tv_storage_exception_notes;
            TextView tvStorageExceptionNotes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStorageExceptionNotes == null) {
                break missingId;
            }

            id = R.id.tv_submit_button;
            TextView tvSubmitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubmitButton == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast requires the view given to
            // bind to be a RelativeLayout.
            return new ActivitySdcNasStorageSwitchBinding((RelativeLayout) rootView, llBottomOuter, llStorageException,
                llStorageNormal, rgNasStorageList, tvCancelButton, tvNasStoragePathLabel, tvStorageExceptionNotes,
                tvSubmitButton);
        }
        // For example, with ll_storage_normal absent, the first two lookups succeed and the third
        // breaks out. getResourceName then turns id into its package:id/ll_storage_normal name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
