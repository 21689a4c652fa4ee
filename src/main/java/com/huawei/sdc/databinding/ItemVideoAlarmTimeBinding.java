/*
 * Binds a timeline-style list item built on a LinearLayout. It holds an alarm type image, two text
 * views, a Lottie animation view, three plain divider views and a nested LinearLayout. The inflate
 * overloads inflate the layout and pass its root to bind, which checks eight child IDs in order.
 * bind returns a binding only when all eight exist, so callers may use every field without null
 * checks.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVideoAlarmTimeBinding implements ViewBinding {
  /**
   * Exposed through getRoot, narrowed from View to LinearLayout; it is not among the looked-up
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alarmIamgeType;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final LottieAnimationView lavAlarmPlaying;

  /**
   * Held as a plain View, so bind applies no cast and accepts a view of any type under this ID.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineSplit;

  @NonNull
  public final View lineTop;

  @NonNull
  public final LinearLayout rlAlarmItemInfo;

  private ItemVideoAlarmTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView alarmIamgeType,
      @NonNull TextView alarmText, @NonNull TextView alarmTime,
      @NonNull LottieAnimationView lavAlarmPlaying, @NonNull View lineBottom,
      @NonNull View lineSplit, @NonNull View lineTop, @NonNull LinearLayout rlAlarmItemInfo) {
    this.rootView = rootView;
    this.alarmIamgeType = alarmIamgeType;
    this.alarmText = alarmText;
    this.alarmTime = alarmTime;
    this.lavAlarmPlaying = lavAlarmPlaying;
    this.lineBottom = lineBottom;
    this.lineSplit = lineSplit;
    this.lineTop = lineTop;
    this.rlAlarmItemInfo = rlAlarmItemInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAlarmTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters are generated for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAlarmTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for that parent.
    // When attachToParent is true, the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_video_alarm_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAlarmTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and a break leaves id on the failing one. For example, a
    // layout lacking line_split stops after five successful lookups, with id equal to
    // R.id.line_split.
    missingId: {
      id = R.id.alarm_iamge_type;
      ImageView alarmIamgeType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alarmIamgeType == null) {
        break missingId;
      }

      id = R.id.alarm_text;
      TextView alarmText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.alarm_time;
      TextView alarmTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.lav_alarm_playing;
      // The view under this ID must be a LottieAnimationView, or the cast throws
      // ClassCastException instead of the missing-view exception.
      LottieAnimationView lavAlarmPlaying =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavAlarmPlaying == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      // The three divider lookups need no cast, so only their absence can fail them.
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_split;
      View lineSplit = ViewBindings.findChildViewById(rootView, id);
      if (lineSplit == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.rl_alarm_item_info;
      LinearLayout rlAlarmItemInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmItemInfo == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root type fails this cast after all lookups
      // have passed.
      return new ItemVideoAlarmTimeBinding((LinearLayout) rootView, alarmIamgeType, alarmText,
          alarmTime, lavAlarmPlaying, lineBottom, lineSplit, lineTop, rlAlarmItemInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
