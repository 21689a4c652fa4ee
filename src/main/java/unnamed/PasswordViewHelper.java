package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.fttr.module.nas.R;

import java.util.Locale;

/**
 * Helpers of the secret box password screens: the password rule, the eye icon that shows or hides
 * a password, the security question texts and the fixed font scale of these screens.
 */
public final class PasswordViewHelper {
    public static final int PASSWORD_MIN_LENGTH = 8;

    public static final int PASSWORD_MAX_LENGTH = 32;

    private PasswordViewHelper() {
    }

    /**
     * A password is accepted when its trimmed text has 8 to 32 characters and the confirmation
     * is the same; otherwise a toast says why and false is returned.
     */
    public static boolean checkPassword(EditText passwordEdit, EditText confirmEdit) {
        String password = passwordEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();
        if (password.isEmpty()) {
            NasToastUtil.showToast(R.string.password_cannot_empty);
            return false;
        }
        if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            NasToastUtil.showToast(passwordEdit.getContext().getString(R.string.password_length_limit,
                    String.valueOf(PASSWORD_MIN_LENGTH), String.valueOf(PASSWORD_MAX_LENGTH)));
            return false;
        }
        if (!password.equals(confirm)) {
            NasToastUtil.showToast(R.string.mismatch);
            return false;
        }
        return true;
    }

    /**
     * Flips the eye icon; the password is hidden while the icon is selected and shows otherwise,
     * keeping the cursor at the end. The screens make this call once as they set up: on an input
     * their layout declares a password, it then changes nothing and so re-sets no text, which
     * would fire the input's watchers before the screen has found its confirm button.
     */
    public static void togglePasswordVisibility(ImageView eyeView, EditText editText) {
        eyeView.setSelected(!eyeView.isSelected());
        editText.setTransformationMethod(eyeView.isSelected()
                ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }

    /**
     * Keeps the font scale of these screens at 1 so the system font size does not break their
     * layout.
     */
    public static Resources adjustResources(Context context, Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * The question at position of the array as the device stores it: the English text.
     */
    public static String getArrayItem(Context context, int arrayId, int position) {
        String[] items = englishResources(context).getStringArray(arrayId);
        if (position < 0 || position >= items.length) {
            return "";
        }
        return items[position];
    }

    /**
     * The question shown to the user for a stored English text of the array; a text not in the
     * array comes back unchanged.
     */
    public static String localizeQuestion(Context context, int arrayId, String question) {
        String[] english = englishResources(context).getStringArray(arrayId);
        String[] local = context.getResources().getStringArray(arrayId);
        for (int i = 0; i < english.length && i < local.length; i++) {
            if (english[i].equals(question)) {
                return local[i];
            }
        }
        return question;
    }

    private static Resources englishResources(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        return context.createConfigurationContext(configuration).getResources();
    }
}
