package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the backup_setting layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class BackupSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View backupAlbumLayout;

    @NonNull
    public final Button backupDialogButton;

    @NonNull
    public final View backupFolderLayout;

    @NonNull
    public final View backupPermissionLayout;

    @NonNull
    public final Switch cameraSwitch;

    @NonNull
    public final View cloudDiskDetailLayout;

    @NonNull
    public final View cloudDiskLayout;

    @NonNull
    public final Switch cloudDiskSwitch;

    @NonNull
    public final View cloudDiskTitle;

    @NonNull
    public final View folderMobileDataLayout;

    @NonNull
    public final Switch folderMobileDataSwitch;

    @NonNull
    public final Switch folderSwitch;

    @NonNull
    public final TextView goToCloudDiskText;

    @NonNull
    public final View loginCloudDiskLayout;

    @NonNull
    public final Switch loginCloudDiskSwitch;

    @NonNull
    public final View loginCloudDiskTitle;

    @NonNull
    public final Switch pcBackupSwitch;

    @NonNull
    public final View photoMobileDataLayout;

    @NonNull
    public final Switch photoMobileDataSwitch;

    @NonNull
    public final TabLayout tabLayout;

    public BackupSettingBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull View backupAlbumLayout, @NonNull Button backupDialogButton, @NonNull View backupFolderLayout, @NonNull View backupPermissionLayout, @NonNull Switch cameraSwitch, @NonNull View cloudDiskDetailLayout, @NonNull View cloudDiskLayout, @NonNull Switch cloudDiskSwitch, @NonNull View cloudDiskTitle, @NonNull View folderMobileDataLayout, @NonNull Switch folderMobileDataSwitch, @NonNull Switch folderSwitch, @NonNull TextView goToCloudDiskText, @NonNull View loginCloudDiskLayout, @NonNull Switch loginCloudDiskSwitch, @NonNull View loginCloudDiskTitle, @NonNull Switch pcBackupSwitch, @NonNull View photoMobileDataLayout, @NonNull Switch photoMobileDataSwitch, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backupAlbumLayout = backupAlbumLayout;
        this.backupDialogButton = backupDialogButton;
        this.backupFolderLayout = backupFolderLayout;
        this.backupPermissionLayout = backupPermissionLayout;
        this.cameraSwitch = cameraSwitch;
        this.cloudDiskDetailLayout = cloudDiskDetailLayout;
        this.cloudDiskLayout = cloudDiskLayout;
        this.cloudDiskSwitch = cloudDiskSwitch;
        this.cloudDiskTitle = cloudDiskTitle;
        this.folderMobileDataLayout = folderMobileDataLayout;
        this.folderMobileDataSwitch = folderMobileDataSwitch;
        this.folderSwitch = folderSwitch;
        this.goToCloudDiskText = goToCloudDiskText;
        this.loginCloudDiskLayout = loginCloudDiskLayout;
        this.loginCloudDiskSwitch = loginCloudDiskSwitch;
        this.loginCloudDiskTitle = loginCloudDiskTitle;
        this.pcBackupSwitch = pcBackupSwitch;
        this.photoMobileDataLayout = photoMobileDataLayout;
        this.photoMobileDataSwitch = photoMobileDataSwitch;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackupSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.backup_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing throws NullPointerException naming
     * its id.
     */
    @NonNull
    public static BackupSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.backup_album_layout;
            View backupAlbumLayout = ViewBindings.findChildViewById(rootView, id);
            if (backupAlbumLayout == null) {
                break missingId;
            }

            id = R.id.backup_dialog_button;
            Button backupDialogButton = ViewBindings.findChildViewById(rootView, id);
            if (backupDialogButton == null) {
                break missingId;
            }

            id = R.id.backup_folder_layout;
            View backupFolderLayout = ViewBindings.findChildViewById(rootView, id);
            if (backupFolderLayout == null) {
                break missingId;
            }

            id = R.id.backup_permission_layout;
            View backupPermissionLayout = ViewBindings.findChildViewById(rootView, id);
            if (backupPermissionLayout == null) {
                break missingId;
            }

            id = R.id.camera_switch;
            Switch cameraSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cameraSwitch == null) {
                break missingId;
            }

            id = R.id.cloud_disk_detail_layout;
            View cloudDiskDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (cloudDiskDetailLayout == null) {
                break missingId;
            }

            id = R.id.cloud_disk_layout;
            View cloudDiskLayout = ViewBindings.findChildViewById(rootView, id);
            if (cloudDiskLayout == null) {
                break missingId;
            }

            id = R.id.cloud_disk_switch;
            Switch cloudDiskSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cloudDiskSwitch == null) {
                break missingId;
            }

            id = R.id.cloud_disk_title;
            View cloudDiskTitle = ViewBindings.findChildViewById(rootView, id);
            if (cloudDiskTitle == null) {
                break missingId;
            }

            id = R.id.folder_mobile_data_layout;
            View folderMobileDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (folderMobileDataLayout == null) {
                break missingId;
            }

            id = R.id.folder_mobile_data_switch;
            Switch folderMobileDataSwitch = ViewBindings.findChildViewById(rootView, id);
            if (folderMobileDataSwitch == null) {
                break missingId;
            }

            id = R.id.folder_switch;
            Switch folderSwitch = ViewBindings.findChildViewById(rootView, id);
            if (folderSwitch == null) {
                break missingId;
            }

            id = R.id.go_to_cloud_disk_text;
            TextView goToCloudDiskText = ViewBindings.findChildViewById(rootView, id);
            if (goToCloudDiskText == null) {
                break missingId;
            }

            id = R.id.login_cloud_disk_layout;
            View loginCloudDiskLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginCloudDiskLayout == null) {
                break missingId;
            }

            id = R.id.login_cloud_disk_switch;
            Switch loginCloudDiskSwitch = ViewBindings.findChildViewById(rootView, id);
            if (loginCloudDiskSwitch == null) {
                break missingId;
            }

            id = R.id.login_cloud_disk_title;
            View loginCloudDiskTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginCloudDiskTitle == null) {
                break missingId;
            }

            id = R.id.pc_backup_switch;
            Switch pcBackupSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pcBackupSwitch == null) {
                break missingId;
            }

            id = R.id.photo_mobile_data_layout;
            View photoMobileDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoMobileDataLayout == null) {
                break missingId;
            }

            id = R.id.photo_mobile_data_switch;
            Switch photoMobileDataSwitch = ViewBindings.findChildViewById(rootView, id);
            if (photoMobileDataSwitch == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            return new BackupSettingBinding((LinearLayout) rootView, backButton, backupAlbumLayout, backupDialogButton, backupFolderLayout, backupPermissionLayout, cameraSwitch, cloudDiskDetailLayout, cloudDiskLayout, cloudDiskSwitch, cloudDiskTitle, folderMobileDataLayout, folderMobileDataSwitch, folderSwitch, goToCloudDiskText, loginCloudDiskLayout, loginCloudDiskSwitch, loginCloudDiskTitle, pcBackupSwitch, photoMobileDataLayout, photoMobileDataSwitch, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
