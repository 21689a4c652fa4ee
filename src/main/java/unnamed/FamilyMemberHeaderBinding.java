/*
 * Holds typed references to the views of the family member header layout: a FrameLayout root, a
 * chart circle showing storage use and a text view with the used percentage. The inflate methods
 * create the layout and pass its root to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.fttr.module.nas.R;

public final class FamilyMemberHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ChartCircleView storageUsedStatus;

  @NonNull
  public final TextView usedPercent;

  public FamilyMemberHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ChartCircleView storageUsedStatus, @NonNull TextView usedPercent) {
    this.rootView = rootView;
    this.storageUsedStatus = storageUsedStatus;
    this.usedPercent = usedPercent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.family_member_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.storage_used_status;
      ChartCircleView storageUsedStatus = ViewBindings.findChildViewById(rootView, id);
      if (storageUsedStatus == null) {
        break missingId;
      }

      id = R.id.used_percent;
      TextView usedPercent = ViewBindings.findChildViewById(rootView, id);
      if (usedPercent == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top-level view must be a FrameLayout or
      // this line throws ClassCastException.
      return new FamilyMemberHeaderBinding((FrameLayout) rootView, storageUsedStatus,
          usedPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
