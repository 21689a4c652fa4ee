package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * Holds the views of the fragment_backup_start layout. All views are required, so a bound instance never holds a
 * null view.
 */
public final class FragmentBackupStartBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final View doubleBackupEntry;

  @androidx.annotation.NonNull
  public final View doubleBackupOffView;

  @androidx.annotation.NonNull
  public final View doubleBackupOnView;

  @androidx.annotation.NonNull
  public final View doubleBackupTitle;

  @androidx.annotation.NonNull
  public final View fileBackupItem;

  @androidx.annotation.NonNull
  public final View fileIndicator;

  @androidx.annotation.NonNull
  public final ProgressBar fileProgressBar;

  @androidx.annotation.NonNull
  public final View helpEntry;

  @androidx.annotation.NonNull
  public final View photoBackupItem;

  @androidx.annotation.NonNull
  public final View photoIndicator;

  @androidx.annotation.NonNull
  public final ProgressBar photoProgressBar;

  @androidx.annotation.NonNull
  public final View tvDoubleBackupSetting;

  @androidx.annotation.NonNull
  public final View tvFileOpenBackup;

  @androidx.annotation.NonNull
  public final TextView tvFileStatus;

  @androidx.annotation.NonNull
  public final TextView tvFileWaitWifi;

  @androidx.annotation.NonNull
  public final View tvPhotoOpenBackup;

  @androidx.annotation.NonNull
  public final TextView tvPhotoStatus;

  @androidx.annotation.NonNull
  public final TextView tvPhotoWaitWifi;

  private FragmentBackupStartBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull View doubleBackupEntry, @androidx.annotation.NonNull View doubleBackupOffView, @androidx.annotation.NonNull View doubleBackupOnView, @androidx.annotation.NonNull View doubleBackupTitle, @androidx.annotation.NonNull View fileBackupItem, @androidx.annotation.NonNull View fileIndicator, @androidx.annotation.NonNull ProgressBar fileProgressBar, @androidx.annotation.NonNull View helpEntry, @androidx.annotation.NonNull View photoBackupItem, @androidx.annotation.NonNull View photoIndicator, @androidx.annotation.NonNull ProgressBar photoProgressBar, @androidx.annotation.NonNull View tvDoubleBackupSetting, @androidx.annotation.NonNull View tvFileOpenBackup, @androidx.annotation.NonNull TextView tvFileStatus, @androidx.annotation.NonNull TextView tvFileWaitWifi, @androidx.annotation.NonNull View tvPhotoOpenBackup, @androidx.annotation.NonNull TextView tvPhotoStatus, @androidx.annotation.NonNull TextView tvPhotoWaitWifi) {
    this.rootView = rootView;
    this.doubleBackupEntry = doubleBackupEntry;
    this.doubleBackupOffView = doubleBackupOffView;
    this.doubleBackupOnView = doubleBackupOnView;
    this.doubleBackupTitle = doubleBackupTitle;
    this.fileBackupItem = fileBackupItem;
    this.fileIndicator = fileIndicator;
    this.fileProgressBar = fileProgressBar;
    this.helpEntry = helpEntry;
    this.photoBackupItem = photoBackupItem;
    this.photoIndicator = photoIndicator;
    this.photoProgressBar = photoProgressBar;
    this.tvDoubleBackupSetting = tvDoubleBackupSetting;
    this.tvFileOpenBackup = tvFileOpenBackup;
    this.tvFileStatus = tvFileStatus;
    this.tvFileWaitWifi = tvFileWaitWifi;
    this.tvPhotoOpenBackup = tvPhotoOpenBackup;
    this.tvPhotoStatus = tvPhotoStatus;
    this.tvPhotoWaitWifi = tvPhotoWaitWifi;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentBackupStartBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentBackupStartBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_backup_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentBackupStartBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.double_backup_entry;
      View doubleBackupEntry = (View) ViewBindings.findChildViewById(rootView, id);
      if (doubleBackupEntry == null) {
        break missingId;
      }

      id = R.id.double_backup_off_view;
      View doubleBackupOffView = (View) ViewBindings.findChildViewById(rootView, id);
      if (doubleBackupOffView == null) {
        break missingId;
      }

      id = R.id.double_backup_on_view;
      View doubleBackupOnView = (View) ViewBindings.findChildViewById(rootView, id);
      if (doubleBackupOnView == null) {
        break missingId;
      }

      id = R.id.double_backup_title;
      View doubleBackupTitle = (View) ViewBindings.findChildViewById(rootView, id);
      if (doubleBackupTitle == null) {
        break missingId;
      }

      id = R.id.file_backup_item;
      View fileBackupItem = (View) ViewBindings.findChildViewById(rootView, id);
      if (fileBackupItem == null) {
        break missingId;
      }

      id = R.id.file_indicator;
      View fileIndicator = (View) ViewBindings.findChildViewById(rootView, id);
      if (fileIndicator == null) {
        break missingId;
      }

      id = R.id.file_progressBar;
      ProgressBar fileProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fileProgressBar == null) {
        break missingId;
      }

      id = R.id.help_entry;
      View helpEntry = (View) ViewBindings.findChildViewById(rootView, id);
      if (helpEntry == null) {
        break missingId;
      }

      id = R.id.photo_backup_item;
      View photoBackupItem = (View) ViewBindings.findChildViewById(rootView, id);
      if (photoBackupItem == null) {
        break missingId;
      }

      id = R.id.photo_indicator;
      View photoIndicator = (View) ViewBindings.findChildViewById(rootView, id);
      if (photoIndicator == null) {
        break missingId;
      }

      id = R.id.photo_progress_bar;
      ProgressBar photoProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (photoProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_double_backup_setting;
      View tvDoubleBackupSetting = (View) ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleBackupSetting == null) {
        break missingId;
      }

      id = R.id.tv_file_open_backup;
      View tvFileOpenBackup = (View) ViewBindings.findChildViewById(rootView, id);
      if (tvFileOpenBackup == null) {
        break missingId;
      }

      id = R.id.tv_file_status;
      TextView tvFileStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileStatus == null) {
        break missingId;
      }

      id = R.id.tv_file_wait_wifi;
      TextView tvFileWaitWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileWaitWifi == null) {
        break missingId;
      }

      id = R.id.tv_photo_open_backup;
      View tvPhotoOpenBackup = (View) ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoOpenBackup == null) {
        break missingId;
      }

      id = R.id.tv_photo_status;
      TextView tvPhotoStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoStatus == null) {
        break missingId;
      }

      id = R.id.tv_photo_wait_wifi;
      TextView tvPhotoWaitWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoWaitWifi == null) {
        break missingId;
      }

      return new FragmentBackupStartBinding((LinearLayout) rootView, doubleBackupEntry, doubleBackupOffView, doubleBackupOnView, doubleBackupTitle, fileBackupItem, fileIndicator, fileProgressBar, helpEntry, photoBackupItem, photoIndicator, photoProgressBar, tvDoubleBackupSetting, tvFileOpenBackup, tvFileStatus, tvFileWaitWifi, tvPhotoOpenBackup, tvPhotoStatus, tvPhotoWaitWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
