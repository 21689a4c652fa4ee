/*
 * Binds the activity_nvr_8_video_preview_channel layout to typed fields: a SurfaceView, two
 * RecyclerViews, a SeekBar, a SmartRefreshLayout, an included title layout, and many image, text
 * and container views under a LinearLayout root. Control enters through inflate, which builds the
 * view tree, or directly through bind when a tree already exists. bind resolves 42 child views by
 * ID in a fixed order, wraps the included title through LayoutTitleNewBinding.bind, and passes
 * everything to the private constructor. The resulting object only holds references; it keeps no
 * other state and changes no view.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sdc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, reached directly or through either inflate overload. So every
 * instance has all of its fields set, or none exists at all.
 */
public final class ActivityNvr8VideoPreviewChannelBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot. Its type is fixed to LinearLayout by the
     * cast in bind.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final FrameLayout flNvrPlaybackList;

    @androidx.annotation.NonNull
    public final FrameLayout frameLayout;

    @androidx.annotation.NonNull
    public final ImageView imLandReverse;

    /**
     * Unlike the other fields, this holds a nested binding object rather than a view. Reach the
     * title's own views through it, not through this class.
     */
    @androidx.annotation.NonNull
    public final LayoutTitleNewBinding inTitle;

    @androidx.annotation.NonNull
    public final ImageView ivDateNext;

    @androidx.annotation.NonNull
    public final ImageView ivDatePrevious;

    @androidx.annotation.NonNull
    public final ImageView ivLiveErr;

    @androidx.annotation.NonNull
    public final ImageView ivNvrPlaybackEmpty;

    @androidx.annotation.NonNull
    public final ImageView ivNvrPlaybackLoadError;

    @androidx.annotation.NonNull
    public final ImageView ivPlaybackLiveErr;

    @androidx.annotation.NonNull
    public final ImageView playBackCtl;

    @androidx.annotation.NonNull
    public final RelativeLayout rlLiveError;

    @androidx.annotation.NonNull
    public final RelativeLayout rlLiveLandPort;

    @androidx.annotation.NonNull
    public final RelativeLayout rlLiveLandPortIcon;

    /**
     * Declared as a LinearLayout, not a RelativeLayout. The cast in bind must match the element
     * type in the layout, or binding throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final LinearLayout rlNvrPlaybackDate;

    @androidx.annotation.NonNull
    public final RelativeLayout rlNvrVideoAlarm;

    @androidx.annotation.NonNull
    public final RelativeLayout rlNvrVideoPlayback;

    @androidx.annotation.NonNull
    public final RelativeLayout rlPlaybackListEmpty;

    @androidx.annotation.NonNull
    public final RelativeLayout rlPlaybackLiveError;

    @androidx.annotation.NonNull
    public final RelativeLayout rlPlaybackLoadError;

    @androidx.annotation.NonNull
    public final RelativeLayout rlPlaybackSeekbar;

    @androidx.annotation.NonNull
    public final RelativeLayout rlPtz4;

    @androidx.annotation.NonNull
    public final RelativeLayout rlPtzFunc;

    @androidx.annotation.NonNull
    public final RelativeLayout rlRule;

    @androidx.annotation.NonNull
    public final RelativeLayout rlVpChannelError;

    @androidx.annotation.NonNull
    public final RecyclerView rvNvrAlarmInfo;

    @androidx.annotation.NonNull
    public final RecyclerView rvNvrPlaybackDevices;

    @androidx.annotation.NonNull
    public final SeekBar sbarPlaybackProcess;

    /**
     * Typed as the SmartRefreshLayout class from its own library, so the layout must use that
     * exact class (or a subclass) at smart_refresh_layout for the cast in bind to succeed.
     */
    @androidx.annotation.NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Exposed as the SurfaceView itself. Whoever draws or plays into it must get its surface
     * through the view's holder; this class does nothing with it.
     */
    @androidx.annotation.NonNull
    public final SurfaceView svLive;

    @androidx.annotation.NonNull
    public final TextView tvDate;

    @androidx.annotation.NonNull
    public final TextView tvLiveErr;

    @androidx.annotation.NonNull
    public final TextView tvNvrAlarmLabel;

    @androidx.annotation.NonNull
    public final TextView tvNvrVideoLiveLabel;

    @androidx.annotation.NonNull
    public final TextView tvNvrVpEmpty;

    @androidx.annotation.NonNull
    public final TextView tvNvrVpLoadError;

    @androidx.annotation.NonNull
    public final TextView tvPlaybackLiveErr;

    @androidx.annotation.NonNull
    public final TextView tvVideoPlaybackLabel;

    @androidx.annotation.NonNull
    public final TextView tvVpChannelAgain;

    /**
     * These three are typed as plain View, so bind applies no cast and any element type in the
     * layout is accepted at these IDs.
     */
    @androidx.annotation.NonNull
    public final View viewVideoAlarm;

    @androidx.annotation.NonNull
    public final View viewVideoLive;

    @androidx.annotation.NonNull
    public final View viewVideoPlayback;

    /**
     * Private, so only bind can create instances. The arguments arrive already checked as non-null
     * and already cast, so the constructor only stores them.
     */
    private ActivityNvr8VideoPreviewChannelBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull FrameLayout flNvrPlaybackList, @androidx.annotation.NonNull FrameLayout frameLayout,
            @androidx.annotation.NonNull ImageView imLandReverse, @androidx.annotation.NonNull LayoutTitleNewBinding inTitle,
            @androidx.annotation.NonNull ImageView ivDateNext, @androidx.annotation.NonNull ImageView ivDatePrevious,
            @androidx.annotation.NonNull ImageView ivLiveErr, @androidx.annotation.NonNull ImageView ivNvrPlaybackEmpty,
            @androidx.annotation.NonNull ImageView ivNvrPlaybackLoadError, @androidx.annotation.NonNull ImageView ivPlaybackLiveErr,
            @androidx.annotation.NonNull ImageView playBackCtl, @androidx.annotation.NonNull RelativeLayout rlLiveError,
            @androidx.annotation.NonNull RelativeLayout rlLiveLandPort, @androidx.annotation.NonNull RelativeLayout rlLiveLandPortIcon,
            @androidx.annotation.NonNull LinearLayout rlNvrPlaybackDate, @androidx.annotation.NonNull RelativeLayout rlNvrVideoAlarm,
            @androidx.annotation.NonNull RelativeLayout rlNvrVideoPlayback,
            @androidx.annotation.NonNull RelativeLayout rlPlaybackListEmpty,
            @androidx.annotation.NonNull RelativeLayout rlPlaybackLiveError,
            @androidx.annotation.NonNull RelativeLayout rlPlaybackLoadError,
            @androidx.annotation.NonNull RelativeLayout rlPlaybackSeekbar, @androidx.annotation.NonNull RelativeLayout rlPtz4,
            @androidx.annotation.NonNull RelativeLayout rlPtzFunc, @androidx.annotation.NonNull RelativeLayout rlRule,
            @androidx.annotation.NonNull RelativeLayout rlVpChannelError, @androidx.annotation.NonNull RecyclerView rvNvrAlarmInfo,
            @androidx.annotation.NonNull RecyclerView rvNvrPlaybackDevices, @androidx.annotation.NonNull SeekBar sbarPlaybackProcess,
            @androidx.annotation.NonNull SmartRefreshLayout smartRefreshLayout, @androidx.annotation.NonNull SurfaceView svLive,
            @androidx.annotation.NonNull TextView tvDate, @androidx.annotation.NonNull TextView tvLiveErr,
            @androidx.annotation.NonNull TextView tvNvrAlarmLabel, @androidx.annotation.NonNull TextView tvNvrVideoLiveLabel,
            @androidx.annotation.NonNull TextView tvNvrVpEmpty, @androidx.annotation.NonNull TextView tvNvrVpLoadError,
            @androidx.annotation.NonNull TextView tvPlaybackLiveErr, @androidx.annotation.NonNull TextView tvVideoPlaybackLabel,
            @androidx.annotation.NonNull TextView tvVpChannelAgain, @androidx.annotation.NonNull View viewVideoAlarm,
            @androidx.annotation.NonNull View viewVideoLive, @androidx.annotation.NonNull View viewVideoPlayback) {
        // Fields are assigned once and are final. Later changes to the views themselves show
        // through these references, but the fields cannot be pointed at other views.
        this.rootView = rootView;
        this.flNvrPlaybackList = flNvrPlaybackList;
        this.frameLayout = frameLayout;
        this.imLandReverse = imLandReverse;
        this.inTitle = inTitle;
        this.ivDateNext = ivDateNext;
        this.ivDatePrevious = ivDatePrevious;
        this.ivLiveErr = ivLiveErr;
        this.ivNvrPlaybackEmpty = ivNvrPlaybackEmpty;
        this.ivNvrPlaybackLoadError = ivNvrPlaybackLoadError;
        this.ivPlaybackLiveErr = ivPlaybackLiveErr;
        this.playBackCtl = playBackCtl;
        this.rlLiveError = rlLiveError;
        this.rlLiveLandPort = rlLiveLandPort;
        this.rlLiveLandPortIcon = rlLiveLandPortIcon;
        this.rlNvrPlaybackDate = rlNvrPlaybackDate;
        this.rlNvrVideoAlarm = rlNvrVideoAlarm;
        this.rlNvrVideoPlayback = rlNvrVideoPlayback;
        this.rlPlaybackListEmpty = rlPlaybackListEmpty;
        this.rlPlaybackLiveError = rlPlaybackLiveError;
        this.rlPlaybackLoadError = rlPlaybackLoadError;
        this.rlPlaybackSeekbar = rlPlaybackSeekbar;
        this.rlPtz4 = rlPtz4;
        this.rlPtzFunc = rlPtzFunc;
        this.rlRule = rlRule;
        this.rlVpChannelError = rlVpChannelError;
        this.rvNvrAlarmInfo = rvNvrAlarmInfo;
        this.rvNvrPlaybackDevices = rvNvrPlaybackDevices;
        this.sbarPlaybackProcess = sbarPlaybackProcess;
        this.smartRefreshLayout = smartRefreshLayout;
        this.svLive = svLive;
        this.tvDate = tvDate;
        this.tvLiveErr = tvLiveErr;
        this.tvNvrAlarmLabel = tvNvrAlarmLabel;
        this.tvNvrVideoLiveLabel = tvNvrVideoLiveLabel;
        this.tvNvrVpEmpty = tvNvrVpEmpty;
        this.tvNvrVpLoadError = tvNvrVpLoadError;
        this.tvPlaybackLiveErr = tvPlaybackLiveErr;
        this.tvVideoPlaybackLabel = tvVideoPlaybackLabel;
        this.tvVpChannelAgain = tvVpChannelAgain;
        this.viewVideoAlarm = viewVideoAlarm;
        this.viewVideoLive = viewVideoLive;
        this.viewVideoPlayback = viewVideoPlayback;
    }

    /**
     * The covariant return type lets callers pass the root straight to setContentView or addView
     * without casting. It is the same object that bind received.
     */
    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater has no container to build layout params for the
     * root. Use the three-argument form when the result is going into a known ViewGroup.
     */
    @androidx.annotation.NonNull
    public static ActivityNvr8VideoPreviewChannelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation and binding happen in one step. A layout that lacks any required ID fails here
     * with the NullPointerException thrown by bind.
     */
    @androidx.annotation.NonNull
    public static ActivityNvr8VideoPreviewChannelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than parent. bind must receive that root for its LinearLayout cast to hold.
        View root = inflater.inflate(R.layout.activity_nvr_8_video_preview_channel, parent, false);
        // Attaching by hand after inflation gives the same tree as letting the inflater attach,
        // while keeping the returned root as the layout's top element.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already in parent (when attaching) before bind runs. If bind then throws,
        // the view stays attached.
        return bind(root);
    }

    /**
     * Accepts any already-inflated tree of this layout, such as one a fragment inflated itself.
     * The whole subtree is searched on every call, so keep the result rather than binding again.
     */
    @androidx.annotation.NonNull
    public static ActivityNvr8VideoPreviewChannelBinding bind(@androidx.annotation.NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed, for the message built below.
        int id;
        // A labeled block stands in for 42 nested ifs. Any null lookup jumps straight to the code
        // after the block, skipping construction.
        missingId: {
            // Lookup order follows the constructor's parameter order. Only the first missing ID is
            // reported, so a layout missing both this and sv_live names only fl_nvr_playback_list.
            id = R.id.fl_nvr_playback_list;
            FrameLayout flNvrPlaybackList = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flNvrPlaybackList == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.im_land_reverse;
            ImageView imLandReverse = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imLandReverse == null) {
                break missingId;
            }

            // The include tag's ID lands on the included layout's root, so the lookup finds that
            // root as a plain View before wrapping it.
            id = R.id.in_title;
            View inTitle = ViewBindings.findChildViewById(rootView, id);
            if (inTitle == null) {
                break missingId;
            }
            // Runs only after inTitle was found non-null. Any exception thrown inside
            // LayoutTitleNewBinding.bind propagates out of this method unchanged, because it is
            // not caught here.
            LayoutTitleNewBinding binding_inTitle = LayoutTitleNewBinding.bind(inTitle);

            id = R.id.iv_date_next;
            ImageView ivDateNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDateNext == null) {
                break missingId;
            }

            id = R.id.iv_date_previous;
            ImageView ivDatePrevious = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDatePrevious == null) {
                break missingId;
            }

            id = R.id.iv_live_err;
            ImageView ivLiveErr = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLiveErr == null) {
                break missingId;
            }

            id = R.id.iv_nvr_playback_empty;
            ImageView ivNvrPlaybackEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNvrPlaybackEmpty == null) {
                break missingId;
            }

            id = R.id.iv_nvr_playback_load_error;
            ImageView ivNvrPlaybackLoadError = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNvrPlaybackLoadError == null) {
                break missingId;
            }

            id = R.id.iv_playback_live_err;
            ImageView ivPlaybackLiveErr = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlaybackLiveErr == null) {
                break missingId;
            }

            id = R.id.play_back_ctl;
            ImageView playBackCtl = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playBackCtl == null) {
                break missingId;
            }

            id = R.id.rl_live_error;
            RelativeLayout rlLiveError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlLiveError == null) {
                break missingId;
            }

            id = R.id.rl_live_land_port;
            RelativeLayout rlLiveLandPort = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlLiveLandPort == null) {
                break missingId;
            }

            id = R.id.rl_live_land_port_icon;
            RelativeLayout rlLiveLandPortIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlLiveLandPortIcon == null) {
                break missingId;
            }

            // Cast to LinearLayout to match the field type. A RelativeLayout at this ID would pass
            // the null check but fail this cast.
            id = R.id.rl_nvr_playback_date;
            LinearLayout rlNvrPlaybackDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlNvrPlaybackDate == null) {
                break missingId;
            }

            id = R.id.rl_nvr_video_alarm;
            RelativeLayout rlNvrVideoAlarm = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlNvrVideoAlarm == null) {
                break missingId;
            }

            id = R.id.rl_nvr_video_playback;
            RelativeLayout rlNvrVideoPlayback = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlNvrVideoPlayback == null) {
                break missingId;
            }

            id = R.id.rl_playback_list_empty;
            RelativeLayout rlPlaybackListEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackListEmpty == null) {
                break missingId;
            }

            id = R.id.rl_playback_live_error;
            RelativeLayout rlPlaybackLiveError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackLiveError == null) {
                break missingId;
            }

            id = R.id.rl_playback_load_error;
            RelativeLayout rlPlaybackLoadError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackLoadError == null) {
                break missingId;
            }

            id = R.id.rl_playback_seekbar;
            RelativeLayout rlPlaybackSeekbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackSeekbar == null) {
                break missingId;
            }

            id = R.id.rl_ptz_4;
            RelativeLayout rlPtz4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPtz4 == null) {
                break missingId;
            }

            id = R.id.rl_ptz_func;
            RelativeLayout rlPtzFunc = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPtzFunc == null) {
                break missingId;
            }

            id = R.id.rl_rule;
            RelativeLayout rlRule = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlRule == null) {
                break missingId;
            }

            id = R.id.rl_vp_channel_error;
            RelativeLayout rlVpChannelError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlVpChannelError == null) {
                break missingId;
            }

            // Both lists are bound as RecyclerView with no adapter or layout manager attached.
            // Callers must set those before the lists show anything.
            id = R.id.rv_nvr_alarm_info;
            RecyclerView rvNvrAlarmInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvNvrAlarmInfo == null) {
                break missingId;
            }

            id = R.id.rv_nvr_playback_devices;
            RecyclerView rvNvrPlaybackDevices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvNvrPlaybackDevices == null) {
                break missingId;
            }

            id = R.id.sbar_playback_process;
            SeekBar sbarPlaybackProcess = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (sbarPlaybackProcess == null) {
                break missingId;
            }

            // A third-party class cast like any platform view. Its library must be on the
            // classpath, or loading this class fails before bind runs.
            id = R.id.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // Only the view reference is captured. Surface creation happens later and
            // asynchronously, so a caller must wait for its holder's callbacks before drawing.
            id = R.id.sv_live;
            SurfaceView svLive = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
            if (svLive == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_live_err;
            TextView tvLiveErr = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLiveErr == null) {
                break missingId;
            }

            id = R.id.tv_nvr_alarm_label;
            TextView tvNvrAlarmLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNvrAlarmLabel == null) {
                break missingId;
            }

            id = R.id.tv_nvr_video_live_label;
            TextView tvNvrVideoLiveLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNvrVideoLiveLabel == null) {
                break missingId;
            }

            id = R.id.tv_nvr_vp_empty;
            TextView tvNvrVpEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNvrVpEmpty == null) {
                break missingId;
            }

            id = R.id.tv_nvr_vp_load_error;
            TextView tvNvrVpLoadError = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNvrVpLoadError == null) {
                break missingId;
            }

            id = R.id.tv_playback_live_err;
            TextView tvPlaybackLiveErr = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPlaybackLiveErr == null) {
                break missingId;
            }

            id = R.id.tv_video_playback_label;
            TextView tvVideoPlaybackLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVideoPlaybackLabel == null) {
                break missingId;
            }

            id = R.id.tv_vp_channel_again;
            TextView tvVpChannelAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVpChannelAgain == null) {
                break missingId;
            }

            // No cast follows this lookup, so only a missing ID can fail it; the element's type
            // never can.
            id = R.id.view_video_alarm;
            View viewVideoAlarm = ViewBindings.findChildViewById(rootView, id);
            if (viewVideoAlarm == null) {
                break missingId;
            }

            id = R.id.view_video_live;
            View viewVideoLive = ViewBindings.findChildViewById(rootView, id);
            if (viewVideoLive == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return below means all 42 IDs were found in
            // rootView's subtree.
            id = R.id.view_video_playback;
            View viewVideoPlayback = ViewBindings.findChildViewById(rootView, id);
            if (viewVideoPlayback == null) {
                break missingId;
            }

            // The root cast is checked only here, after every child lookup. A root that is not a
            // LinearLayout throws ClassCastException, not the missing-view error.
            return new ActivityNvr8VideoPreviewChannelBinding((LinearLayout) rootView,
                    flNvrPlaybackList, frameLayout, imLandReverse, binding_inTitle, ivDateNext,
                    ivDatePrevious, ivLiveErr, ivNvrPlaybackEmpty, ivNvrPlaybackLoadError,
                    ivPlaybackLiveErr, playBackCtl, rlLiveError, rlLiveLandPort,
                    rlLiveLandPortIcon, rlNvrPlaybackDate, rlNvrVideoAlarm, rlNvrVideoPlayback,
                    rlPlaybackListEmpty, rlPlaybackLiveError, rlPlaybackLoadError,
                    rlPlaybackSeekbar, rlPtz4, rlPtzFunc, rlRule, rlVpChannelError, rvNvrAlarmInfo,
                    rvNvrPlaybackDevices, sbarPlaybackProcess, smartRefreshLayout, svLive, tvDate,
                    tvLiveErr, tvNvrAlarmLabel, tvNvrVideoLiveLabel, tvNvrVpEmpty,
                    tvNvrVpLoadError, tvPlaybackLiveErr, tvVideoPlaybackLabel, tvVpChannelAgain,
                    viewVideoAlarm, viewVideoLive, viewVideoPlayback);
        }
        // Reached only through a break. id holds the failing ID, and getResourceName renders it as
        // package:type/entry, for example a name ending in id/sv_live.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException whose message names the resource, so a layout that drifted from
        // these IDs shows the exact missing view in the crash report.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
