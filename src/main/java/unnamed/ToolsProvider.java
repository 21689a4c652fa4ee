package unnamed;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.module.tools.activity.ScanCodeInputActivity;
import com.huawei.netopen.module.tools.fragment.ToolsFragment;
import com.huawei.netopen.support.Provider;

/**
 * The installer tools module as other modules reach it (module name "tools"): the tools page of
 * the home screen, and the scan screen that returns a scanned device MAC.
 */
public class ToolsProvider implements Provider {
    @Override
    public String getId() {
        return ModuleName.TOOLS.getModuleName();
    }

    public Fragment createToolsFragment() {
        return new ToolsFragment();
    }

    /**
     * Scan screen that, opened with "isFinish", hands back the scanned MAC as "scan_mac".
     */
    public Class<? extends UIActivity> getToolsActivityClass() {
        return ScanCodeInputActivity.class;
    }
}
