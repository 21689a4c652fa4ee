/*
 * View binding for the fragment_camera_help layout, whose root is a LinearLayout that is also
 * exposed as neighborHelpPage, so both fields refer to the same view. Inflation never attaches
 * during inflate; when attachToParent is true the root is added to parent afterwards, and bind
 * then casts it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.fttr.module.nas.R;

public final class FragmentCameraHelpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout neighborHelpPage;

  public FragmentCameraHelpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout neighborHelpPage) {
    this.rootView = rootView;
    this.neighborHelpPage = neighborHelpPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_help, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraHelpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as neighborHelpPage; a root of any other view type fails this cast
    // with ClassCastException.
    LinearLayout neighborHelpPage = (LinearLayout) rootView;

    return new FragmentCameraHelpBinding((LinearLayout) rootView, neighborHelpPage);
  }
}
