/*
 * Binds the dialog_progress_no_deal layout, whose LinearLayout root is itself exposed as
 * dialogView, next to a TextView and a ProgressBar. bind looks up tipTextView and top_progressBar
 * in that order and throws a NullPointerException naming the first one missing; the root needs no
 * lookup.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogProgressNoDealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root into both this field and rootView.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final ProgressBar topProgressBar;

  @NonNull
  public static DialogProgressNoDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent.addView is called directly when attachToParent is true, so parent must be non-null in
   * that case.
   */
  @NonNull
  public static DialogProgressNoDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress_no_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogProgressNoDealBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull TextView tipTextView,
      @NonNull ProgressBar topProgressBar) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.tipTextView = tipTextView;
    this.topProgressBar = topProgressBar;
  }

  @NonNull
  public static DialogProgressNoDealBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Taken from the root by a cast rather than found by a lookup, so it can never be reported
      // missing. The cast runs first, so a root that is not a LinearLayout throws
      // ClassCastException before any lookup.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.top_progressBar;
      ProgressBar topProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (topProgressBar == null) {
        break missingId;
      }

      // Reached only when both lookups return a view.
      return new DialogProgressNoDealBinding((LinearLayout) rootView, dialogView, tipTextView,
          topProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
