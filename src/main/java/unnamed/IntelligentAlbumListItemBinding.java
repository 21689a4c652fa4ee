/*
 * Holds typed references to the views of the intelligent album list item layout. Its FrameLayout
 * root doubles as the album item view and contains a LinearLayout item container. Inflation goes
 * through bind, which requires only that container and throws a NullPointerException naming it
 * when it is absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.fttr.module.nas.R;

public final class IntelligentAlbumListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout aiAlbumListItem;

  @NonNull
  public final LinearLayout itemContainer;

  public IntelligentAlbumListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout aiAlbumListItem, @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.aiAlbumListItem = aiAlbumListItem;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntelligentAlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntelligentAlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with the parent only supplying layout parameters. The
    // addView call below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.intelligent_album_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntelligentAlbumListItemBinding bind(@NonNull View rootView) {
    // The root itself is the album item, so rootView and aiAlbumListItem end up as the same
    // object. A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout aiAlbumListItem = (FrameLayout) rootView;

    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      return new IntelligentAlbumListItemBinding((FrameLayout) rootView, aiAlbumListItem,
          itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
