/*
 * List item for a recycler view that carries a WLAN radio's info together with an optional
 * optimization result and an optional search text. The view holder factory goes to ListItem, and
 * the three getters expose the stored values unchanged.
 */
package unnamed;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

public class WlanRadioListItem extends ListItem {
    private final WlanRadioInfo radioInfo;
    /**
     * Stays null unless one of the longer constructors supplied it; searchText likewise stays null
     * unless the four-argument constructor set it.
     */
    private DeviceOptimizeResult optimizeResult;
    private String searchText;

    /**
     * Leaves optimizeResult and searchText null.
     */
    public WlanRadioListItem(WlanRadioInfo radioInfo, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        this.radioInfo = radioInfo;
    }

    public WlanRadioListItem(WlanRadioInfo radioInfo, DeviceOptimizeResult optimizeResult, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        this.radioInfo = radioInfo;
        this.optimizeResult = optimizeResult;
    }

    public WlanRadioListItem(WlanRadioInfo radioInfo, DeviceOptimizeResult optimizeResult, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory, String searchText) {
        super(viewHolderFactory);
        this.radioInfo = radioInfo;
        this.optimizeResult = optimizeResult;
        this.searchText = searchText;
    }

    /**
     * Always 0, so any ordering by compareTo treats every item as equal.
     */
    @Override
    public int compareTo(ListItem listItem) {
        return 0;
    }

    public DeviceOptimizeResult getOptimizeResult() {
        return this.optimizeResult;
    }

    public WlanRadioInfo getRadioInfo() {
        return this.radioInfo;
    }

    public String getSearchText() {
        return this.searchText;
    }
}
