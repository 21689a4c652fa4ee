/*
 * Gathers callback types that components can pass to each other: base classes whose methods are
 * all empty, so a subclass overrides only what it needs, and small listener interfaces.
 */
package com.huawei.netopen.common.contract;

import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 描述:对外提供的通用的CallBack回调工具类
 */
public class CommonCallbackUtil {

    /**
     * 对外提供回调类供其他组件权限信息
     */
    public static class CommonCallback<T> implements Callback<T> {
        /**
         * With an empty body, failures are ignored unless a subclass overrides this method.
         */
        @Override
        public void exception(ActionException e) {
        }

        @Override
        public void handle(T data) {
        }
    }

    /**
     * 对外提供回调类供其他组件权限信息
     */
    public static class CommonResultCallback<T> {
        /**
         * Unlike CommonCallback, this class does not implement the SDK Callback, so it cannot be
         * passed where a Callback is expected.
         */
        public void checkedHandle(T data) {
        }

        public void uncheckedHandle() {
        }

        public void exception(ActionException e) {
        }
    }

    public interface CompletionCallback {
        /**
         * @param eventType 事件类型
         * @param handler   处理器
         */
        void dispatch(String eventType, CompletionHandler handler);
    }

    public interface DualCallback {
        void onSuccess();

        void onResult(boolean first, boolean second);
    }

    public interface IntCallback {
        void onCode(int code);
    }

    public interface SimpleCallback {
        void callback();
    }

    public interface ActionCallback {
        void onComplete();
    }
}
