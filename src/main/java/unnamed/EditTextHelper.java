package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Inputs that take passwords and security answers: their text can't be selected, copied, cut or
 * pasted through the clipboard.
 */
public final class EditTextHelper {
    private EditTextHelper() {
    }

    public static void initInput(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        ActionMode.Callback noActions = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(noActions);
        editText.setCustomInsertionActionModeCallback(noActions);
    }

    /**
     * A password input: hidden text and no clipboard.
     */
    public static void configurePasswordInput(EditText editText) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        initInput(editText);
    }
}
