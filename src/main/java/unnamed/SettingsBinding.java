/*
 * Holds typed references to the views of the activity_settings layout. inflate builds the
 * hierarchy and, if asked, adds it to a parent, then hands the root to bind. bind looks up every
 * required child by id, casts each to its expected type and passes them all to the constructor. No
 * binding is ever returned with a missing view: bind throws on the first absent id. The root
 * itself must be a LinearLayout, because bind casts it before construction.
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

/**
 * View binding of the settings page.
 *
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, returned unchanged by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout about;

    @NonNull
    public final LinearLayout dataBackup;

    @NonNull
    public final LinearLayout deviceManage;

    @NonNull
    public final TextView displayedName;

    @NonNull
    public final LinearLayout dualDiskLayout;

    /**
     * Separator lines are held as plain View, so their lookups need no cast and accept any view
     * type in the layout.
     */
    @NonNull
    public final View dualDiskSeparatorLine;

    @NonNull
    public final LinearLayout feedback;

    @NonNull
    public final LinearLayout hardwareInfo;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final TextView ivTopTitle;

    @NonNull
    public final LinearLayout llNetworkDiagnostics;

    @NonNull
    public final LinearLayout migrationData;

    @NonNull
    public final View migrationDataSeparatorLine;

    @NonNull
    public final TextView nasVersionCode;

    @NonNull
    public final LinearLayout offlineDownloadManage;

    @NonNull
    public final View offlineDownloadManageSeparatorLine;

    @NonNull
    public final LinearLayout productName;

    @NonNull
    public final LinearLayout storageExpansion;

    @NonNull
    public final View storageExpansionSeparatorLine;

    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final LinearLayout userGuide;

    @NonNull
    public final LinearLayout versionUpdate;

    /**
     * Stores references only and performs no checks; bind is the path that guarantees each
     * argument came from the layout and is non-null.
     */
    public SettingsBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout about,
        @NonNull LinearLayout dataBackup,
        @NonNull LinearLayout deviceManage,
        @NonNull TextView displayedName,
        @NonNull LinearLayout dualDiskLayout,
        @NonNull View dualDiskSeparatorLine,
        @NonNull LinearLayout feedback,
        @NonNull LinearLayout hardwareInfo,
        @NonNull ImageView ivTopLeft,
        @NonNull TextView ivTopTitle,
        @NonNull LinearLayout llNetworkDiagnostics,
        @NonNull LinearLayout migrationData,
        @NonNull View migrationDataSeparatorLine,
        @NonNull TextView nasVersionCode,
        @NonNull LinearLayout offlineDownloadManage,
        @NonNull View offlineDownloadManageSeparatorLine,
        @NonNull LinearLayout productName,
        @NonNull LinearLayout storageExpansion,
        @NonNull View storageExpansionSeparatorLine,
        @NonNull LinearLayout titleBar,
        @NonNull LinearLayout userGuide,
        @NonNull LinearLayout versionUpdate
    ) {
        this.rootView = rootView;
        this.about = about;
        this.dataBackup = dataBackup;
        this.deviceManage = deviceManage;
        this.displayedName = displayedName;
        this.dualDiskLayout = dualDiskLayout;
        this.dualDiskSeparatorLine = dualDiskSeparatorLine;
        this.feedback = feedback;
        this.hardwareInfo = hardwareInfo;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.llNetworkDiagnostics = llNetworkDiagnostics;
        this.migrationData = migrationData;
        this.migrationDataSeparatorLine = migrationDataSeparatorLine;
        this.nasVersionCode = nasVersionCode;
        this.offlineDownloadManage = offlineDownloadManage;
        this.offlineDownloadManageSeparatorLine = offlineDownloadManageSeparatorLine;
        this.productName = productName;
        this.storageExpansion = storageExpansion;
        this.storageExpansionSeparatorLine = storageExpansionSeparatorLine;
        this.titleBar = titleBar;
        this.userGuide = userGuide;
        this.versionUpdate = versionUpdate;
    }

    /**
     * Narrowed to LinearLayout from the View that the ViewBinding interface declares, which bind's
     * cast of the root makes possible.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_* attributes from XML are not turned into layout params,
     * so callers that need them should use the three-argument form.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. With attachToRoot
        // false, inflate returns the inflated root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // When attachToParent is true, parent must be non-null, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first id not found among the root's children, so a layout edit that drops or
     * renames any bound id surfaces here rather than later at the point of use.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Each lookup searches only the children of rootView; the first missing id is reported.
        int id;
        // Labeled block: every failed lookup breaks out with id still holding the failing id. The
        // success path returns from inside the block, so the code after it runs only on a miss.
        missingId: {
            id = R.id.about;
            // The cast throws ClassCastException if a view with this id exists but is not a
            // LinearLayout.
            LinearLayout about = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (about == null) {
                break missingId;
            }

            id = R.id.data_backup;
            LinearLayout dataBackup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dataBackup == null) {
                break missingId;
            }

            id = R.id.device_manage;
            LinearLayout deviceManage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (deviceManage == null) {
                break missingId;
            }

            id = R.id.displayed_name;
            TextView displayedName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (displayedName == null) {
                break missingId;
            }

            id = R.id.dual_disk_layout;
            LinearLayout dualDiskLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dualDiskLayout == null) {
                break missingId;
            }

            id = R.id.dual_disk_separator_line;
            // No cast: any view type is accepted for this id.
            View dualDiskSeparatorLine = ViewBindings.findChildViewById(rootView, id);
            if (dualDiskSeparatorLine == null) {
                break missingId;
            }

            id = R.id.feedback;
            LinearLayout feedback = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (feedback == null) {
                break missingId;
            }

            id = R.id.hardware_info;
            LinearLayout hardwareInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (hardwareInfo == null) {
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

            id = R.id.ll_network_diagnostics;
            LinearLayout llNetworkDiagnostics = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llNetworkDiagnostics == null) {
                break missingId;
            }

            id = R.id.migration_data;
            LinearLayout migrationData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (migrationData == null) {
                break missingId;
            }

            id = R.id.migration_data_separator_line;
            View migrationDataSeparatorLine = ViewBindings.findChildViewById(rootView, id);
            if (migrationDataSeparatorLine == null) {
                break missingId;
            }

            id = R.id.nas_version_code;
            TextView nasVersionCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nasVersionCode == null) {
                break missingId;
            }

            id = R.id.offline_download_manage;
            LinearLayout offlineDownloadManage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (offlineDownloadManage == null) {
                break missingId;
            }

            id = R.id.offline_download_manage_separator_line;
            View offlineDownloadManageSeparatorLine = ViewBindings.findChildViewById(rootView, id);
            if (offlineDownloadManageSeparatorLine == null) {
                break missingId;
            }

            id = R.id.product_name;
            LinearLayout productName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }

            id = R.id.storage_expansion;
            LinearLayout storageExpansion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (storageExpansion == null) {
                break missingId;
            }

            id = R.id.storage_expansion_separator_line;
            View storageExpansionSeparatorLine = ViewBindings.findChildViewById(rootView, id);
            if (storageExpansionSeparatorLine == null) {
                break missingId;
            }

            id = R.id.title_bar;
            LinearLayout titleBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.user_guide;
            LinearLayout userGuide = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (userGuide == null) {
                break missingId;
            }

            id = R.id.version_update;
            // Last lookup. Reaching the constructor means all 22 child views were found.
            LinearLayout versionUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (versionUpdate == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // LinearLayout. The arguments follow the constructor's parameter order exactly.
            return new SettingsBinding((LinearLayout) rootView, about, dataBackup, deviceManage, displayedName,
                dualDiskLayout, dualDiskSeparatorLine, feedback, hardwareInfo, ivTopLeft, ivTopTitle,
                llNetworkDiagnostics, migrationData, migrationDataSeparatorLine, nasVersionCode,
                offlineDownloadManage, offlineDownloadManageSeparatorLine, productName, storageExpansion,
                storageExpansionSeparatorLine, titleBar, userGuide, versionUpdate);
        }
        // Turns the numeric id into its full resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown at bind time, so a missing view is reported with its
        // name instead of as a later null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
