package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.NasFile;

import io.reactivex.rxjava3.core.Single;

/**
 * Asks the storage service whether a background task (a move or copy) is working on one file;
 * the reply carries taskStatus, 0 when no task holds the file.
 */
public class FileTaskRepository {
    public static final String FILE_TASK_STATUS_QUERY = "fileTaskStatusQuery";

    private static final FileTaskRepository INSTANCE = new FileTaskRepository();

    public static FileTaskRepository getInstance() {
        return INSTANCE;
    }

    public Single<BaseResponse> queryTaskStatus(NasFile file) {
        JSONObject para = new JSONObject();
        para.put("fid", file.getFid());
        para.put("path", file.getNasPath());
        return HttpConfigurator.getInstance().newRequest().setCmdType(FILE_TASK_STATUS_QUERY).addParaWithOpId(para)
                .newAuthCall().toBaseResponseSingle();
    }
}
