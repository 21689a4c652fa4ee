/*
 * Binds the views of the activity_auto_backup layout to typed fields so callers can reach them
 * without their own lookups. The inflate methods build the view tree with a LayoutInflater, attach
 * it to a parent if asked, and pass the root to bind. bind looks up each required child by id and
 * throws if any is absent. The layout's root element must be a LinearLayoutCompat, because bind
 * casts the root to that type.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

public final class ActivityAutoBackupBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Each field holds a child found by bind; the binding keeps these references and the views stay
   * owned by the inflated tree.
   */
  @androidx.annotation.NonNull
  public final ImageView ivFoldStatus;

  /**
   * Declared as a FrameLayout, so the iv_title element in the layout must be one, or bind's cast
   * fails.
   */
  @androidx.annotation.NonNull
  public final FrameLayout ivTitle;

  @androidx.annotation.NonNull
  public final ImageView ivTopLeft;

  /**
   * Declared as a TextView, so the iv_top_title element must be a TextView.
   */
  @androidx.annotation.NonNull
  public final TextView ivTopTitle;

  @androidx.annotation.NonNull
  public final RecyclerView rvBackupList;

  @androidx.annotation.NonNull
  public final LinearLayout titleLayout;

  @androidx.annotation.NonNull
  public final TextView tvOpDesc;

  @androidx.annotation.NonNull
  public final TextView tvTaskTitle;

  public ActivityAutoBackupBinding(@androidx.annotation.NonNull LinearLayoutCompat rootView,
      @androidx.annotation.NonNull ImageView ivFoldStatus, @androidx.annotation.NonNull FrameLayout ivTitle,
      @androidx.annotation.NonNull ImageView ivTopLeft, @androidx.annotation.NonNull TextView ivTopTitle,
      @androidx.annotation.NonNull RecyclerView rvBackupList, @androidx.annotation.NonNull LinearLayout titleLayout,
      @androidx.annotation.NonNull TextView tvOpDesc, @androidx.annotation.NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.ivFoldStatus = ivFoldStatus;
    this.ivTitle = ivTitle;
    this.ivTopLeft = ivTopLeft;
    this.ivTopTitle = ivTopTitle;
    this.rvBackupList = rvBackupList;
    this.titleLayout = titleLayout;
    this.tvOpDesc = tvOpDesc;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityAutoBackupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML have no parent to resolve them,
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityAutoBackupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and then adds the view by hand, so a non-null
    // parent still supplies layout params. If attachToParent is true, parent must be non-null, or
    // the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_auto_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityAutoBackupBinding bind(@androidx.annotation.NonNull View rootView) {
    // id is declared outside the labelled block so it still holds the failing lookup's id after a
    // break.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = R.id.iv_fold_status;
      // A null result means no descendant has this id; a view of another type would instead throw
      // ClassCastException at the cast.
      ImageView ivFoldStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFoldStatus == null) {
        break missingId;
      }

      id = R.id.iv_title;
      FrameLayout ivTitle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopTitle == null) {
        break missingId;
      }

      id = R.id.rv_backup_list;
      RecyclerView rvBackupList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBackupList == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_op_desc;
      TextView tvOpDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpDesc == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their views.
      return new ActivityAutoBackupBinding((LinearLayoutCompat) rootView, ivFoldStatus, ivTitle,
          ivTopLeft, ivTopTitle, rvBackupList, titleLayout, tvOpDesc, tvTaskTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_op_desc is
    // reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
