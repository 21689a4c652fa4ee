/*
 * Reads the device's external images through MediaStore and groups each image path into
 * ImageBucket objects keyed by the day it was added, formatted with a pattern from the app
 * properties. getImagesBucketList calls the private builder and orders the buckets by name.
 * getPathFromUri turns a file or content URI into a file-system path.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import com.huawei.netopen.common.entity.ImageBucket;
import com.huawei.netopen.common.entity.ImageItem;
import com.huawei.netopen.common.utils.common.PropertyUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Album Helper类
 *
 */
public final class AlbumHelper {
    private static final String TAG = AlbumHelper.class.getName();

    private AlbumHelper() {
    }

    /**
     * Builds one bucket per formatted date string. The map key and the bucket name are the same
     * string, so two images share a bucket exactly when their dates format identically. A null
     * cursor or an empty result gives an empty map.
     */
    private static Map<String, ImageBucket> buildImagesBucketListByDate(Context context) {
        String[] key = new String[]{
            Media._ID,
            Media.BUCKET_ID,
            Media.PICASA_ID,
            Media.DATA,
            Media.DISPLAY_NAME,
            Media.TITLE,
            Media.SIZE,
            Media.BUCKET_DISPLAY_NAME,
            Media.DATE_ADDED
        };
        // Locale.ENGLISH keeps formatted month and day names independent of the device language,
        // so bucket keys stay stable.
        DateFormat simpleDateFormat = new SimpleDateFormat(PropertyUtil.getPropertiesValue(context, "PIC_DATE_FORMAT"),
            Locale.ENGLISH);
        Cursor cursor = context.getContentResolver()
            .query(Media.EXTERNAL_CONTENT_URI, key, null, null, Media.DATE_ADDED + " DESC");
        if (null == cursor) {
            Logger.error(TAG, "cursor is null");
            return new HashMap<>();
        }
        Map<String, ImageBucket> bucketList = new HashMap<>();
        if (cursor.moveToFirst()) {
            int pathIndex = cursor.getColumnIndexOrThrow(Media.DATA);
            int dateIndex = cursor.getColumnIndexOrThrow(Media.DATE_ADDED);
            String date = null;
            String path;
            do {
                path = cursor.getString(pathIndex);
                String dateStr = cursor.getString(dateIndex);
                try {
                    // DATE_ADDED holds seconds while Date expects milliseconds, so for example
                    // 1600000000 becomes 1600000000000 before formatting.
                    Long dateLong = Long.parseLong(dateStr) * 1000L;
                    Date dateObj = new Date(dateLong);
                    date = simpleDateFormat.format(dateObj);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, "date added is not a number");
                    // A non-numeric value puts the image in a bucket named by the empty string
                    // instead of dropping it.
                    date = "";
                }
                ImageBucket imageBucket = bucketList.get(date);
                if (null == imageBucket) {
                    imageBucket = new ImageBucket();
                    bucketList.put(date, imageBucket);
                    imageBucket.setImageList(new ArrayList<>());
                    imageBucket.setBucketName(date);
                }
                // The count stays equal to the size of the image list, with one increment per
                // added item.
                imageBucket.setCount(imageBucket.getCount() + 1);
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(path);
                // The query sorts by DATE_ADDED descending, so each bucket's list fills newest
                // first.
                imageBucket.getImageList().add(imageItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return bucketList;
    }

    public static List<ImageBucket> getImagesBucketList(Context context) {
        Map<String, ImageBucket> bucketList = AlbumHelper.buildImagesBucketListByDate(context);
        List<ImageBucket> backBucketList = new ArrayList<>();
        Set<Entry<String, ImageBucket>> entrySet = bucketList.entrySet();
        for (Entry<String, ImageBucket> entry : entrySet) {
            backBucketList.add(entry.getValue());
        }
        // Sorts descending by bucket name, ignoring case. This matches newest-first only when the
        // configured pattern orders lexicographically, such as zero-padded year-month-day. An
        // empty-name bucket sorts last.
        Collections.sort(backBucketList, (o1, o2) -> o2.getBucketName().compareToIgnoreCase(o1.getBucketName()));
        return backBucketList;
    }

    /**
     * Returns the path for file URIs, and for content URIs returns the DATA column of the first
     * row. Any other scheme, a null argument, no rows or a missing DATA column gives null.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        if ((uri == null) || (context == null)) {
            Logger.error(TAG, "uri or context is null");
            return null;
        }
        String scheme = uri.getScheme();
        String filename = null;
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filename = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // try-with-resources closes the cursor on every exit and skips the close when the
            // query returns null.
            try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.OpenableColumns.DISPLAY_NAME, Media.DATA}, null, null, null)) {
                if (null != cursor && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(Media.DATA);
                    if (index != -1) {
                        filename = cursor.getString(index);
                    }
                }
            }
        }
        return filename;
    }
}
