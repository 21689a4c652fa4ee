/*
 * View binding for the activity_photo layout, holding its root RelativeLayout and the ViewPager
 * inside it. inflate and inflateAndAttach inflate the layout, optionally add it to a parent, then
 * hand it to bind, which looks up the pager by id and fails fast if it is absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fttr.module.nas.R;

public final class PhotoBinding implements ViewBinding {
  /** The view this {@link PhotoBinding} corresponds to. */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ViewPager viewPager;

  public PhotoBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager viewPager) {
    this.root = rootView;
    this.viewPager = viewPager;
  }

  /** Creates a new {@link PhotoBinding} and inflates its root view without a parent. */
  @NonNull
  public static PhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static PhotoBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; attaching
    // is done by hand below.
    View view = inflater.inflate(R.layout.activity_photo, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds a {@code PhotoBinding} based on an already inflated root view. */
  @NonNull
  public static PhotoBinding bind(@NonNull View rootView) {
    ViewPager viewpager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.viewpager);
    if (viewpager == null) {
      String missingId = rootView.getResources().getResourceName(R.id.viewpager);
      // The message names the missing id's resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, or this cast throws.
    return new PhotoBinding((RelativeLayout) rootView, viewpager);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
