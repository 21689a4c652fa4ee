package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

/**
 * Images the cloud sends as Base64 text (optionally as a "data:" URL), and icons kept as files.
 */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    /**
     * The image in the Base64 text; null when there is none or it is not an image.
     */
    public static Bitmap decode(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap toImageUrl(String base64) {
        return decode(base64);
    }

    /**
     * The image in the file; null when the file is missing or not an image.
     */
    public static Bitmap loadBitmap(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }
}
