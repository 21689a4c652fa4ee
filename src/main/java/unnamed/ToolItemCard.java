/*
 * Pairs a replaceable ToolItem with the fixed view type ITEM_SQUARE through ToolItemViewTyped.
 * setToolItem swaps the item without changing the type.
 */
package unnamed;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.home.data.PluginViewType;

public class ToolItemCard implements ToolItemViewTyped {
    private ToolItem toolItem;

    public ToolItemCard(ToolItem toolItem) {
        this.toolItem = toolItem;
    }

    @Override
    public PluginViewType getViewType() {
        return PluginViewType.ITEM_SQUARE;
    }

    @Override
    public ToolItem getToolItem() {
        return toolItem;
    }

    public void setToolItem(ToolItem toolItem) {
        this.toolItem = toolItem;
    }
}
