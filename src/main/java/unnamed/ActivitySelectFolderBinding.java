/*
 * Wraps the views of the activity_select_folder layout as typed final fields so callers avoid
 * repeated ID lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves all thirteen child views by ID in a fixed order and only then calls the constructor. A
 * missing child stops binding with a NullPointerException naming that ID's resource, so a returned
 * binding never holds a null view. The root itself must be a RelativeLayout, because bind casts
 * it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;

public final class ActivitySelectFolderBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; every other field is a descendant
   * that bind found under it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout folderNameLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RecyclerView addressList;

  /**
   * Declared as DecorRecyclerView, so the view under rv_folder must be that class or a subclass,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final DecorRecyclerView folderList;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView emptyTipText;

  @NonNull
  public final TextView folderNameText;

  /**
   * Stores the given views without checking them; bind is the path that ensures none of them is
   * null.
   */
  public ActivitySelectFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addImage, @NonNull ImageView cancelImage, @NonNull ImageView emptyImage,
      @NonNull TextView topTitle, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout folderNameLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull LinearLayout titleLayout, @NonNull RecyclerView addressList,
      @NonNull DecorRecyclerView folderList, @NonNull TextView completeText,
      @NonNull TextView emptyTipText, @NonNull TextView folderNameText) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.cancelImage = cancelImage;
    this.emptyImage = emptyImage;
    this.topTitle = topTitle;
    this.bottomLayout = bottomLayout;
    this.folderNameLayout = folderNameLayout;
    this.emptyLayout = emptyLayout;
    this.titleLayout = titleLayout;
    this.addressList = addressList;
    this.folderList = folderList;
    this.completeText = completeText;
    this.emptyTipText = emptyTipText;
    this.folderNameText = folderNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root; passing parent
    // still lets the inflater create layout params that suit that container.
    View root = inflater.inflate(R.layout.activity_select_folder, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFolderBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its id for the error message.
    int id;
    // Each break jumps past this block to the error path below; success cannot fall through,
    // because the block ends in a return.
    missingId: {
      id = R.id.iv_add;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.iv_empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_folder_name;
      LinearLayout folderNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderNameLayout == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_address;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.rv_folder;
      DecorRecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView emptyTipText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipText == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView folderNameText = ViewBindings.findChildViewById(rootView, id);
      if (folderNameText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivitySelectFolderBinding((RelativeLayout) rootView, addImage, cancelImage,
          emptyImage, topTitle, bottomLayout, folderNameLayout, emptyLayout, titleLayout,
          addressList, folderList, completeText, emptyTipText, folderNameText);
    }
    // getResourceName gives the full package:type/entry form, so a missing iv_cancel yields a
    // message ending in :id/iv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
