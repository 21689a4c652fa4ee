/*
 * Enforces naming limits on text typed into an EditText: UTF-8 byte caps for folder and file
 * names, a character cap, an allowed-character pattern and a lookup against existing folder names.
 * Over-long input is cut back in place with the cursor moved to the new end, and problems are
 * reported with a toast.
 */
package unnamed;

import android.widget.EditText;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public final class FileNameVerificationUtil {
    public static final String TAG = "VerificationUtil";

    // folder name max length in UTF-8 bytes
    public static final int FOLDER_NAME_MAX_BYTES = 128;
    // file name max length in UTF-8 bytes
    public static final int FILE_NAME_MAX_BYTES = 120;
    // name max length in characters
    public static final int NAME_MAX_CHARS = 64;

    // File name does not support special characters
    public static final Pattern NAME_PATTERN = Pattern.compile("^[\\u0E00-\\u0E7F\\u4e00-\\u9fa5\\u00A5_。，：；【】（）《》、“”‘’ ·！…？—a-zA-Z0-9.,;\\[\\]{}()'\"`~!@#$%&+\\-=]+$", 66);

    /**
     * Null counts as zero bytes.
     */
    public static int utf8Length(String str) {
        if (str == null) {
            return 0;
        }
        return str.getBytes(StandardCharsets.UTF_8).length;
    }

    public static void truncateToByteLimit(EditText editText, String newText, int limitBytes) {
        if (newText == null || newText.equals("")) {
            return;
        }

        int len = newText.getBytes(StandardCharsets.UTF_8).length;
        if (len <= limitBytes) {
            return;
        }

        int byteCount = 0;

        // Walks whole code points and sums their UTF-8 bytes; at the first code point that pushes
        // the total past limitBytes, the text is cut just before it, so a multi-byte character is
        // never split. With limit 4 and "ab中c", the running total goes 1, 2, 5, so the text
        // becomes "ab".
        for (int i = 0; i < newText.length(); i = newText.offsetByCodePoints(i, 1)) {
            byteCount += newText.substring(i, newText.offsetByCodePoints(i, 1)).getBytes(StandardCharsets.UTF_8).length;
            if (byteCount > limitBytes) {
                int selEndIndex = i;
                editText.setText(newText.substring(0, selEndIndex));
                editText.setSelection(selEndIndex);
                break;
            }
        }

        // Reached only after the text was found over the limit, so this toast always goes with a
        // truncation.
        NasToastUtil.show(R.string.nas_reached_maximum_length_limit);
    }

    /**
     * Check file name
     */
    public static void validateName(EditText etName, String name, boolean isFolder) {
        if (null == name || name.equals("")) {
            return;
        }

        int limit = isFolder ? FOLDER_NAME_MAX_BYTES : FILE_NAME_MAX_BYTES;
        // Truncation takes priority; the allowed-character check runs only on names that already
        // fit the byte limit.
        if (name.getBytes(StandardCharsets.UTF_8).length > limit) {
            truncateToByteLimit(etName, name, limit);
        } else if (!matchesAllowedChars(name)) {
            NasToastUtil.show(R.string.nas_feedback_problem_desc_invalid);
        }
    }

    public static boolean checkCharLimit(EditText editText, String name) {
        // Counts UTF-16 chars, not bytes, and returns false after cutting the text to its first 64
        // chars.
        if (name.length() > NAME_MAX_CHARS) {
            editText.setText(name.substring(0, NAME_MAX_CHARS));
            editText.setSelection(NAME_MAX_CHARS);
            return false;
        }
        return true;
    }

    public static boolean isNameInUse(String name) {
        return FileManageModel.getAllFolderNames().contains(name);
    }

    public static boolean matchesAllowedChars(String name) {
        return NAME_PATTERN.matcher(name).find();
    }

    public static boolean fitsFileNameLimit(String name) {
        return name.getBytes(StandardCharsets.UTF_8).length <= FILE_NAME_MAX_BYTES;
    }
}
