/*
 * Base type for a linked chain of asynchronous queries. execService runs the subclass's execData,
 * and either outcome starts the next node, so a failing step never stops the chain. After the last
 * node, the end callback from MenuConditionCenter receives true whether or not any step failed. A
 * subclass that never calls its callback stalls the chain, and one that calls it twice runs the
 * rest of the chain twice.
 */
package com.huawei.netopen.common.menu.data;

import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 需要异步加载外部数据的抽象工具类
 *
 */
public abstract class CommonServiceData {
    protected static final String TAG = CommonServiceData.class.getSimpleName();

    protected CommonServiceData nextServiceData;

    private void execNextService() {
        if (null != nextServiceData) {
            nextServiceData.execService();
        } else if (null != MenuConditionCenter.getMenuConditionCenter().getEndCallback()) {
            // With no end callback registered, the chain simply stops after its last node.
            MenuConditionCenter.getMenuConditionCenter().getEndCallback().handle(true);
        }
    }

    /**
     * 具体执行数据查询
     *
     * @param callback 回调
     */
    protected abstract void execData(Callback<Boolean> callback);

    /**
     * 执行数据查询
     */
    public void execService() {
        execData(new Callback<Boolean>() {

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "exec service failed %s", e.getErrorMessage());
                // Errors are logged and then treated like success, so the following services still
                // run.
                execNextService();
            }

            @Override
            public void handle(Boolean result) {
                execNextService();
            }
        });
    }

    public CommonServiceData getNextCommonServiceData() {
        return nextServiceData;
    }

    public void setNextCommonServiceData(CommonServiceData serviceData) {
        this.nextServiceData = serviceData;
    }
}
