/*
 * Fetches an image from a URL with HttpURLConnection and decodes it to a Bitmap, returning null on
 * failure. ImageLoader uses it for network images.
 */
package com.huawei.netopen.common.utils.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ImageTools
 *
 */
public final class ImageTools {
    private static final String TAG = "com.huawei.netopen.common.utils.tools.ImageTools";

    private ImageTools() {
    }

    /**
     * 从网络地址下载图片并解码为Bitmap。
     *
     * @param imageUrlFile String
     * @return bitmap
     */
    static Bitmap returnBitMap(String imageUrlFile) {
        Bitmap bitmap = null;
        InputStream inputStream = null;

        try {
            // A malformed address throws MalformedURLException, which is an IOException, so it is
            // logged and null is returned just as for a failed connection.
            URL url = new URL(imageUrlFile);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            // decodeStream returns null when the response is not a decodable image.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException ex) {
            Logger.error(TAG, "returnBitMap IOException");
        } finally {
            // The stream is closed in finally so it is released on both success and failure. A
            // close error is only logged and does not discard a decoded bitmap.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    Logger.error(TAG, "InputStream close");
                }
            }
        }
        return bitmap;
    }

}
