/*
 * Static helpers for file lists: turning a nullable count into an int, and counting the entries
 * that are files or folders.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.List;

public class NasFileUtils {
    /**
     * 文件类型枚举
     */
    public static final int TYPE_FILE = 0;
    public static final int TYPE_FOLDER = 1;

    /**
     * 处理后获取结果，如果空的话设置0
     *
     * @param num 入参
     * @return 出参，处理后结果
     */
    public static int unboxOrZero(Integer num) {
        return num != null ? num : 0;
    }

    /**
     * 根据类型统计总数
     *
     * @param files     文件集合
     * @param fileType  文件类型
     * @return 求和后的结果
     */
    public static int countByType(List<? extends NasFile> files, int fileType) {
        int fileCount = 0;
        int folderCount = 0;

        // Both tallies come from one pass over the list, split by isFolder.
        for (NasFile file : files) {
            if (file.isFolder()) {
                ++folderCount;
            } else {
                ++fileCount;
            }
        }

        // Any type other than TYPE_FILE returns the folder count; e.g. three files and two folders
        // with type 7 gives 2.
        return fileType == TYPE_FILE ? fileCount : folderCount;
    }
}
