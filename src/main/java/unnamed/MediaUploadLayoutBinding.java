/*
 * Binds the media upload screen layout to typed fields. The view tree is inflated from
 * media_upload_layout, and each required child is looked up by its ID. Inflation always ends in
 * bind, which throws naming the first child ID it cannot find, so a built binding holds only
 * non-null views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.CustomSpinner;

/**
 * A view binding class for the layout: media_upload_layout
 */
public final class MediaUploadLayoutBinding implements ViewBinding {
  /**
   * The inflated layout root, cast from the View passed to bind. It is also what getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomSpinner albumSpinner;

  @NonNull
  public final Switch backupSwitch;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final TextView fileUpload;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout layoutToolbar;

  @NonNull
  public final LinearLayout layoutUploadDile;

  @NonNull
  public final RecyclerView rvBackup;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  /**
   * Stores views that bind has already found; it does no checks of its own.
   */
  public MediaUploadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomSpinner albumSpinner, @NonNull Switch backupSwitch,
      @NonNull FrameLayout bottomBar, @NonNull LinearLayout confirmButton,
      @NonNull TextView fileUpload, @NonNull ImageView ivBack, @NonNull ImageView ivSelectAll,
      @NonNull LinearLayout layoutToolbar, @NonNull LinearLayout layoutUploadDile,
      @NonNull RecyclerView rvBackup, @NonNull TextView tvAlbumName,
      @NonNull AppCompatTextView tvSelectCount) {
    this.rootView = rootView;
    this.albumSpinner = albumSpinner;
    this.backupSwitch = backupSwitch;
    this.bottomBar = bottomBar;
    this.confirmButton = confirmButton;
    this.fileUpload = fileUpload;
    this.ivBack = ivBack;
    this.ivSelectAll = ivSelectAll;
    this.layoutToolbar = layoutToolbar;
    this.layoutUploadDile = layoutUploadDile;
    this.rvBackup = rvBackup;
    this.tvAlbumName = tvAlbumName;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_* attributes from XML are not
   * applied until the view is added to a parent.
   */
  @NonNull
  public static MediaUploadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaUploadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is the layout root rather than the
    // parent. Attachment is done by hand on the next lines.
    View root = inflater.inflate(R.layout.media_upload_layout, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaUploadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view
    int id;
    // The lookups run in layout field order. The first missing one breaks out of the block with id
    // still set to that view's ID, and the views after it are never searched.
    missingId: {
      id = R.id.album_spinner;
      CustomSpinner albumSpinner = ViewBindings.findChildViewById(rootView, id);
      if (albumSpinner == null) {
        break missingId;
      }

      id = R.id.backup_switch;
      Switch backupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupSwitch == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.file_upload;
      TextView fileUpload = ViewBindings.findChildViewById(rootView, id);
      if (fileUpload == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.layout_upload_dile;
      LinearLayout layoutUploadDile = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadDile == null) {
        break missingId;
      }

      id = R.id.rv_backup;
      RecyclerView rvBackup = ViewBindings.findChildViewById(rootView, id);
      if (rvBackup == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // Reached only when all twelve children were found. The root must be a RelativeLayout, or
      // the cast throws ClassCastException.
      return new MediaUploadLayoutBinding((RelativeLayout) rootView, albumSpinner, backupSwitch,
          bottomBar, confirmButton, fileUpload, ivBack, ivSelectAll, layoutToolbar,
          layoutUploadDile, rvBackup, tvAlbumName, tvSelectCount);
    }
    // Turns the numeric ID into its resource name, so the exception names the view, for example
    // its entry for tv_select_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
