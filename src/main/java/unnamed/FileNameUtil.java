package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.widget.Spinner;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * File names of the storage module: unique names against the names already in a folder, local names
 * of downloaded files (the NAS id appended), ids and tokens, and telling the media scanner.
 */
public final class FileNameUtil {

    private static final String ILLEGAL_CHARS = "[\\\\/:*?\"<>|\\x00-\\x1f]";

    private static final SecureRandom RANDOM = new SecureRandom();

    private FileNameUtil() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateName() {
        return generateId();
    }

    public static String generateRealName() {
        return generateId();
    }

    public static String createOpId() {
        return generateId();
    }

    public static String generateToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format(Locale.ENGLISH, "%02x", b));
        }
        return builder.toString();
    }

    public static String generateRandomSuffix() {
        return String.format(Locale.ENGLISH, "%06d", RANDOM.nextInt(1000000));
    }

    /** The last segment of a path. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return index >= 0 ? path.substring(index + 1) : path;
    }

    /** The name with characters a local file system refuses replaced by '_'. */
    public static String normalizeFileName(String name) {
        return name == null ? "" : name.replaceAll(ILLEGAL_CHARS, "_");
    }

    public static String sanitizeName(String name) {
        return normalizeFileName(getFileName(name)).trim();
    }

    public static String getDisplayName(String name) {
        return normalizeFileName(name);
    }

    /** name.ext becomes name + suffix + .ext. */
    public static String makeUniqueName(String name, String suffix) {
        if (name == null) {
            name = "";
        }
        int dot = name.lastIndexOf('.');
        if (dot <= 0) {
            return name + suffix;
        }
        return name.substring(0, dot) + suffix + name.substring(dot);
    }

    /** The local name of a downloaded NAS file: name_fid.ext, so files of the same name don't clash. */
    public static String appendFid(String name, long fid) {
        return makeUniqueName(name, "_" + fid);
    }

    public static String buildLocalFileName(String name, long fid) {
        return appendFid(name, fid);
    }

    public static String generateLocalName(String name, long fid) {
        return appendFid(normalizeFileName(name), fid);
    }

    public static String getDisplayName(String name, long fid) {
        return appendFid(normalizeFileName(name), fid);
    }

    public static String buildUniqueName(String name, String id) {
        return makeUniqueName(normalizeFileName(name), "_" + id);
    }

    /**
     * The name, or name(1).ext, name(2).ext ... the first one not in existing; a folder's name has no
     * extension.
     */
    public static String getUniqueName(String name, Set<String> existing, boolean isFolder) {
        if (name == null || existing == null || !existing.contains(name)) {
            return name;
        }
        String base = name;
        String ext = "";
        int dot = name.lastIndexOf('.');
        if (!isFolder && dot > 0) {
            base = name.substring(0, dot);
            ext = name.substring(dot);
        }
        for (int i = 1; ; i++) {
            String candidate = base + "(" + i + ")" + ext;
            if (!existing.contains(candidate)) {
                return candidate;
            }
        }
    }

    public static String generateUniqueName(String name, Set<String> existing, boolean isFolder) {
        return getUniqueName(name, existing, isFolder);
    }

    /** Tells the media scanner about a file added, changed or removed. */
    public static void scanFile(String path) {
        Context context = AppContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    public static void notifyFileSaved(String path) {
        scanFile(path);
    }

    public static void notifyFileDeleted(String path) {
        scanFile(path);
    }

    public static void handleDownloadedFile(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            scanFile(path);
        }
    }

    /** Newest first. */
    public static void sortFiles(List<? extends NasFile> files) {
        if (files != null) {
            files.sort(Comparator.comparingLong(NasFile::getModifyTime).reversed());
        }
    }

    /** Fills each file's date group from its modify time where it has none. */
    public static void prepareFileList(List<? extends NasFile> files) {
        if (files == null) {
            return;
        }
        for (NasFile file : files) {
            if (file != null && !file.isHeader() && TextUtils.isEmpty(file.getLastModifyDate())) {
                file.setLastModifyDate(LocalizedDateUtil.formatDate(file.getModifyTime()));
            }
        }
    }

    /** Clears the selection marks of files about to be deleted. */
    public static void prepareDelete(Collection<? extends NasFile> files) {
        if (files != null) {
            for (NasFile file : files) {
                file.setSelected(false);
            }
        }
    }

    public static List<FileInfo> toFileInfoList(Collection<? extends NasFile> files) {
        List<FileInfo> result = new ArrayList<>();
        if (files == null) {
            return result;
        }
        for (NasFile file : files) {
            if (file instanceof FileInfo) {
                result.add((FileInfo) file);
                continue;
            }
            FileInfo info = new FileInfo();
            info.fid = file.fid;
            info.ownerId = file.ownerId;
            info.fileName = file.fileName;
            info.originPath = file.originPath;
            info.remotePath = file.remotePath;
            info.uploadState = file.uploadState;
            info.createTime = file.createTime;
            info.modifyTime = file.modifyTime;
            info.uploadTime = file.uploadTime;
            info.fileSize = file.fileSize;
            info.fileType = file.fileType;
            info.isFavor = file.isFavor;
            info.isShared = file.isShared;
            info.duration = file.duration;
            info.isDeleted = file.isDeleted;
            info.isSecret = file.isSecret;
            info.deleteTime = file.deleteTime;
            info.ssdSn = file.ssdSn;
            info.backSsdSn = file.backSsdSn;
            info.isNeighbor = file.isNeighbor;
            info.smbPath = file.smbPath;
            info.mediaId = file.mediaId;
            info.isSelected = file.isSelected;
            info.setRealName(file.getRealName());
            info.setLastModifyDate(file.getLastModifyDate());
            result.add(info);
        }
        return result;
    }

    /**
     * Lets the user pick one of the storage roots (labels and paths are parallel lists); the pick is
     * set on the activity's address spinner, whose listener loads the folder.
     */
    public static void showPathPicker(Activity activity, List<String> paths, List<String> labels) {
        if (paths.isEmpty()) {
            return;
        }
        Spinner spinner = null;
        if (activity instanceof com.huawei.fttr.module.nas.ui.datamigration.MigrationAddressActivity) {
            spinner = ((com.huawei.fttr.module.nas.ui.datamigration.MigrationAddressActivity) activity).addressSpinner;
        }
        final Spinner target = spinner;
        new AlertDialog.Builder(activity)
            .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> {
                if (target != null) {
                    target.setSelection(which);
                }
            })
            .show();
    }
}
