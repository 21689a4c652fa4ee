package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.alibaba.fastjson2.JSONObject;

/**
 * What the app registers to be told the app configuration the platform keeps for it: the tag of
 * the configuration, and the configuration itself; an empty tag and no configuration mean it was
 * reset.
 */
public interface AppConfigHandle {
    void handlerTag(String tag);

    void handlerAppConfigInfo(JSONObject appConfigInfo);
}
