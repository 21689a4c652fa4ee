/*
 * Holds the views of the search-photo screen layout. inflate builds the view tree, and bind looks
 * up each required child by id, then returns a binding whose fields point at them or throws if any
 * is absent.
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

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

public final class SearchPhotoViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final TextView ivTopTitle;

  @NonNull
  public final RecyclerView searchPhotoList;

  @NonNull
  public final LinearLayout titleLayout;

  public SearchPhotoViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopLeft,
      @NonNull ImageView ivTopRight, @NonNull TextView ivTopTitle,
      @NonNull RecyclerView searchPhotoList, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRight = ivTopRight;
    this.ivTopTitle = ivTopTitle;
    this.searchPhotoList = searchPhotoList;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so parent may be null only when
    // attachToParent is false; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_search_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five children in a fixed order and stops at the first missing one. rootView must
   * be the layout's LinearLayout root, since it is cast to that type.
   */
  @NonNull
  public static SearchPhotoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_top_left;
      ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopTitle == null) {
        break missingId;
      }

      id = R.id.search_photo_list;
      RecyclerView searchPhotoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchPhotoList == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new SearchPhotoViewBinding((LinearLayout) rootView, ivTopLeft, ivTopRight, ivTopTitle,
          searchPhotoList, titleLayout);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
