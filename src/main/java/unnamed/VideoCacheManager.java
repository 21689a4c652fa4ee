/*
 * Keeps one lazily built media3 SimpleCache in an exo_videos folder under the external cache
 * directory, capped by a least-recently-used evictor. getCache and clearCache lock on the
 * instance, so a release cannot interleave with construction, and after a clear the next getCache
 * builds a new cache.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.io.File;
import java.io.IOException;

public class VideoCacheManager {

    /** 定义缓存文件夹名称 */
    public static final String CACHE_DIR_NAME = "exo_videos";
    /** 设置最大缓存大小（512MB）*/
    public static final long MAX_CACHE_BYTES = 512 * 1024 * 1024;

    public static final String TAG = "AppCacheModel";

    @UnstableApi
    public volatile Cache cache;

    public static volatile VideoCacheManager instance;

    public static void deleteRecursively(File file) {
        // Only the contents are removed: the directory passed in stays, and a missing path or a
        // plain file is ignored.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File childFile : files) {
                    // Subdirectories are emptied first because File.delete fails on a non-empty
                    // directory; failed deletes are not reported.
                    if (childFile.isDirectory()) {
                        deleteRecursively(childFile);
                    }
                    childFile.delete();
                }
            }
        }
    }

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * clear Cache
     */
    @UnstableApi
    public void clearCache() {
        synchronized (VideoCacheManager.instance) {
            if (cache != null) {
                cache.release();
                cache = null;
            }
            try {
                deleteRecursively(getCacheDirectory());
            } catch (Exception e) {
                LogUtils.logInfoThrowable(TAG, "clearVideoCache error:", e);
            }
        }
    }

    /**
     * get Cache
     */
    @UnstableApi
    public Cache getCache() {
        Cache current = cache;
        // Reads the volatile field once into a local, so the check and the return see the same
        // value.
        if (current != null) {
            return current;
        }
        synchronized (VideoCacheManager.instance) {
            if (cache != null) {
                return cache;
            }
            try {
                cache = new SimpleCache(getCacheDirectory(), new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
                        new StandaloneDatabaseProvider(AppContextHolder.getContext()));
            } catch (Exception e) {
                // Any failure, including a missing external cache directory, is logged and leaves
                // cache null, so callers can get null back.
                LogUtils.logInfoThrowable(TAG, "get video cache path error !", e);
            }
            return cache;
        }
    }

    public final File getCacheDirectory() throws IOException {
        File file = NasModule.getInstance().getAppContext().getExternalCacheDir();
        if (file == null) {
            throw new NullPointerException("ExternalCacheDir is null");
        }
        return new File(file.getCanonicalPath() + File.separator + CACHE_DIR_NAME);
    }
}
