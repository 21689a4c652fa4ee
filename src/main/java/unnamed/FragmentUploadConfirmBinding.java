/*
 * Binds the fragment_upload_confirm layout to typed references to its root and its ten named child
 * views. The inflate methods load the layout and pass the root to bind. bind looks up each child
 * by id and builds the holder, or throws if any child is absent. Callers then read the public
 * final fields, or call getRoot for the root RelativeLayout.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.R;

public final class FragmentUploadConfirmBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CheckBox cbPhotoSelect;

  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final FrameLayout head;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final ImageView ivTopBack;

  @NonNull
  public final TextView operationTv;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final ViewPager2 vpMedias;

  /**
   * Stores the given views as they are, without any lookup or checks; bind is the path that
   * verifies each one exists before calling this.
   */
  public FragmentUploadConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottom, @NonNull LinearLayout bottomLayout,
      @NonNull CheckBox cbPhotoSelect, @NonNull LinearLayout confirmButton,
      @NonNull FrameLayout head, @NonNull FrameLayout headLayout, @NonNull ImageView ivTopBack,
      @NonNull TextView operationTv, @NonNull TextView tvSelectCount,
      @NonNull ViewPager2 vpMedias) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomLayout = bottomLayout;
    this.cbPhotoSelect = cbPhotoSelect;
    this.confirmButton = confirmButton;
    this.head = head;
    this.headLayout = headLayout;
    this.ivTopBack = ivTopBack;
    this.operationTv = operationTv;
    this.tvSelectCount = tvSelectCount;
    this.vpMedias = vpMedias;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout_ attributes from XML are not
   * turned into layout params until a parent adds it.
   */
  @NonNull
  public static FragmentUploadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; passing the parent still lets it build matching
    // layout params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_upload_confirm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadConfirmBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with `id` still holding the id that was not found.
    missingId: {
      // `id` is assigned before each lookup so that, after a break, it names the view that was
      // missing rather than the last one found.
      id = R.id.bottom;
      FrameLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cb_photo_select;
      CheckBox cbPhotoSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbPhotoSelect == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.head;
      FrameLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.iv_top_back;
      ImageView ivTopBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBack == null) {
        break missingId;
      }

      id = R.id.operation_tv;
      TextView operationTv = ViewBindings.findChildViewById(rootView, id);
      if (operationTv == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.vp_medias;
      ViewPager2 vpMedias = ViewBindings.findChildViewById(rootView, id);
      if (vpMedias == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, since the cast throws ClassCastException for any
      // other view type.
      return new FragmentUploadConfirmBinding((RelativeLayout) rootView, bottom, bottomLayout,
          cbPhotoSelect, confirmButton, head, headLayout, ivTopBack, operationTv, tvSelectCount,
          vpMedias);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
