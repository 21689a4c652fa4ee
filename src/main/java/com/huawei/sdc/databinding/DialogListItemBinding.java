/*
 * Gives typed access to the dialog_list_item layout: a LinearLayout root with a TextView, a
 * RadioButton, a nested LinearLayout, an EditText and a second TextView. inflate passes the tree
 * to bind, which resolves the five views in order. bind throws a NullPointerException naming the
 * first view not found. On success the private constructor stores all five as final fields, so a
 * returned instance never holds a null view.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btInputDeviceName;

  @NonNull
  public final RadioButton idRadio;

  @NonNull
  public final LinearLayout llDialogSubTitle;

  /**
   * Typed EditText; bind assigns the tv_dialog_sub_title lookup to that type, so a plain TextView
   * under that ID causes a ClassCastException in bind.
   */
  @NonNull
  public final EditText tvDialogSubTitle;

  @NonNull
  public final TextView tvSelectText;

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null the root is inflated against it but attached only if attachToParent is
   * true. A null parent with true makes parent.addView throw a NullPointerException.
   */
  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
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

  private DialogListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btInputDeviceName,
      @NonNull RadioButton idRadio, @NonNull LinearLayout llDialogSubTitle,
      @NonNull EditText tvDialogSubTitle, @NonNull TextView tvSelectText) {
    this.rootView = rootView;
    this.btInputDeviceName = btInputDeviceName;
    this.idRadio = idRadio;
    this.llDialogSubTitle = llDialogSubTitle;
    this.tvDialogSubTitle = tvDialogSubTitle;
    this.tvSelectText = tvSelectText;
  }

  @NonNull
  public static DialogListItemBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    // Lookups run from bt_input_device_name to tv_select_text. For example, if only
    // tv_dialog_sub_title is missing, the first three succeed and the fourth triggers the break.
    missingId: {
      id = R.id.bt_input_device_name;
      TextView btInputDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (btInputDeviceName == null) {
        break missingId;
      }

      id = R.id.id_radio;
      RadioButton idRadio = ViewBindings.findChildViewById(rootView, id);
      if (idRadio == null) {
        break missingId;
      }

      id = R.id.ll_dialog_sub_title;
      LinearLayout llDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_sub_title;
      EditText tvDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_text;
      TextView tvSelectText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectText == null) {
        break missingId;
      }

      return new DialogListItemBinding((LinearLayout) rootView, btInputDeviceName, idRadio,
          llDialogSubTitle, tvDialogSubTitle, tvSelectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
