/*
 * Binds a live-preview list item rooted in a RelativeLayout. It holds a video container, a default
 * background image, separate empty and error panels with their image and text, and an info panel
 * showing a channel name and IP. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up ten child IDs in order, reuses the root for the item field, and throws on
 * the first missing ID.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVideoPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; rlVideoPreviewItem points to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flVideoPreview;

  @NonNull
  public final ImageView ivLiveErr;

  @NonNull
  public final ImageView ivNvrPreviewBgDefault;

  @NonNull
  public final RelativeLayout rlLiveEmpty;

  @NonNull
  public final RelativeLayout rlLiveError;

  /**
   * Set from the root in bind rather than found by ID, so it can never be missing.
   */
  @NonNull
  public final RelativeLayout rlVideoPreviewItem;

  @NonNull
  public final RelativeLayout rlVpInfo;

  @NonNull
  public final TextView tvChannelIp;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvLiveEmpty;

  @NonNull
  public final TextView tvLiveErr;

  private ItemVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flVideoPreview, @NonNull ImageView ivLiveErr,
      @NonNull ImageView ivNvrPreviewBgDefault, @NonNull RelativeLayout rlLiveEmpty,
      @NonNull RelativeLayout rlLiveError, @NonNull RelativeLayout rlVideoPreviewItem,
      @NonNull RelativeLayout rlVpInfo, @NonNull TextView tvChannelIp,
      @NonNull TextView tvChannelName, @NonNull TextView tvLiveEmpty, @NonNull TextView tvLiveErr) {
    this.rootView = rootView;
    this.flVideoPreview = flVideoPreview;
    this.ivLiveErr = ivLiveErr;
    this.ivNvrPreviewBgDefault = ivNvrPreviewBgDefault;
    this.rlLiveEmpty = rlLiveEmpty;
    this.rlLiveError = rlLiveError;
    this.rlVideoPreviewItem = rlVideoPreviewItem;
    this.rlVpInfo = rlVpInfo;
    this.tvChannelIp = tvChannelIp;
    this.tvChannelName = tvChannelName;
    this.tvLiveEmpty = tvLiveEmpty;
    this.tvLiveErr = tvLiveErr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent guides the root's layout parameters but attachment waits for the next step. That
    // step throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Trace: the lookups run from fl_video_preview to tv_live_err. If rl_vp_info is missing, five
    // lookups succeed, the root cast runs, and the break leaves id as R.id.rl_vp_info. The four
    // text lookups after it never run.
    missingId: {
      id = R.id.fl_video_preview;
      FrameLayout flVideoPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flVideoPreview == null) {
        break missingId;
      }

      id = R.id.iv_live_err;
      ImageView ivLiveErr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLiveErr == null) {
        break missingId;
      }

      id = R.id.iv_nvr_preview_bg_default;
      ImageView ivNvrPreviewBgDefault = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNvrPreviewBgDefault == null) {
        break missingId;
      }

      id = R.id.rl_live_empty;
      RelativeLayout rlLiveEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLiveEmpty == null) {
        break missingId;
      }

      id = R.id.rl_live_error;
      RelativeLayout rlLiveError = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLiveError == null) {
        break missingId;
      }

      // No ID is assigned here, so this step cannot be the one named in the missing-view message.
      RelativeLayout rlVideoPreviewItem = (RelativeLayout) rootView;

      id = R.id.rl_vp_info;
      RelativeLayout rlVpInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlVpInfo == null) {
        break missingId;
      }

      id = R.id.tv_channel_ip;
      TextView tvChannelIp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelIp == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_live_empty;
      TextView tvLiveEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveEmpty == null) {
        break missingId;
      }

      id = R.id.tv_live_err;
      TextView tvLiveErr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveErr == null) {
        break missingId;
      }

      // Reached only when all ten children exist; the root must be a RelativeLayout for this cast.
      return new ItemVideoPreviewBinding((RelativeLayout) rootView, flVideoPreview, ivLiveErr,
          ivNvrPreviewBgDefault, rlLiveEmpty, rlLiveError, rlVideoPreviewItem, rlVpInfo,
          tvChannelIp, tvChannelName, tvLiveEmpty, tvLiveErr);
    }
    // id holds the first absent ID, and the exception reports its resource name rather than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
