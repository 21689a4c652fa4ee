package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import java.io.IOException;

/**
 * Device-level commands of the storage service: restart, state refresh, the access points and
 * their disks, the state of a background task, clearing a disk, rebuilding the file database,
 * and the network-neighbour share settings.
 */
public class NasHttpService {
    public static final String DEV_RESTART = "devRestart";

    public static final String DEV_REFRESH = "devRefresh";

    public static final String AP_DEVICE_INFO_QUERY = "apDeviceInfoQuery";

    public static final String TASK_STATUS_QUERY = "taskStatusQuery";

    public static final String SSD_DATA_CLEAR = "ssdDataClear";

    public static final String DB_UPDATE = "dbUpdate";

    public static final String NEIGHBOR_QUERY = "neighborQuery";

    public static final String NEIGHBOR_SET = "neighborSet";

    private static final NasHttpService INSTANCE = new NasHttpService();

    public static NasHttpService getInstance() {
        return INSTANCE;
    }

    public Single<BaseResponse> restartGateway() {
        return send(DEV_RESTART, new JSONObject());
    }

    public Single<BaseResponse> refresh() {
        return send(DEV_REFRESH, new JSONObject());
    }

    /**
     * The access points and disks as the service reports them (the JSON text of its reply); a
     * failed reply fails the Single.
     */
    public Single<String> getApDeviceInfo() {
        return send(AP_DEVICE_INFO_QUERY, new JSONObject()).map(response -> {
            if (!response.isSuccess()) {
                throw new IOException("errorCode=" + response.errorCode);
            }
            return response.data == null ? "" : response.data;
        });
    }

    /** The state of a background task; the reply carries taskStatus. */
    public Single<BaseResponse> getTaskStatus(long taskId) {
        JSONObject para = new JSONObject();
        para.put("taskId", taskId);
        return send(TASK_STATUS_QUERY, para);
    }

    /** Starts clearing the data of the disk with this serial number; the reply carries taskId. */
    public Single<BaseResponse> clearSsdDataBySn(String ssdSn) {
        JSONObject para = new JSONObject();
        para.put("ssdSn", ssdSn);
        return send(SSD_DATA_CLEAR, para);
    }

    /** Asks the service to rebuild its file database from the disks. */
    public Single<BaseResponse> updateDb() {
        return send(DB_UPDATE, new JSONObject());
    }

    public Single<BaseResponse> queryNeighborStatus() {
        return send(NEIGHBOR_QUERY, new JSONObject());
    }

    public Single<BaseResponse> setNeighborAccount(String userName, String password, int enable,
            int anonymousEnable, int oldProtocolSupport) {
        JSONObject para = new JSONObject();
        para.put("userName", userName);
        para.put("password", password);
        para.put("enable", enable);
        para.put("anonymousEnable", anonymousEnable);
        para.put("oldProtocolSupport", oldProtocolSupport);
        return send(NEIGHBOR_SET, para);
    }

    /**
     * The reply comes back on the main thread: every caller shows it on the page or goes on from
     * the main thread's Handler.
     */
    private Single<BaseResponse> send(String cmdType, JSONObject para) {
        return HttpConfigurator.getInstance().newRequest().setCmdType(cmdType).addParaWithOpId(para)
                .newAuthCall().toBaseResponseSingle().observeOn(AndroidSchedulers.mainThread());
    }
}
