/*
 * Binds a dialog layout's password field, label, and cancel and submit text views to typed fields.
 * Both inflate overloads end in bind, which looks up each child by ID in a fixed order. It either
 * builds the binding or throws, naming the first view that is absent.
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

public final class DialogSdcLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etRtspPwd;

  @NonNull
  public final TextView tvActivePwdLabel;

  @NonNull
  public final TextView tvTbnCancel;

  @NonNull
  public final TextView tvTbnSubmit;

  private DialogSdcLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText etRtspPwd,
      @NonNull TextView tvActivePwdLabel, @NonNull TextView tvTbnCancel,
      @NonNull TextView tvTbnSubmit) {
    this.rootView = rootView;
    this.etRtspPwd = etRtspPwd;
    this.tvActivePwdLabel = tvActivePwdLabel;
    this.tvTbnCancel = tvTbnCancel;
    this.tvTbnSubmit = tvTbnSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSdcLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSdcLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters that suit parent
    // while the attach is deferred. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sdc_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSdcLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the throw below, so id names the lookup that
    // failed. If all four views exist, the method returns inside the block.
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

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new DialogSdcLoginBinding((RelativeLayout) rootView, etRtspPwd, tvActivePwdLabel,
          tvTbnCancel, tvTbnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
