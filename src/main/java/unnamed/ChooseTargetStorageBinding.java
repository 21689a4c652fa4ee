/*
 * Wraps the views of the choose-target-storage screen so callers reach them through typed fields
 * instead of repeated ID lookups. Inflation goes through inflate, which then hands the root to
 * bind. bind finds the required views and fails on the first absent one, then passes them to the
 * constructor. The constructor also looks up a second set of views that may be absent from the
 * layout. Both kinds of field are fixed once the constructor returns.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

/**
 * Instances are built only through bind in practice, because bind is what guarantees the required
 * views are present.
 */
public final class ChooseTargetStorageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnLastStep;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnStartStorageExpansion;

  @NonNull
  public final ImageView ivIconTips;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final TextView ivTopTitle;

  @NonNull
  public final LinearLayout llNoTargetSsdLayout;

  @NonNull
  public final LinearLayout llSearchTargetSsdLayout;

  @NonNull
  public final RecyclerView rvStorageList;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvChooseTargetStorage;

  @NonNull
  public final TextView tvDevStatus;

  @NonNull
  public final LinearLayout warnLayout;

  /**
   * This field and those after it are not marked non-null and have no constructor parameter. They
   * are filled by lookups in the constructor, so each is null when the inflated layout has no view
   * with that ID, and bind never fails because of them.
   */
  public final TabLayout tabLayout;

  public final RecyclerView rvSsdList;

  public final View btnBack;

  public final View btnNext;

  public final View btnClose;

  public final View btnRefresh;

  public final View layoutListTips;

  public final View layoutListHeader;

  public final View layoutDevStatus;

  public final View loadingView;

  public ChooseTargetStorageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLastStep,
      @NonNull Button btnRetry, @NonNull Button btnStartStorageExpansion,
      @NonNull ImageView ivIconTips, @NonNull ImageView ivTopLeft, @NonNull TextView ivTopTitle,
      @NonNull LinearLayout llNoTargetSsdLayout, @NonNull LinearLayout llSearchTargetSsdLayout,
      @NonNull RecyclerView rvStorageList, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvChooseTargetStorage, @NonNull TextView tvDevStatus,
      @NonNull LinearLayout warnLayout) {
    this.rootView = rootView;
    this.btnLastStep = btnLastStep;
    this.btnRetry = btnRetry;
    this.btnStartStorageExpansion = btnStartStorageExpansion;
    this.ivIconTips = ivIconTips;
    this.ivTopLeft = ivTopLeft;
    this.ivTopTitle = ivTopTitle;
    this.llNoTargetSsdLayout = llNoTargetSsdLayout;
    this.llSearchTargetSsdLayout = llSearchTargetSsdLayout;
    this.rvStorageList = rvStorageList;
    this.titleLayout = titleLayout;
    this.tvChooseTargetStorage = tvChooseTargetStorage;
    this.tvDevStatus = tvDevStatus;
    this.warnLayout = warnLayout;
    // These lookups run after the required fields are assigned and search the same root. A view
    // that appears in both sets would be found twice, once by bind and once here.
    this.tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    this.rvSsdList = ViewBindings.findChildViewById(rootView, R.id.rv_ssd_list);
    this.btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
    this.btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);
    this.btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    this.btnRefresh = ViewBindings.findChildViewById(rootView, R.id.btn_refresh);
    this.layoutListTips = ViewBindings.findChildViewById(rootView, R.id.layout_list_tips);
    this.layoutListHeader = ViewBindings.findChildViewById(rootView, R.id.layout_list_header);
    this.layoutDevStatus = ViewBindings.findChildViewById(rootView, R.id.layout_dev_status);
    this.loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseTargetStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree. This is the same as passing no parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseTargetStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the view is added explicitly below. The
    // parent is still passed so that its layout parameters apply to the root.
    View root = inflater.inflate(R.layout.activity_choose_target_storage, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseTargetStorageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. At that point id
    // still holds the resource that was not found, for the error below.
    missingId: {
      id = R.id.btn_last_step;
      Button btnLastStep = ViewBindings.findChildViewById(rootView, id);
      if (btnLastStep == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_start_storage_expansion;
      Button btnStartStorageExpansion = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStorageExpansion == null) {
        break missingId;
      }

      id = R.id.iv_icon_tips;
      ImageView ivIconTips = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTips == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView ivTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTitle == null) {
        break missingId;
      }

      id = R.id.ll_no_target_ssd_layout;
      LinearLayout llNoTargetSsdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoTargetSsdLayout == null) {
        break missingId;
      }

      id = R.id.ll_search_target_ssd_layout;
      LinearLayout llSearchTargetSsdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSearchTargetSsdLayout == null) {
        break missingId;
      }

      id = R.id.rv_storage_list;
      RecyclerView rvStorageList = ViewBindings.findChildViewById(rootView, id);
      if (rvStorageList == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_choose_target_storage;
      TextView tvChooseTargetStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTargetStorage == null) {
        break missingId;
      }

      id = R.id.tv_dev_status;
      TextView tvDevStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDevStatus == null) {
        break missingId;
      }

      id = R.id.warn_layout;
      LinearLayout warnLayout = ViewBindings.findChildViewById(rootView, id);
      if (warnLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException even though
      // every child was found.
      return new ChooseTargetStorageBinding((ConstraintLayout) rootView, btnLastStep, btnRetry,
          btnStartStorageExpansion, ivIconTips, ivTopLeft, ivTopTitle, llNoTargetSsdLayout,
          llSearchTargetSsdLayout, rvStorageList, titleLayout, tvChooseTargetStorage, tvDevStatus,
          warnLayout);
    }
    // The message uses the full resource name rather than the raw integer. For example, if
    // btn_retry is absent, the loop breaks there and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
