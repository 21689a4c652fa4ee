package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.mobile.sdk.service.segment.IperfCallback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.IperfConfig;

/**
 *
 * 测速
 */
public class IperfTestClient {
    static {
        // The native library must be loaded before exec can be linked; if it cannot be found,
        // initializing this class fails.
        System.loadLibrary("iperf3");
    }

    private final IperfCallback callback;

    /**
     * 构造方法
     *
     * @param callback 回调函数
     */
    public IperfTestClient(IperfCallback callback) {
        this.callback = callback;
    }

    /**
     * 执行测速方法
     *
     * @param config 配置项
     */
    public void runTest(IperfConfig config) {
        // Always reports through the callback given at construction.
        exec(config, callback);
    }

    /**
     * JNI执行方法
     *
     * @param config 配置项
     * @param callback 回调函数
     */
    public native void exec(IperfConfig config, IperfCallback callback);
}
