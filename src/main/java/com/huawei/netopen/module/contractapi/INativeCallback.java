package com.huawei.netopen.module.contractapi;

/**
 * 插件业务回调接口
 */
public interface INativeCallback<T> {
    /**
     * 插件业务处理回调
     *
     * @param result 业务处理结果值
     */
    void handle(T result);

    /**
     * 插件请求异常后回调该方法
     *
     * @param errorCode   错误码
     * @param errorDesc 异常描述
     */
    void exception(String errorCode, String errorDesc);
}
