package unnamed;

import com.huawei.fttr.module.nas.model.NasFile;

/**
 * A row of the storage lists: a file, or a header (e.g. a date) or footer between files. Rows can
 * be selected in edit mode.
 */
public interface NasListItem {
    boolean isHeader();

    boolean isFooter();

    /**
     * Whether the row starts the recent files block.
     */
    boolean isHasRecent();

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * The file of a file row; null for a header or footer.
     */
    NasFile getNasFile();

    /**
     * The text a header row shows.
     */
    String lable();
}
