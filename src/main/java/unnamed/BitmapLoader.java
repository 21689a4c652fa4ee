package unnamed;

import androidx.annotation.RequiresApi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Creates common scaled thumbnails from bitmaps and videos.
 */
public class BitmapLoader {
    public static final String TAG;

    /** Option flag: the input bitmap may be recycled */
    public static final int RECYCLE_FLAG = 2;

    /** Thumbnail width */
    public static final Integer THUMBNAIL_WIDTH;

    /** Thumbnail height */
    public static final Integer THUMBNAIL_HEIGHT;

    static {
        // Height equals width, so thumbnails are always 260 by 260.
        TAG = "ThumbnailUtil";
        THUMBNAIL_WIDTH = 260;
        THUMBNAIL_HEIGHT = THUMBNAIL_WIDTH;
    }

    /**
     * Create thumbnails.
     * @param bitmapType option flags passed on to {@link #fitAndCrop}; scaling up is always allowed.
     */
    public static Bitmap scaleToThumbnail(Bitmap source, int bitmapType) {
        if (source == null) {
            ModuleFacade.logWarning(TAG, "source is null");
            return null;
        }

        float scaleToFit;
        // Scales by the shorter side so it becomes 260: a 520x1040 frame gets 0.5.
        if (source.getWidth() < source.getHeight()) {
            scaleToFit = (float) THUMBNAIL_WIDTH / source.getWidth();
        } else {
            scaleToFit = (float) THUMBNAIL_HEIGHT / source.getHeight();
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scaleToFit, scaleToFit);

        // Bit 1 is always set, so undersized input is scaled up rather than padded.
        return fitAndCrop(matrix, source, bitmapType | 1);
    }

    /**
     * Create a thumbnails for display in an {@code ImageView}.
     *
     * @param matrix A resize matrix to be applied to <code>source</code>
     * @param source the source of the bitmap to be scaled and cropped
     * @param oldSize option flags: 1 allows scaling up, {@link #RECYCLE_FLAG} allows recycling the input
     */
    public static Bitmap fitAndCrop(Matrix matrix, Bitmap source, int oldSize) {
        // Caps each side at 4096 first: 8192x2048 becomes 4096x1024.
        if (source.getWidth() > 4096 || source.getHeight() > 4096) {
            float ratio = Math.min(
                (float) 4096 / source.getWidth(),
                (float) 4096 / source.getHeight());
            Matrix mTempMatrix = new Matrix();
            mTempMatrix.postScale(ratio, ratio);
            Bitmap original = source;
            source = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), mTempMatrix, true);
            // The original is recycled only if the caller allowed it; the downscaled copy is owned
            // here, so recycling is then always allowed.
            if ((oldSize & RECYCLE_FLAG) != 0) {
                original.recycle();
            }
            oldSize |= RECYCLE_FLAG;
        }
        boolean scaleUp = (oldSize & 1) != 0;
        boolean recycle = (oldSize & RECYCLE_FLAG) != 0;

        int deltaX = source.getWidth() - THUMBNAIL_WIDTH;
        int deltaY = source.getHeight() - THUMBNAIL_HEIGHT;
        // Example, 100x400 without scale-up: source rows 70 to 330 are drawn at x 80 to 180,
        // centred.
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            /*
             * If the bitmap is smaller than the thumbnail it is not scaled up;
             * instead its centre part is drawn centred on a thumbnail-sized bitmap.
             */
            Bitmap bitmap = Bitmap.createBitmap(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            int deltaXHalf = Math.max(0, deltaX / 2);
            int deltaYHalf = Math.max(0, deltaY / 2);
            Rect src = new Rect(
                    deltaXHalf,
                    deltaYHalf,
                    deltaXHalf + Math.min(THUMBNAIL_WIDTH, source.getWidth()),
                    deltaYHalf + Math.min(THUMBNAIL_HEIGHT, source.getHeight()));

            int dstX = (THUMBNAIL_WIDTH - src.width()) / 2;
            int dstY = (THUMBNAIL_HEIGHT - src.height()) / 2;

            Rect dst = new Rect(dstX, dstY, THUMBNAIL_WIDTH - dstX, THUMBNAIL_HEIGHT - dstY);
            canvas.drawBitmap(source, src, dst, null /* paint */);

            if (recycle) {
                source.recycle();
            }
            // Detaches the canvas from the returned bitmap.
            canvas.setBitmap(null);

            return bitmap;
        } else {
            return scaleAndCrop(matrix, source, recycle);
        }
    }

    public static Bitmap scaleAndCrop(Matrix matrix, Bitmap source, boolean recycle) {
        float scale;
        // Matches the side that leaves the other at least 260, so the scaled bitmap covers the
        // whole thumbnail.
        if ((float) source.getWidth() / source.getHeight() > (float) THUMBNAIL_WIDTH / THUMBNAIL_HEIGHT) {
            scale = (float) THUMBNAIL_HEIGHT / source.getHeight();
        } else {
            scale = (float) THUMBNAIL_WIDTH / source.getWidth();
        }

        // Factors from 0.9 to 1.0 skip resampling and leave the excess to the crop: 280x280 is
        // cropped 10 pixels on each side.
        if (scale < 0.9F || scale > 1.0F) {
            matrix.setScale(scale, scale);
        } else {
            matrix = null;
        }
        // Scaled bitmap, or the source itself when no scaling is needed
        Bitmap m = matrix != null
                ? Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true) : source;

        // The caller's source is recycled only when allowed and a scaled copy has replaced it.
        if (recycle && m != source) {
            source.recycle();
        }

        int x = Math.max(0, m.getWidth() - THUMBNAIL_WIDTH);
        int y = Math.max(0, m.getHeight() - THUMBNAIL_HEIGHT);

        // Centred crop of the scaled bitmap
        Bitmap cut = Bitmap.createBitmap(m, x / 2, y / 2, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        // cut may be m itself; m is recycled only when it is an intermediate copy or a source the
        // caller allowed to recycle.
        if (cut != m && (recycle || m != source)) {
            m.recycle();
        }
        return cut;
    }

    /**
     * Decode thumbnails.
     *
     * @param path The path of the file to be decoded
     */
    public static Bitmap decodeThumbnail(String path) {
        // The first pass reads only the dimensions; the sample size is the smaller ratio, so
        // neither side is reduced below 260: 1040x2080 samples by 4.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        int inSampleSize = Math.min(opts.outHeight / THUMBNAIL_HEIGHT, opts.outWidth / THUMBNAIL_WIDTH);
        // Images under 260 on a side give 0 and decode at full size.
        opts.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        Bitmap fixed = rotateByExif(path, bitmap);
        // RECYCLE_FLAG equals ThumbnailUtils.OPTIONS_RECYCLE_INPUT, letting extractThumbnail
        // recycle the rotated bitmap.
        return ThumbnailUtils.extractThumbnail(fixed, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, RECYCLE_FLAG);
    }

    /**
     * According to the value of file path exif, rotate bitmap.
     */
    public static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            ModuleFacade.logDebug(TAG, "orientation is " + orientation);
            // Only pure rotations are handled; flipped or transposed orientations leave the bitmap
            // as it is.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            // Unreadable EXIF leaves the bitmap unrotated rather than failing.
            ModuleFacade.logException(TAG, "get orientation failed, ", e);
        }
        if (degree != 0) {
            // initialize matrix
            Matrix m = new Matrix();
            // degree is the rotation angle
            m.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * Create video thumbnails.
     */
    public static Bitmap createThumbnail(String path) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Try-with-resources on MediaMetadataRetriever needs API 29, where it became
        // AutoCloseable.
        if (sdkInt < 29) {
            ModuleFacade.logDebug(TAG, "API version is old, version is = " + sdkInt);
            return createVideoThumbnailFallback(path);
        }
        return createVideoThumbnail(path);
    }

    @RequiresApi(api = 29)
    public static Bitmap createVideoThumbnail(String videoPath) {
        Bitmap videoThumbnail = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(videoPath);
            // Take a representative frame; fall back to the frame at time 0
            videoThumbnail = retriever.getFrameAtTime();
            if (videoThumbnail == null) {
                videoThumbnail = retriever.getFrameAtTime(0);
            }
        } catch (IllegalArgumentException e) {
            ModuleFacade.logException(TAG, "getVideoThumbnail failed ", e);
        } catch (IOException e) {
            // Here the IOException comes from closing the retriever.
            ModuleFacade.logException(TAG, "retriever release failed ", e);
        } catch (Exception e) {
            ModuleFacade.logException(TAG, "getVideoThumbnail error !", e);
        }
        // Any failure leaves the frame null, which scaleToThumbnail logs and returns as null.
        return scaleToThumbnail(videoThumbnail, RECYCLE_FLAG);
    }

    /**
     * get the thumbnail of a video with the given path
     * @param path the video path
     * @return the thumbnail of the file, null if is fail
     */
    public static Bitmap createVideoThumbnailFallback(String path) {
        try {
            Bitmap bmpThumbnail = ThumbnailUtils.createVideoThumbnail(path,
                    MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            if (bmpThumbnail != null) {
                // Crops to 260x260, and the full frame may be recycled.
                return ThumbnailUtils.extractThumbnail(bmpThumbnail,
                        THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, RECYCLE_FLAG);
            }
            ModuleFacade.logWarning(TAG, "Failed to create base thumbnail from file: " + path);
        } catch (Exception e) {
            ModuleFacade.logWarning(TAG, "ThumbnailUtils.createVideoThumbnail error" + e);
        }
        return null;
    }
}
