/*
 * View binding for the activity_touch_backup layout. inflate creates the view tree, and bind looks
 * up the four required children and exposes them, with the RelativeLayout root, as public fields.
 * A missing child makes bind throw a NullPointerException that names the absent resource.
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

public final class TouchBackupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final TextView ivTopTitle;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView touchBackupInfo;

  public TouchBackupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTopLeft,
      @NonNull TextView ivTopTitle, @NonNull LinearLayout titleLayout,
      @NonNull TextView touchBackupInfo) {
    this.rootView = rootView;
    this.ivTopLeft = ivTopLeft;
    this.ivTopTitle = ivTopTitle;
    this.titleLayout = titleLayout;
    this.touchBackupInfo = touchBackupInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by hand, so a true attachToParent needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_touch_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchBackupBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so breaking out reports the first missing
    // view. For example, if title_layout is absent, the two earlier lookups succeed and the
    // message names title_layout.
    missingId: {
      id = R.id.iv_top_left;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView ivTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTitle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.touch_backup_info;
      TextView touchBackupInfo = ViewBindings.findChildViewById(rootView, id);
      if (touchBackupInfo == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a RelativeLayout throws ClassCastException.
      return new TouchBackupBinding((RelativeLayout) rootView, ivTopLeft, ivTopTitle, titleLayout,
          touchBackupInfo);
    }
    // The message uses the resource's full name, looked up through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
