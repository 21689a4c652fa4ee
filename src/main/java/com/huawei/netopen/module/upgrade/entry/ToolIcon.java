/*
 * Loads a tool's icon as a bitmap from a PNG cache under the plug-in directory, keyed by the image
 * name. get reads that file directly. load hands the cached file to the consumer, or first fetches
 * the icon for toolId from the maintenance SDK service, Base64-decodes it and saves it to the same
 * path. The consumer is not called when the fetch returns nothing, when the save fails or when the
 * call raises an exception.
 */
package com.huawei.netopen.module.upgrade.entry;

import androidx.core.util.Consumer;

import android.graphics.Bitmap;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Base64Utils;
import unnamed.FileSaver;
import unnamed.ImageUrlHelper;

/**
 * 应用图标抽象
 */
public class ToolIcon {
    private static final String TAG = "ToolIcon";
    /**
     * Computed once when the class is loaded, so the plug-in manager must already be reachable
     * before the first ToolIcon is used.
     */
    private static final String CACHE_DIR =
            ModuleFactory.getSDKService().getPluginManager().getPluginDirectory() + File.separator + "cache";

    private final String toolId;
    private final String imageName;

    public ToolIcon(String toolId, String imageName) {
        this.toolId = toolId;
        this.imageName = imageName;
    }

    private String getIconFilePath() {
        // For an image name icon1, the path is the plug-in directory followed by cache/icon1.png.
        return CACHE_DIR + File.separator + imageName + ".png";
    }

    public Bitmap get() {
        return ImageUrlHelper.loadBitmap(getIconFilePath());
    }

    /**
     * 使用回调方式加载图标, 本地无缓存时先下载并保存
     * @param consumer 图标加载完成后的回调
     */
    public void load(final Consumer<Bitmap> consumer) {
        final String filePath = getIconFilePath();
        final File file = new File(filePath);

        // A cached file is used as is, so a changed image saved under the same name is not fetched
        // again.
        if (file.exists()) {
            consumer.accept(ImageUrlHelper.loadBitmap(filePath));
            return;
        }

        List<String> appIdList = new ArrayList<>(Collections.singletonList(toolId));
        ModuleFactory.getMaintenanceSDKService().getAppIcons(appIdList,
                new CommonCallbackUtil.CommonCallback<List<AppIcon>>() {
            @Override
            public void handle(List<AppIcon> appIcons) {
                if(appIcons == null || appIcons.isEmpty()) {
                    Logger.error(TAG, "getAppImage error,appIcon is null");
                    return;
                }
                // Only the first returned icon is used, since the request asks for this one tool.
                byte[] bytes = Base64Utils.decode(appIcons.get(0).getImageString());
                // Saving under the cache file's name and folder lets later load and get calls find
                // it.
                boolean isSaveSuccess = new FileSaver().saveFile(bytes,
                        file.getName(), file.getParent());
                if (isSaveSuccess) {
                    consumer.accept(ImageUrlHelper.loadBitmap(filePath));
                }
            }
            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getBitmapLocalPath error:%s", exception == null ? "" :
                        (exception.getErrorCode() + exception.getErrorMessage()));
            }
        });
    }
}
