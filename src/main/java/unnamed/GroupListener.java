package unnamed;

/**
 * What a date-grouped list tells its section headers (SectionDecoration): each group's label,
 * whether the list is in selection mode, whether a group is selected, and a tap on a header.
 * Lists name these differently (label or name, edit mode or enabled, header or group click); each
 * pair below answers the same question, and a list overrides one name of each pair.
 */
public interface GroupListener {
    /**
     * Label of the group the item at this position belongs to.
     */
    default String getGroupName(int position) {
        return getGroupLabel(position);
    }

    default String getGroupLabel(int position) {
        return null;
    }

    /**
     * Whether headers show their selection state and take taps.
     */
    default boolean isSelectMode() {
        return isEditMode() || isEnabled() || isHeaderEnabled();
    }

    default boolean isEditMode() {
        return false;
    }

    default boolean isEnabled() {
        return false;
    }

    default boolean isHeaderEnabled() {
        return false;
    }

    default boolean isGroupSelected(int position) {
        return false;
    }

    /**
     * A tap on the header of the group at this position.
     */
    default void onGroupClick(int position, int id) {
        onHeaderClick(position, id);
    }

    default void onHeaderClick(int position, int id) {
    }
}
