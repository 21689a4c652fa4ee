package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * 照片工具类
 *
 */
public final class PhotoBitmapUtils {
    public static final int JPEG_QUALITY = 100;

    public static final int ROTATE_270 = 270;

    public static final int ROTATE_180 = 180;

    public static final int ROTATE_90 = 90;

    public static final int DEFAULT_SIZE = 500;

    public static final String JPG_SUFFIX = ".jpg";

    public static final int SAMPLE_SIZE = 8;

    public static final String TAG = "NasPhotoBitmapUtils";

    /**
     * create intent for camera to save the picture into the given file
     *
     * @param cameraFile file for camera to save, may be null
     * @param context Context
     * @return Intent
     */
    public static Intent createCameraIntent(File cameraFile, Context context) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With a null file no EXTRA_OUTPUT is set, so the intent carries no target file and no URI
        // permission.
        if (null != cameraFile) {
            // The authority is the package name plus the build's file-provider suffix.
            // FileProvider.getUriForFile throws IllegalArgumentException if no provider declares
            // that authority or the file is outside its configured paths.
            Uri uri = FileProvider.getUriForFile(context, new StringBuilder().append(context.getPackageName()).append(AppBuildConfig.getFileProviderSuffix()).toString(), cameraFile);
            // The write grant lets the camera app write through the content URI instead of needing
            // direct file access.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        return takePictureIntent;
    }

    /**
     * rotate bitmap based on the angle.
     *
     * @param angle rotation angle
     * @param bitmap bitmap needs rotate
     * @return rotated bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap newBitmap = null;

        try {
            // The filter flag asks for bilinear filtering. If this throws OutOfMemoryError,
            // newBitmap stays null and the original is returned unrotated.
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
            LogUtils.logInfoThrowable(TAG, "rotatingImageView OutOfMemoryError ", error);
        }

        if (null == newBitmap) {
            newBitmap = bitmap;
        }

        // createBitmap can hand back the source itself, for example at angle 0, so the source is
        // recycled only when a distinct bitmap came back. Callers must not use the passed bitmap
        // after this call.
        if (!bitmap.equals(newBitmap)) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Decode a bitmap from a file, sampled down by a fixed factor.
     *
     * @param filePath The full path of the file to decode
     * @return A bitmap sampled down from the original, or null if the file could not be decoded
     */
    public static Bitmap decodeSampledBitmap(String filePath) {

        // Decode bitmap with inSampleSize set
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // A full decode, not a bounds-only pass: the sample size below is fixed and not derived
        // from the image size.
        bitmapOptions.inJustDecodeBounds = false;
        // Each side is divided by 8, so a 4000x3000 photo decodes to about 500x375, which is 1/64
        // of the pixels.
        bitmapOptions.inSampleSize = SAMPLE_SIZE;

        return BitmapFactory.decodeFile(filePath, bitmapOptions);
    }

    /**
     * generate camera file to save
     *
     * @param context Context
     * @return File for camera
     */
    public static File generateCameraFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = System.currentTimeMillis() + JPG_SUFFIX;
        File cameraFile = new File(dir, fileName);
        try {
            // Returns false when the file already exists, for example on a second call in the same
            // millisecond. The file is returned either way.
            boolean state = cameraFile.createNewFile();
            LogUtils.logVerboseFormat(TAG, "generateCameraFile, Create file %s", state);
        } catch (IOException e) {
            LogUtils.logInfo(TAG, "generateCameraFile, Create file failed!");
        }
        return cameraFile;
    }

    /**
     * save bitmap as png in certain path
     *
     * @param bitmap  bitmap to save
     * @param context Context
     * @return the file path of saved bitmap
     */
    public static String saveBitmapAsPng(Bitmap bitmap, Context context) {
        // Quality is ignored for PNG because PNG is lossless. The path keeps the .jpg suffix from
        // createPhotoFilePath.
        String filePath = createPhotoFilePath(context);

        if (!LocalFileUtils.isValidFile(new File(filePath), false)) {
            return "";
        }

        try (OutputStream outputStream = NioFileStreams.newOutputStream(filePath)) {
            //convert bitmap to output stream
            bitmap.compress(Bitmap.CompressFormat.PNG, JPEG_QUALITY, outputStream);
        } catch (FileNotFoundException e) {
            LogUtils.logInfo(TAG, "FileNotFoundException");
            return "";
        } catch (IOException e) {
            LogUtils.logInfo(TAG, "IOException");
            return "";
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return filePath;
    }

    /**
     * compress photo from storage to local private file
     *
     * @param imagePath source image file path
     * @param context   Context
     * @return compressed file path
     */
    public static String compressPhoto(String imagePath, Context context) {
        // A null or empty path returns an empty string, as every failure here does.
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }

        // The orientation is read from the file before decoding because the decoded bitmap carries
        // no EXIF data.
        int angle = readExifRotation(imagePath);
        Bitmap bitmap = decodeSampledBitmap(imagePath);
        // When decoding fails, a blank 500x500 bitmap is saved instead, so a path is still
        // returned.
        if (bitmap == null) {
            // 解码失败时使用空白图片
            bitmap = Bitmap.createBitmap(DEFAULT_SIZE, DEFAULT_SIZE, Bitmap.Config.ARGB_8888);
        } else {
            // bitmap rotate angle
            bitmap = rotateBitmap(angle, bitmap);
        }

        return saveBitmapAsPng(bitmap, context);
    }

    /**
     * read image rotate angle
     *
     * @param imgPath image file path
     * @return image rotate angle
     */
    public static int readExifRotation(String imgPath) {
        int rotate = 0;
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(imgPath);
            int rotateInfo = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Mirrored, transposed and unknown
            // orientations, and read errors, all give 0.
            switch (rotateInfo) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = ROTATE_90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = ROTATE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = ROTATE_270;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            LogUtils.logInfo(TAG, "IOException");
        }
        return rotate;
    }

    /**
     * get photo cache path
     *
     * @param context Context
     * @return photo cache path
     */
    public static String getPhotoCacheDir(Context context) {
        String cachePath;
        try {
            // External cache is used when the storage is mounted or is built in. Otherwise the
            // internal cache is used.
            if (BaseStringUtils.safeEquals(
                    Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
                    || !Environment.isExternalStorageRemovable()) {
                cachePath = Objects.requireNonNull(context.getExternalCacheDir()).getCanonicalPath();
            } else {
                cachePath = context.getCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "getPhoneRootPath:", e);
            // An empty string here makes createPhotoFilePath build its path from an empty parent.
            return "";
        }

        return cachePath;
    }

    /**
     * create photo file path according to current time
     *
     * @param context Context
     * @return photo file path
     */
    public static String createPhotoFilePath(Context context) {
        File parent = new File(getPhotoCacheDir(context));

        if (!parent.exists()) {
            boolean state = parent.mkdirs();
            LogUtils.logVerboseFormat(TAG, "file->,state: %b", state);
        }
        // Only the parent directory is created here. The file itself is made later by the writer,
        // and two calls with the same timestamp get the same path.
        String filePath = "/" + DateTimeUtils.getCompactTimestamp() + JPG_SUFFIX;
        return parent + filePath;
    }
}
