/*
 * Base for push-message clients: init logs the start and then calls the subclass's configure,
 * connect is left to subclasses, and applyHeaders is an empty hook subclasses may override.
 */
package unnamed;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

/**
 * 消息推送管理基类
 */
public abstract class MessagePushManager {

    private static final String logTag = "oj0";

    /**
     * 初始化消息推送SDK
     */
    public void init() {
        Logger.info(logTag, "initMessagePushSdk");
        configure();
    }

    /**
     * sdk初始化配置
     */
    public abstract void configure();

    /**
     * 消息服务connect
     */
    public abstract void connect(Callback<String> callback);

    public void applyHeaders(Map<String, String> headers){
        // 默认不处理
    }

}
