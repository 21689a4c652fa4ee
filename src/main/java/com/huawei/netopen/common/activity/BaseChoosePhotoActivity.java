/*
 * Base activity that lets the user add pictures by taking a photo or picking from the gallery.
 * showDialog offers the two choices. Taking a photo goes through a camera permission check, with
 * an explanation dialog when the permission is not yet granted, before openCamera starts the
 * camera for REQUEST_CODE_CAMERA. Selecting a photo goes through a storage permission check and
 * then uses either the system photo picker via pickMediaLauncher or PicListActivity for
 * REQUEST_CODE_PIC_LIST. Chosen pictures are tracked through the shared ScreenshotCache, which
 * onDestroy clears together with the FileUtil directory.
 */
package com.huawei.netopen.common.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.PermissionChecker;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUtil;
import androidx.annotation.NonNull;
import unnamed.ScreenshotCache;

/**
 * 拍照的 Activity 基类，立刻拍照或从相册中选择图片
 */
public abstract class BaseChoosePhotoActivity extends UIActivity {
    protected static final int REQUEST_CODE_CAMERA = 3;

    protected static final int REQUEST_CODE_PIC_LIST = 100;

    protected static final String CLASS_NAME = "com.huawei.netopen.common.activity.BaseChoosePhotoActivity";

    protected static final int CHOICE_TAKE_PICTURE = 0;

    protected static final int CHOICE_SELECT_PHOTO = 1;

    protected static final int MAX_BITMAP_SIZE = 1024;

    protected String imagePath;

    /**
     * Upper limit on pictures passed to PicListActivity; subclasses may change it before
     * openGallery runs.
     */
    protected int maxPicCount = 5;

    /**
     * Target file for the camera capture; it stays null when external storage is not mounted.
     */
    protected File cameraImageFile;

    /**
     * Used only on the photo-picker path. A subclass must assign it, otherwise choosing a photo on
     * that path does nothing.
     */
    protected ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    /**
     * Reached only after the user agrees in the explanation dialog; the callback opens the camera
     * once the presenter reports the permission as accepted.
     */
    private void requestCameraPermission() {
        // 相机权限
        PermissionPresenter.getInstance().checkPermission(BaseChoosePhotoActivity.this, new int[] {1},
            new PermissionPresenter.CommonPermissionCallback() {
                @Override
                public void accept() {
                    openCamera();
                }
            });
    }

    /**
     * which is the index in the list built by showDialog, so 0 is take picture and 1 is select
     * photo; any other value is ignored.
     */
    private void onChoiceSelected(int which) {
        switch (which) {
            case CHOICE_SELECT_PHOTO:
                openGallery();
                break;
            case CHOICE_TAKE_PICTURE:
                checkCameraPermission();
                break;
            default:
                break;
        }
    }

    private void checkCameraPermission() {
        // With CAMERA already granted, the explanation dialog is skipped and the camera opens
        // directly.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            openCamera();
            return;
        }
        DialogUtil.showDialogWithRefuse(this, getString(R.string.notice), getString(R.string.agree),
            getString(R.string.apply_for_camera_permission), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    requestCameraPermission();
                }
            });
    }

    /**
     * 获取截图页面地址
     *
     * @return 页面地址列表
     */
    protected static List<String> getScreenshotPaths() {
        // Converts each cached page name to its screenshot file path, keeping the cache order.
        List<String> paths = new ArrayList<>();
        for (String pageName : ScreenshotCache.getInstance().getPages()) {
            paths.add(ScreenshotCache.getScreenshotFilePath(pageName));
        }
        return paths;
    }

    private void openCamera() {
        // The capture file is created only when external storage is mounted; otherwise the camera
        // intent is built with a null file.
        cameraImageFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
            ? ImageUtil.createCameraImageFile(this) : null;
        Intent cameraIntent = ImageUtil.buildCameraIntent(cameraImageFile, this);
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary files and the cached page list when the activity goes away, so a
        // later screen starts empty.
        FileUtil.deleteDir();
        ScreenshotCache.getInstance().clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开相册
     */
    protected void openGallery() {
        PermissionPresenter.getInstance().checkStoragePermission(this, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                // The system photo picker is used only on Android 13 or newer when the device
                // reports it available. Everywhere else the in-app PicListActivity grid is the
                // fallback, limited to maxPicCount pictures.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(BaseChoosePhotoActivity.this)) {
                    PickVisualMediaRequest pickMediaImageOnly = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build();
                    if (pickMediaLauncher != null) {
                        pickMediaLauncher.launch(pickMediaImageOnly);
                    }
                } else {
                    Intent intentToPickPic = new Intent(BaseChoosePhotoActivity.this, PicListActivity.class);
                    intentToPickPic.putExtra(PicListActivity.EXTRA_MAX_PIC_COUNT, maxPicCount);
                    startActivityForResult(intentToPickPic, REQUEST_CODE_PIC_LIST);
                }
            }
        });
    }

    protected void showDialog() {
        // The order of this array must match CHOICE_TAKE_PICTURE (0) and CHOICE_SELECT_PHOTO (1);
        // the dialog starts with index 0 checked.
        String[] photo = new String[] {
            getString(R.string.take_picture), getString(R.string.select_from_photo)
        };
        DialogUtil.showSingleChoiceDialog(this, getString(R.string.select_pic), 0, photo,
            new AppCommonDialog.OnChoiceClickCallback() {
                @Override
                public void confirm(int which) {
                    onChoiceSelected(which);
                }
            });
    }
}
