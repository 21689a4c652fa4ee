/*
 * Typed view binding for the photo album fragment layout, holding its root LinearLayout and the
 * NasRefreshScrollView inside it. Both inflate overloads inflate the layout without attaching,
 * optionally add the result to the parent, and pass the root to bind, which looks up the scroll
 * view by id and fails at once if it is absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.NasRefreshScrollView;
import com.huawei.fttr.module.nas.R;

public final class PhotoAlbumFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NasRefreshScrollView refreshScrollView;

  public PhotoAlbumFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NasRefreshScrollView refreshScroll) {
    this.rootView = rootView;
    this.refreshScrollView = refreshScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_photo_album, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return PhotoAlbumFragmentBinding.bind(root);
  }

  @NonNull
  public static PhotoAlbumFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump past the return to one error path that still
    // knows which id was missing.
    missingId: {
      id = R.id.refresh_scrollview;
      NasRefreshScrollView refreshScrollView = (NasRefreshScrollView) ViewBindings.findChildViewById(rootView, id);
      if (refreshScrollView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root raises
      // ClassCastException.
      return new PhotoAlbumFragmentBinding((LinearLayout) rootView, refreshScrollView);
    }
    // The message names the missing view by its resource name rather than its numeric id, which is
    // easier to trace to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
