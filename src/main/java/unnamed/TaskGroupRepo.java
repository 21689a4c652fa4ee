package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.core.Single;

/**
 * Makes a task group on the storage service for the tasks of one batch request (its createId),
 * so their progress can be followed as one; the reply carries taskGroupId.
 */
public class TaskGroupRepo {
    public static final String TASK_GROUP_ADD = "taskGroupAdd";

    private static final TaskGroupRepo INSTANCE = new TaskGroupRepo();

    public static TaskGroupRepo getInstance() {
        return INSTANCE;
    }

    public Single<BaseResponse> addGroupTask(int createId) {
        JSONObject para = new JSONObject();
        para.put("createId", createId);
        return HttpConfigurator.getInstance().newRequest().setCmdType(TASK_GROUP_ADD).addParaWithOpId(para)
                .newAuthCall().toBaseResponseSingle();
    }
}
