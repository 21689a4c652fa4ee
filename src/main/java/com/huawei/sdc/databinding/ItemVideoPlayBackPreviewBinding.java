/*
 * Binds a playback preview item rooted in a RelativeLayout. It holds a video container, a default
 * background image, a Lottie playing indicator, an error text and two text views for the
 * recording's start time and count. Both inflate overloads end in bind, which finds six children
 * by ID and reuses the root for the item field. bind builds the binding only if all six are
 * present and otherwise reports the first one missing.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVideoPlayBackPreviewBinding implements ViewBinding {
  /**
   * Exposed through getRoot with a RelativeLayout return type; the same object also backs
   * rlVideoPreviewItem.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flVideoPreview;

  @NonNull
  public final ImageView ivNvrPreviewBgDefault;

  @NonNull
  public final LottieAnimationView lavVideoPlaying;

  /**
   * Not searched for by ID: bind sets it to the root view itself.
   */
  @NonNull
  public final RelativeLayout rlVideoPreviewItem;

  @NonNull
  public final TextView tvLiveErr;

  @NonNull
  public final TextView tvRecordPlayBackStartTime;

  @NonNull
  public final TextView tvRecordPlayBackTimes;

  private ItemVideoPlayBackPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flVideoPreview, @NonNull ImageView ivNvrPreviewBgDefault,
      @NonNull LottieAnimationView lavVideoPlaying, @NonNull RelativeLayout rlVideoPreviewItem,
      @NonNull TextView tvLiveErr, @NonNull TextView tvRecordPlayBackStartTime,
      @NonNull TextView tvRecordPlayBackTimes) {
    this.rootView = rootView;
    this.flVideoPreview = flVideoPreview;
    this.ivNvrPreviewBgDefault = ivNvrPreviewBgDefault;
    this.lavVideoPlaying = lavVideoPlaying;
    this.rlVideoPreviewItem = rlVideoPreviewItem;
    this.tvLiveErr = tvLiveErr;
    this.tvRecordPlayBackStartTime = tvRecordPlayBackStartTime;
    this.tvRecordPlayBackTimes = tvRecordPlayBackTimes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPlayBackPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPlayBackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized for parent but not attached here; attaching is done next, and that needs a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_play_back_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPlayBackPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks here with id set to its own ID, so the throw after the block
    // names that view. A full success returns from inside the block.
    missingId: {
      id = R.id.fl_video_preview;
      FrameLayout flVideoPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flVideoPreview == null) {
        break missingId;
      }

      id = R.id.iv_nvr_preview_bg_default;
      ImageView ivNvrPreviewBgDefault = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNvrPreviewBgDefault == null) {
        break missingId;
      }

      id = R.id.lav_video_playing;
      // Needs a LottieAnimationView under this ID; another view type fails the cast with
      // ClassCastException.
      LottieAnimationView lavVideoPlaying =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavVideoPlaying == null) {
        break missingId;
      }

      // Placed between lookups but changes no id. A failure after this point reports the later
      // lookup's ID, such as tv_live_err, not the root.
      RelativeLayout rlVideoPreviewItem = (RelativeLayout) rootView;

      id = R.id.tv_live_err;
      TextView tvLiveErr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveErr == null) {
        break missingId;
      }

      id = R.id.tv_record_play_back_start_time;
      TextView tvRecordPlayBackStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordPlayBackStartTime == null) {
        break missingId;
      }

      id = R.id.tv_record_play_back_times;
      TextView tvRecordPlayBackTimes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordPlayBackTimes == null) {
        break missingId;
      }

      return new ItemVideoPlayBackPreviewBinding((RelativeLayout) rootView, flVideoPreview,
          ivNvrPreviewBgDefault, lavVideoPlaying, rlVideoPreviewItem, tvLiveErr,
          tvRecordPlayBackStartTime, tvRecordPlayBackTimes);
    }
    // getResourceName turns the failing numeric ID into its resource name for the message, e.g.
    // the entry for tv_record_play_back_times if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
