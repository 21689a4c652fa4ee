package unnamed;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.home.data.PluginViewType;

/**
 * An entry of the network page's tool grid, with the kind of cell it takes.
 */
public interface ToolItemViewTyped {
    PluginViewType getViewType();

    ToolItem getToolItem();
}
