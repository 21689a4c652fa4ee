/*
 * Binds a dialog layout's password EditText and five text views to typed fields: a label, two
 * tips, and cancel and submit controls. Both inflate overloads funnel into bind, which looks up
 * each child by ID in declaration order. If one is missing, bind throws an exception naming it, so
 * a layout that renames or drops one of these IDs fails here rather than later as a null field.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSetPwdLiveBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed from View to RelativeLayout for
   * callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etRtspPwd;

  @NonNull
  public final TextView tvActivePwdLabel;

  @NonNull
  public final TextView tvActivePwdTip;

  @NonNull
  public final TextView tvPdTip1;

  @NonNull
  public final TextView tvTbnCancel;

  @NonNull
  public final TextView tvTbnSubmit;

  private DialogSetPwdLiveBinding(@NonNull RelativeLayout rootView, @NonNull EditText etRtspPwd,
      @NonNull TextView tvActivePwdLabel, @NonNull TextView tvActivePwdTip,
      @NonNull TextView tvPdTip1, @NonNull TextView tvTbnCancel, @NonNull TextView tvTbnSubmit) {
    this.rootView = rootView;
    this.etRtspPwd = etRtspPwd;
    this.tvActivePwdLabel = tvActivePwdLabel;
    this.tvActivePwdTip = tvActivePwdTip;
    this.tvPdTip1 = tvPdTip1;
    this.tvTbnCancel = tvTbnCancel;
    this.tvTbnSubmit = tvTbnSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPwdLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies the root's layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPwdLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching happens in
    // the next step, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_set_pwd_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPwdLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Trace of a failure: if tv_pd_tip1 is absent, the three earlier lookups succeed, id holds
    // R.id.tv_pd_tip1 at the break, and the message reports that resource's name. The cancel and
    // submit lookups are never run.
    missingId: {
      id = R.id.et_rtsp_pwd;
      EditText etRtspPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRtspPwd == null) {
        break missingId;
      }

      id = R.id.tv_active_pwd_label;
      TextView tvActivePwdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivePwdLabel == null) {
        break missingId;
      }

      id = R.id.tv_active_pwd_tip;
      TextView tvActivePwdTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivePwdTip == null) {
        break missingId;
      }

      id = R.id.tv_pd_tip1;
      TextView tvPdTip1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPdTip1 == null) {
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

      // Reached only once all six lookups succeed; the cast still requires the root to be a
      // RelativeLayout.
      return new DialogSetPwdLiveBinding((RelativeLayout) rootView, etRtspPwd, tvActivePwdLabel,
          tvActivePwdTip, tvPdTip1, tvTbnCancel, tvTbnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
