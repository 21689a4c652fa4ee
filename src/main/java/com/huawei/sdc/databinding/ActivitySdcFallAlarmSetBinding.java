/*
 * Holds typed references to the views of the activity_sdc_fall_alarm_set layout, whose root is a
 * LinearLayout, so callers reach each widget without repeated lookups. Callers get an instance
 * from one of the inflate methods, which inflate the layout and pass its root to bind, or by
 * calling bind on a view that is already inflated. bind looks up 23 child views by id in a fixed
 * order. It builds the instance through the private constructor only when every view is found;
 * otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sdc.R;
import com.huawei.sdc.customview.it.ITInvadeAreaView;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewBinding;

/**
 * Every reference is final and set once in the constructor, and each points into the same view
 * tree that getRoot returns, so an instance never changes after bind returns it.
 */
public final class ActivitySdcFallAlarmSetBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the view handed to bind, so it is the top of
     * the tree that all the public fields belong to.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up under R.id.alarm_enable and cast to HwSwitch in bind, so a view of another class
     * under that id fails with ClassCastException rather than with the missing-view error.
     */
    @NonNull
    public final HwSwitch alarmEnable;

    @NonNull
    public final ITInvadeAreaView areaView;

    @NonNull
    public final LinearLayout fallAlarmArea;

    @NonNull
    public final SeekBar fallAlarmSeekbar;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imgTitleLeft;

    @NonNull
    public final ImageView ivAddArea;

    @NonNull
    public final ImageView ivDelArea;

    @NonNull
    public final ImageView ivLiveErr;

    @NonNull
    public final LinearLayout llRuleControl;

    @NonNull
    public final LinearLayout rlAddArea;

    @NonNull
    public final LinearLayout rlDelArea;

    @NonNull
    public final RelativeLayout rlLiveError;

    @NonNull
    public final LinearLayout rlRuleInfo;

    @NonNull
    public final RelativeLayout rlVpChannelError;

    @NonNull
    public final RecyclerView rvAreas;

    @NonNull
    public final Button saveBtn;

    @NonNull
    public final TextView sensitivityText;

    @NonNull
    public final LinearLayout sensitivityTitle;

    @NonNull
    public final SurfaceView svLive;

    @NonNull
    public final TextView tvAreaLabel;

    @NonNull
    public final TextView tvLiveErr;

    @NonNull
    public final TextView tvVpChannelAgain;

    /**
     * Private, so instances come only from bind, which passes a view here only after checking it
     * is non-null; the constructor itself does no checking and only stores the references.
     */
    private ActivitySdcFallAlarmSetBinding(@NonNull LinearLayout rootView, @NonNull HwSwitch alarmEnable,
        @NonNull ITInvadeAreaView areaView, @NonNull LinearLayout fallAlarmArea, @NonNull SeekBar fallAlarmSeekbar,
        @NonNull FrameLayout frameLayout, @NonNull ImageView imgTitleLeft, @NonNull ImageView ivAddArea,
        @NonNull ImageView ivDelArea, @NonNull ImageView ivLiveErr, @NonNull LinearLayout llRuleControl,
        @NonNull LinearLayout rlAddArea, @NonNull LinearLayout rlDelArea, @NonNull RelativeLayout rlLiveError,
        @NonNull LinearLayout rlRuleInfo, @NonNull RelativeLayout rlVpChannelError, @NonNull RecyclerView rvAreas,
        @NonNull Button saveBtn, @NonNull TextView sensitivityText, @NonNull LinearLayout sensitivityTitle,
        @NonNull SurfaceView svLive, @NonNull TextView tvAreaLabel, @NonNull TextView tvLiveErr,
        @NonNull TextView tvVpChannelAgain) {
        this.rootView = rootView;
        this.alarmEnable = alarmEnable;
        this.areaView = areaView;
        this.fallAlarmArea = fallAlarmArea;
        this.fallAlarmSeekbar = fallAlarmSeekbar;
        this.frameLayout = frameLayout;
        this.imgTitleLeft = imgTitleLeft;
        this.ivAddArea = ivAddArea;
        this.ivDelArea = ivDelArea;
        this.ivLiveErr = ivLiveErr;
        this.llRuleControl = llRuleControl;
        this.rlAddArea = rlAddArea;
        this.rlDelArea = rlDelArea;
        this.rlLiveError = rlLiveError;
        this.rlRuleInfo = rlRuleInfo;
        this.rlVpChannelError = rlVpChannelError;
        this.rvAreas = rvAreas;
        this.saveBtn = saveBtn;
        this.sensitivityText = sensitivityText;
        this.sensitivityTitle = sensitivityTitle;
        this.svLive = svLive;
        this.tvAreaLabel = tvAreaLabel;
        this.tvLiveErr = tvLiveErr;
        this.tvVpChannelAgain = tvVpChannelAgain;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, matching the cast in bind, so callers
     * can use LinearLayout methods without a cast of their own.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attaching, so the inflater has no parent to build LayoutParams from
     * and the root keeps none from its layout_ attributes until it is added somewhere.
     */
    @NonNull
    public static ActivitySdcFallAlarmSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySdcFallAlarmSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is always false, even when attachToParent is true: a non-null parent still
        // lets the inflater build LayoutParams for the root, and inflate then returns the layout's
        // own root rather than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_sdc_fall_alarm_set, parent, false);
        // attachToParent true requires a non-null parent; with a null parent the addView call
        // throws NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing and bind throws, root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Each step stores the id before the lookup, so a break leaves id at the view that was not
     * found and skips every lookup after it. ViewBindings.findChildViewById searches the children
     * of rootView and their descendants, not rootView itself.
     */
    @NonNull
    public static ActivitySdcFallAlarmSetBinding bind(@NonNull View rootView) {
        // id holds the first required view that is missing when the block is left by break
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it with
        // break, skipping the remaining lookups and the return.
        missingId:
        {
            id = R.id.alarm_enable;
            // The cast comes before the null check; a null result casts without error, while a
            // view of the wrong class throws ClassCastException here instead of reaching the
            // break.
            HwSwitch alarmEnable = (HwSwitch) ViewBindings.findChildViewById(rootView, id);
            if (alarmEnable == null) {
                break missingId;
            }

            id = R.id.area_view;
            ITInvadeAreaView areaView = (ITInvadeAreaView) ViewBindings.findChildViewById(rootView, id);
            if (areaView == null) {
                break missingId;
            }

            id = R.id.fall_alarm_area;
            LinearLayout fallAlarmArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fallAlarmArea == null) {
                break missingId;
            }

            id = R.id.fall_alarm_seekbar;
            SeekBar fallAlarmSeekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (fallAlarmSeekbar == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.img_title_left;
            ImageView imgTitleLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgTitleLeft == null) {
                break missingId;
            }

            id = R.id.iv_add_area;
            ImageView ivAddArea = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAddArea == null) {
                break missingId;
            }

            id = R.id.iv_del_area;
            ImageView ivDelArea = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDelArea == null) {
                break missingId;
            }

            id = R.id.iv_live_err;
            ImageView ivLiveErr = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLiveErr == null) {
                break missingId;
            }

            id = R.id.ll_rule_control;
            LinearLayout llRuleControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRuleControl == null) {
                break missingId;
            }

            id = R.id.rl_add_area;
            LinearLayout rlAddArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlAddArea == null) {
                break missingId;
            }

            id = R.id.rl_del_area;
            LinearLayout rlDelArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlDelArea == null) {
                break missingId;
            }

            id = R.id.rl_live_error;
            RelativeLayout rlLiveError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlLiveError == null) {
                break missingId;
            }

            id = R.id.rl_rule_info;
            LinearLayout rlRuleInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlRuleInfo == null) {
                break missingId;
            }

            id = R.id.rl_vp_channel_error;
            RelativeLayout rlVpChannelError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlVpChannelError == null) {
                break missingId;
            }

            id = R.id.rv_areas;
            RecyclerView rvAreas = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvAreas == null) {
                break missingId;
            }

            id = R.id.save_btn;
            Button saveBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.sensitivity_text;
            TextView sensitivityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sensitivityText == null) {
                break missingId;
            }

            id = R.id.sensitivity_title;
            LinearLayout sensitivityTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sensitivityTitle == null) {
                break missingId;
            }

            id = R.id.sv_live;
            SurfaceView svLive = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
            if (svLive == null) {
                break missingId;
            }

            id = R.id.tv_area_label;
            TextView tvAreaLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAreaLabel == null) {
                break missingId;
            }

            id = R.id.tv_live_err;
            TextView tvLiveErr = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLiveErr == null) {
                break missingId;
            }

            id = R.id.tv_vp_channel_again;
            TextView tvVpChannelAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVpChannelAgain == null) {
                break missingId;
            }

            // Reached only when all 23 lookups returned non-null. The cast of rootView still
            // throws ClassCastException if bind was handed a view that is not a LinearLayout, even
            // though every child was found.
            return new ActivitySdcFallAlarmSetBinding((LinearLayout) rootView, alarmEnable, areaView, fallAlarmArea,
                fallAlarmSeekbar, frameLayout, imgTitleLeft, ivAddArea, ivDelArea, ivLiveErr, llRuleControl, rlAddArea,
                rlDelArea, rlLiveError, rlRuleInfo, rlVpChannelError, rvAreas, saveBtn, sensitivityText,
                sensitivityTitle, svLive, tvAreaLabel, tvLiveErr, tvVpChannelAgain);
        }
        // Runs only after a break. The local String and the label can share the name missingId
        // because Java keeps labels apart from variables. getResourceName returns the full
        // package:type/entry name. For example, if sv_live is absent, the first 19 lookups
        // succeed, id equals R.id.sv_live and the message ends with id/sv_live.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown instead of returning null, so callers of bind and inflate never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
