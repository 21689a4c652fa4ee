package unnamed;

/**
 * A list that can enter a selection (edit) mode: onConfirm enters it, onCancel leaves it and
 * drops the selection.
 */
public interface SelectionModeList {
    void onConfirm();

    void onCancel();
}
