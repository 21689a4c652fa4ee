/*
 * Static helpers for the NAS media screens. They create a local directory and report whether it
 * was made, already there or failed, and build an album-delete result. They cap a task count for
 * display, delete an album's database rows, remove every fragment from a FragmentManager, and copy
 * server-assigned ids into file records. The methods keep no state of their own; the deletion
 * helper reaches the database through the NasModule singleton.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.io.File;
import java.util.List;

/**
 * 数据处理工具类
 */
public class MediaDataUtil {
    /**
     * TAG
     */
    public static final String TAG = "DataUtil";

    /**
     * 文件夹创建成功
     */
    public static final int RESULT_CREATED = 0;

    /**
     * 文件夹创建失败
     */
    public static final int RESULT_FAILED = 1;

    /**
     * 该文件夹已存在
     */
    public static final int RESULT_EXISTS = 2;

    /**
     * Largest count shown as a number; formatTaskCount shows anything above it as OVERFLOW_TEXT.
     */
    public static final int MAX_DISPLAY_COUNT = 99;

    public static final String OVERFLOW_TEXT = "99+";

    /**
     * 确保该文件夹是否存在
     *
     * @param filePath 文件路径
     * @return RESULT_CREATED、RESULT_FAILED或RESULT_EXISTS
     */
    public static int ensureDirectory(String filePath) {
        // filePath must be non-null, since endsWith is called on it directly.
        String path = filePath;
        if (!filePath.endsWith(File.separator)) {
            //补齐/，确保创建的是文件夹
            path = filePath + File.separator;
        }
        File file = new File(path);
        // exists() is checked first because mkdirs() returns false for a directory that is already
        // there, which would otherwise be reported as RESULT_FAILED; any existing entry at the
        // path, file or directory, yields RESULT_EXISTS.
        if (file.exists()) {
            return RESULT_EXISTS;
        }
        // mkdirs() also creates missing parent directories and returns false if the full path
        // could not be made.
        if (file.mkdirs()) {
            return RESULT_CREATED;
        } else {
            return RESULT_FAILED;
        }
    }

    /**
     * 封装AlbumDeleteResult对象
     *
     * @param isSucess     返回true或false状态
     * @param removeAlbumId 返回的专辑Id号
     * @param taskGroupId  生成的任务组id
     * @return AlbumDeleteResult对象
     */
    public static AlbumDeleteResult createTaskResult(boolean isSucess, long removeAlbumId, long taskGroupId) {
        AlbumDeleteResult albumDeleteResult = new AlbumDeleteResult();
        albumDeleteResult.setSuccess(isSucess);
        albumDeleteResult.setAlbumId(removeAlbumId);
        albumDeleteResult.setTaskGroupId(taskGroupId);
        return albumDeleteResult;
    }

    /**
     * 格式化任务数量
     *
     * @param taskCount 1~MAX 任务数量
     * @return 格式化完成
     */
    public static String formatTaskCount(int taskCount) {
        // Example: 99 gives "99" and 100 gives "99+"; zero and negative counts come back as plain
        // numbers because only the upper bound is checked.
        if (taskCount > MAX_DISPLAY_COUNT) {
            return OVERFLOW_TEXT;
        }
        return String.valueOf(taskCount);
    }

    /**
     * 删除专辑及其关联数据
     *
     * @param albumId 专辑id
     */
    public static void deleteAlbumData(long albumId) {
        // Removes the album row first, then its association rows by the same album id.
        NasModule.getInstance().getAppDatabase().getAlbumEntityDao().deleteById(albumId);
        NasModule.getInstance().getAppDatabase().getAssociationEntityDao().deleteByAlbumId(albumId);
    }

    /**
     * 移除所有Fragment
     *
     * @param fragmentManager fragmentManager
     */
    public static void removeAllFragments(FragmentManager fragmentManager) {
        // An empty manager returns early, so no empty transaction is begun.
        if (fragmentManager.getFragments().isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        // commitAllowingStateLoss schedules the removal rather than running it now, and lets it go
        // through even after the host's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 用返回的createId填充文件的fid和远端路径
     *
     * @param sortFileInfoList 文件列表
     * @param jsonArray 创建结果
     */
    public static void fillFileIds(List<FileInfo> sortFileInfoList, JSONArray jsonArray) {
        // Entries are matched by index: element i of jsonArray fills sortFileInfoList.get(i), so
        // the list must hold at least as many files as the array has elements, or get(i) throws.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject createList = jsonArray.getJSONObject(i);
            if (createList == null) {
                LogUtils.logInfo(TAG, "getJSONObject getJSONObject error !");
                // A null element is skipped, leaving that file's fid and remote path untouched
                // while later indices still line up.
                continue;
            }
            // fastjson's getLongValue gives 0 when createId is absent, so such an entry sets fid 0
            // and remote path "0".
            long createId = createList.getLongValue("createId");
            // The remote path is the decimal text of the id; for example, createId 42 gives remote
            // path "42".
            sortFileInfoList.get(i).setFid(createId);
            sortFileInfoList.get(i).setRemotePath(String.valueOf(createId));
        }
    }

    /**
     * Removes the fragments the manager restored after a restart, so a pager set up next starts
     * with fresh pages.
     */
    public static void clearFragments(androidx.fragment.app.FragmentManager fragmentManager) {
        // The list is read once and reused for the loop.
        java.util.List<androidx.fragment.app.Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (androidx.fragment.app.Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // commitNowAllowingStateLoss runs the removal synchronously, so the fragments are gone
        // before this method returns and before anything set up afterwards adds new ones.
        transaction.commitNowAllowingStateLoss();
    }
}
