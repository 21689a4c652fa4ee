package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * POJO class for image spec.
 */
public class ImageSpec {

    private final int width;
    private final int height;
    private final String name;
    private final String url;
    private final String format;

    @Nullable
    private Bitmap bitmap;

    /**
     * Creates an ImageSpec instance.
     *
     * @param width   Image width in pixels
     * @param height  Image height in pixels
     * @param name    Image name
     * @param url     Image URL (could be data URL)
     * @param format  image format
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public  ImageSpec(int width, int height, String name, String url, String format) {
        this.width = width;
        this.height = height;
        this.name = name;
        this.url = url;
        this.format = format;
    }

    /**
     * Scales this image by given factor.
     *
     * @param scaleFactor Scale factor
     * @return Scaled image
     */
    public ImageSpec scaleBy(float scaleFactor) {
        // Sizes are truncated toward zero. For example, 100x50 scaled by 0.333 gives 33x16.
        ImageSpec scaled = new ImageSpec((int) (width * scaleFactor), (int) (height * scaleFactor), name, url, format);
        // If a bitmap exists it is resized to the truncated size. A factor that brings either side
        // to 0 makes createScaledBitmap throw. The url is copied unchanged.
        if (bitmap != null) {
            scaled.setBitmap(Bitmap.createScaledBitmap(bitmap, scaled.width, scaled.height, true));
        }
        return scaled;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Gets the URL of this instance.
     *
     * @return image URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * Gets the height of this instance in pixels.
     *
     * @return image height in pixels
     */
    public int getHeight() {
        return height;
    }

    /**
     * Gets name of this instance.
     *
     * @return image name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the width of this instance in pixels.
     *
     * @return image width in pixels
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return True if {@link #bitmap} is set or the URL is a base64 data URL.
     */
    public boolean hasImage() {
        // The url must be non-null. "base64," must appear after index 0, so
        // "data:image/png;base64,..." counts and "data:,text" does not.
        return bitmap != null || (url.startsWith("data:") && url.indexOf("base64,") > 0);
    }

    /**
     * @param bitmap bitmap instance hosting image.
     */
    public void setBitmap(@Nullable Bitmap bitmap) {
        // The bitmap is the only mutable state. It may be set to null.
        this.bitmap = bitmap;
    }
}
