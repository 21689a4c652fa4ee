/*
 * Turns font data into read-only memory-mapped ByteBuffers. Raw resources go through a scratch
 * file: createTempFontFile picks a unique name in the cache directory, and copyResourceToFile
 * fills it through copyStreamToFile. mapFileToBuffer then maps the file, and loadFromResource
 * deletes it afterwards. Content Uris are mapped straight from their file descriptor by
 * loadFromUri, which buildUriBufferMap calls once per distinct successful result. I/O failures
 * surface as null or false rather than as IOExceptions.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for loading/storing Font files.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TypefaceCompatUtil {
    private static final String CACHE_FILE_PREFIX = ".font";

    private static final String TAG = "TypefaceCompatUtil";

    private TypefaceCompatUtil() {
    }

    /**
     * Closes the object quietly.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Store given font resource into a ByteBuffer.
     */
    @Nullable
    public static ByteBuffer loadFromResource(@NonNull Context context, @NonNull Resources resources,
                                              int id) {
        File tmpFile = createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!copyResourceToFile(tmpFile, resources, id)) {
                return null;
            }
            return mapFileToBuffer(tmpFile);
        } finally {
            // Runs on every path, including after a successful map; the buffer was mapped before
            // this point, and a mapping does not depend on the channel that created it.
            tmpFile.delete();
        }
    }

    /**
     * Copies the resource contents into the given file.
     */
    public static boolean copyResourceToFile(@NonNull File file, @NonNull Resources res, int id) {
        InputStream is = null;
        // A Resources exception from openRawResource propagates; is then stays null, which
        // closeQuietly accepts.
        try {
            is = res.openRawResource(id);
            return copyStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Copies the given input stream into the given output file.
     *
     * @param outFile    The output file.
     * @param is         The input stream to be copied into the destination file.
     * @return True if the copying is successful.
     */
    public static boolean copyStreamToFile(@NonNull File outFile, @NonNull InputStream is) {
        // Lifts the StrictMode disk-write check for this thread; the old policy it returns is
        // restored in finally, so the caller's policy is unchanged afterwards.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // Passing false for append truncates any existing content, so the file ends up holding
            // only this stream's bytes.
            os = new FileOutputStream(outFile, false);
            // Copies in 1024-byte chunks until read returns -1; the input stream is not closed
            // here and stays the caller's to close.
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(old);
        }
    }

    /**
     * Create a file in the cache directory.
     */
    @Nullable
    public static File createTempFontFile(@NonNull Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Includes the process and thread IDs so concurrent callers start from different names;
        // for example, pid 1234 on thread 5678 tries .font1234-5678-0, then -1, up to -99.
        String prefix = CACHE_FILE_PREFIX + Process.myPid() + "-"
                + Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile creates the file only if it is absent and reports whether it did,
                // so an existing name moves on to the next index.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Ignore and try next file name.
            }
        }
        // No unique file name found
        return null;
    }

    /**
     * Create the native byte buffer from given Uri.
     */
    @Nullable
    public static ByteBuffer loadFromUri(@NonNull Context context, @Nullable CancellationSignal cancellationSignal, @NonNull Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // The descriptor and the stream are both closed on exit, and a mapping stays valid after
        // its channel closes; a null descriptor ends in null, just like an IOException.
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            if (pfd == null) return null;
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                final long size = channel.size();
                // Maps the whole file at the size the channel reports, so a zero-length file gives
                // an empty buffer.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    private static ByteBuffer mapFileToBuffer(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel channel = fis.getChannel();
            final long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    /*
     * Builds a map of Uri to ByteBuffer given a list of font results.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public static Map<Uri, ByteBuffer> buildUriBufferMap(@NonNull Context context, @NonNull og4.c[] results,
            @Nullable CancellationSignal cancellationSignal) {
        Map<Uri, ByteBuffer> uriBuffer = new HashMap<>();
        for (og4.c result : results) {
            // Skips entries whose getResultCode is non-zero.
            if (result.getResultCode() != 0) continue;
            Uri uri = result.getUri();
            // Loads each Uri once even if several results share it; a failed load still stores
            // null, so later duplicates do not retry.
            if (!uriBuffer.containsKey(uri)) {
                uriBuffer.put(uri, loadFromUri(context, cancellationSignal, uri));
            }
        }
        // Returns a read-only view of the map; an empty results array gives an empty map.
        return Collections.unmodifiableMap(uriBuffer);
    }
}
