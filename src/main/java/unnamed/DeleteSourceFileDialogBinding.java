/*
 * Holds typed references to the four TextViews of the delete-source-file dialog layout. inflate
 * builds the layout from the resource and hands its root to bind. bind looks up each view by id
 * and either returns a binding or throws a NullPointerException that names the first id it could
 * not find.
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
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class DeleteSourceFileDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView deleteSourceFileView;

  @NonNull
  public final TextView notDeleteView;

  @NonNull
  public final TextView titleView;

  public DeleteSourceFileDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvDeleteSourceFile,
      @NonNull TextView tvNotDelete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelView = tvCancel;
    this.deleteSourceFileView = tvDeleteSourceFile;
    this.notDeleteView = tvNotDelete;
    this.titleView = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteSourceFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteSourceFileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind receives the
    // layout's own root rather than the parent; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_delete_source_file_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteSourceFileDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that was
    // missing, and the code after the labelled block reports exactly that id.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete_source_file;
      TextView tvDeleteSourceFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSourceFile == null) {
        break missingId;
      }

      id = R.id.tv_not_delete;
      TextView tvNotDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new DeleteSourceFileDialogBinding((LinearLayout) rootView, tvCancel,
          tvDeleteSourceFile, tvNotDelete, tvTitle);
    }
    // Reached only through a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
