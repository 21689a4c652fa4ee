package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.NasFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * View helpers of the storage screens: name inputs, password eye, keyword highlight, group and sort
 * times, page offsets and the checks run on a selection before an action.
 */
public final class FileViewUtil {

    /** Ids fetched per request. */
    public static final int QUERY_PAGE_SIZE = 800;

    /** Items per page of the dynamics list. */
    public static final int DYNAMIC_PAGE_SIZE = 1000;

    public static final int SORT_BY_UPLOAD_TIME = 0;

    public static final int SORT_BY_MODIFY_TIME = 1;

    public static final int SORT_BY_DELETE_TIME = 2;

    /** Folder type given to a root entry. */
    public static final int TYPE_FOLDER = 4;

    private static final int HIGHLIGHT_COLOR = 0xFF256FFF;

    private static final String ILLEGAL_CHARS = "[\\\\/:*?\"<>|]";

    private FileViewUtil() {
    }

    public static Typeface getTypeface(boolean bold) {
        return bold ? Typeface.create("sans-serif-medium", Typeface.NORMAL) : Typeface.create("sans-serif",
            Typeface.NORMAL);
    }

    /** Keeps what is typed a valid name: no characters a file name can't hold, at most 255 bytes. */
    public static TextWatcher createNameWatcher(EditText editText, boolean isFolder) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String cleaned = text.replaceAll(ILLEGAL_CHARS, "");
                while (cleaned.getBytes(StandardCharsets.UTF_8).length > SelectionManager.MAX_NAME_BYTES) {
                    cleaned = cleaned.substring(0, cleaned.length() - 1);
                }
                if (!cleaned.equals(text)) {
                    editText.setText(cleaned);
                    editText.setSelection(cleaned.length());
                }
            }
        };
    }

    public static TextWatcher createTextWatcher(EditText editText, boolean isFolder) {
        return createNameWatcher(editText, isFolder);
    }

    /** Flips the password between shown and hidden; the eye's selected state is "shown". */
    public static void switchPasswordVisibility(View eye, TextView password) {
        eye.setSelected(!eye.isSelected());
        refreshPasswordVisibility(eye, password);
    }

    public static void refreshPasswordVisibility(View eye, TextView password) {
        password.setTransformationMethod(eye.isSelected() ? HideReturnsTransformationMethod.getInstance()
            : PasswordTransformationMethod.getInstance());
        password.setInputType(InputType.TYPE_CLASS_TEXT | (eye.isSelected()
            ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (password instanceof EditText) {
            ((EditText) password).setSelection(password.getText().length());
        }
    }

    /** The text with each place the keyword occurs (case ignored) coloured. */
    public static CharSequence highlightKeyword(String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String lower = text.toLowerCase(Locale.ENGLISH);
        String key = keyword.toLowerCase(Locale.ENGLISH);
        int index = lower.indexOf(key);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lower.indexOf(key, index + key.length());
        }
        return spannable;
    }

    /** The time a list sorted by sortType orders and groups the file by. */
    public static long getSortTime(NasFile file, int sortType) {
        switch (sortType) {
            case SORT_BY_UPLOAD_TIME:
                return file.getUploadTime();
            case SORT_BY_DELETE_TIME:
                return file.getDeleteTime();
            default:
                return file.getModifyTime();
        }
    }

    public static long getGroupTime(NasFile file, int sortType) {
        return getSortTime(file, sortType);
    }

    /** Offsets 0, 800, 1600 ... below count, one per id request. */
    public static List<Integer> splitQueryStarts(long count) {
        List<Integer> starts = new ArrayList<>();
        for (long start = 0; start < count; start += QUERY_PAGE_SIZE) {
            starts.add((int) start);
        }
        return starts;
    }

    /** Offsets of the dynamics pages below count. */
    public static List<Integer> getPageNumbers(long count) {
        List<Integer> pages = new ArrayList<>();
        for (long start = 0; start < count; start += DYNAMIC_PAGE_SIZE) {
            pages.add((int) start);
        }
        return pages;
    }

    /**
     * The entry standing for a device or disk at the root of a neighbourhood browse. It is a
     * neighbour entry, so it equals (by smbPath "" and no originPath) none of the entries below it.
     */
    public static NasFile createRootFile(String name, String serialNumber) {
        NasFile file = new NasFile();
        file.setFileName(name);
        file.setSsdSn(serialNumber);
        file.setFileType(TYPE_FOLDER);
        file.setSmbPath("");
        file.setNeighbor(true);
        return file;
    }

    /** Marks a file whose disk is not there. */
    public static void showNoSourceState(View shadow, View noSource, NasFile file) {
        boolean missing = file != null && !file.isFolder() && !TextUtils.isEmpty(file.getSsdSn())
            && !DeviceInfoModel.getInstance().hasSmbInfo(file.getUsableSsdSn());
        shadow.setVisibility(missing ? View.VISIBLE : View.GONE);
        noSource.setVisibility(missing ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the cloud mark on a personal file that has been backed up to the cloud disk
     * (cloudStatus other than 0); shared files never show it.
     */
    public static void showCloudStatus(NasFile file, View cloudStatusView, boolean isPersonal) {
        boolean backedUp = isPersonal && file != null && !file.isFolder() && file.getCloudStatus() != 0;
        cloudStatusView.setVisibility(backedUp ? View.VISIBLE : View.GONE);
    }

    public static void setNoSourceState(View shadow, View noSource, NasFile file) {
        showNoSourceState(shadow, noSource, file);
    }

    /** Sets a downloaded file's time to the NAS file's. */
    public static void setFileTime(String path, long time) {
        if (!TextUtils.isEmpty(path) && time > 0) {
            File file = new File(path);
            if (file.exists() && !file.setLastModified(time)) {
                LogUtils.logVerbose("FileViewUtil", "setLastModified failed");
            }
        }
    }

    public static boolean isNotEmpty(Collection<?> files) {
        return files != null && !files.isEmpty();
    }

    public static boolean hasFiles(Collection<?> files) {
        return isNotEmpty(files);
    }

    public static boolean checkSelection(Collection<? extends NasFile> files) {
        return isNotEmpty(files);
    }

    public static boolean isValidSelection(Collection<? extends NasFile> files) {
        return isNotEmpty(files);
    }

    /** Only files, no folders, can go to another app. */
    public static boolean canShare(Collection<? extends NasFile> files) {
        if (!isNotEmpty(files)) {
            return false;
        }
        for (NasFile file : files) {
            if (file.isFolder()) {
                return false;
            }
        }
        return true;
    }

    /** Every file has a name the NAS can store. */
    public static boolean isAllAvailable(Collection<? extends NasFile> files) {
        if (!isNotEmpty(files)) {
            return false;
        }
        return SelectionManager.filterValidFiles(files).size() == files.size();
    }

    /** Files copied to a place outside the secret box carry no secret mark. */
    public static void prepareFiles(Collection<? extends NasFile> files) {
        if (files != null) {
            for (NasFile file : files) {
                file.isSecret = false;
            }
        }
    }

    /**
     * Renames a picture or video as media (MediaOpModel.renameMedia: on the storage and in the phone's
     * media rows), with the file rename's dialog and checks, a name taken meaning one of the owner's
     * other media has it; its result, observed with owner, gives the file shown its new name.
     */
    public static void showRenameDialog(Context context, NasFile file, LifecycleOwner owner) {
        FileManageUtil.showRenameDialog(context, file,
            newName -> MediaOpModel.getInstance().nasFileDao.countActiveFilesByName(file.getOwnerId(), newName) > 0,
            newName -> NasThreadUtil.runOnUiThread(() -> {
                MediaOpModel.getInstance().createResultLiveData().observe(owner, code -> {
                    if (code == 0) {
                        file.setFileName(newName);
                    }
                    NasToastUtil.showToast(code == 0 ? R.string.rename_success : R.string.rename_failed);
                });
                MediaOpModel.getInstance().renameMedia(file, file.getFid(), newName);
            }));
    }

    public static void showFileOperations(Context context, NasFile file, LifecycleOwner owner) {
        showRenameDialog(context, file, owner);
    }
}
