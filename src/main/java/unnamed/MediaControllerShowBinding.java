/*
 * Binds the layout layout_media_controller_show to typed fields: a RelativeLayout root plus an
 * ImageView, a ProgressBar and a TextView child. Both inflate overloads end in bind(), which looks
 * up each child by id and throws NullPointerException naming the first one it cannot find. bind()
 * casts the root to RelativeLayout, so the layout's root view must have that type.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lombok.Generated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class MediaControllerShowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView showIcon;

  @NonNull
  public final ProgressBar showPercent;

  @NonNull
  public final TextView showValue;

  public MediaControllerShowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView showIcon, @NonNull ProgressBar showPercent,
      @NonNull TextView showValue) {
    this.rootView = rootView;
    this.showIcon = showIcon;
    this.showPercent = showPercent;
    this.showValue = showValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControllerShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaControllerShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so the returned view is the
    // layout root that bind() needs, not the parent. With attachToParent true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_media_controller_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaControllerShowBinding bind(@NonNull View rootView) {
    // The id is kept so that the error message can name the missing view.
    int id;
    // Each failed lookup breaks out of the labelled block while id still holds the id that failed;
    // the block returns only when all three views are found.
    missingId: {
      id = R.id.show_icon;
      ImageView showIcon = ViewBindings.findChildViewById(rootView, id);
      if (showIcon == null) {
        break missingId;
      }

      id = R.id.show_percent;
      ProgressBar showPercent = ViewBindings.findChildViewById(rootView, id);
      if (showPercent == null) {
        break missingId;
      }

      id = R.id.show_value;
      TextView showValue = ViewBindings.findChildViewById(rootView, id);
      if (showValue == null) {
        break missingId;
      }

      return new MediaControllerShowBinding((RelativeLayout) rootView, showIcon, showPercent,
          showValue);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
