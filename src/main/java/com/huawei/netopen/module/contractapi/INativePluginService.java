/*
 * Contract each plugin module implements so the host can initialise it, identify it by PluginId,
 * open its document pages, jump to its main page and route the event messages it declares it
 * handles.
 */
package com.huawei.netopen.module.contractapi;

import android.app.Activity;
import android.app.Application;

import java.util.List;

/**
 * 本地插件入口类
 */
public interface INativePluginService {

    void init(Application application);

    PluginId getPluginId();

    String getFileName(FileType fileType);

    void openFilePage(Activity context, FileType fileType);

    void jumpMainPage(Activity activity, String msgJson);

    void jumpMainPage(Activity activity);

    boolean isEventJump(String eventMsg);

    void dealEventMsg(Activity activity, String eventMsg);

    List<String> getDealEventList();

    String getEventMsgContent(String eventMsg);

    /**
     * 文件类型
     */
    enum FileType {
        PRIVACY,                    // 隐私协议
        THIRDPARTY_SOFTWARE,        // 第三方库
        PERSONAL_INFO_COLLECTION    // 个人信息收集此说明
    }
}
