/*
 * Wraps the views of the empty_file_view layout: a RelativeLayout root holding two ImageViews, a
 * Button and a TextView, each looked up by id once and kept in a final field. The inflate methods
 * build the layout and pass it to bind, which resolves every child and fails with the resource
 * name of the first id it cannot find.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class EmptyFileViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView addFileView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final Button emptyButton;

  @NonNull
  public final TextView emptyTipView;

  public EmptyFileViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addFileView,
      @NonNull ImageView backgroundView, @NonNull Button emptyButton,
      @NonNull TextView emptyTipView) {
    this.rootView = rootView;
    this.addFileView = addFileView;
    this.backgroundView = backgroundView;
    this.emptyButton = emptyButton;
    this.emptyTipView = emptyTipView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand afterwards, so the returned
    // view is the layout's own root, which bind can cast. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.empty_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFileViewBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so breaking out of the labeled block reports
    // the view that was missing. The root must be a RelativeLayout, or the cast throws
    // ClassCastException.
    int id;
    missingId: {
      id = R.id.add_file;
      ImageView addFileView = ViewFinder.findChildView(rootView, id);
      if (addFileView == null) {
        break missingId;
      }

      id = R.id.background_drawable;
      ImageView backgroundView = ViewFinder.findChildView(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.empty_button;
      Button emptyButton = ViewFinder.findChildView(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTipView = ViewFinder.findChildView(rootView, id);
      if (emptyTipView == null) {
        break missingId;
      }

      return new EmptyFileViewBinding((RelativeLayout) rootView, addFileView, backgroundView,
          emptyButton, emptyTipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
