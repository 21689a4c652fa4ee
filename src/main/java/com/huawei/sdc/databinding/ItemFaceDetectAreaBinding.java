/*
 * Binds a list-item layout whose root is itself one of the exposed views, plus an area-name text
 * view. bind needs only one child lookup, so the inflate overloads and bind share a single failure
 * case.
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

public final class ItemFaceDetectAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout rlFaceDetectAreaItem;

  @NonNull
  public final TextView tvAreaName;

  private ItemFaceDetectAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlFaceDetectAreaItem, @NonNull TextView tvAreaName) {
    this.rootView = rootView;
    this.rlFaceDetectAreaItem = rlFaceDetectAreaItem;
    this.tvAreaName = tvAreaName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceDetectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceDetectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attachToParent true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_face_detect_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceDetectAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is not looked up, only cast, so a root that is not a RelativeLayout throws
      // ClassCastException. id is first set below, which compiles because no break comes before
      // that assignment.
      RelativeLayout rlFaceDetectAreaItem = (RelativeLayout) rootView;

      id = R.id.tv_area_name;
      TextView tvAreaName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      return new ItemFaceDetectAreaBinding((RelativeLayout) rootView, rlFaceDetectAreaItem,
          tvAreaName);
    }
    // Reachable only when tv_area_name is missing, so the message names that ID in every failing
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
