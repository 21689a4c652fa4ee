package unnamed;

import com.huawei.fttr.module.nas.model.NasFile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Picks the selected files out of the lists the storage screens show, and drops those the NAS can't
 * take (a name longer than the file system allows). An instance keeps which date groups of a list
 * (files grouped by their last modify date) are wholly selected.
 */
public final class SelectionManager {

    /** Longest file name, in UTF-8 bytes, the NAS file system stores. */
    public static final int MAX_NAME_BYTES = 255;

    private final Set<String> selectedGroups = new HashSet<>();

    public SelectionManager() {
    }

    private static boolean isGroupAllSelected(List<? extends NasFile> files, String group) {
        boolean any = false;
        for (NasFile file : files) {
            if (file != null && !file.isHeader() && Objects.equals(file.getLastModifyDate(), group)) {
                if (!file.isSelected()) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    /**
     * The item at position (less offset) was set to selected; refreshes its group's state.
     *
     * @return true when the group's selected state changed
     */
    public synchronized boolean updateSelection(List<? extends NasFile> files, int position, boolean selected,
        int offset) {
        int index = position - offset;
        if (files == null || index < 0 || index >= files.size() || files.get(index) == null) {
            return false;
        }
        NasFile file = files.get(index);
        file.setSelected(selected);
        String group = file.getLastModifyDate();
        boolean groupSelected = isGroupAllSelected(files, group);
        boolean changed = groupSelected != selectedGroups.contains(group);
        if (groupSelected) {
            selectedGroups.add(group);
        } else {
            selectedGroups.remove(group);
        }
        return changed;
    }

    public boolean selectItem(List<? extends NasFile> files, int position, int offset) {
        return updateSelection(files, position, true, offset);
    }

    public synchronized void select(NasFile file) {
        if (file != null) {
            file.setSelected(true);
        }
    }

    /**
     * Flips the whole group of the item at position.
     *
     * @return the group's new selected state
     */
    public synchronized boolean toggleGroup(List<? extends NasFile> files, int position, int offset) {
        int index = position - offset;
        if (files == null || index < 0 || index >= files.size() || files.get(index) == null) {
            return false;
        }
        String group = files.get(index).getLastModifyDate();
        boolean select = !selectedGroups.contains(group);
        for (NasFile file : files) {
            if (file != null && Objects.equals(file.getLastModifyDate(), group)) {
                file.setSelected(select);
            }
        }
        if (select) {
            selectedGroups.add(group);
        } else {
            selectedGroups.remove(group);
        }
        return select;
    }

    public boolean toggleGroupSelection(List<? extends NasFile> files, int position, int offset) {
        return toggleGroup(files, position, offset);
    }

    public synchronized boolean isGroupSelected(String group) {
        return selectedGroups.contains(group);
    }

    public boolean isDateSelected(String date) {
        return isGroupSelected(date);
    }

    public synchronized void selectAll(List<? extends NasFile> files, boolean select) {
        selectedGroups.clear();
        if (files == null) {
            return;
        }
        for (NasFile file : files) {
            if (file != null) {
                file.setSelected(select);
                if (select) {
                    selectedGroups.add(file.getLastModifyDate());
                }
            }
        }
    }

    public synchronized void clear() {
        selectedGroups.clear();
    }

    public void clearSelection() {
        clear();
    }

    public static <T extends NasFile> List<T> getSelectedFiles(Collection<? extends T> files) {
        List<T> selected = new ArrayList<>();
        if (files == null) {
            return selected;
        }
        for (T file : files) {
            if (file != null && file.isSelected()) {
                selected.add(file);
            }
        }
        return selected;
    }

    public static <T extends NasFile> List<T> getSelected(Collection<? extends T> files) {
        return getSelectedFiles(files);
    }

    public static <T extends NasFile> List<T> filterSelected(Collection<? extends T> files) {
        return getSelectedFiles(files);
    }

    public static <T extends NasFile> List<T> copyOf(Collection<? extends T> files) {
        return getSelectedFiles(files);
    }

    public static <T extends NasFile> List<T> toFileInfos(Collection<? extends T> files) {
        return getSelectedFiles(files);
    }

    public static List<NasFile> toNasFiles(Collection<? extends NasFile> files) {
        return getSelectedFiles(files);
    }

    public static List<NasFile> getSelectedNasFiles(Collection<? extends NasFile> files) {
        return getSelectedFiles(files);
    }

    public static int getSelectedCount(Collection<? extends NasFile> files) {
        return getSelectedFiles(files).size();
    }

    /** True when the name fits the NAS file system. */
    public static boolean isValidName(NasFile file) {
        String name = file.getFileName();
        return name != null && !name.isEmpty() && name.getBytes(StandardCharsets.UTF_8).length <= MAX_NAME_BYTES;
    }

    /** The given files whose names the NAS can store. */
    public static <T extends NasFile> List<T> filterValidFiles(Collection<? extends T> files) {
        List<T> valid = new ArrayList<>();
        if (files == null) {
            return valid;
        }
        for (T file : files) {
            if (file != null && isValidName(file)) {
                valid.add(file);
            }
        }
        return valid;
    }

    public static <T extends NasFile> List<T> filterUploadable(Collection<? extends T> files) {
        return filterValidFiles(files);
    }

    /** The selected files whose names the NAS can store. */
    public static <T extends NasFile> List<T> getUploadableFiles(Collection<? extends T> files) {
        return filterValidFiles(getSelectedFiles(files));
    }

    public static <T extends NasFile> List<T> filterValidLengthFiles(Collection<? extends T> files) {
        return getUploadableFiles(files);
    }

    /** True when a file in the list has no copy on the NAS, so it can't be deleted there. */
    public static boolean hasInvalidSelection(Collection<? extends NasFile> files) {
        if (files == null) {
            return false;
        }
        for (NasFile file : files) {
            if (file != null && (file.getRemotePath() == null || file.getRemotePath().isEmpty())) {
                return true;
            }
        }
        return false;
    }
}
