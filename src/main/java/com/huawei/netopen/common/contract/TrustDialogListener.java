/*
 * Receives the user's answer to a trust dialog, with one method for each choice.
 */
package com.huawei.netopen.common.contract;

public interface TrustDialogListener {

    void trustCallBack();

    void untrustCallBack();
}
