/*
 * List item with a mutable label and selection flag. It always reports itself as a header with
 * recent entries, never as a footer.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.NasFile;

public class SelectableListItem implements NasListItem {

    public String label;

    public boolean selected;


    public SelectableListItem(String label) {
        this.label = label;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public boolean isFooter() {
        return false;
    }

    @Override
    public String lable() {
        return label;
    }

    @Override
    public NasFile getNasFile() {
        // Always null, so callers must not expect a file behind this item.
        return null;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
       this.selected = selected;
    }

    @Override
    public boolean isHasRecent() {
        return true;
    }

}
