package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The storage's use of a third storage as a video cache for the net-neighbour share: read whether
 * it is on ("enable" 1) and switch it on or off.
 */
public final class ThirdStorageModel {
    public static final String CMD_GET_THIRD_STORAGE_INFO = "HuaweiAgent_GetThirdStorageInfo";

    public static final String CMD_SET_THIRD_STORAGE_INFO = "HuaweiAgent_SetThirdStorageInfo";

    public static final String KEY_ENABLE = "enable";

    private static final ThirdStorageModel INSTANCE = new ThirdStorageModel();

    private ThirdStorageModel() {
    }

    public static ThirdStorageModel getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the storage for the state; the response data holds "enable".
     */
    public Single<BaseResponse> getThirdStorageInfo() {
        return HttpConfigurator.getInstance().setPath("/capi")
            .setCmdType(CMD_GET_THIRD_STORAGE_INFO)
            .addParaWithoutOpId(new JSONObject()).newAuthCall()
            .toBaseResponseSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Switches the cache on (1) or off (0).
     */
    public Single<BaseResponse> setThirdStorageInfo(int enable) {
        JSONObject args = new JSONObject();
        args.put(KEY_ENABLE, enable);
        return HttpConfigurator.getInstance().setPath("/capi")
            .setCmdType(CMD_SET_THIRD_STORAGE_INFO)
            .addParaWithoutOpId(args).newAuthCall()
            .toBaseResponseSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }
}
