/*
 * Binds the empty_data_view layout: bind looks up five child views by ID and wraps them, with the
 * root, in a holder of final fields, and both inflate overloads inflate the layout and then call
 * bind. The root view must be a LinearLayout, and a missing child ends binding with a
 * NullPointerException naming the missing ID.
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

public final class EmptyDataViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundDrawable;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final TextView levelOneTitle;

  @NonNull
  public final TextView levelTwoTitle;

  @NonNull
  public final TextView uploadBtn;

  public EmptyDataViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundDrawable, @NonNull TextView emptyTip,
      @NonNull TextView levelOneTitle, @NonNull TextView levelTwoTitle,
      @NonNull TextView uploadBtn) {
    this.rootView = rootView;
    this.backgroundDrawable = backgroundDrawable;
    this.emptyTip = emptyTip;
    this.levelOneTitle = levelOneTitle;
    this.levelTwoTitle = levelTwoTitle;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the returned view is the layout root itself,
    // then adds it by hand; passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.empty_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDataViewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break out of the labeled block the error names
    // the first child not found; lookups run in a fixed order and stop at the first miss.
    int id;
    missingId: {
      id = R.id.background_drawable;
      ImageView backgroundDrawable = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDrawable == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.level_one_title;
      TextView levelOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelOneTitle == null) {
        break missingId;
      }

      id = R.id.level_two_title;
      TextView levelTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTwoTitle == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      TextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EmptyDataViewBinding((LinearLayout) rootView, backgroundDrawable, emptyTip,
          levelOneTitle, levelTwoTitle, uploadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
