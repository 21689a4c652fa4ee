/*
 * Binds the item_ssd_info_view layout. inflate builds the view tree, and bind finds the four
 * required text views and stores them with the root in fields a to e. A missing child stops
 * binding with an exception naming its ID.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class SsdInfoViewBinding implements ViewBinding {
  /**
   * As assigned in the constructor, a holds the root LinearLayout, b the capacity text, c the
   * hardware name, d the health status and e the product name.
   */
  @NonNull
  public final LinearLayout a;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  public SsdInfoViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCapacity,
      @NonNull TextView tvHardwareName, @NonNull TextView tvHealthStatus,
      @NonNull TextView tvProductName) {
    this.a = rootView;
    this.b = tvCapacity;
    this.c = tvHardwareName;
    this.d = tvHealthStatus;
    this.e = tvProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return a;
  }

  @NonNull
  public static SsdInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsdInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching is done separately
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ssd_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsdInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of the block reports exactly the
    // first view not found; lookups after it are skipped.
    missingId: {
      id = R.id.tv_capacity;
      TextView tvCapacity = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tv_hardware_name;
      TextView tvHardwareName = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
      if (tvHardwareName == null) {
        break missingId;
      }

      id = R.id.tv_health_status;
      TextView tvHealthStatus = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
      if (tvHealthStatus == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top view must be one.
      return new SsdInfoViewBinding((LinearLayout) rootView, tvCapacity, tvHardwareName,
          tvHealthStatus, tvProductName);
    }
    // The resource name, not the number, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
