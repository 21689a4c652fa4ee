/*
 * Binds the adapter_file_rout layout, exposing its RelativeLayout root and three child views as
 * final fields. inflate creates the tree without attaching it and optionally adds it to the
 * parent. bind then looks up item_layout, rout_tips and rout_value in that order. The first
 * missing view ends binding with a NullPointerException naming its resource, so a returned binding
 * holds no null view.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class AdapterFileRoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView routTipsImage;

  @NonNull
  public final TextView routValueText;

  public AdapterFileRoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull ImageView routTipsImage,
      @NonNull TextView routValueText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.routTipsImage = routTipsImage;
    this.routValueText = routValueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFileRoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFileRoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root; a non-null parent only supplies layout
    // params until the addView below.
    View root = inflater.inflate(R.layout.adapter_file_rout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFileRoutBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its id for the error message.
    int id;
    missingId: {
      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.rout_tips;
      ImageView routTipsImage = ViewBindings.findChildViewById(rootView, id);
      if (routTipsImage == null) {
        break missingId;
      }

      id = R.id.rout_value;
      TextView routValueText = ViewBindings.findChildViewById(rootView, id);
      if (routValueText == null) {
        break missingId;
      }

      // Only reached when all three views were found; rootView must be a RelativeLayout or the
      // cast throws.
      return new AdapterFileRoutBinding((RelativeLayout) rootView, itemLayout, routTipsImage,
          routValueText);
    }
    // Turns the failing numeric id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
