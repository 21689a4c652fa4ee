package unnamed;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.MainPageProvider;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.menu.data.AdolescentModeServiceData;
import com.huawei.netopen.common.menu.data.AllCapabilityServiceData;
import com.huawei.netopen.common.menu.data.CommonServiceData;
import com.huawei.netopen.common.menu.data.SystemInfoServiceData;
import com.huawei.netopen.common.menu.data.WifiApServiceData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This app's main-page customisation (module MAIN_MENU): the data queries whose answers decide
 * which home menus show (run in this order, each after the one before), and the tool filter,
 * which keeps every tool the menus allowed.
 */
public class CustomizedInterfaceModule implements MainPageProvider {
    @Override
    public String getId() {
        return ModuleName.MAIN_MENU.getModuleName();
    }

    @Override
    public List<CommonServiceData> getMenuCommonServices() {
        return new ArrayList<>(Arrays.asList(new SystemInfoServiceData(), new AllCapabilityServiceData(),
            new WifiApServiceData(), new AdolescentModeServiceData()));
    }

    @Override
    public List<ToolItem> filterMenuTools(List<ToolItem> tools) {
        return tools;
    }
}
