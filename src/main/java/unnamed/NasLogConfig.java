/*
 * Holds logging settings shared through one lazily created instance: an on/off flag, a per-file
 * byte limit, a directory name and path, a file count limit, and a set of exception classes to
 * ignore. init fills the path and limits from the app's external cache directory. The fluent
 * setters return the same object so calls can chain, and package code reads the values through the
 * package-private getters.
 */
package unnamed;

import android.content.Context;

import com.huawei.sdc.utils.MyLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class NasLogConfig {


    private static final int KB_PER_MB = 1024;

    private static final double DEFAULT_MAX_SIZE_MB = 4.5;

    private static final String DEFAULT_LOG_DIR = "app_nas_log";

    private static final int DEFAULT_MAX_FILE_COUNT = 5;

    private boolean enabled = true;

    /**
     * Default is 1 × 1024 × 1024 = 1048576 bytes until setMaxFileSizeMb changes it.
     */
    private long maxFileSizeBytes = 1 * KB_PER_MB * KB_PER_MB;

    private String logDirName = DEFAULT_LOG_DIR;

    /**
     * Stays null until init succeeds or setLogPath is called.
     */
    private String logPath;

    private int maxFileCount = DEFAULT_MAX_FILE_COUNT;

    /**
     * 需要忽略的异常类型集合
     */
    private final Set<Class<? extends Throwable>> ignoredExceptions = new HashSet<>();


    /**
     * The holder class is initialised on the first getInstance call, which creates INSTANCE once
     * under the JVM's class-initialisation guarantee.
     */
    private static class InstanceHolder
    {
        private static final NasLogConfig INSTANCE = new NasLogConfig();

        // 返回共享的NasLogConfig对象
        static NasLogConfig get()
        {
            return INSTANCE;
        }
    }

    /**
     * 获取默认的 NasLogConfig 实例
     *
     * @return 共享实例
     */
    public static NasLogConfig getInstance()
    {
        return NasLogConfig.InstanceHolder.get();
    }


    /**
     * 添加需要忽略的异常类型
     *
     * @param exClz 异常类
     */
    public NasLogConfig addIgnoredException(Class<? extends Throwable> exClz)
    {
        // A HashSet, so adding the same class twice keeps one entry.
        ignoredExceptions.add(exClz);
        return this;
    }

    long getMaxFileSizeBytes()
    {
        return maxFileSizeBytes;
    }

    String getLogDirName()
    {
        return logDirName;
    }

    String getLogPath()
    {
        return logPath;
    }

    public int getMaxFileCount()
    {
        return maxFileCount;
    }

    /**
     * 判断异常是否属于被忽略的异常类型
     *
     * @param throwable 需要被判断的异常
     * @return true 该异常属于被忽略的类型；false 不属于
     */
    public boolean isIgnored(Throwable throwable)
    {
        Class<?> pClz;
        for (Class<? extends Throwable> exClz : ignoredExceptions)
        {
            pClz = exClz;
            // isInstance matches subclasses too, so ignoring IOException also ignores
            // FileNotFoundException; a null throwable never matches.
            if (pClz.isInstance(throwable))
            {
                return true;
            }
        }
        return false;
    }

    boolean isEnabled()
    {
        return enabled;
    }

    public void init(Context context){
        try {
            File externalCacheDir = context.getExternalCacheDir();
            // Without an external cache directory the method returns, and every field keeps its
            // previous value.
            if (externalCacheDir == null) {
                MyLogUtils.processLog("external cache dir unavailable");
                return;
            }
            // 启用日志，日志保存在外部缓存目录下的nasLog中，单个文件最大4.5MB，最多5个文件
            setEnabled(true)
                    .setLogPath(externalCacheDir.getCanonicalPath() + "/nasLog")
                    .setLogDirName("app_nas_log")
                    .setMaxFileSizeMb(4.5)
                    .setMaxFileCount(5);
        } catch (IOException e) {
            // The exception comes from getCanonicalPath, after setEnabled(true) has run but before
            // any other setter, so only the enabled flag has changed.
            MyLogUtils.processLog(e.getMessage());
        }
    }

    /**
     * 设置日志文件最大体积
     *
     * @param maxFileSizeMb 以 MB 为单位的日志文件最大体积
     * @return 该 NasLogConfig 对象本身
     */
    public NasLogConfig setMaxFileSizeMb(double maxFileSizeMb)
    {
        // The cast truncates the product; 4.5 MB gives 4.5 × 1048576 = 4718592 bytes.
        this.maxFileSizeBytes = (long) (maxFileSizeMb * KB_PER_MB * KB_PER_MB);
        return this;
    }

    /**
     * 设置日志文件夹名
     *
     * @param logDirName 保存日志的文件夹名
     * @return 该 NasLogConfig 对象本身
     */
    public NasLogConfig setLogDirName(String logDirName)
    {
        this.logDirName = logDirName;
        return this;
    }

    /**
     * 设置日志保存路径
     *
     * @param logPath 日志保存路径
     * @return 该 NasLogConfig 对象本身
     */
    public NasLogConfig setLogPath(String logPath)
    {
        this.logPath = logPath;
        return this;
    }

    /**
     * Returns void, which is why init calls it last in its chain.
     */
    public void setMaxFileCount(int maxFileCount)
    {
        this.maxFileCount = maxFileCount;
    }

    /**
     * 设置是否启用日志
     *
     * @param enabled true=启用
     * @return 该 NasLogConfig 对象本身
     */
    public NasLogConfig setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        return this;
    }
}
