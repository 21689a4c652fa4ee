/*
 * Wraps the custom_land_calendar layout: a LinearLayout root holding a GridView, two ImageViews,
 * four RelativeLayouts and a TextView. Both inflate overloads end in bind, which finds the eight
 * child views in a fixed order. It calls the private constructor only when all of them are
 * present. A missing view stops the lookups and raises a NullPointerException carrying that view's
 * resource name, so callers never receive a partly filled binding.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomLandCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up through R.id.gv, the same ID CustomCalendarBinding uses; each binding searches only
   * under its own root, so each finds the gv in its own tree.
   */
  @NonNull
  public final GridView gv;

  @NonNull
  public final ImageView ivLeftIconDoubleOne;

  @NonNull
  public final ImageView ivRightIconDoubleOne;

  @NonNull
  public final RelativeLayout rlLandCalendarNextMonth;

  @NonNull
  public final RelativeLayout rlLandCalendarNextYear;

  @NonNull
  public final RelativeLayout rlLandCalendarPreMonth;

  @NonNull
  public final RelativeLayout rlLandPreYear;

  @NonNull
  public final TextView tvLandCurrentDate;

  @NonNull
  public static CustomLandCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Inflating against a parent without
   * attaching keeps the root detached while still taking layout params from parent.
   */
  @NonNull
  public static CustomLandCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_land_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the root that bind cast to LinearLayout, so callers can use it as a LinearLayout
   * without a further cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private CustomLandCalendarBinding(@NonNull LinearLayout rootView, @NonNull GridView gv,
      @NonNull ImageView ivLeftIconDoubleOne, @NonNull ImageView ivRightIconDoubleOne,
      @NonNull RelativeLayout rlLandCalendarNextMonth,
      @NonNull RelativeLayout rlLandCalendarNextYear,
      @NonNull RelativeLayout rlLandCalendarPreMonth, @NonNull RelativeLayout rlLandPreYear,
      @NonNull TextView tvLandCurrentDate) {
    this.rootView = rootView;
    this.gv = gv;
    this.ivLeftIconDoubleOne = ivLeftIconDoubleOne;
    this.ivRightIconDoubleOne = ivRightIconDoubleOne;
    this.rlLandCalendarNextMonth = rlLandCalendarNextMonth;
    this.rlLandCalendarNextYear = rlLandCalendarNextYear;
    this.rlLandCalendarPreMonth = rlLandCalendarPreMonth;
    this.rlLandPreYear = rlLandPreYear;
    this.tvLandCurrentDate = tvLandCurrentDate;
  }

  @NonNull
  public static CustomLandCalendarBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    // For example, if ivLeftIconDoubleOne exists but ivRightIconDoubleOne does not, id equals
    // R.id.ivRightIconDoubleOne at the break and the last five lookups are skipped.
    missingId: {
      id = R.id.gv;
      GridView gv = ViewBindings.findChildViewById(rootView, id);
      if (gv == null) {
        break missingId;
      }

      id = R.id.ivLeftIconDoubleOne;
      ImageView ivLeftIconDoubleOne = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIconDoubleOne == null) {
        break missingId;
      }

      id = R.id.ivRightIconDoubleOne;
      ImageView ivRightIconDoubleOne = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIconDoubleOne == null) {
        break missingId;
      }

      id = R.id.rlLandCalendarNextMonth;
      RelativeLayout rlLandCalendarNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (rlLandCalendarNextMonth == null) {
        break missingId;
      }

      id = R.id.rlLandCalendarNextYear;
      RelativeLayout rlLandCalendarNextYear = ViewBindings.findChildViewById(rootView, id);
      if (rlLandCalendarNextYear == null) {
        break missingId;
      }

      id = R.id.rlLandCalendarPreMonth;
      RelativeLayout rlLandCalendarPreMonth = ViewBindings.findChildViewById(rootView, id);
      if (rlLandCalendarPreMonth == null) {
        break missingId;
      }

      id = R.id.rlLandPreYear;
      RelativeLayout rlLandPreYear = ViewBindings.findChildViewById(rootView, id);
      if (rlLandPreYear == null) {
        break missingId;
      }

      id = R.id.tvLandCurrentDate;
      TextView tvLandCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLandCurrentDate == null) {
        break missingId;
      }

      return new CustomLandCalendarBinding((LinearLayout) rootView, gv, ivLeftIconDoubleOne,
          ivRightIconDoubleOne, rlLandCalendarNextMonth, rlLandCalendarNextYear,
          rlLandCalendarPreMonth, rlLandPreYear, tvLandCurrentDate);
    }
    // Reached only through a break, since the labeled block otherwise ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name that getResourceName
    // produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
