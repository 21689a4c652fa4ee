/*
 * Binds a landscape layout's view tree to typed final fields, so callers reach each widget without
 * doing their own ID lookups. Both inflate overloads inflate the layout resource, optionally
 * attach it to a parent, and hand the root to bind. bind resolves every required child view by ID
 * in a fixed order and passes them, with the root, to the private constructor. If any ID is
 * absent, bind stops at that lookup and throws a NullPointerException naming the resource, so an
 * instance exists only when all views were found. After construction, getRoot returns the same
 * root FrameLayout that bind received.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * NVR 8路视频预览横屏播放控制页面
 */
public final class ActivityNvr8VideoPreviewChannelLandBinding implements ViewBinding {
    /**
     * The top of the inflated tree, returned by getRoot. bind fills it by casting the view it is
     * given, so the layout's root element must be a FrameLayout or the cast fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is not a separate child: bind assigns the same cast root object to both this field and
     * rootView, so the two always refer to one view.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imgTitleRight;

    @NonNull
    public final ImageView ivLiveErr;

    @NonNull
    public final ImageView ivNvrPlaybackEmpty;

    @NonNull
    public final ImageView ivNvrPlaybackLoadError;

    @NonNull
    public final ImageView playBackCtl;

    @NonNull
    public final RelativeLayout rlLandBack;

    @NonNull
    public final RelativeLayout rlLiveError;

    @NonNull
    public final RelativeLayout rlLiveLandCtrl;

    /**
     * bind casts this view to LinearLayout, so the layout element with this ID must be a
     * LinearLayout, whatever its rl prefix suggests.
     */
    @NonNull
    public final LinearLayout rlNvrPlaybackDate;

    @NonNull
    public final RelativeLayout rlPlaybackLandDateNext;

    @NonNull
    public final RelativeLayout rlPlaybackLandDatePrevious;

    @NonNull
    public final RelativeLayout rlPlaybackLandListEmpty;

    @NonNull
    public final RelativeLayout rlPlaybackLandLoadError;

    @NonNull
    public final RelativeLayout rlPlaybackSeekbar;

    @NonNull
    public final RelativeLayout rlTitleRight;

    /**
     * Like rlNvrPlaybackDate, this field is cast to LinearLayout in bind rather than
     * RelativeLayout, so changing the element type in the layout also means changing it here.
     */
    @NonNull
    public final LinearLayout rlVideoPlaybackLandCalendarDate;

    @NonNull
    public final RelativeLayout rlVideoPlaybackLandDate;

    @NonNull
    public final RelativeLayout rlVpChannelError;

    @NonNull
    public final RecyclerView rvNvrPlaybackLandDevices;

    @NonNull
    public final SeekBar sbarPlaybackProcess;

    @NonNull
    public final SurfaceView svLive;

    @NonNull
    public final TextView tvLiveErr;

    @NonNull
    public final TextView tvNcplTitle;

    @NonNull
    public final TextView tvNvrVpEmpty;

    @NonNull
    public final TextView tvNvrVpLoadError;

    @NonNull
    public final TextView tvTitleRight;

    @NonNull
    public final TextView tvVideoPlaybackLandCalendarDate;

    @NonNull
    public final TextView tvVideoPlaybackLandDate;

    @NonNull
    public final TextView tvVideoPlaybackLandReturnVideoLive;

    @NonNull
    public final TextView tvVpChannelAgain;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null. The parameter order must match the argument order in bind's return statement, because
     * many parameters share a type and a swap would still compile.
     */
    private ActivityNvr8VideoPreviewChannelLandBinding(@NonNull FrameLayout rootView,
                                                       @NonNull FrameLayout frameLayout,
                                                       @NonNull ImageView imgTitleRight, @NonNull ImageView ivLiveErr,
                                                       @NonNull ImageView ivNvrPlaybackEmpty,
                                                       @NonNull ImageView ivNvrPlaybackLoadError,
                                                       @NonNull ImageView playBackCtl, @NonNull RelativeLayout rlLandBack,
                                                       @NonNull RelativeLayout rlLiveError,
                                                       @NonNull RelativeLayout rlLiveLandCtrl,
                                                       @NonNull LinearLayout rlNvrPlaybackDate,
                                                       @NonNull RelativeLayout rlPlaybackLandDateNext,
                                                       @NonNull RelativeLayout rlPlaybackLandDatePrevious,
                                                       @NonNull RelativeLayout rlPlaybackLandListEmpty,
                                                       @NonNull RelativeLayout rlPlaybackLandLoadError,
                                                       @NonNull RelativeLayout rlPlaybackSeekbar,
                                                       @NonNull RelativeLayout rlTitleRight,
                                                       @NonNull LinearLayout rlVideoPlaybackLandCalendarDate,
                                                       @NonNull RelativeLayout rlVideoPlaybackLandDate,
                                                       @NonNull RelativeLayout rlVpChannelError,
                                                       @NonNull RecyclerView rvNvrPlaybackLandDevices,
                                                       @NonNull SeekBar sbarPlaybackProcess,
                                                       @NonNull SurfaceView svLive, @NonNull TextView tvLiveErr,
                                                       @NonNull TextView tvNcplTitle, @NonNull TextView tvNvrVpEmpty,
                                                       @NonNull TextView tvNvrVpLoadError,
                                                       @NonNull TextView tvTitleRight,
                                                       @NonNull TextView tvVideoPlaybackLandCalendarDate,
                                                       @NonNull TextView tvVideoPlaybackLandDate,
                                                       @NonNull TextView tvVideoPlaybackLandReturnVideoLive,
                                                       @NonNull TextView tvVpChannelAgain) {
        // Plain field assignment with no checks; the @NonNull contract is upheld by bind returning
        // only after each lookup succeeded.
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imgTitleRight = imgTitleRight;
        this.ivLiveErr = ivLiveErr;
        this.ivNvrPlaybackEmpty = ivNvrPlaybackEmpty;
        this.ivNvrPlaybackLoadError = ivNvrPlaybackLoadError;
        this.playBackCtl = playBackCtl;
        this.rlLandBack = rlLandBack;
        this.rlLiveError = rlLiveError;
        this.rlLiveLandCtrl = rlLiveLandCtrl;
        this.rlNvrPlaybackDate = rlNvrPlaybackDate;
        this.rlPlaybackLandDateNext = rlPlaybackLandDateNext;
        this.rlPlaybackLandDatePrevious = rlPlaybackLandDatePrevious;
        this.rlPlaybackLandListEmpty = rlPlaybackLandListEmpty;
        this.rlPlaybackLandLoadError = rlPlaybackLandLoadError;
        this.rlPlaybackSeekbar = rlPlaybackSeekbar;
        this.rlTitleRight = rlTitleRight;
        this.rlVideoPlaybackLandCalendarDate = rlVideoPlaybackLandCalendarDate;
        this.rlVideoPlaybackLandDate = rlVideoPlaybackLandDate;
        this.rlVpChannelError = rlVpChannelError;
        this.rvNvrPlaybackLandDevices = rvNvrPlaybackLandDevices;
        this.sbarPlaybackProcess = sbarPlaybackProcess;
        this.svLive = svLive;
        this.tvLiveErr = tvLiveErr;
        this.tvNcplTitle = tvNcplTitle;
        this.tvNvrVpEmpty = tvNvrVpEmpty;
        this.tvNvrVpLoadError = tvNvrVpLoadError;
        this.tvTitleRight = tvTitleRight;
        this.tvVideoPlaybackLandCalendarDate = tvVideoPlaybackLandCalendarDate;
        this.tvVideoPlaybackLandDate = tvVideoPlaybackLandDate;
        this.tvVideoPlaybackLandReturnVideoLive = tvVideoPlaybackLandReturnVideoLive;
        this.tvVpChannelAgain = tvVpChannelAgain;
    }

    /**
     * Inflates without a parent, so the layout's root gets no parent-derived layout params and is
     * left unattached. The caller must add the result to a window or view, for example with
     * setContentView on getRoot.
     */
    @NonNull
    public static ActivityNvr8VideoPreviewChannelLandBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, which also keeps the parent.addView
        // branch from running on a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because the root is added to it
     * directly. When parent is given, it still affects how the root's layout params are built
     * during inflation.
     */
    @NonNull
    public static ActivityNvr8VideoPreviewChannelLandBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here leaves attaching to the explicit addView below, so the inflater
        // always returns the inflated root itself and not the parent. bind needs that root.
        View root = inflater.inflate(R.layout.activity_nvr_8_video_preview_channel_land, parent, false);
        // Attaching happens before bind, so if bind throws for a missing view, the root has
        // already been added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is handed on unchanged. Every lookup and the null checks happen in bind.
        return bind(root);
    }

    /**
     * Works on any already-inflated view tree whose root is a FrameLayout, not only on views
     * produced by inflate. Each lookup casts to a fixed widget type, so a view found under an
     * expected ID but of another type raises ClassCastException rather than the missing-view
     * error.
     */
    @NonNull
    public static ActivityNvr8VideoPreviewChannelLandBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. When a lookup returns null, control breaks out
        // of the block, and this still holds the failing ID, which the error message then names.
        int id;
        // A labeled block stands in for a chain of early returns. Every failed lookup jumps to the
        // single throw after the block, and the only way to return normally is the constructor
        // call at its end.
        missingId:
        {
            // The root is cast first and needs no null check, because bind's parameter is non-null
            // and the root is not looked up by ID.
            FrameLayout frameLayout = (FrameLayout) rootView;

            // Lookups run in this order, so when several views are missing only the first one
            // reached, this one first, is reported.
            id = R.id.img_title_right;
            // ViewBindings.findChildViewById searches beneath rootView for the ID and returns null
            // when nothing matches; the cast on a null result does not throw.
            ImageView imgTitleRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            // Each check follows its lookup immediately, so the remaining lookups are skipped as
            // soon as one view is absent.
            if (imgTitleRight == null) {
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

            id = R.id.play_back_ctl;
            ImageView playBackCtl = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playBackCtl == null) {
                break missingId;
            }

            id = R.id.rl_land_back;
            RelativeLayout rlLandBack = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlLandBack == null) {
                break missingId;
            }

            id = R.id.rl_live_error;
            RelativeLayout rlLiveError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlLiveError == null) {
                break missingId;
            }

            id = R.id.rl_live_land_ctrl;
            RelativeLayout rlLiveLandCtrl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlLiveLandCtrl == null) {
                break missingId;
            }

            id = R.id.rl_nvr_playback_date;
            LinearLayout rlNvrPlaybackDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlNvrPlaybackDate == null) {
                break missingId;
            }

            id = R.id.rl_playback_land_date_next;
            RelativeLayout rlPlaybackLandDateNext = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackLandDateNext == null) {
                break missingId;
            }

            id = R.id.rl_playback_land_date_previous;
            RelativeLayout rlPlaybackLandDatePrevious = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackLandDatePrevious == null) {
                break missingId;
            }

            id = R.id.rl_playback_land_list_empty;
            RelativeLayout rlPlaybackLandListEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackLandListEmpty == null) {
                break missingId;
            }

            id = R.id.rl_playback_land_load_error;
            RelativeLayout rlPlaybackLandLoadError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackLandLoadError == null) {
                break missingId;
            }

            id = R.id.rl_playback_seekbar;
            RelativeLayout rlPlaybackSeekbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlPlaybackSeekbar == null) {
                break missingId;
            }

            id = R.id.rl_title_right;
            RelativeLayout rlTitleRight = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlTitleRight == null) {
                break missingId;
            }

            id = R.id.rl_video_playback_land_calendar_date;
            LinearLayout rlVideoPlaybackLandCalendarDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlVideoPlaybackLandCalendarDate == null) {
                break missingId;
            }

            id = R.id.rl_video_playback_land_date;
            RelativeLayout rlVideoPlaybackLandDate = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlVideoPlaybackLandDate == null) {
                break missingId;
            }

            id = R.id.rl_vp_channel_error;
            RelativeLayout rlVpChannelError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlVpChannelError == null) {
                break missingId;
            }

            // The RecyclerView comes back with no adapter or layout manager set here; the caller
            // must configure it before it shows items.
            id = R.id.rv_nvr_playback_land_devices;
            RecyclerView rvNvrPlaybackLandDevices = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvNvrPlaybackLandDevices == null) {
                break missingId;
            }

            id = R.id.sbar_playback_process;
            SeekBar sbarPlaybackProcess = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (sbarPlaybackProcess == null) {
                break missingId;
            }

            // The SurfaceView is only located here; nothing in this class attaches a surface
            // callback to it.
            id = R.id.sv_live;
            SurfaceView svLive = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
            if (svLive == null) {
                break missingId;
            }

            id = R.id.tv_live_err;
            TextView tvLiveErr = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLiveErr == null) {
                break missingId;
            }

            id = R.id.tv_ncpl_title;
            TextView tvNcplTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNcplTitle == null) {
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

            id = R.id.tv_title_right;
            TextView tvTitleRight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRight == null) {
                break missingId;
            }

            id = R.id.tv_video_playback_land_calendar_date;
            TextView tvVideoPlaybackLandCalendarDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVideoPlaybackLandCalendarDate == null) {
                break missingId;
            }

            id = R.id.tv_video_playback_land_date;
            TextView tvVideoPlaybackLandDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVideoPlaybackLandDate == null) {
                break missingId;
            }

            id = R.id.tv_video_playback_land_return_video_live;
            TextView tvVideoPlaybackLandReturnVideoLive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVideoPlaybackLandReturnVideoLive == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the line below means every required view was found
            // and cast.
            id = R.id.tv_vp_channel_again;
            TextView tvVpChannelAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVpChannelAgain == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter, while frameLayout carries the
            // earlier cast of the same object, so both fields hold one instance.
            return new ActivityNvr8VideoPreviewChannelLandBinding((FrameLayout) rootView, frameLayout, imgTitleRight,
                    ivLiveErr, ivNvrPlaybackEmpty, ivNvrPlaybackLoadError, playBackCtl, rlLandBack, rlLiveError,
                    rlLiveLandCtrl, rlNvrPlaybackDate, rlPlaybackLandDateNext, rlPlaybackLandDatePrevious,
                    rlPlaybackLandListEmpty, rlPlaybackLandLoadError, rlPlaybackSeekbar, rlTitleRight,
                    rlVideoPlaybackLandCalendarDate, rlVideoPlaybackLandDate, rlVpChannelError, rvNvrPlaybackLandDevices,
                    sbarPlaybackProcess, svLive, tvLiveErr, tvNcplTitle, tvNvrVpEmpty, tvNvrVpLoadError, tvTitleRight,
                    tvVideoPlaybackLandCalendarDate, tvVideoPlaybackLandDate, tvVideoPlaybackLandReturnVideoLive,
                    tvVpChannelAgain);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its resource
        // name so the message identifies the missing view from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, which keeps every public
        // entry point's @NonNull result contract intact.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Satisfies the ViewBinding interface, narrowing the return type to FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same root passed to bind. For the no-parent inflate overload, this is the
        // view to place on screen.
        return rootView;
    }
}
