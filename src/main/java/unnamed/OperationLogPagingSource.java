package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import com.huawei.fttr.module.nas.model.entity.OperationLogContent;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the storage operation log from the service, all devices or one device by name. The key
 * is the offset of the page's first record; a page shorter than asked for is the last one.
 */
public class OperationLogPagingSource extends RxPagingSource<Integer, OperationLogContent> {
    public final String deviceName;

    public OperationLogPagingSource() {
        this(null);
    }

    public OperationLogPagingSource(String deviceName) {
        this.deviceName = deviceName;
    }

    @NonNull
    @Override
    public Single<PagingSource.LoadResult<Integer, OperationLogContent>> loadSingle(
        @NonNull PagingSource.LoadParams<Integer> loadParams) {
        int offset = loadParams.getKey() == null ? 0 : loadParams.getKey();
        int limit = loadParams.getLoadSize();
        return LogQueryService.getInstance().queryOperationLog(offset, limit, deviceName)
            .subscribeOn(Schedulers.io())
            .<PagingSource.LoadResult<Integer, OperationLogContent>>map(response -> {
                if (!response.isSuccess()) {
                    return new PagingSource.LoadResult.Error<>(
                        new IllegalStateException("operation log query failed, errorCode " + response.errorCode));
                }
                List<OperationLogContent> logs = FastJsonUtils.parseList(FastJsonUtils.getString(
                    FastJsonUtils.parseJsonObject(response.data), "QueryResult"), OperationLogContent.class);
                if (logs == null) {
                    logs = new ArrayList<>();
                }
                Integer nextKey = logs.size() < limit ? null : offset + logs.size();
                return new PagingSource.LoadResult.Page<>(logs, null, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
            })
            .onErrorReturn(PagingSource.LoadResult.Error::new);
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, OperationLogContent> state) {
        return null;
    }
}
