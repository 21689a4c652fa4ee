package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.fttr.module.nas.R;

/**
 * Holds the views of nas_activity_base. bind sets every field and throws rather than leave one
 * null.
 */
public final class ActivityBaseBinding implements ViewBinding {
  @NonNull3
  public final LinearLayout root;

  @NonNull3
  public final View statusBar;

  @NonNull3
  public final FrameLayout viewContent;

  public ActivityBaseBinding(@NonNull3 LinearLayout rootView, @NonNull3 View statusBar,
      @NonNull3 FrameLayout viewContent) {
    this.root = rootView;
    this.statusBar = statusBar;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull3
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull3
  public static ActivityBaseBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static ActivityBaseBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so its layout params apply to the root. Attaching
    // happens below only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.nas_activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static ActivityBaseBinding bind(@NonNull3 View rootView) {
    int id;
    // Each break leaves id at the view that was missing, so the exception names that view's
    // resource.
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.viewContent;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityBaseBinding((LinearLayout) rootView, statusBar, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
