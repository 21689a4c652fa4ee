/*
 * Wraps the custom_calendar layout: a LinearLayout root holding a GridView, four RelativeLayouts
 * and a TextView. inflate creates the tree and passes it to bind, which resolves the six child
 * views in order. It builds the binding only if none is missing; otherwise it throws a
 * NullPointerException with the resource name of the first missing ID. The fields are final, so a
 * binding always refers to the one view tree it was bound to.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdc.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gv;

  @NonNull
  public final RelativeLayout rlCalendarNextMonth;

  @NonNull
  public final RelativeLayout rlCalendarNextYear;

  @NonNull
  public final RelativeLayout rlCalendarPreMonth;

  @NonNull
  public final RelativeLayout rlPreYear;

  @NonNull
  public final TextView tvCurrentDate;

  @NonNull
  public static CustomCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params that suit that parent without adding
    // it; addView below does the adding when it is requested.
    View root = inflater.inflate(R.layout.custom_calendar, parent, false);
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

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private CustomCalendarBinding(@NonNull LinearLayout rootView, @NonNull GridView gv,
      @NonNull RelativeLayout rlCalendarNextMonth, @NonNull RelativeLayout rlCalendarNextYear,
      @NonNull RelativeLayout rlCalendarPreMonth, @NonNull RelativeLayout rlPreYear,
      @NonNull TextView tvCurrentDate) {
    this.rootView = rootView;
    this.gv = gv;
    this.rlCalendarNextMonth = rlCalendarNextMonth;
    this.rlCalendarNextYear = rlCalendarNextYear;
    this.rlCalendarPreMonth = rlCalendarPreMonth;
    this.rlPreYear = rlPreYear;
    this.tvCurrentDate = tvCurrentDate;
  }

  @NonNull
  public static CustomCalendarBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    // Each failed lookup breaks to the code after this block with id still set to that lookup's
    // ID. For example, a layout lacking only rlPreYear passes the first four checks and then
    // reports rlPreYear.
    missingId: {
      id = R.id.gv;
      GridView gv = ViewBindings.findChildViewById(rootView, id);
      if (gv == null) {
        break missingId;
      }

      id = R.id.rlCalendarNextMonth;
      RelativeLayout rlCalendarNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendarNextMonth == null) {
        break missingId;
      }

      id = R.id.rlCalendarNextYear;
      RelativeLayout rlCalendarNextYear = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendarNextYear == null) {
        break missingId;
      }

      id = R.id.rlCalendarPreMonth;
      RelativeLayout rlCalendarPreMonth = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendarPreMonth == null) {
        break missingId;
      }

      id = R.id.rlPreYear;
      RelativeLayout rlPreYear = ViewBindings.findChildViewById(rootView, id);
      if (rlPreYear == null) {
        break missingId;
      }

      id = R.id.tvCurrentDate;
      TextView tvCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDate == null) {
        break missingId;
      }

      // Root cast to LinearLayout; a layout with another root type throws ClassCastException here,
      // after all lookups have passed.
      return new CustomCalendarBinding((LinearLayout) rootView, gv, rlCalendarNextMonth,
          rlCalendarNextYear, rlCalendarPreMonth, rlPreYear, tvCurrentDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
