/*
 * Asks the user for a storage or media permission, picked by the request code in the launching
 * Intent. It then finishes with RESULT_OK and an Intent carrying that code and a granted flag. In
 * preload-permission mode the request goes straight to NasPreloadPermission. Otherwise an
 * explanation layout is shown, and its agree button hands off to
 * PermissionUtils.requestPermissions. Answers return through onRequestPermissionsResult for the
 * runtime dialog or onActivityResult for settings screens. Every path, cancel included, ends in
 * sendResult, which refreshes local media on success or shows a toast on failure.
 */
package com.huawei.fttr.module.nas.NasUtil.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.Locale;

import unnamed.ActivityPermissionBinding;
import unnamed.ApModeChecker;
import unnamed.LocalMediaRepository;
import unnamed.LogUtils;
import unnamed.NasPreloadPermission;
import unnamed.NasToastUtil;

/**
 * 权限申请的ui
 *
 */
public class PermissionActivity extends BaseActivity {

    public static final String TAG2 = PermissionActivity.class.getSimpleName();

    public static final String EXTRA_CODE = "code";

    public static final String EXTRA_HAS_PERMISSION = "hasPermission";

    public ActivityPermissionBinding binding;

    /**
     * Read from EXTRA_CODE, defaulting to CODE_ALL_FILES. It picks the title, tips and toast text
     * and is echoed back in the result.
     */
    public int requestCode;

    /**
     * PermissionUtils calls onGranted or onDenied on this, and both map to sendResult.
     */
    public PermissionUtils.PermissionCallback permissionCallback;

    /**
     * 存储权限没有彻底者相权限时回调
     */
    public ICommonLinkHomeService.Callback<Boolean> hasPermissionCallback;

    public static String getTag() {
        return TAG2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPermissionBinding.inflate(LayoutInflater.from(this),null,false);
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Must run before setupViews, which passes hasPermissionCallback onward and whose agree
        // button uses permissionCallback and requestCode.
        initCallbacks();
        setupViews();
    }

    private void initCallbacks() {
        requestCode = getIntent().getIntExtra(EXTRA_CODE, PermissionUtils.CODE_ALL_FILES);
        // 初始化进行授权的回调
        permissionCallback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                sendResult(true);
            }

            @Override
            public void onDenied() {
                sendResult(false);
            }
        };

        // 初始化请求存储权限的回调
        hasPermissionCallback = new ICommonLinkHomeService.Callback<Boolean>() {
            @Override
            public void handle(Boolean hasPermission) {
                sendResult(hasPermission);
            }

            @Override
            public void exception(NasActionException e) {
                LogUtils.logInfoThrowable(getTag(), "query permission failed, ", e);
                sendResult(false);
            }
        };
    }

    private void setupViews() {
        if (ApModeChecker.isPreloadPermissionMode()) {
            // In this mode the layout is never made visible; the answer arrives through
            // hasPermissionCallback.
            NasPreloadPermission.getInstance().requestStoragePermission(TAG2, this, hasPermissionCallback);
            return;
        }
        binding.permissionLayout.setVisibility(View.VISIBLE);
        // 刷新页面的标题和提示语
        if (ApModeChecker.isStorageTipsMode() || ApModeChecker.isAltStorageTipsMode()) {
            updateTips();
        } else {
            refreshTitle();
        }

        // 同意申请权限
        binding.agreeButton.setOnClickListener(v -> {
            // The layout is hidden before the system dialog or settings screen opens.
            binding.permissionLayout.setVisibility(View.GONE);

            // For all-files access this opens a settings screen, answered in onActivityResult.
            // Otherwise it shows the runtime dialog, or calls onGranted at once when nothing is
            // denied.
            PermissionUtils.requestPermissions(this, requestCode,permissionCallback);
        });

        // 取消申请权限
        binding.cancelButton.setOnClickListener(v -> sendResult(false));
    }

    public static Intent createIntent(int requestCode) {
        // The Intent is built on the module's application context with only the code extra;
        // checkAndLaunch starts it through an ActivityResultLauncher.
        Intent intent = new Intent(NasModule.getInstance().getAppContext(), PermissionActivity.class);
        intent.putExtra(EXTRA_CODE, requestCode);
        return intent;
    }

    public final int getPermissionDescRes() {
        // 权限申描述
        if (requestCode == PermissionUtils.CODE_MEDIA) {
            // CODE_MEDIA gets the images-and-video text, and every other code gets the all-file
            // text. The value fills the failure toast.
            return R.string.permission_images_and_video;
        } else {
            return R.string.permission_all_file_manage;
        }
    }

    /**
     * callback for request the specified permission(s);
     *
     * @param requestCode  The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions which is either PERMISSION_GRANTED or PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions,
                                           @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grants are re-checked through filterDenied on the permissions array rather than read
        // from grantResults.
        PermissionUtils.handlePermissionsResult(this,requestCode, permissions, permissionCallback);
    }

    /**
     * 发送申请权限回调
     */
    public final void sendResult(boolean hasPermission ) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CODE, requestCode);
        intent.putExtra(EXTRA_HAS_PERMISSION, hasPermission);
        // The result code is RESULT_OK even on denial, so callers must read EXTRA_HAS_PERMISSION.
        setResult(Activity.RESULT_OK, intent);
        LogUtils.logVerbose(getTag(), "sendResult:" + hasPermission + ",code:" + requestCode);

        if (hasPermission) {
            LocalMediaRepository.getInstance().scheduleUpdate(true);
        } else {
            // The localized message has one slot, filled with the permission description string.
            NasToastUtil.showToast(String.format(Locale.ROOT, getString(R.string.nas_no_permission_tip),
                    getString(getPermissionDescRes())));
        }
        // The activity ends after every result, so it reports exactly one outcome per launch.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screens return no grant result, so resultCode and data are ignored. The
        // field this.requestCode, not the parameter, is re-checked through hasPermission.
        sendResult(PermissionUtils.hasPermission(this.requestCode));
    }

    public final void refreshTitle() {
        // Used for CODE_ALL_FILES and for any unknown code.
        int title = R.string.nas_storage_permissions_title;
        if (requestCode == PermissionUtils.CODE_MEDIA) {
            title = R.string.nas_read_media_permissions;
        } else if (requestCode == PermissionUtils.CODE_STORAGE) {
            title = R.string.nas_read_storage_permissions;
        }
        binding.titleText.setText(title);
    }

    public final void updateTips() {
        String[] permissions;
        // Android 13 and later get their own tips text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.tipsText.setText(R.string.nas_apply_for_storage_tips_sdk_33);
        } else {
            binding.tipsText.setText(R.string.nas_apply_for_storage_tips);
        }
        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        // 如果已授予读取外部存储权限

        if (requestCode == PermissionUtils.CODE_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionUtils.filterDenied(permissions).isEmpty()) {
            // Example: a CODE_STORAGE request on Android 11 or later with READ_EXTERNAL_STORAGE
            // already granted replaces the tips with the file-access tips.
            binding.tipsText.setText(R.string.nas_apply_for_file_tips);
        }
    }
}
