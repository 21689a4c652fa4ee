package unnamed;

import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads file rows from the local file table for screens that need more than one query.
 */
public class FileQueryManager {
    private static final FileQueryManager INSTANCE = new FileQueryManager();

    private static final int PAGE_SIZE = 800;

    public static FileQueryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Direct children of the given folders with the given deleted flag, read page by page.
     */
    public List<FileInfo> queryChildFiles(List<FileInfo> folders, int isDeleted) {
        List<FileInfo> children = new ArrayList<>();
        if (folders == null || folders.isEmpty()) {
            return children;
        }
        List<Long> parentIds = new ArrayList<>(folders.size());
        for (FileInfo folder : folders) {
            parentIds.add(folder.getFid());
        }
        FileInfoDao fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();
        int count = fileInfoDao.getFileCountByParentIds(parentIds, isDeleted);
        for (int offset = 0; offset < count; offset += PAGE_SIZE) {
            children.addAll(fileInfoDao.batchGetFileInfosByParentIds(parentIds, isDeleted, offset, PAGE_SIZE));
        }
        return children;
    }
}
