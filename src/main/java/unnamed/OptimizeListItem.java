package unnamed;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

/**
 * List item of one device of a Wi-Fi optimisation result.
 */
public class OptimizeListItem extends ListItem {
    private final OptimizeDeviceInfo deviceInfo;

    public OptimizeListItem(OptimizeDeviceInfo deviceInfo, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.deviceInfo = deviceInfo;
    }

    public OptimizeDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
