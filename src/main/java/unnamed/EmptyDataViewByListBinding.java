/*
 * Binds the views of the empty_data_view_by_list layout: a LinearLayout root with an image
 * background_drawable and four text views, empty_tip, level_one_title, level_two_title and
 * upload_btn. Both inflate overloads parse the layout and pass the result to bind, which looks up
 * each child and returns a binding only when all five are found.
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

public final class EmptyDataViewByListBinding implements ViewBinding {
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

  public EmptyDataViewByListBinding(@NonNull LinearLayout rootView,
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
  public static EmptyDataViewByListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDataViewByListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the inflater returns the layout root
    // rather than the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.empty_data_view_by_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDataViewByListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and the first null breaks out of this block, leaving id
    // as that view's id; for example, if empty_tip is absent the later three are never searched.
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

      // The cast expects the bound view itself to be a LinearLayout, and a different root type
      // throws ClassCastException here.
      return new EmptyDataViewByListBinding((LinearLayout) rootView, backgroundDrawable, emptyTip,
          levelOneTitle, levelTwoTitle, uploadBtn);
    }
    // The resource name of the failing id becomes the exception message, so the error names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
