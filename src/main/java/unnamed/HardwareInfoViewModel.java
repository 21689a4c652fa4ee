package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Hardware info of the storage's online disks: one row per disk, asked of the storage by the
 * disk's MAC. A disk whose query fails is left out; when all fail the list is empty.
 */
public class HardwareInfoViewModel extends ViewModel {
    public static final String TAG = "HardwareInfoViewModel";

    public static final String KEY_MAC = "mac";

    public static final String KEY_PRODUCT_NAME = "productName";

    public static final String KEY_HEALTH_STATUS = "healthStatus";

    public static final String KEY_CAPACITY = "capacity";

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Queries every disk in turn and posts the rows once all answered. names gives the name shown
     * for the disk at the same index; a missing name shows as its MAC.
     */
    public LiveData<List<SsdHardwareInfoAdapter.SsdInfo>> getHardInfoList(LifecycleOwner owner, List<String> macs,
        List<String> names) {
        MutableLiveData<List<SsdHardwareInfoAdapter.SsdInfo>> result = new MutableLiveData<>();
        List<Single<List<SsdHardwareInfoAdapter.SsdInfo>>> queries = new ArrayList<>();
        for (int i = 0; i < macs.size(); i++) {
            String mac = macs.get(i);
            String name = names != null && i < names.size() && names.get(i) != null ? names.get(i) : mac;
            queries.add(queryDisk(mac, name));
        }
        disposables.add(Single.concat(queries).toList()
            .subscribeOn(Schedulers.io())
            .subscribe(lists -> {
                List<SsdHardwareInfoAdapter.SsdInfo> rows = new ArrayList<>();
                for (List<SsdHardwareInfoAdapter.SsdInfo> list : lists) {
                    rows.addAll(list);
                }
                result.postValue(rows);
            }, error -> {
                LogUtils.logInfo(TAG, "query hardware info error: " + error.getMessage());
                result.postValue(new ArrayList<>());
            }));
        return result;
    }

    /**
     * One disk: an empty list when the storage refuses or the answer cannot be read.
     */
    public final Single<List<SsdHardwareInfoAdapter.SsdInfo>> queryDisk(String mac, String name) {
        JSONObject args = new JSONObject();
        args.put(KEY_MAC, mac);
        return HttpConfigurator.getInstance().setPath(AgentApiClient.CAPI_PATH)
            .setCmdType(AgentApiClient.HARDWARE_INFO)
            .addParaWithoutOpId(args).newAuthCall()
            .toBaseResponseSingle()
            .map(response -> parse(response, name))
            .onErrorReturnItem(new ArrayList<>());
    }

    public static List<SsdHardwareInfoAdapter.SsdInfo> parse(BaseResponse response, String name) {
        List<SsdHardwareInfoAdapter.SsdInfo> rows = new ArrayList<>();
        if (response == null || !response.isSuccess() || response.data == null) {
            return rows;
        }
        JSONObject data = FastJsonUtils.parseJsonObject(response.data);
        if (data == null) {
            return rows;
        }
        rows.add(new SsdHardwareInfoAdapter.SsdInfo(nonNull(data.getString(KEY_PRODUCT_NAME)), name,
            nonNull(data.getString(KEY_HEALTH_STATUS)), nonNull(data.getString(KEY_CAPACITY))));
        return rows;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
