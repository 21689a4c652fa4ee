package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The selection state the transfer centre shares between its screen and its task lists: whether
 * the lists are in edit (selection) mode, the title bar's edit and select-all toggles, and the
 * signals to leave edit mode or clear the selection.
 */
public class TransferCenterViewModel extends ViewModel {
    private final MutableLiveData<Boolean> editMode = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> selectionMode = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> editToggle = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> selectAllToggle = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> editingState = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> exitEdit = new MutableLiveData<>();

    private final MutableLiveData<Boolean> selectionReset = new MutableLiveData<>();

    public MutableLiveData<Boolean> getEditMode() {
        return editMode;
    }

    public MutableLiveData<Boolean> getSelectionMode() {
        return selectionMode;
    }

    public MutableLiveData<Boolean> getEditToggle() {
        return editToggle;
    }

    public MutableLiveData<Boolean> getSelectAllToggle() {
        return selectAllToggle;
    }

    /**
     * True while an operation on the selected tasks is running.
     */
    public MutableLiveData<Boolean> getEditingState() {
        return editingState;
    }

    /**
     * Set to leave edit mode, e.g. after the selected tasks were deleted.
     */
    public MutableLiveData<Boolean> getExitEditLiveData() {
        return exitEdit;
    }

    /**
     * Set to drop the current selection.
     */
    public MutableLiveData<Boolean> getSelectionReset() {
        return selectionReset;
    }
}
