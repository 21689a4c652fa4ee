/*
 * Runs the auto-backup guide screen: a camera-photo switch, an album/file switch and a
 * cloud-upload switch, whose state is written into PhotoBackupViewModel. onCreate binds the views,
 * seeds the switches through refreshCloudState and wires the click handlers. Switch and row clicks
 * store a backupType and ask for permission; a later result comes back through permissionLauncher,
 * where backupType decides whether a picker opens or the guide finishes. Finishing goes through
 * finishWithResult, which pushes the cloud-upload choice to the device and returns RESULT_OK; if
 * the cloud account is not logged in, a per-operator login dialog opens a plugin web view, and
 * onResume reads the cached login outcome back. All RxJava subscriptions share one
 * CompositeDisposable that onDestroy clears.
 */
package com.huawei.fttr.module.nas.ui.guide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.appservice.AppServiceFragment;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.CommonCloudDiskJsApi;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;
import com.huawei.fttr.module.nas.ui.setting.autobackup.BackupAlbumActivity;
import com.huawei.fttr.module.nas.ui.setting.autobackup.BackupFolderActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityCommonAutoBackupBinding;
import unnamed.ApModeChecker;
import unnamed.CloudDiskApi;
import unnamed.StorageDialogUtil;
import unnamed.LogUtils;
import unnamed.NasAbilityRepository;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import unnamed.NasSettingsApi;
import androidx.annotation.NonNull;
import unnamed.OntAbilityModel;
import unnamed.PhotoBackupViewModel;
import unnamed.PreferenceStore;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

/**
 * Activity for managing auto backup settings and login operations for cloud disk and local photo backup.
 */
public class CommonAutoBackupActivity extends BaseActivity {

    public static final String TAG = "CommonAutoBackupActivity";

    public static final String SET_CREDENTIAL = "setCredential";

    public static final String SET_CREDENTIAL_PATH = "/cloud189/setCredential";

    /**
     * Key under which queryCapability nests its payload; fetchCloudUploadState drops any reply
     * without it.
     */
    public static final String RESPONSE_KEY = "response";

    /**
     * backupType values tell the permission result which follow-up to run: TYPE_BACKUP only
     * updates state, TYPE_ALBUM and TYPE_FOLDER open a picker, TYPE_HOME ends the guide.
     * TYPE_ALBUM and TYPE_FOLDER both equal 2, so they are told apart only by which permission
     * branch checks them.
     */
    public static final int TYPE_BACKUP = 1;

    public static final int TYPE_CANCEL = 0;

    public static final int TYPE_ALBUM = 2;

    /**
     * Sent to CloudDiskApi.setAutoUpload when the plugin status reports true; syncNasAutoUpload
     * sends 0 when the cloud switch is off.
     */
    public static final int CODE_ONE = 1;

    public static final int TYPE_FOLDER = 2;

    public static final int TYPE_HOME = 3;

    /**
     * Appended after the operator query string on every login URL, so the web view opens on the
     * login route with onlyLogin set.
     */
    public static final String LOGIN_URL_SUFFIX = "&onlyLogin=true#/login";

    /**
     * Holds the subscriptions from fetchCloudUploadState, syncNasAutoUpload and requestLoginStatus
     * so onDestroy can stop their callbacks.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Row shown only while backupSwitch is checked; updateBackupVisibility keeps the two in step.
     */
    public View backupItem;

    public View albumItem;

    public Switch backupSwitch;

    public Switch albumSwitch;

    public Switch cloudSwitch;

    public View syncArea;

    /**
     * Created in onCreate; in this class only onCloudLoginResult dismisses it.
     */
    public Dialog loadingDialog;

    public LinearLayout expandHeader;

    public TextView expandHint;

    public ImageView expandArrow;

    public LinearLayout expandContent;

    public ImageView closeButton;

    /**
     * Must be set before a permission request, because the asynchronous result reads it to pick
     * the follow-up.
     */
    public int backupType;

    public int pageFlag;

    public boolean openedByNfc;

    /**
     * Handles the result returned from the permission page.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Results without RESULT_OK or without data are ignored, so the switches stay as
                // the user left them.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    boolean hasPermission = result.getData().getBooleanExtra("hasPermission", false);
                    // A missing "code" defaults to 10 and takes the photo branch; any other code,
                    // such as the 20 used for album requests, takes the else branch.
                    int requestCode = result.getData().getIntExtra("code", 10);
                    LogUtils.logVerbose(TAG, "hasPermission:" + hasPermission);
                    // 照片权限处理
                    if (requestCode == 10) {
                        // The switch is unchecked first so updateBackupVisibility hides the row
                        // and clears the camera and photo flags to match the denial.
                        if (!hasPermission) {
                            backupSwitch.setChecked(false);
                        }
                        updateBackupVisibility();
                        if (hasPermission) {
                            PhotoBackupViewModel.getInstance().loadAlbums();
                            if (backupType == TYPE_ALBUM) {
                                startActivity(new Intent(this, BackupAlbumActivity.class));
                            }
                        }
                        // In the home flow the photo flag is stored as the grant outcome and the
                        // guide ends whether or not permission was given.
                        if (backupType == TYPE_HOME) {
                            PhotoBackupViewModel.setPhotoAutoBackup(hasPermission);
                            finishWithResult();
                        }
                    } else {
                        if (!hasPermission) {
                            albumSwitch.setChecked(false);
                        }
                        updateAlbumVisibility();
                        if (hasPermission) {
                            PhotoBackupViewModel.getInstance().loadAlbums();
                            if (backupType == TYPE_FOLDER) {
                                startActivity(new Intent(this, BackupFolderActivity.class));
                            } else if (backupType == TYPE_HOME) {
                                PhotoBackupViewModel.setFileAutoBackup(true);
                                PhotoBackupViewModel.setPhotoAutoBackup(true);
                                finishWithResult();
                            }
                        } else {
                            if (backupType == TYPE_HOME) {
                                PhotoBackupViewModel.setFileAutoBackup(false);
                                PhotoBackupViewModel.setPhotoAutoBackup(false);
                                finishWithResult();
                            }
                        }
                    }
                }
            });

    /**
     * Asks for album permission with code 20. A true return from checkAndLaunch is handled here at
     * once; otherwise the outcome arrives later in permissionLauncher's else branch. setChecked
     * does not fire the switch's click listener, so toggleAlbumBackup is not re-entered.
     */
    public final void requestAlbumPermission(int type) {
        backupType = type;
        boolean hasPermission = PermissionUtils.checkAndLaunch(20, permissionLauncher);
        updateAlbumVisibility();
        if (hasPermission) {
            albumSwitch.setChecked(true);
            if (type == TYPE_FOLDER) {
                startActivity(new Intent(this, BackupFolderActivity.class));
            }
            if (type == TYPE_HOME) {
                finishWithResult();
            }
        }
    }

    /**
     * Same pattern with code 10 for photos; when permission is already there, enableBackupAlbum
     * runs the follow-up for the stored type.
     */
    public final void requestBackupPermission(int type) {
        backupType = type;
        boolean hasPermission = PermissionUtils.checkAndLaunch(10, permissionLauncher);
        updateBackupVisibility();
        if (hasPermission) {
            enableBackupAlbum();
        }
    }

    /**
     * Outside AP mode, operator 2 always hides the header. If the stored auto-upload flag is 1 the
     * header is shown at once with the name from getCloudNameRes; otherwise the device is asked,
     * and info[0] == 1 shows the header while info[1] picks the name: 1, 2, or the fallback string
     * for any other value. Example: info {1, 5} shows the header with the fallback name.
     */
    public final void refreshCloudTip() {
        if (!ApModeChecker.isApMode() && PhotoBackupViewModel.getCloudOperators() == 2) {
            expandHeader.setVisibility(View.GONE);
            return;
        }
        if (isCloudEnabled()) {
            expandHeader.setVisibility(View.VISIBLE);
            expandHint.setText(formatBackupText(getString(getCloudNameRes())));
            return;
        }
        fetchCloudUploadState(new ICommonLinkHomeService.Callback<int[]>() {
                @Override
                public void handle(int[] info) {
                    // The callback may arrive off the main thread, so the view update is posted to
                    // it.
                    NasThreadUtil.runOnMain(() -> {
                        expandHeader.setVisibility(info[0] == 1 ? View.VISIBLE : View.GONE);
                        int cloudType = info[1];

                        String typeString = cloudType == 1 ? getString(R.string.cloud_wo_folder) :
                                cloudType == 2 ? getString(R.string.nas_tianyi_cloud) :
                                        getString(R.string.huawei_cloud_disk);

                        expandHint.setText(formatBackupText(typeString));
                    });

                }

                @Override
                public void exception(NasActionException exception) {
                    // On failure the header keeps whatever visibility it had.
                    LogUtils.logInfoThrowable(TAG, "isShowCloudFirst", exception);
                }
            });
    }

    /**
     * Both local switches start checked with their rows shown, regardless of stored flags; the
     * view model is not written here, only on a later toggle or finish. The cloud switch follows
     * the stored return-to-login flag.
     */
    public final void refreshCloudState() {
        refreshCloudTip();
        backupSwitch.setChecked(true);
        backupItem.setVisibility(View.VISIBLE);
        albumSwitch.setChecked(true);
        albumItem.setVisibility(View.VISIBLE);
        cloudSwitch.setChecked(PhotoBackupViewModel.isWhetherReturnToLogin());
    }

    /**
     * Fills the customize_backup format with two arguments: in AP mode the nas_setting and
     * auto_backup strings, ignoring cloudName; otherwise the settings title and cloudName.
     */
    public final String formatBackupText(String cloudName) {
        if (ApModeChecker.isApMode()) {
            return String.format(Locale.getDefault(),
                    getString(R.string.customize_backup),
                    getString(R.string.nas_setting),
                    getString(R.string.auto_backup));
        } else {
            return String.format(Locale.getDefault(),
                    getString(R.string.customize_backup),
                    ViewHelper.getSettingTitle(),
                    cloudName);
        }
    }

    /**
     * Reduces the capability reply to {autoUploadEnable, operators}, each read with optInt and so
     * 0 when absent. Outside AP mode operator 2 yields {0, 0}, which refreshCloudTip turns into a
     * hidden header. Example: {autoUploadEnable: 1, operators: 1} gives {1, 1}. A reply without
     * the response object never calls the callback.
     */
    public final void fetchCloudUploadState(ICommonLinkHomeService.Callback<int[]> callback) {
        final Disposable disposable = NasAbilityRepository.queryCapability()
                .subscribe(jsonObject -> {
                    JSONObject responseJson = jsonObject.optJSONObject(RESPONSE_KEY);
                    if (responseJson == null) {
                        LogUtils.logInfo(TAG, "queryCapability response missing");
                        return;
                    }
                    int[] result = {0, 0};
                    int autoUploadEnable = responseJson.optInt("autoUploadEnable");
                    int operators = responseJson.optInt("operators");
                    if(! ApModeChecker.isApMode() && operators == 2){
                        callback.handle(result);
                        return;
                    }
                    result[0] = autoUploadEnable;
                    result[1] = operators;
                    callback.handle(result);
                }, exception -> LogUtils.logInfoThrowable(TAG, "queryCapability failed", exception));
        disposables.add(disposable);
    }

    /**
     * Operator 1 and 2 have their own names; every other value, 5 and 0 included, gets the
     * fallback string.
     */
    public final int getCloudNameRes() {
        if (PhotoBackupViewModel.getCloudOperators() == 1) {
            return R.string.cloud_wo_folder;
        }
        if (PhotoBackupViewModel.getCloudOperators() == 2) {
            return R.string.nas_tianyi_cloud;
        }
        return R.string.huawei_cloud_disk;
    }

    public final boolean isCloudEnabled() {
        return PhotoBackupViewModel.getAutoUploadEnable() == 1;
    }

    /**
     * Runs only after photo permission is known to be granted; TYPE_BACKUP stops after checking
     * the switch.
     */
    public final void enableBackupAlbum() {
        backupSwitch.setChecked(true);
        if (backupType == TYPE_ALBUM) {
            startActivity(new Intent(this, BackupAlbumActivity.class));
        }
        if (backupType == TYPE_HOME) {
            finishWithResult();
        }
    }

    /**
     * The switch has already flipped when the click arrives, so isChecked means the user just
     * turned it on. Without permission the method returns and the code-20 result finishes the job;
     * with TYPE_BACKUP it opens no picker and does not finish. Turning off asks for confirmation:
     * onCancel commits the off state through updateAlbumVisibility, while onRestore only re-checks
     * the switch and leaves the view model as it was.
     */
    public final void toggleAlbumBackup() {
        if (albumSwitch.isChecked()) {
            backupType = TYPE_BACKUP;
            boolean hasPermission = PermissionUtils.checkAndLaunch(20, permissionLauncher);
            if (!hasPermission) {
                return;
            }
            updateAlbumVisibility();
        } else {
            StorageDialogUtil.showConfirmDialog(this,
                    R.string.backup_dialog_title,
                    R.string.backup_dialog_desc,
                    R.string.auto_backup_close_cancle,
                    R.string.backup_dialog_close,
                    new NasCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onCancel() {
                            updateAlbumVisibility();
                        }

                        @Override
                        public void onRestore() {
                            albumSwitch.setChecked(true);
                        }
                    }
            );
        }
    }

    /**
     * Mirrors toggleAlbumBackup for the photo switch; the on path goes through
     * requestBackupPermission with TYPE_BACKUP.
     */
    public final void toggleBackupSwitch() {
        if (backupSwitch.isChecked()) {
            requestBackupPermission(TYPE_BACKUP);
        } else {
            StorageDialogUtil.showConfirmDialog(
                    this,
                    R.string.backup_dialog_title,
                    R.string.backup_dialog_desc,
                    R.string.auto_backup_close_cancle,
                    R.string.backup_dialog_close,
                    new NasCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onCancel() {
                            updateBackupVisibility();
                        }

                        @Override
                        public void onRestore() {
                            backupSwitch.setChecked(true);
                        }
                    }
            );
        }
    }

    /**
     * The one place where the album switch is turned into row visibility and the stored
     * file-backup flag.
     */
    public void updateAlbumVisibility() {
        boolean isChecked = albumSwitch.isChecked();
        albumItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        PhotoBackupViewModel.setFileAutoBackup(isChecked);
    }

    /**
     * Applies the photo switch to camera auto backup, its row and the stored photo flag, in that
     * order.
     */
    public void updateBackupVisibility() {
        boolean isChecked = backupSwitch.isChecked();
        PhotoBackupViewModel.getInstance().enableCameraAutoBackup(isChecked);
        backupItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        PhotoBackupViewModel.setPhotoAutoBackup(isChecked);
    }

    // Operator 2 reports a successful login as status 0, the others as status 1.
    public final boolean isLoginSuccess(int operators, int status) {
        // Example: operator 5 with status 1 counts as logged in, operator 2 with status 1 does
        // not.
        return ((operators == 2) && status == 0) || (operators != 2 && status == 1);
    }

    /**
     * Called on every resume, so a login done in the plugin web view is picked up on return. Only
     * the success case removes the cache entry, so it is not applied again; other values stay
     * cached. With no cached entry nothing changes.
     */
    public final void checkLoginStatus() {
        final JSONObject isLoginSuccess = CommonCloudDiskJsApi.getCacheJson("isLoginSuccess");
        if (isLoginSuccess != null) {
            // -1 初始值
            int loginStatus = isLoginSuccess.optInt("isLoginSuccess", -1);
            // 0 表示 登录成功
            if (loginStatus == 0) {
                NasThreadUtil.runOnMain(() -> {
                    cloudSwitch.setChecked(true);
                });
                PhotoBackupViewModel.setWhetherReturnToLogin(true);
                CommonCloudDiskJsApi.removeCacheValue("isLoginSuccess");
                return;
            }
            // Any other cached result clears the stored flag but leaves the cloud
            // switch as it is.
            PhotoBackupViewModel.setWhetherReturnToLogin(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding fields must be assigned before refreshCloudState and bindClickListeners,
        // which use them, and the HTTP client is configured before any request is made.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        loadingDialog = StorageDialogUtil.createLoadingDialog(this, getString(R.string.nas_loading));
        HttpConfigurator.configure(false);
        ActivityCommonAutoBackupBinding binding = ActivityCommonAutoBackupBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        backupItem = binding.backupItem;
        albumItem = binding.albumItem;
        syncArea = binding.syncArea;
        closeButton = binding.closeButton;
        backupSwitch = binding.backupSwitch;
        albumSwitch = binding.albumSwitch;
        cloudSwitch = binding.cloudSwitch;
        expandContent = binding.expandContent;
        expandHint = binding.expandHint;
        expandHeader = binding.expandHeader;
        expandArrow = binding.expandArrow;
        refreshCloudState();
        bindClickListeners();
        pageFlag = getIntent().getIntExtra("pageFlag", 0);
        openedByNfc = getIntent().getBooleanExtra("isOpenByNFC", false);
        TabLayoutHelper.setup(binding.titleBar);
        // Operator members in AP mode take the cloud switch from the device; non-members in
        // restricted mode go to the onLoginNeeded hook.
        if (OntAbilityModel.getInstance().isOperatorMemberEnabled()) {
            AppServiceFragment.initTianYiCloudInfo();
            if (ApModeChecker.isApMode()) {
                fetchAutomaticBackup();
            }
        } else {
            if (ApModeChecker.isRestrictedMode()) {
                onLoginNeeded();

            }
        }
    }

    /**
     * Empty here; an override supplies the login step that onCreate asks for in restricted mode.
     */
    public void onLoginNeeded() {
    }

    /**
     * Empty here; the operator 1 and 2 dialogs call it instead of showing a dialog in restricted
     * or AP mode.
     */
    public void onCloudLoginRequired() {
    }

    /**
     * The switch and the stored flag both follow success, so a failed login leaves cloud upload
     * off.
     */
    public void onCloudLoginResult(boolean success) {
        if (!success) {
            NasToastUtil.showToast(R.string.cloud_disk_login_fail);
        }
        cloudSwitch.setChecked(success);
        PhotoBackupViewModel.setWhetherReturnToLogin(success);
        loadingDialog.dismiss();
    }

    /**
     * On success the device's auto-file state drives both the stored flag and the cloud switch; on
     * failure the value from refreshCloudState stays.
     */
    public final void fetchAutomaticBackup() {
        NasSettingsApi.getAutoFilesState(new ICommonLinkHomeService.Callback<Boolean>() {
            @Override
            public void handle(Boolean autoBackup) {
                NasThreadUtil.runOnMain(() -> {
                    PhotoBackupViewModel.setWhetherReturnToLogin(autoBackup);
                    cloudSwitch.setChecked(autoBackup);
                });
            }

            @Override
            public void exception(NasActionException exception) {
                LogUtils.logInfoThrowable(TAG, "getAutomaticBackup failed", exception);
            }
        });
    }

    /**
     * With the cloud switch on, the auto-upload query is only logged, and the plugin status for
     * the current operator decides the rest: true sends CODE_ONE, false opens the login dialog on
     * the main thread. Off sends 0. When double backup is set, home storage backup is on if either
     * local switch is checked; for example photo on and album off gives true.
     */
    public void syncNasAutoUpload() {
        if (cloudSwitch.isChecked()) {
            final Disposable disposable = NasAbilityRepository.queryAutoUpload()
                    .subscribe(jsonObject -> {
                        if (!"0".equals(jsonObject.getString("errorCode"))) {
                            LogUtils.logInfo(TAG, "getNasAutoUpload failed");
                        }
                    }, exception -> LogUtils.logInfoThrowable(TAG, "getNasAutoUpload failed", exception));
            disposables.add(disposable);

            NasSettingsApi.getPluginStatus(new ICommonLinkHomeService.Callback<Boolean>() {
                @Override
                public void handle(Boolean loginBackupError) {
                    if (loginBackupError) {
                        CloudDiskApi.setAutoUpload(CODE_ONE);
                    } else {
                        NasThreadUtil.runOnMain(this::showDialog);
                    }
                }

                private void showDialog() {
                    showLoginDialog();
                }

                @Override
                public void exception(NasActionException exception) {
                    LogUtils.logInfoThrowable(TAG, "isLoginBackupError failed", exception);
                }
            }, PhotoBackupViewModel.getCloudOperators());
        } else {
            CloudDiskApi.setAutoUpload(0);
        }
        if (PhotoBackupViewModel.isWhetherDoubleBackup()) {
            PhotoBackupViewModel.setHomeStorageAutoBackup(backupSwitch.isChecked() || albumSwitch.isChecked());
        }
    }

    /**
     * Upload state is pushed before finish, and the hasNasGuide preference records that the guide
     * was completed; the result Intent carries no extras.
     */
    public void finishWithResult() {
        syncNasAutoUpload();
        PreferenceStore.getInstance().putBoolean("hasNasGuide", true);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Callbacks can arrive after finishWithResult has called finish, so the guard skips the dialog
     * then. The inflated view keeps only the tip text and becomes the content of the per-operator
     * login dialog.
     */
    public final void showLoginDialog() {
        if (isFinishing() || isDestroyed()) {
            LogUtils.logVerbose(TAG, "activity is destroyed");
            return;
        }
        final Dialog loginLoadingDialog = StorageDialogUtil.buildLoadingDialog(this, getString(R.string.nas_loading), false);
        loginLoadingDialog.show();
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pc_authorize, null);
        final ImageView loadingIcon  = dialogView.findViewById(R.id.pc_data_migration_imageView);
        final TextView tipText = dialogView.findViewById(R.id.pc_data_migration_move_tip);
        final TextView progressText = dialogView.findViewById(R.id.pc_data_migration_move_progress);
        loadingIcon.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.turn_on_login_cloud_disk);
        requestLoginStatus(loginLoadingDialog, dialogView);
    }

    /**
     * The operator is read once so the status is decoded with the same rule the request used. The
     * loading dialog is dismissed on every outcome: logged in, not logged in, bad JSON or error.
     * Example: operator 2 with status 0 only logs, while operator 1 with status 0 opens the login
     * dialog.
     */
    public final void requestLoginStatus(Dialog loginLoadingDialog, View view) {
        final int cloudOperators = PhotoBackupViewModel.getCloudOperators();
        CloudDiskApi.getLoginStatus(cloudOperators)
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Adding the disposable lets onDestroy cancel a pending status request.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            try {
                                JSONObject jsonObject = new JSONObject(baseResponse.data);
                                int status = jsonObject.getInt("status");
                                if (isLoginSuccess(cloudOperators, status)) {
                                    LogUtils.logVerbose(TAG, "Login success");
                                } else {
                                    NasThreadUtil.runOnMain(() -> handleCloudLogin(view));
                                }
                            } catch (JSONException exception) {
                                LogUtils.logInfoThrowable(TAG, "getLoginStatus jsonObject.getInt failed", exception);
                                NasToastUtil.showToast(R.string.nas_get_login_status_failed);
                            }
                        } else {
                            // A failed response is treated like a logged-out account and opens the
                            // login dialog.
                            NasThreadUtil.runOnMain(() -> handleCloudLogin(view));
                            LogUtils.logInfo(TAG, "getLoginStatus failed, errorCode is " + baseResponse.errorCode);
                        }
                        loginLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtils.logInfoThrowable(TAG, "getLoginStatus onError", throwable);
                        NasToastUtil.showToast(R.string.nas_get_login_status_failed);
                        loginLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Only operators 1, 2 and 5 have a dialog; any other value shows nothing and leaves the cloud
     * switch checked.
     */
    public final void handleCloudLogin(View view) {
        if (PhotoBackupViewModel.getCloudOperators() == 1) {
            showCloudWoFolderDialog(view);
        } else if (PhotoBackupViewModel.getCloudOperators() == 2) {
            showLoginCloudDialog(view);
        } else if (PhotoBackupViewModel.getCloudOperators() == 5){
            showHuaweiCloudDialog(view);
        }
    }

    /**
     * Operator 5 dialog: the first action unchecks the cloud switch, the second opens the login
     * page built from CLOUD_HW_URL, a query string built with false, and the suffix.
     */
    public final void showHuaweiCloudDialog(View contentView) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        NasDialogUtil.buildDialogWithNegativeAndPositive(
                this,
                contentView,
                R.string.huawei_cloud_disk,
                R.string.nas_cancel,
                false,
                () -> cloudSwitch.setChecked(false),
                () -> PluginWebViewActivity.launch(
                        this,
                        AppServiceFragment.CLOUD_HW_URL + OntAbilityModel.getInstance().buildQueryStringWithCloud(false) + LOGIN_URL_SUFFIX)
        ).show();
    }

    /**
     * For operator 2, AP mode hands login to the hook; otherwise the login URL uses a query string
     * built with true.
     */
    public final void showLoginCloudDialog(View contentView) {
        if (ApModeChecker.isApMode()) {
            onCloudLoginRequired();
        } else {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            NasDialogUtil.buildDialogWithNegativeAndPositive(
                    this,
                    contentView,
                    R.string.login_cloud_disk,
                    R.string.nas_cancel,
                    false,
                    () -> cloudSwitch.setChecked(false),
                    () -> PluginWebViewActivity.launch(
                                this,
                                AppServiceFragment.CLOUD_189_URL + OntAbilityModel.getInstance().buildQueryStringWithCloud(true) + LOGIN_URL_SUFFIX)
            ).show();
        }
    }

    /**
     * For operator 1, restricted mode hands login to the hook instead of the dialog.
     */
    public final void showCloudWoFolderDialog(View contentView) {
        if (ApModeChecker.isRestrictedMode()) {
            onCloudLoginRequired();
        } else {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            NasDialogUtil.buildDialogWithNegativeAndPositive(
                        this,
                        contentView,
                        R.string.cloud_wo_folder,
                        R.string.nas_cancel,
                        false,
                        () -> cloudSwitch.setChecked(false),
                        () -> PluginWebViewActivity.launch(
                                this,
                                AppServiceFragment.CLOUD_WO_URL +
                                        OntAbilityModel.getInstance().buildQueryStringWithCloud(false) + LOGIN_URL_SUFFIX)
                ).show();
        }
    }

    /**
     * The close button calls finish directly, so upload is not synced, the guide is not marked
     * done and no RESULT_OK is set.
     */
    public void bindClickListeners() {
        backupItem.setOnClickListener(this::onBackupItemClick);
        albumItem.setOnClickListener(this::onAlbumItemClick);
        backupSwitch.setOnClickListener(this::onAutoBackupSwitchClick);
        albumSwitch.setOnClickListener(this::onAlbumSwitchClick);
        expandHeader.setOnClickListener(view -> {
            // Expands only when both content and hint are GONE; any other mix collapses both.
            if (expandContent.getVisibility() == View.GONE
                    && expandHint.getVisibility() == View.GONE) {
                expandContent.setVisibility(View.VISIBLE);
                expandHint.setVisibility(View.VISIBLE);
                expandArrow.setImageResource(R.drawable.nas_ic_arrow_up);
            } else {
                expandContent.setVisibility(View.GONE);
                expandHint.setVisibility(View.GONE);
                expandArrow.setImageResource(R.drawable.nas_ic_arrow_down);
            }
        });
        closeButton.setOnClickListener(v -> finish());
        syncArea.setOnClickListener(this::onSyncAreaClick);
    }

    /**
     * Only switching the cloud switch on prompts a login; switching it off has no handler here.
     */
    public void bindCloudSwitchClick() {
        cloudSwitch.setOnClickListener(v -> {
            if (cloudSwitch.isChecked()) {
                showLoginDialog();
            }
        });
    }

    /**
     * TYPE_ALBUM makes a granted photo permission open the album picker.
     */
    private void onBackupItemClick(View v) {
        requestBackupPermission(TYPE_ALBUM);
    }

    /**
     * TYPE_FOLDER makes a granted album permission open the folder picker.
     */
    private void onAlbumItemClick(View v) {
        requestAlbumPermission(TYPE_FOLDER);
    }

    private void onAutoBackupSwitchClick(View v) {
        toggleBackupSwitch();
    }

    private void onAlbumSwitchClick(View v) {
        toggleAlbumBackup();
    }

    private void onSyncAreaClick(View v) {
        onBackupToggle();
    }

    /**
     * With the album switch off, the file flag is cleared, and the photo switch decides between a
     * permission request for the home flow and an immediate finish with photo backup off. With it
     * on, album permission is requested for the home flow; if it is already granted,
     * finishWithResult has run before updateBackupVisibility stores the photo switch.
     */
    public final void onBackupToggle() {
        if (!albumSwitch.isChecked()) {
            PhotoBackupViewModel.setFileAutoBackup(false);
            if (backupSwitch.isChecked()) {
                requestBackupPermission(TYPE_HOME);
            } else {
                PhotoBackupViewModel.setPhotoAutoBackup(false);
                finishWithResult();
            }
        } else {
            requestAlbumPermission(TYPE_HOME);
            updateBackupVisibility();
        }
    }

    @Override
    public void onResume() {
        // Re-reads the cached login result each time the screen returns, for example from the
        // login web view.
        super.onResume();
        checkLoginStatus();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Clearing disposes every pending subscription so no callback touches the views after
        // destruction.
        disposables.clear();
        super.onDestroy();
    }

}
