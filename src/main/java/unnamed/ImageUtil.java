/*
 * Prepares camera photos on Android by building a capture Intent for a new file in the app's
 * pictures directory. It can also turn a saved photo into an upright, downscaled copy in the cache
 * directory. Or it can stamp a text card onto a photo, JPEG-compress it toward a size cap,
 * overwrite the file and return it as Base64. Both photo paths read the EXIF orientation so the
 * pixels are rotated to match how the photo was taken. Each bitmap is recycled as soon as the next
 * step has produced its successor, so a bitmap handed to a later step must not be reused.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.content.FileProvider;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 图片工具类
 */
public final class ImageUtil {

    /**
     * File suffix for both new camera files and the cache copies from createImageFilePath.
     */
    private static final String jpgSuffix = ".jpg";

    /**
     * Passed to the PNG compress in saveBitmapToFile; PNG is lossless and ignores this value.
     */
    private static final int compressQuality = 100;

    private static final String timeStampPattern = "yyyyMMddHHmmss";

    /**
     * Log tag shared by every Logger call in this class.
     */
    private static final String tag = "cv9";

    /**
     * Degree values that readExifRotation returns for the matching EXIF rotate orientations.
     */
    private static final int rotation270 = 270;

    private static final int rotation180 = 180;

    private static final int rotation90 = 90;

    /**
     * Number of sample columns in isDarkBackgroud.
     */
    private static final int tenUnit = 10;

    /**
     * Divisor that turns the sample count into the majority threshold.
     */
    private static final int twoUnit = 2;

    /**
     * Amount compressImage lowers the JPEG quality by on each pass that is still over the size
     * cap.
     */
    private static final int tenStep = 10;

    /**
     * Number of sample rows in isDarkBackgroud.
     */
    private static final int fiveStep = 5;

    // 转化成灰色系数，R、G、B转化系数，主要考虑人眼对颜色的敏感度
    private static final float redWeight = 0.299F;

    private static final float greenWeight = 0.587F;

    private static final float blueWeight = 0.114F;

    /**
     * Divides the weighted gray level into the range 0 to 1; the three weights sum to 1.0, so pure
     * white gives exactly 1.
     */
    private static final float maxColorValue = 255.0F;

    /**
     * A normalized gray level above this makes isDarkColor return true; mid-gray 128 gives about
     * 0.502 and passes.
     */
    private static final float brightnessThreshold = 0.5F;

    /**
     * Each watermark line gets 1.4 times its normal height, with no extra fixed spacing.
     */
    private static final float lineSpacingMultiplier = 1.4F;

    private ImageUtil() {
    }

    /**
     * 旋转照片保存，获取照片路径返回
     *
     * @param patch   照片路径
     * @param getPath 应用上下文
     * @return Path 照片存放的路径
     */
    public static String rotateAndSaveImage(String patch, Context getPath) {
        // An empty or null path returns an empty string, the same value every failure in this
        // method returns.
        if (TextUtils.isEmpty(patch)) {
            return "";
        }
        Bitmap rotatingImageView = decodeSampledBitmap(patch);
        if (rotatingImageView == null) {
            Logger.error(tag, "The decodeFile execution result is null.");
            return "";
        }
        // rotateBitmap recycles the decoded bitmap when it creates a new one, and saveBitmapToFile
        // recycles whatever bitmap it is given.
        int angle = readExifRotation(patch);
        rotatingImageView = rotateBitmap(angle, rotatingImageView);
        // 保存文件，得到地址
        return saveBitmapToFile(rotatingImageView, getPath);
    }

    /**
     * 添加水印压缩图片
     *
     * @param patch   照片路径
     * @param maxSize 图片最大限制
     * @return String 图片的Base64编码
     */
    public static String compressImage(String patch, long maxSize, int qality, List<String> list) {
        // Gets the full-size, rotated, watermarked bitmap; null means the file could not be
        // decoded.
        Bitmap addWatermark = addWatermark(list, patch);
        if (addWatermark == null) {
            Logger.error(tag, "compress bitmap is null");
            return "";
        }
        try (ByteArrayOutputStream bytesStream = new ByteArrayOutputStream()) {
            addWatermark.compress(Bitmap.CompressFormat.JPEG, qality, bytesStream);
            // Each pass recompresses at the current quality and then lowers it by 10, until the
            // bytes fit maxSize or the quality is no longer positive. For example, starting at 30
            // the loop compresses at 30, 20 and 10 and then stops at 0. If the image never fits,
            // the last attempt is kept even though it exceeds maxSize.
            while (bytesStream.toByteArray().length > maxSize) {
                if (qality > 0) {
                    bytesStream.reset();
                    addWatermark.compress(Bitmap.CompressFormat.JPEG, qality, bytesStream);
                    qality = qality - tenStep;
                } else {
                    break;
                }
            }
            addWatermark.recycle();
            File output = new File(patch);
            if (!output.exists() && !output.mkdirs()) {
                return "";
            }

            String encodeToString;
            // Overwrites the photo at patch with the compressed bytes and then Base64-encodes that
            // same file, so the input file is replaced by the watermarked JPEG.
            try (FileOutputStream fileStream = new FileOutputStream(output);) {
                fileStream.write(bytesStream.toByteArray());
                fileStream.flush();
                encodeToString = FileUtil.imageEncodeBase64(patch);
            } catch (IOException e) {
                Logger.error(tag, "compress bitmap inputStream failed");
                return "";
            }
            return encodeToString;
        } catch (IOException e) {
            Logger.error(tag, "compress bitmap outputStream failed");
            return "";
        }
    }

    private static Bitmap decodeSampledBitmap(String patch) {
        // Decodes the full pixels, not just the bounds, at inSampleSize 8, so a 4000 x 3000 photo
        // becomes 500 x 375 at 1/64 of the memory; returns null when the file cannot be decoded.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 8;
        return BitmapFactory.decodeFile(patch, opts);
    }

    private static Bitmap addWatermark(List<String> markTextList, String patch) {
        // Decodes without sampling, so the card is laid out on the full-resolution photo.
        Bitmap back = BitmapFactory.decodeFile(patch);
        if (back == null) {
            Logger.error(tag, "The decodeFile execution result is null.");
            return null;
        }
        int rotation = readExifRotation(patch);
        Matrix matrix = new Matrix();
        // Rotates by the EXIF angle without filtering, so the card is drawn onto the upright
        // image.
        matrix.preRotate(rotation);
        Bitmap bitmap = Bitmap.createBitmap(back,
                0,
                0,
                back.getWidth(),
                back.getHeight(),
                matrix,
                false);

        // An empty list returns the rotated photo with no card drawn.
        if (markTextList.isEmpty()) {
            return bitmap;
        }
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Typeface font = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        textPaint.setTypeface(font);
        textPaint.setColor(BaseApplication.getInstance().getColor(R.color.black3));
        float textSize = BaseApplication.getInstance()
                .getResources()
                .getDimension(R.dimen.text_size13);
        textPaint.setTextSize(textSize);
        String text = joinLines(markTextList);
        // If every entry is empty the joined text is empty and the method returns here. Any layout
        // built below therefore has at least one measured entry, so maxTextWidth never returns its
        // starting value of -1.
        if (TextUtils.isEmpty(text)) {
            return bitmap;
        }
        // The layout width is the widest single entry rounded up, so each entry fits on one line.
        StaticLayout staticLayout = StaticLayout.Builder.obtain(text,
                0,
                text.length(),
                textPaint,
                maxTextWidth(markTextList, textPaint))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, lineSpacingMultiplier)
                .build();
        // Samples the photo over the top-left area the card will cover. When more than half of the
        // samples are light, the text is set to black3 and the light card drawable is used;
        // otherwise white_E6 text goes on the other card.
        boolean isDarkBackGround = isDarkBackgroud(bitmap, staticLayout.getWidth(), staticLayout.getHeight());
        // The layout draws with the same paint it was built with, so changing that paint's color
        // here takes effect without rebuilding the layout.
        if (isDarkBackGround) {
            staticLayout.getPaint().setColor(BaseApplication.getInstance().getColor(R.color.black3));
        } else {
            staticLayout.getPaint().setColor(BaseApplication.getInstance().getColor(R.color.white_E6));
        }
        float dpY = BaseApplication.getInstance().getResources().getDimension(R.dimen.dm_12dp);
        float dpX = BaseApplication.getInstance().getResources().getDimension(R.dimen.dm_12dp);
        // The card is the text layout plus 12dp of padding on each side, and the padding is
        // truncated before it is doubled. For example, 36.75 px of padding becomes 36 px per side,
        // so a 300 x 100 layout yields a 372 x 172 card.
        Bitmap resultBitmap = Bitmap.createBitmap(staticLayout.getWidth() + (int) dpX * 2,
                staticLayout.getHeight() + (int) dpY * 2,
                Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);
        Drawable d;
        if (isDarkBackGround) {
            d = BaseApplication.getInstance().getResources().getDrawable(R.drawable.bg_water_markcard_light, null);
        } else {
            d = BaseApplication.getInstance().getResources().getDrawable(R.drawable.bg_water_markcard, null);
        }
        d.setBounds(0,
                0,
                staticLayout.getWidth() + (int) dpX * 2,
                staticLayout.getHeight() + (int) dpY * 2);
        d.draw(resultCanvas);
        // Moves the origin by the padding so the text starts inside the card's border.
        resultCanvas.translate((int) dpX, (int) dpY);
        staticLayout.draw(resultCanvas);
        resultCanvas.save();
        resultCanvas.restore();
        // A Canvas can only draw onto a mutable bitmap, so the photo is copied as ARGB_8888 and
        // the rotated bitmap is then recycled.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.recycle();
        Canvas newcanvas = new Canvas(newBitmap);
        // Draws the card at the photo's top-left corner, over the area that was sampled above.
        newcanvas.drawBitmap(resultBitmap, 0, 0, textPaint);
        newcanvas.save();
        newcanvas.restore();
        return newBitmap;
    }

    /**
     * 创建照片文件
     *
     * @param context
     *         应用上下文
     * @return File 创建的照片文件
     */
    public static File createCameraImageFile(Context context) {
        // Uses the app-specific pictures directory and names the file by millisecond timestamp; a
        // failed createNewFile is only logged, so the File is returned either way.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File out = new File(dir, System.currentTimeMillis() + jpgSuffix);
        try {
            boolean state = out.createNewFile();
            Logger.info(tag, "generateCameraFile, Create file %s", state);
        } catch (IOException e) {
            Logger.error(tag, "generateCameraFile, Create file failed!");
        }
        return out;
    }

    /**
     * 根据文件路径创建拍照的Intent
     *
     * @param file
     *         用户拍照的存储的文件目录
     * @param context
     *         应用上下文
     * @return Intent 拍照的Intent
     */
    public static Intent buildCameraIntent(File file, Context context) {
        // 调用现有的相机应用程序来保存全尺寸照片的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a file the Intent carries no output URI, so the camera app returns only a small
        // preview instead of writing a full-size image.
        if (file != null) {
            // The authority is the application id plus .fileprovider, which must match the
            // FileProvider declared for the app; the content URI is what lets the camera app write
            // to the file.
            Uri imageUri = FileProvider.getUriForFile(context,
                    BuildConfigHelper.getApplicationId() + ".fileprovider",
                    file);
            //设置临时写入权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        return intent;
    }

    /**
     * 获取图片路径
     *
     * @param context
     *         应用上下文
     * @return 缓存路径
     */
    private static String getCachePath(Context context) {
        String filePath;
        try {
            // Uses the external cache when storage is mounted or not removable. requireNonNull
            // throws if the external cache directory is unavailable, and an IOException while
            // resolving the canonical path yields an empty string.
            if (StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
                    || !Environment.isExternalStorageRemovable()) {
                filePath = Objects.requireNonNull(context.getExternalCacheDir()).getCanonicalPath();
            } else {
                filePath = context.getCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            filePath = "";
            Logger.error(tag, "getPhoneRootPath IOException");
        }
        return filePath;
    }

    /**
     * 创建图片路径
     *
     * @param context
     *         应用上下文
     * @return 图片路径
     */
    private static String createImageFilePath(Context context) {
        File cameraFileDir = new File(getCachePath(context));
        // Creates the cache directory when it is missing; a failed mkdirs is only logged.
        if (!cameraFileDir.exists()) {
            boolean cacheDir = cameraFileDir.mkdirs();
            Logger.info(tag, "file->,state: %b", cacheDir);
        }

        // The timestamp resolves to the second, so a numeric suffix is added when that path
        // already exists. The English locale keeps the digits ASCII on every device locale.
        String stamp = new SimpleDateFormat(timeStampPattern, Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        String imageFileName = "/" + stamp + jpgSuffix;
        // For example, if stamp.jpg and stamp_1.jpg already exist, the loop settles on
        // stamp_2.jpg.
        for (int n = 1; new File(cameraFileDir + imageFileName).exists(); n++) {
            imageFileName = "/" + stamp + "_" + n + jpgSuffix;
        }
        return cameraFileDir + imageFileName;
    }

    /*读取Exif方向信息并转换为旋转角度*/
    private static int readExifRotation(String fileName) {
        try {
            ExifInterface exifInterface = new ExifInterface(fileName);
            // Orientations other than the three pure rotations map to 0, including mirrored ones
            // and a missing tag; an unreadable file also gives 0.
            int res = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (res == ExifInterface.ORIENTATION_ROTATE_180) {
                return rotation180;
            } else if (res == ExifInterface.ORIENTATION_ROTATE_90) {
                return rotation90;
            } else if (res == ExifInterface.ORIENTATION_ROTATE_270) {
                return rotation270;
            }
        } catch (IOException e) {
            Logger.error(tag, "IOException");
        }
        return 0;
    }

    private static String joinLines(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // A separator follows each non-empty entry except the one at the last index. Empty entries
        // add nothing, but when the last entry is empty a separator is left after the text before
        // it.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                sb.append(list.get(i));
                if (i != list.size() - 1) {
                    sb.append(System.lineSeparator());
                }
            }
        }
        // Android's line separator is the single character newline, so deleting one char removes
        // it; for example, entries a, b and an empty one give a, newline, b.
        if (sb.toString().endsWith(System.lineSeparator())) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * A small sample to suggest the background is dark or not
     */
    private static boolean isDarkBackgroud(Bitmap bmp, int width, int height) {
        // The grid starts at pixel (0,0) and spreads rateH columns and rateV rows across the
        // given area, kept inside the bitmap, giving 50 samples against a threshold of 25.
        int rateH = tenUnit;
        int rateV = fiveStep;
        int dark = 0;
        for (int i = 0; i < rateH; i++) {
            for (int j = 0; j < rateV; j++) {
                // Integer math spaces the samples evenly, so a width of 200 puts x at 0, 20 and so
                // on up to 180; min keeps each point inside the bitmap when the card area is
                // larger than the photo.
                int target = bmp.getPixel(Math.min(i * width / rateH, bmp.getWidth() - 1),
                        Math.min(j * height / rateV, bmp.getHeight() - 1));
                if (isDarkColor(target)) {
                    dark++;
                }
            }
        }
        // The count must be strictly more than half, so exactly 25 of 50 gives false.
        return dark > (rateH * rateV) / twoUnit;
    }

    private static boolean isDarkColor(@ColorInt int color) {
        // 灰度值
        float grayLevel = Color.red(color) * redWeight + Color.green(color) * greenWeight + Color.blue(color)
                * blueWeight;
        // Returns true when the weighted gray level is above half brightness: white (255, 255,
        // 255) gives 1.0 and true, and black gives 0 and false.
        return (grayLevel / maxColorValue) > brightnessThreshold;
    }

    private static int maxTextWidth(List<String> markTextList, TextPaint textPaint) {
        // Starts at -1 so any measured entry wins. Rounding up keeps a width such as 120.3 from
        // being cut to 120, which would make that line wrap.
        float maxWidth = -1;
        for (String markText : markTextList) {
            if (TextUtils.isEmpty(markText)) {
                continue;
            }
            float width = StaticLayout.getDesiredWidth(markText, textPaint);
            if (maxWidth < width) {
                maxWidth = width;
            }
        }
        return (int) (Math.ceil(maxWidth));
    }

    private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Bitmap bitmap1 = bitmap;
        // 创建操作图片用的 Matrix 对象
        Matrix matrix = new Matrix();
        // 执行图片的旋转动作
        matrix.postRotate(angle);
        // 创建并返回旋转后的位图对象
        try {
            // Filtering is on here, unlike in addWatermark, so the rotated pixels are smoothed.
            bitmap1 = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    true);
        } catch (OutOfMemoryError ex) {
            Logger.error(tag, "rotatingImageView OutOfMemoryError");
        }
        // After an OutOfMemoryError the unrotated bitmap is returned as it is.
        if (bitmap1 == null) {
            bitmap1 = bitmap;
        }

        // createBitmap can return the source itself, for example for angle 0 on an immutable
        // bitmap, so the source is recycled only when a distinct bitmap was produced.
        if (!bitmap.equals(bitmap1)) {
            bitmap.recycle();
        }
        return bitmap1;
    }

    private static String saveBitmapToFile(Bitmap inputBitmap, Context context) {
        String pathname = createImageFilePath(context);
        // 检查文件夹是否存在，不存在则创建
        if (!FileUtil.checkFile(new File(pathname), false)) {
            return "";
        }
        try (OutputStream outputStream = FileStreams.openOutputStream(pathname)){
            inputBitmap.compress(Bitmap.CompressFormat.PNG, compressQuality, outputStream);
            return pathname;
        } catch (FileNotFoundException e) {
            Logger.error(tag, "FileNotFoundException");
        } catch (IOException e) {
            Logger.error(tag, "IOException");
        } finally {
            // The bitmap is recycled on every exit, success or failure, so callers must not use it
            // afterwards.
            if (inputBitmap != null) {
                inputBitmap.recycle();
            }
        }
        return "";
    }
}
