/*
 * Binds the activity_update_limitperiod layout, whose RelativeLayout root holds three TextViews.
 * inflate builds the view tree and passes it to bind. bind looks up tv_active_pwd_label,
 * tv_tbn_cancel and tv_tbn_submit in that order and throws a NullPointerException naming the first
 * one absent, so a returned binding always has all three fields.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUpdateLimitperiodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvActivePwdLabel;

  @NonNull
  public final TextView tvTbnCancel;

  @NonNull
  public final TextView tvTbnSubmit;

  @NonNull
  public static ActivityUpdateLimitperiodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the caller must add getRoot to a container itself; with true, parent
   * must not be null.
   */
  @NonNull
  public static ActivityUpdateLimitperiodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_limitperiod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ActivityUpdateLimitperiodBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvActivePwdLabel, @NonNull TextView tvTbnCancel,
      @NonNull TextView tvTbnSubmit) {
    this.rootView = rootView;
    this.tvActivePwdLabel = tvActivePwdLabel;
    this.tvTbnCancel = tvTbnCancel;
    this.tvTbnSubmit = tvTbnSubmit;
  }

  @NonNull
  public static ActivityUpdateLimitperiodBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    // Lookup order decides which ID is reported: if both the cancel and submit views are missing,
    // only tv_tbn_cancel appears in the message.
    missingId: {
      id = R.id.tv_active_pwd_label;
      TextView tvActivePwdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePwdLabel == null) {
        break missingId;
      }

      id = R.id.tv_tbn_cancel;
      TextView tvTbnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTbnCancel == null) {
        break missingId;
      }

      id = R.id.tv_tbn_submit;
      TextView tvTbnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvTbnSubmit == null) {
        break missingId;
      }

      // The root cast to RelativeLayout fails with ClassCastException when the layout root is a
      // different type.
      return new ActivityUpdateLimitperiodBinding((RelativeLayout) rootView, tvActivePwdLabel,
          tvTbnCancel, tvTbnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
