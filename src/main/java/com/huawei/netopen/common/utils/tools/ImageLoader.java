/*
 * Loads bitmaps from local files or HTTP addresses, scales them, and keeps them in one LruCache
 * owned by a single shared instance. Network images are fetched through ImageTools.returnBitMap
 * inside ThreadUtils.execute, cached under the raw address, and set on the view through View.post.
 * Local images are decoded with sampling and cached under a path-plus-size key. They are then
 * carried in an ImageHolder message through mHandler to callBack, which shows them only if the
 * view's tag still equals the path. addToCache and getFromCache use the same cache with
 * caller-chosen keys.
 */
package com.huawei.netopen.common.utils.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.utils.common.ThreadUtils;

import android.util.LruCache;

/**
 * 图片加载类（带内存缓存）
 *
 */
public final class ImageLoader implements BaseHandler.BaseHandlerCallBack {
    private static final ImageLoader IMAGE_LOADER = new ImageLoader();

    private static final int LIMIT_MEMORY = 32 * 1024 * 1024;

    private static final int RESULT_OK = 0;

    private static final int BITMAP_DEFAULT_WIDTH = 480;

    private static final int BITMAP_DEFAULT_HEIGHT = 800;

    private final BaseHandler<BaseHandler.BaseHandlerCallBack> mHandler = new BaseHandler<>(this);

    private final LruCache<String, Bitmap> mCache;

    private final int modulus;

    private ImageLoader() {
        // The cache budget is one eighth of the heap limit, counted in bytes by
        // BitmapLruCache.sizeOf. modulus raises local sampling on smaller heaps: a 128 MB limit
        // gives a 16 MB cache and modulus 2, while 256 MB or more gives 1 because the ratio is
        // floored at one.
        int maxCache = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new BitmapLruCache(maxCache);
        modulus = Math.max(LIMIT_MEMORY / maxCache, 1);
    }

    /**
     * 显示图片
     *
     * @param imageView ImageView
     * @param bitmap    Bitmap
     * @return Bitmap
     */
    public static Bitmap display(ImageView imageView, Bitmap bitmap) {
        // Runs on the caller's thread and does not touch the cache.
        imageView.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Divides both axes by the factor from calculateScale. A factor of 1 produces a same-size copy.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        // Example: a 1200x800 image with a requested width of 300 gives scale 4 and a 300x200
        // result.
        float scale = calculateScale(bitmap.getWidth(), bitmap.getHeight(), reqWidth, reqHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(1 / scale, 1 / scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * 从网络地址加载并显示图片
     *
     * @param imageView ImageView
     * @param imagePath String
     */
    public void display(CircleImageView imageView, String imagePath) {
        ThreadUtils.execute(() -> {
            // The key here is the bare address, not the path-and-size key used by getBitmap, so
            // entries from the two load paths never match each other.
            Bitmap bitmap = mCache.get(imagePath);
            if (bitmap == null) {
                Bitmap rawBitmap = ImageTools.returnBitMap(imagePath);
                // A failed download or an undecodable response leaves the view unchanged and
                // caches nothing.
                if (rawBitmap == null) {
                    return;
                }
                // Width and height are read when the task runs. If the view is not laid out they
                // are 0, calculateScale returns 1, and a full-size copy is cached.
                bitmap = scaleBitmap(rawBitmap, imageView.getWidth(), imageView.getHeight());
                mCache.put(imagePath, bitmap);
            }
            // 不用handler，直接通过view post到主线程设置图片
            Bitmap finalBitmap = bitmap;
            imageView.post(() -> imageView.setImageBitmap(finalBitmap));
        });
    }

    /**
     * 按指定宽高加载本地图片，仅当ImageView的tag与图片路径一致时显示
     *
     * @param imageView ImageView
     * @param imagePath String
     * @param width     int
     * @param height    int
     */
    public void display(ImageView imageView, String imagePath, int width, int height) {
        ThreadUtils.execute(() -> {
            // A null result is still sent, so callBack sets a null bitmap when the tag matches.
            Bitmap bitmap = getBitmap(imagePath, width, height);
            Message msg = mHandler.obtainMessage();
            msg.what = RESULT_OK;
            ImageHolder imageHolder = new ImageHolder();
            imageHolder.setBitmap(bitmap);
            imageHolder.setImageView(imageView);
            imageHolder.setImagePath(imagePath);
            msg.obj = imageHolder;
            mHandler.sendMessage(msg);
        });
    }

    private Bitmap scaleBitmap(String imagePath, int width, int height) {
        // 使用BitmapFactory.Options设置option压缩图片尺寸
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.decodeFile(imagePath, opts);
        int h = opts.outHeight;
        int w = opts.outWidth;
        int times = 1;
        // Only the longer side is compared, using integer division. A 2000x1000 image against
        // height 800 gives times 2, and with modulus 2 inSampleSize becomes 4. Square images and
        // sides within the limit keep times 1, and a non-positive limit disables sampling on that
        // side.
        if ((h > w) && h > height && height > 0) {
            times = h / height;
        } else if (h < w && w > width && width > 0) {
            times = w / width;
        }
        opts.inSampleSize = times * modulus;
        opts.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded, and getBitmap then leaves it out of the
        // cache.
        return BitmapFactory.decodeFile(imagePath, opts);
    }

    private static float calculateScale(int width, int height, int reqWidth, int reqHeight) {
        float times;
        // Uses the same longer-side rule as the sampled decode, but as a float ratio, so the
        // reduction is exact and not limited to whole steps.
        if ((height > width) && height > reqHeight && reqHeight > 0) {
            times = (float) height / reqHeight;
        } else if (height < width && width > reqWidth && reqWidth > 0) {
            times = (float) width / reqWidth;
        } else {
            times = 1;
        }
        return times;
    }

    private static String createKey(String path, int reqWidth, int reqHeight) {
        // Gives a separate entry for each requested size, for example "a.jpg_480_800".
        return path + "_" + reqWidth + "_" + reqHeight;
    }

    public static ImageLoader getInstance() {
        return IMAGE_LOADER;
    }

    public void addToCache(String key, Bitmap bitmap) {
        mCache.put(key, bitmap);
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case RESULT_OK:
                ImageHolder imageHolder = (ImageHolder) msg.obj;
                String tag = (String) imageHolder.getImageView().getTag();
                // The tag check drops results for a view that was bound to a different path while
                // loading, such as a reused list row.
                if (imageHolder.getImagePath().equals(tag)) {
                    // tag与图片路径一致时才设置图片
                    imageHolder.getImageView().setImageBitmap(imageHolder.getBitmap());
                    imageHolder.getImageView().setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public void clearBitmapCache() {
        mCache.evictAll();
    }

    /**
     * Only non-null decodes are cached, so a missing file is decoded again on every call.
     */
    public Bitmap getBitmap(String path, int width, int height) {
        String key = createKey(path, width, height);
        Bitmap bitmap = mCache.get(key);
        if (bitmap == null) {
            bitmap = scaleBitmap(path, width, height);
            if (bitmap != null) {
                mCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap getFromCache(String key) {
        return mCache.get(key);
    }

    public Bitmap getFullScreenBitmap(String path) {
        return getBitmap(path, BITMAP_DEFAULT_WIDTH, BITMAP_DEFAULT_HEIGHT);
    }

    /**
     * Carries the result, the target view and the requested path from the background task to
     * callBack in one Message.
     */
    private static class ImageHolder {
        private String imagePath;

        private Bitmap bitmap;

        private ImageView imageView;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getImagePath() {
            return imagePath;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> {
        BitmapLruCache(int maxCache) {
            super(maxCache);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Measuring by byte count makes the maxCache limit a byte budget instead of an entry
            // count.
            return value.getByteCount();
        }
    }
}
