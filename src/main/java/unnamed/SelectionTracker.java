package unnamed;

import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection of transfer tasks in a paged list, where not every item is loaded. Normally it holds
 * the selected items. After select-all it holds the items deselected since, so the selection is
 * "all but these" and the count comes from the total.
 */
public class SelectionTracker {
    /**
     * Selected items, or in select-all mode the deselected ones, by task id.
     */
    public final Map<String, TransItem> items = new LinkedHashMap<>();

    public boolean selectAllMode;

    public int totalCount;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAllSelected(boolean allSelected) {
        selectAllMode = allSelected;
        items.clear();
    }

    public void clear() {
        setAllSelected(false);
    }

    public void setSelected(TransItem item, boolean selected) {
        if (item == null) {
            return;
        }
        // In select-all mode the map holds exclusions, so the meaning flips.
        if (selected != selectAllMode) {
            items.put(item.getId(), item);
        } else {
            items.remove(item.getId());
        }
    }

    public boolean isSelected(TransItem item) {
        return item != null && items.containsKey(item.getId()) != selectAllMode;
    }

    public int getSelectedCount() {
        return selectAllMode ? Math.max(0, totalCount - items.size()) : items.size();
    }

    public int getSelectedSize() {
        return getSelectedCount();
    }

    public boolean isAllSelected() {
        return totalCount > 0 && getSelectedCount() >= totalCount;
    }

    public boolean isSelectAllMode() {
        return selectAllMode;
    }

    /**
     * The items held: the selected ones, or in select-all mode the deselected ones.
     */
    public List<TransItem> getSelectedItems() {
        return new ArrayList<>(items.values());
    }
}
