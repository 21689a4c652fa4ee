/*
 * Glide model loader that turns a media store content Uri into a local File. b pairs an fv8 built
 * from the Uri with a fetcher, and a decides through ln7.c whether a Uri is handled. The fetcher
 * reads the DATA column of the Uri's first row and returns a File for that path, or a
 * FileNotFoundException when there is no path. Factory creates one loader for each d call, using
 * the context it was given.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads {@link File}s from media store {@link Uri}s.
 */
public final class UriFileLoader implements ModelLoader<Uri, File> {

    private final Context context;

    public UriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.a<File> b(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        return new ModelLoader.a<>(
                new fv8(uri), new UriFileFetcher(context, uri));
    }

    @Override
    public boolean a(@NonNull Uri uri) {
        return ln7.c(uri);
    }

    private static class UriFileFetcher implements DataFetcher<File> {

        private static final String[] PROJECTION = new String[]{MediaStore.Images.Media.DATA};

        private final Context context;
        private final Uri uri;

        UriFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void d(@NonNull Priority priority,
                      @NonNull DataFetcher.a<? super File> callback) {
            // The query runs on whatever thread Glide calls d on.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);

            String path = null;
            if (cursor != null) {
                try {
                    // Only the first row is read. A cursor with no rows leaves path null, which
                    // leads to the failure callback below.
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // Closed in finally, so the cursor is released even when getColumnIndexOrThrow
                    // throws for a missing DATA column.
                    cursor.close();
                }
            }

            // A null or empty path reports a FileNotFoundException naming the Uri, and return
            // stops the success callback from also running.
            if (TextUtils.isEmpty(path)) {
                callback.c(new FileNotFoundException("Failed to find file path for: " + uri));
                return;
            }

            // Builds the File from the stored path without checking that the file exists.
            callback.f(new File(path));
        }

        @Override
        public void b() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<File> a() {
            return File.class;
        }

        @NonNull
        @Override
        public DataSource e() {
            // Reported as LOCAL, because the file path is read from the device's own media store.
            return DataSource.LOCAL;
        }
    }

    /**
     * Factory for loading {@link File}s from {@link Uri}s using a
     * {@link android.content.ContentResolver}.
     */
    public static final class Factory implements vu7<Uri, File> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, File> d(t18 multiFactory) {
            // Each call builds a new UriFileLoader around the factory's context.
            return new UriFileLoader(context);
        }

        @Override
        public void c() {
            // Do nothing.
        }
    }
}
