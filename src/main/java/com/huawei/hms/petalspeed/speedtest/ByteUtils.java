/*
 * Converts between raw bytes, gzip-compressed Base64 text and float arrays. gzipToBase64 and
 * gunzipFromBase64 form a compress and decompress pair. floatsToBytes and bytesToFloats pack and
 * unpack floats as 4-byte values in ByteBuffer's default big-endian order.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * byte utils class
 */
public class ByteUtils {
    /**
     * print TAG
     */
    public static final String TAG = "ByteUtils";

    /**
     * unGZip base64 string to bytes
     *
     * @param str base64 code
     * @return uncompress bytes
     */
    public static byte[] gunzipFromBase64(String str) {
        byte[] bytes = StringUtil.base64Decode(str);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        byte[] buffer = new byte[256];
        int len;
        // Decompresses in 256-byte chunks until read returns -1. On an IOException the warning is
        // logged and whatever was decompressed before the failure is returned, possibly an empty
        // array.
        try (GZIPInputStream gunzip = new GZIPInputStream(in)) {
            while ((len = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogManager.w(TAG, "unGZipBytes exception");
        }
        return out.toByteArray();
    }

    /**
     * 将float数组转为字节数组
     *
     * @param data float数组
     * @return 字节数组
     */
    public static byte[] floatsToBytes(float[] data) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        int size = 4;
        // Each float takes 4 bytes, so 3 floats give a 12-byte array; null or empty input yields
        // an empty array instead.
        ByteBuffer buf = ByteBuffer.allocate(data.length * size);
        FloatBuffer floatBuf = buf.asFloatBuffer();
        floatBuf.put(data);
        return buf.array();
    }

    /**
     * 将字节数组转为float数组
     *
     * @param buf 数据字节数组
     * @return float数组
     */
    public static float[] bytesToFloats(byte[] buf) {
        // The float view covers only whole 4-byte groups, so a 10-byte input yields 2 floats and
        // the last 2 bytes are ignored.
        FloatBuffer floatBuf = ByteBuffer.wrap(buf).asFloatBuffer();
        float[] data = new float[floatBuf.limit()];
        floatBuf.get(data);
        return data;
    }

    /**
     * gzip bytes to base64 String
     *
     * @param bytes bytes
     * @return base64 code
     */
    public static String gzipToBase64(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        ByteArrayOutputStream out = null;
        byte[] compress = null;
        try {
            out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(bytes);
            // finish writes the gzip trailer into out, so it must come before toByteArray or the
            // compressed bytes would be incomplete.
            gzip.finish();
            gzip.close();
            compress = out.toByteArray();
            out.close();
        } catch (IOException e) {
            LogManager.w(TAG, "gZip exception");
        }
        return StringUtil.base64Encode(compress);
    }
}
