/*
 * Binds the activity_sdc_status_magager layout, whose root is a LinearLayout, to seventeen typed
 * view fields. Callers reach it through inflate, which inflates the layout and may add it to a
 * parent before calling bind, or through bind on an existing view. bind fetches every child by id
 * in field order. It builds the binding through the private constructor only when all of them are
 * found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewBinding;

/**
 * All view fields are public and final, set once by the private constructor, so an instance always
 * reflects the tree that was passed to bind.
 */
public final class ActivitySdcStatusMagagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView days;

    @NonNull
    public final LinearLayout fallAlarmConfig;

    @NonNull
    public final LinearLayout fallAlarmSet;

    @NonNull
    public final TextView fallAlarmSet1;

    /**
     * A LinearLayout, as the cast in bind requires; a view of another class under img_del throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout imgDel;

    @NonNull
    public final ImageView imgTitleLeft;

    @NonNull
    public final LinearLayout llNvrDetailDevConfig;

    @NonNull
    public final LinearLayout llNvrDetailDevModel;

    @NonNull
    public final LinearLayout stroageSet;

    @NonNull
    public final TextView tvDeviceIp;

    @NonNull
    public final TextView tvDeviceMac;

    @NonNull
    public final TextView tvDeviceOnlineFlag;

    @NonNull
    public final TextView tvDeviceSn;

    @NonNull
    public final TextView tvDeviceStorage;

    @NonNull
    public final TextView tvDeviceType;

    @NonNull
    public final TextView tvSdcDeviceName;

    /**
     * Kept as a plain View because bind applies no cast, so any view class under
     * ve_device_enableNas is accepted.
     */
    @NonNull
    public final View veDeviceEnableNas;

    /**
     * Private; only bind calls it, after each lookup has returned non-null, and it stores the
     * references without further checks.
     */
    private ActivitySdcStatusMagagerBinding(@NonNull LinearLayout rootView, @NonNull TextView days,
        @NonNull LinearLayout fallAlarmConfig, @NonNull LinearLayout fallAlarmSet, @NonNull TextView fallAlarmSet1,
        @NonNull LinearLayout imgDel, @NonNull ImageView imgTitleLeft, @NonNull LinearLayout llNvrDetailDevConfig,
        @NonNull LinearLayout llNvrDetailDevModel, @NonNull LinearLayout stroageSet, @NonNull TextView tvDeviceIp,
        @NonNull TextView tvDeviceMac, @NonNull TextView tvDeviceOnlineFlag, @NonNull TextView tvDeviceSn,
        @NonNull TextView tvDeviceStorage, @NonNull TextView tvDeviceType, @NonNull TextView tvSdcDeviceName,
        @NonNull View veDeviceEnableNas) {
        this.rootView = rootView;
        this.days = days;
        this.fallAlarmConfig = fallAlarmConfig;
        this.fallAlarmSet = fallAlarmSet;
        this.fallAlarmSet1 = fallAlarmSet1;
        this.imgDel = imgDel;
        this.imgTitleLeft = imgTitleLeft;
        this.llNvrDetailDevConfig = llNvrDetailDevConfig;
        this.llNvrDetailDevModel = llNvrDetailDevModel;
        this.stroageSet = stroageSet;
        this.tvDeviceIp = tvDeviceIp;
        this.tvDeviceMac = tvDeviceMac;
        this.tvDeviceOnlineFlag = tvDeviceOnlineFlag;
        this.tvDeviceSn = tvDeviceSn;
        this.tvDeviceStorage = tvDeviceStorage;
        this.tvDeviceType = tvDeviceType;
        this.tvSdcDeviceName = tvSdcDeviceName;
        this.veDeviceEnableNas = veDeviceEnableNas;
    }

    /**
     * Returns the same LinearLayout that bind cast rootView to, narrowing the ViewBinding return
     * type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySdcStatusMagagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root has no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySdcStatusMagagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than parent; a
        // given parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_sdc_status_magager, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException
        // before bind runs; if bind throws afterwards, root stays in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySdcStatusMagagerBinding bind(@NonNull View rootView) {
        // id holds the first required view that is missing when the block is left by break
        int id;
        // The labeled block lets any failed lookup leave through break straight to the error code,
        // skipping the remaining lookups and the constructor call.
        missingId:
        {
            id = R.id.days;
            TextView days = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (days == null) {
                break missingId;
            }

            id = R.id.fall_alarm_config;
            LinearLayout fallAlarmConfig = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fallAlarmConfig == null) {
                break missingId;
            }

            id = R.id.fall_alarm_set;
            LinearLayout fallAlarmSet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fallAlarmSet == null) {
                break missingId;
            }

            // fall_alarm_set1 is a separate id from fall_alarm_set and must hold a TextView, while
            // fall_alarm_set must hold a LinearLayout.
            id = R.id.fall_alarm_set1;
            TextView fallAlarmSet1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fallAlarmSet1 == null) {
                break missingId;
            }

            id = R.id.img_del;
            LinearLayout imgDel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (imgDel == null) {
                break missingId;
            }

            id = R.id.img_title_left;
            ImageView imgTitleLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgTitleLeft == null) {
                break missingId;
            }

            id = R.id.ll_nvr_detail_dev_config;
            LinearLayout llNvrDetailDevConfig = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llNvrDetailDevConfig == null) {
                break missingId;
            }

            id = R.id.ll_nvr_detail_dev_model;
            LinearLayout llNvrDetailDevModel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llNvrDetailDevModel == null) {
                break missingId;
            }

            id = R.id.stroage_set;
            LinearLayout stroageSet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (stroageSet == null) {
                break missingId;
            }

            id = R.id.tv_device_ip;
            TextView tvDeviceIp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceIp == null) {
                break missingId;
            }

            id = R.id.tv_device_mac;
            TextView tvDeviceMac = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceMac == null) {
                break missingId;
            }

            // The R field name must match the layout id exactly, including its mixed case, as with
            // ve_device_enableNas below.
            id = R.id.tv_device_OnlineFlag;
            TextView tvDeviceOnlineFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceOnlineFlag == null) {
                break missingId;
            }

            id = R.id.tv_device_sn;
            TextView tvDeviceSn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceSn == null) {
                break missingId;
            }

            id = R.id.tv_device_storage;
            TextView tvDeviceStorage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceStorage == null) {
                break missingId;
            }

            id = R.id.tv_device_type;
            TextView tvDeviceType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceType == null) {
                break missingId;
            }

            id = R.id.tv_sdc_device_name;
            TextView tvSdcDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSdcDeviceName == null) {
                break missingId;
            }

            id = R.id.ve_device_enableNas;
            // Unlike the other lookups there is no cast here, so this step can only fail by
            // returning null.
            View veDeviceEnableNas = ViewBindings.findChildViewById(rootView, id);
            if (veDeviceEnableNas == null) {
                break missingId;
            }

            // Reached only with all seventeen views found; rootView must be a LinearLayout for the
            // cast to succeed.
            return new ActivitySdcStatusMagagerBinding((LinearLayout) rootView, days, fallAlarmConfig, fallAlarmSet,
                fallAlarmSet1, imgDel, imgTitleLeft, llNvrDetailDevConfig, llNvrDetailDevModel, stroageSet, tvDeviceIp,
                tvDeviceMac, tvDeviceOnlineFlag, tvDeviceSn, tvDeviceStorage, tvDeviceType, tvSdcDeviceName,
                veDeviceEnableNas);
        }
        // For example, if stroage_set is missing, eight lookups have succeeded and the ninth
        // breaks out with id set to R.id.stroage_set, so the message ends with id/stroage_set.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never gets a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
