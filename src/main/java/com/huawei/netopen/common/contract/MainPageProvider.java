/*
 * Declares a Provider that supplies common service menu data and returns a filtered list of
 * ToolItem entries from the list it is given.
 */
package com.huawei.netopen.common.contract;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.menu.data.CommonServiceData;
import com.huawei.netopen.support.Provider;

import java.util.List;

public interface MainPageProvider extends Provider {
    List<CommonServiceData> getMenuCommonServices();

    List<ToolItem> filterMenuTools(List<ToolItem> tools);
}
