/*
 * View binding for the NAS screening connecting layout. It inflates that layout and finds the
 * cancel text, progress bar, device and phone images and connecting text by ID. It holds them in
 * final fields under a LinearLayout root. inflate inflates detached and attaches on request. bind
 * checks the five IDs in order and throws a NullPointerException naming the first one that is
 * absent.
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
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

public final class NasScreeningConnectingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelTvDeviceSearch;

  @NonNull
  public final NasProgressBar topProgressBar;

  @NonNull
  public final ImageView tvDevice;

  @NonNull
  public final TextView tvDeviceConnecting;

  @NonNull
  public final ImageView tvPhone;

  public NasScreeningConnectingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTvDeviceSearch, @NonNull NasProgressBar topProgressBar,
      @NonNull ImageView tvDevice, @NonNull TextView tvDeviceConnecting,
      @NonNull ImageView tvPhone) {
    this.rootView = rootView;
    this.cancelTvDeviceSearch = cancelTvDeviceSearch;
    this.topProgressBar = topProgressBar;
    this.tvDevice = tvDevice;
    this.tvDeviceConnecting = tvDeviceConnecting;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasScreeningConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasScreeningConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only provides layout params.
    // A true attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.nas_screening_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasScreeningConnectingBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out with id still set to that view's ID, which the
    // message below turns into its resource name.
    missingId: {
      id = R.id.cancel_tv_device_search;
      TextView cancelTvDeviceSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelTvDeviceSearch == null) {
        break missingId;
      }

      id = R.id.top_progressBar;
      // The view at this ID is taken as the custom NasProgressBar type, so the layout must declare
      // it as that class.
      NasProgressBar topProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (topProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_device;
      ImageView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_connecting;
      TextView tvDeviceConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnecting == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      ImageView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's root must be one.
      return new NasScreeningConnectingBinding((LinearLayout) rootView, cancelTvDeviceSearch,
          topProgressBar, tvDevice, tvDeviceConnecting, tvPhone);
    }
    // Resolves the numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
