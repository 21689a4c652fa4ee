/*
 * Binds the views of the nas_select_album_header layout, whose root must be a LinearLayout holding
 * children with ids iv_album_collapse and tv_album_desc. Both inflate overloads end in bind, which
 * looks up each child and either returns a binding holding the root and both children or throws
 * naming the first absent id.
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

public final class AlbumHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumCollapse;

  @NonNull
  public final TextView tvAlbumDesc;

  public AlbumHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlbumCollapse, @NonNull TextView tvAlbumDesc) {
    this.rootView = rootView;
    this.ivAlbumCollapse = ivAlbumCollapse;
    this.tvAlbumDesc = tvAlbumDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means the returned root
    // is the layout itself, not the parent; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.nas_select_album_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, so the
    // message below names the first missing child.
    missingId: {
      id = R.id.iv_album_collapse;
      ImageView ivAlbumCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCollapse == null) {
        break missingId;
      }

      id = R.id.tv_album_desc;
      TextView tvAlbumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDesc == null) {
        break missingId;
      }

      return new AlbumHeaderBinding((LinearLayout) rootView, ivAlbumCollapse, tvAlbumDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
