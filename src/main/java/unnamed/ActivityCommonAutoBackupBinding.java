package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * Holds the views of the activity_common_auto_backup layout. All views are required, so a bound
 * instance never holds a null view.
 */
public final class ActivityCommonAutoBackupBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final View albumItem;

  @androidx.annotation.NonNull
  public final Switch albumSwitch;

  @androidx.annotation.NonNull
  public final View backupItem;

  @androidx.annotation.NonNull
  public final Switch backupSwitch;

  @androidx.annotation.NonNull
  public final ImageView closeButton;

  @androidx.annotation.NonNull
  public final Switch cloudSwitch;

  @androidx.annotation.NonNull
  public final ImageView expandArrow;

  @androidx.annotation.NonNull
  public final LinearLayout expandContent;

  @androidx.annotation.NonNull
  public final LinearLayout expandHeader;

  @androidx.annotation.NonNull
  public final TextView expandHint;

  @androidx.annotation.NonNull
  public final View syncArea;

  @androidx.annotation.NonNull
  public final View titleBar;

  public ActivityCommonAutoBackupBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull View albumItem, @androidx.annotation.NonNull Switch albumSwitch, @androidx.annotation.NonNull View backupItem, @androidx.annotation.NonNull Switch backupSwitch, @androidx.annotation.NonNull ImageView closeButton, @androidx.annotation.NonNull Switch cloudSwitch, @androidx.annotation.NonNull ImageView expandArrow, @androidx.annotation.NonNull LinearLayout expandContent, @androidx.annotation.NonNull LinearLayout expandHeader, @androidx.annotation.NonNull TextView expandHint, @androidx.annotation.NonNull View syncArea, @androidx.annotation.NonNull View titleBar) {
    this.rootView = rootView;
    this.albumItem = albumItem;
    this.albumSwitch = albumSwitch;
    this.backupItem = backupItem;
    this.backupSwitch = backupSwitch;
    this.closeButton = closeButton;
    this.cloudSwitch = cloudSwitch;
    this.expandArrow = expandArrow;
    this.expandContent = expandContent;
    this.expandHeader = expandHeader;
    this.expandHint = expandHint;
    this.syncArea = syncArea;
    this.titleBar = titleBar;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityCommonAutoBackupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityCommonAutoBackupBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_auto_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityCommonAutoBackupBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_item;
      View albumItem = ViewBindings.findChildViewById(rootView, id);
      if (albumItem == null) {
        break missingId;
      }

      id = R.id.album_switch;
      Switch albumSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (albumSwitch == null) {
        break missingId;
      }

      id = R.id.backup_item;
      View backupItem = ViewBindings.findChildViewById(rootView, id);
      if (backupItem == null) {
        break missingId;
      }

      id = R.id.backup_switch;
      Switch backupSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (backupSwitch == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cloud_switch;
      Switch cloudSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (cloudSwitch == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      ImageView expandArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.expand_content;
      LinearLayout expandContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandContent == null) {
        break missingId;
      }

      id = R.id.expand_header;
      LinearLayout expandHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandHeader == null) {
        break missingId;
      }

      id = R.id.expand_hint;
      TextView expandHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expandHint == null) {
        break missingId;
      }

      id = R.id.sync_area;
      View syncArea = ViewBindings.findChildViewById(rootView, id);
      if (syncArea == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCommonAutoBackupBinding((LinearLayout) rootView, albumItem, albumSwitch, backupItem, backupSwitch, closeButton, cloudSwitch, expandArrow, expandContent, expandHeader, expandHint, syncArea, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
