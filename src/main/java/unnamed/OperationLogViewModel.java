/*
 * Supplies an operation log screen with a paged list of entries and with the list of device names
 * used to filter it. observeResult and loadResult each build a new Pager over
 * OperationLogPagingSource, unfiltered or for one name, and cache the paged stream in the
 * ViewModel's scope. loadNames starts one asynchronous query and returns deviceNames at once. The
 * query later posts the inherited names list to it whether it succeeded or failed.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.model.entity.OperationLogContent;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OperationLogViewModel extends ListViewModel<OperationLogContent> {
    public static final String TAG = OperationLogViewModel.class.getSimpleName();

    /**
     * Page index and size passed to queryDevNameList, so only the first page of up to 50 names is
     * requested.
     */
    public static final int START_PAGE = 0;

    public static final int PAGE_SIZE2 = 50;

    public final MutableLiveData<List<String>> deviceNames = new MutableLiveData<>();

    /**
     * names is inherited and starts empty here, so a failed first query posts an empty list.
     */
    public OperationLogViewModel() {
        this.names = new ArrayList<>();
    }

    @Override
    public LiveData<PagingData<OperationLogContent>> observeResult() {
        // Page size 10, prefetch distance 10, no placeholders. cachedIn keeps the loaded pages in
        // viewModelScope, so observers that subscribe again get the cached data instead of a fresh
        // load.
        PagingConfig pagingConfig = new PagingConfig(10, 10, false);
        Pager pager = new Pager<>(pagingConfig, OperationLogPagingSource::new);
        return PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), ViewModelKt.getViewModelScope(OperationLogViewModel.this));
    }

    @Override
    public LiveData<List<String>> loadNames(Context context) {
        LogQueryService.getInstance().queryDevNameList(START_PAGE, PAGE_SIZE2).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                // On failure the list is posted unchanged, so observers still get a value and keep
                // any names from an earlier success.
                if (!response.isSuccess()) {
                    LogUtils.logInfo(TAG, "queryDevNameList failed, errorCode is : " + response.errorCode);
                    deviceNames.postValue(names);
                    return;
                }
                JSONObject jsonObject = FastJsonUtils.parseJsonObject(response.data);
                JSONArray jsonArray = FastJsonUtils.parseJsonArray(FastJsonUtils.getString(jsonObject, "QueryResult"));
                int size = jsonArray.size();
                // The same list object is cleared and refilled before it is posted, so any holder
                // of an earlier posted value sees the new contents.
                names.clear();
                for (int i = 0; i < size; i++) {
                    String devName = jsonArray.getJSONObject(i).getString("devName");
                    if (devName != null) {
                        // The regex matches one backslash, so every backslash is removed; for
                        // example a\b becomes ab.
                        names.add(devName.replaceAll("\\\\", ""));
                    }
                }
                // postValue delivers the value on the main thread, so it is safe to call from this
                // callback's thread.
                deviceNames.postValue(names);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logInfoThrowable(TAG, "queryDevNameList failed: ", e);
                deviceNames.postValue(names);
            }
        });
        return deviceNames;
    }

    @Override
    public LiveData<PagingData<OperationLogContent>> loadResult(String name) {
        PagingConfig pagingConfig = new PagingConfig(10, 10, false);
        Pager pager = new Pager<>(pagingConfig, () -> new OperationLogPagingSource(name));
        return PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), ViewModelKt.getViewModelScope(OperationLogViewModel.this));
    }
}
