/*
 * Keeps page state, a current page index and a list of page strings, in one shared instance, and
 * offers static helpers for the screenshot folder given by FileUtil.getScreenshotPath. saveBitmap
 * writes a bitmap there as a JPEG named by toJpegFileName, and getScreenshotFilePath builds the
 * same path for reading. loadScaledBitmap decodes an image downsampled so that neither side
 * exceeds MAX_SIZE, and clearScreenshots passes the folder to FileUtil.deleteDirFile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ScreenshotCache {
    private static final String TAG = ScreenshotCache.class.getSimpleName();
    private static final int NO_VALUE = -1;
    /**
     * Upper bound in pixels for each side of a decoded bitmap.
     */
    private static final int MAX_SIZE = 1000;
    /**
     * Sample sizes are powers of this base, because each loop step halves both sides.
     */
    private static final double SCALE_BASE = 2D;
    private static final int BUFFER_SIZE = 1024;
    private static final String JPEG_SUFFIX = ".JPEG";
    private static final int JPEG_QUALITY = 90;
    
    private int currentPage;
    private List<String> pages = new ArrayList<>();
    private static final ScreenshotCache INSTANCE = new ScreenshotCache();
    
    private ScreenshotCache() {
    }
    
    private static boolean fileExists(String fileName) {
        File file = new File(FileUtil.getScreenshotPath() + fileName);
        return file.exists();
    }
    
    /**
     * The directory is created only while external storage reports MEDIA_MOUNTED. The File is
     * returned either way, and a failed mkdir, including one for a directory that already exists,
     * is only logged.
     */
    private static File createDir(String dirName) {
        File dir = new File(FileUtil.getScreenshotPath() + dirName);
        if (StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            if (!dir.mkdir()) {
                Logger.error(TAG, "createSdDir mkdir directory failed!");
            }
        }
        return dir;
    }
    
    public static void clearScreenshots() {
        File dir = new File(FileUtil.getScreenshotPath());
        FileUtil.deleteDirFile(dir);
    }
    
    /**
     * Returns null after a read error, closing the input stream first; loadScaledBitmap then
     * decodes straight from a new stream instead.
     */
    private static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[BUFFER_SIZE];
        int len = 0;
        try {
            while ((len = inputStream.read(b)) != -1) {
                bos.close();
                bos.write(b, 0, len);
            }
        } catch (IOException e) {
            Logger.error(TAG, "getBytes an exception IO");
            try {
                inputStream.close();
                bos.close();
            } catch (IOException ee) {
                Logger.error(TAG, "getBytes an exception IO");
            }
            return null;
        }
        return bos.toByteArray();
    }
    
    public static ScreenshotCache getInstance() {
        return INSTANCE;
    }
    
    /**
     * The base name between the last slash and the last dot gets the JPEG suffix, so
     * "dir/shot.png" becomes "shot.JPEG". Names without a slash or a dot, or with the dot right
     * after the slash as in "dir/.png", are returned unchanged.
     */
    private static String toJpegFileName(String fileName) {
        if (fileName.contains("/") && fileName.contains(".") && fileName.lastIndexOf('.') > fileName.lastIndexOf('/') + 1) {
            return fileName.substring(fileName.lastIndexOf('/') + 1, fileName.lastIndexOf('.')) + JPEG_SUFFIX;
        } else {
            return fileName;
        }
    }
    
    public static String getScreenshotFilePath(String fileName) {
        return FileUtil.getScreenshotPath() + toJpegFileName(fileName);
    }
    
    /**
     * Empties the existing list in place, so a list obtained earlier from getPages is emptied too.
     */
    public void clear() {
        setCurrentPage(0);
        getPages().clear();
    }
    
    public static Bitmap loadScaledBitmap(String imgPath) {
        File file = new File(imgPath);
        Bitmap bitmap = null;
        if (!FileUtil.checkFile(file, true)) {
            return null;
        }
        // This first stream is used only to read the image size, because inJustDecodeBounds
        // decodes no pixels.
        try (BufferedInputStream fis = new BufferedInputStream(FileStreams.openInputStream(file.getCanonicalPath()))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, options);
            // 逐步减半采样，直到宽高均不超过上限；读取失败时放弃解码并返回 null
            for (int size = 0; ; size++) {
                // Each step halves both sides by shifting. For a 3000 by 1500 image, steps 0 and 1
                // still exceed 1000, and step 2 gives 750 by 375, so inSampleSize becomes 4.
                // Shifting ends at 0 for a positive side and stays negative for a negative one, so
                // the loop always ends.
                if ((options.outWidth >> size <= MAX_SIZE) && (options.outHeight >> size <= MAX_SIZE)) {
                    // A fresh stream is opened because the bounds pass has consumed the first one.
                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(
                        FileStreams.openInputStream(file.getCanonicalPath()))) {
                        options.inSampleSize = (int) Math.pow(SCALE_BASE, size);
                        options.inJustDecodeBounds = false;
                        byte[] buff = readAllBytes(bufferedInputStream);
                        if (buff != null) {
                            bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length, options);
                        } else {
                            try (InputStream retryStream = FileStreams.openInputStream(file.getCanonicalPath())) {
                                bitmap = BitmapFactory.decodeStream(retryStream, null, options);
                            }
                        }
                    } catch (IOException e) {
                        Logger.error(TAG, "revisionImageSize an IOException");
                    }
                    // Decoding is tried once at the chosen size, and the loop exits even if that
                    // fails, leaving the bitmap null.
                    break;
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "revisionImageSize an IOException");
        }
        return bitmap;
    }
    
    /**
     * The folder is created first if missing, and any existing file with the same name is deleted
     * before the JPEG is written at quality 90. Write errors are only logged, so the caller gets
     * no sign of failure.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        if (!fileExists("")) {
            createDir("");
        }
        File file = new File(FileUtil.getScreenshotPath(), toJpegFileName(fileName));
        if (FileUtil.checkFile(file, false)) {
            if (file.exists()) {
                boolean deleteFlag = file.delete();
                Logger.error(TAG, " saveBitmap deleteFile: %s", deleteFlag);
            }
            try {
                try (OutputStream fos = FileStreams.openOutputStream(file.getCanonicalPath())) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
                    fos.flush();
                }
            } catch (FileNotFoundException e) {
                Logger.info(TAG, "FileNotFoundException");
            } catch (IOException e) {
                Logger.info(TAG, "IOException");
            }
        }
    }
    
    public int getCurrentPage() {
        return currentPage;
    }
    
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    
    public List<String> getPages() {
        return pages;
    }
    
    /**
     * Replaces the list reference; a later clear empties this new list.
     */
    public void setPages(List<String> pages) {
        this.pages = pages;
    }
}
