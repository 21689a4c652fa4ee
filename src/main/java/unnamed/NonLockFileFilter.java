/*
 * Accepts any non-empty file name except one ending in ".lock"; the check ignores case, so
 * "DATA.LOCK" is rejected too.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

final class NonLockFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        // 处理边界情况
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // 文件名转小写
        String lowerName = name.toLowerCase();
        // 过滤锁文件
        return !lowerName.endsWith(".lock");
    }
}
