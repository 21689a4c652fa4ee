/*
 * Single-method contract for receiving a find result carried in an Android Intent.
 */
package com.huawei.netopen.common.dataservice.sdc;

import android.content.Intent;

public interface ISdcService {
    void onFindResult(Intent intent);
}
