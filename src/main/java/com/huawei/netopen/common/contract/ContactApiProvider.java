/*
 * Declares a Provider contract that takes the Application in init and answers queries and handling
 * requests keyed by an event type string.
 */
package com.huawei.netopen.common.contract;

import android.app.Application;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.support.Provider;

/**
 * 提供模块之间通用的api接口
 */
public interface ContactApiProvider extends Provider {

    void init(Application application);

    boolean isJumpEvent(String eventType);

    boolean isEventExist(String eventType);

    String getMsgContent(String resultContent, String eventType);

    void dealEventMsg(UIActivity activity, String resultContent, String eventType);
}
