/*
 * Binds the nas_camera_introduce layout, whose RelativeLayout root holds an image, a view with ID
 * line_view and negative and positive buttons, each exposed as a final field. Both inflate
 * overloads end in bind, which looks up each child by ID and fails if one is absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.fttr.module.nas.R;

public final class NasCameraIntroduceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView guideCameraImg;

  @NonNull
  public final View lineView;

  @NonNull
  public final Button nasNegativeBtn;

  @NonNull
  public final Button nasPositiveBtn;

  public NasCameraIntroduceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView guideCameraImg, @NonNull View lineView,
      @NonNull Button nasNegativeBtn, @NonNull Button nasPositiveBtn) {
    this.rootView = rootView;
    this.guideCameraImg = guideCameraImg;
    this.lineView = lineView;
    this.nasNegativeBtn = nasNegativeBtn;
    this.nasPositiveBtn = nasPositiveBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasCameraIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasCameraIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.nas_camera_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasCameraIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so breaking out of this block leaves id naming the first
    // missing child.
    missingId: {
      id = R.id.guide_camera_img;
      ImageView guideCameraImg = ViewBindings.findChildViewById(rootView, id);
      if (guideCameraImg == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.nas_negative_btn;
      Button nasNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (nasNegativeBtn == null) {
        break missingId;
      }

      id = R.id.nas_positive_btn;
      Button nasPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (nasPositiveBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new NasCameraIntroduceBinding((RelativeLayout) rootView, guideCameraImg, lineView,
          nasNegativeBtn, nasPositiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking nas_positive_btn fails with its full resource name, of the
    // form package:id/nas_positive_btn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
