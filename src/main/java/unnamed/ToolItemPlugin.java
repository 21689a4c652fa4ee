package unnamed;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.home.data.PluginViewType;

/**
 * A tool shown as a small cell (icon and name) in the network page's tool grid.
 */
public class ToolItemPlugin implements ToolItemViewTyped {
    private final ToolItem toolItem;

    public ToolItemPlugin(ToolItem toolItem) {
        this.toolItem = toolItem;
    }

    @Override
    public PluginViewType getViewType() {
        return PluginViewType.ITEM_RECTANGLE;
    }

    @Override
    public ToolItem getToolItem() {
        return toolItem;
    }
}
