/*
 * Holds typed references to the views of the activity_sdc_storage_set layout, so callers reach
 * them without repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds each of the sixteen required child views by ID in a fixed order, and only then
 * calls the private constructor. If any of those views is missing, bind throws a
 * NullPointerException naming the first absent ID, so a returned binding has every field set.
 * getRoot returns the LinearLayout root.
 */
package com.huawei.sdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.sdc.R;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySdcStorageSetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton event100G;

  @NonNull
  public final RadioButton event200G;

  @NonNull
  public final RadioButton event400G;

  @NonNull
  public final RadioButton fifteenDays;

  @NonNull
  public final ImageButton ibSelectNasPath;

  @NonNull
  public final ImageView imgTitleLeft;

  @NonNull
  public final LinearLayout llSelectNasPath;

  @NonNull
  public final LinearLayout llSelectNasStoragePath;

  /**
   * bind assigns the nas_enable lookup to the HwSwitch type, so a different view type under that
   * ID fails with a ClassCastException in bind rather than with the missing-view exception.
   */
  @NonNull
  public final HwSwitch nasEnable;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final LinearLayout sdcStorageDays;

  @NonNull
  public final RadioGroup selectStorageDays;

  @NonNull
  public final RadioGroup selectStorageEvent;

  @NonNull
  public final LinearLayout selectStorageEventText;

  @NonNull
  public final RadioButton sevenDays;

  @NonNull
  public final RadioButton thirtyDays;

  /**
   * Form with no parent: the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ActivitySdcStorageSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so a given parent only supplies layout params, and addView below
   * does any attaching. attachToParent true needs a non-null parent, since parent.addView is
   * called directly.
   */
  @NonNull
  public static ActivitySdcStorageSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sdc_storage_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a layout missing a required view still throws after
    // its root was already added to parent.
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked non-null there.
   */
  private ActivitySdcStorageSetBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton event100G, @NonNull RadioButton event200G, @NonNull RadioButton event400G,
      @NonNull RadioButton fifteenDays, @NonNull ImageButton ibSelectNasPath,
      @NonNull ImageView imgTitleLeft, @NonNull LinearLayout llSelectNasPath,
      @NonNull LinearLayout llSelectNasStoragePath, @NonNull HwSwitch nasEnable,
      @NonNull Button saveBtn, @NonNull LinearLayout sdcStorageDays,
      @NonNull RadioGroup selectStorageDays, @NonNull RadioGroup selectStorageEvent,
      @NonNull LinearLayout selectStorageEventText, @NonNull RadioButton sevenDays,
      @NonNull RadioButton thirtyDays) {
    this.rootView = rootView;
    this.event100G = event100G;
    this.event200G = event200G;
    this.event400G = event400G;
    this.fifteenDays = fifteenDays;
    this.ibSelectNasPath = ibSelectNasPath;
    this.imgTitleLeft = imgTitleLeft;
    this.llSelectNasPath = llSelectNasPath;
    this.llSelectNasStoragePath = llSelectNasStoragePath;
    this.nasEnable = nasEnable;
    this.saveBtn = saveBtn;
    this.sdcStorageDays = sdcStorageDays;
    this.selectStorageDays = selectStorageDays;
    this.selectStorageEvent = selectStorageEvent;
    this.selectStorageEventText = selectStorageEventText;
    this.sevenDays = sevenDays;
    this.thirtyDays = thirtyDays;
  }

  /**
   * Accepts any view that has all sixteen IDs below under it; the root itself must be a
   * LinearLayout for the cast at the end.
   */
  @NonNull
  public static ActivitySdcStorageSetBinding bind(@NonNull View rootView) {
    // The first view not found breaks out and is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so on break it holds the ID that failed. For example,
    // if event_100G and event_200G are found but event_400G is not, the exception names event_400G
    // and the remaining thirteen lookups never run.
    missingId: {
      id = R.id.event_100G;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when no view has that ID.
      RadioButton event100G = ViewBindings.findChildViewById(rootView, id);
      if (event100G == null) {
        break missingId;
      }

      id = R.id.event_200G;
      RadioButton event200G = ViewBindings.findChildViewById(rootView, id);
      if (event200G == null) {
        break missingId;
      }

      id = R.id.event_400G;
      RadioButton event400G = ViewBindings.findChildViewById(rootView, id);
      if (event400G == null) {
        break missingId;
      }

      id = R.id.fifteen_days;
      RadioButton fifteenDays = ViewBindings.findChildViewById(rootView, id);
      if (fifteenDays == null) {
        break missingId;
      }

      id = R.id.ib_select_nas_path;
      ImageButton ibSelectNasPath = ViewBindings.findChildViewById(rootView, id);
      if (ibSelectNasPath == null) {
        break missingId;
      }

      id = R.id.img_title_left;
      ImageView imgTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleLeft == null) {
        break missingId;
      }

      id = R.id.ll_select_nas_path;
      LinearLayout llSelectNasPath = ViewBindings.findChildViewById(rootView, id);
      if (llSelectNasPath == null) {
        break missingId;
      }

      id = R.id.ll_select_nas_storage_path;
      LinearLayout llSelectNasStoragePath = ViewBindings.findChildViewById(rootView, id);
      if (llSelectNasStoragePath == null) {
        break missingId;
      }

      id = R.id.nas_enable;
      HwSwitch nasEnable = ViewBindings.findChildViewById(rootView, id);
      if (nasEnable == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.sdc_storage_days;
      LinearLayout sdcStorageDays = ViewBindings.findChildViewById(rootView, id);
      if (sdcStorageDays == null) {
        break missingId;
      }

      id = R.id.select_storage_days;
      RadioGroup selectStorageDays = ViewBindings.findChildViewById(rootView, id);
      if (selectStorageDays == null) {
        break missingId;
      }

      id = R.id.select_storage_event;
      RadioGroup selectStorageEvent = ViewBindings.findChildViewById(rootView, id);
      if (selectStorageEvent == null) {
        break missingId;
      }

      id = R.id.select_storage_event_text;
      LinearLayout selectStorageEventText = ViewBindings.findChildViewById(rootView, id);
      if (selectStorageEventText == null) {
        break missingId;
      }

      id = R.id.seven_days;
      RadioButton sevenDays = ViewBindings.findChildViewById(rootView, id);
      if (sevenDays == null) {
        break missingId;
      }

      id = R.id.thirty_days;
      RadioButton thirtyDays = ViewBindings.findChildViewById(rootView, id);
      if (thirtyDays == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the LinearLayout cast throws ClassCastException if
      // the root is another view type.
      return new ActivitySdcStorageSetBinding((LinearLayout) rootView, event100G, event200G,
          event400G, fifteenDays, ibSelectNasPath, imgTitleLeft, llSelectNasPath,
          llSelectNasStoragePath, nasEnable, saveBtn, sdcStorageDays, selectStorageDays,
          selectStorageEvent, selectStorageEventText, sevenDays, thirtyDays);
    }
    // getResourceName turns the numeric ID into its full resource name, which the message then
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
