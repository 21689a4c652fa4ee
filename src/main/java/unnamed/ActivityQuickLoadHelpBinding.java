package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.fttr.module.nas.R;

/**
 * Holds the views of the activity_quick_load_help layout. All views are required, so a bound instance never holds a
 * null view.
 */
public final class ActivityQuickLoadHelpBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final View closeView;

  @androidx.annotation.NonNull
  public final ImageView deviceStatusIcon;

  @androidx.annotation.NonNull
  public final ImageView networkStatusIcon;

  @androidx.annotation.NonNull
  public final View titleBar;

  @androidx.annotation.NonNull
  public final ImageView vpnStatusIcon;

  private ActivityQuickLoadHelpBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull View closeView, @androidx.annotation.NonNull ImageView deviceStatusIcon, @androidx.annotation.NonNull ImageView networkStatusIcon, @androidx.annotation.NonNull View titleBar, @androidx.annotation.NonNull ImageView vpnStatusIcon) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.deviceStatusIcon = deviceStatusIcon;
    this.networkStatusIcon = networkStatusIcon;
    this.titleBar = titleBar;
    this.vpnStatusIcon = vpnStatusIcon;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityQuickLoadHelpBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityQuickLoadHelpBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quick_load_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityQuickLoadHelpBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      View closeView = (View) ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.device_status_icon;
      ImageView deviceStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusIcon == null) {
        break missingId;
      }

      id = R.id.network_status_icon;
      ImageView networkStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (networkStatusIcon == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = (View) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vpn_status_icon;
      ImageView vpnStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vpnStatusIcon == null) {
        break missingId;
      }

      return new ActivityQuickLoadHelpBinding((LinearLayout) rootView, closeView, deviceStatusIcon, networkStatusIcon, titleBar, vpnStatusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
