package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.huawei.fttr.module.nas.model.entity.OperateLogEntity;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation log read from the local database that DbSyncController fills from the synchronized
 * operations: all devices, one device by name, and the names of the devices that have logs.
 */
public class EnhancedOperationLogViewModel extends ListViewModel<OperateLogEntity> {
    /**
     * Lower bound of operTime (seconds): every stored log is shown.
     */
    public static final int MIN_OPER_TIME = 0;

    public EnhancedOperationLogViewModel() {
        this.names = new ArrayList<>();
    }

    public OperateLogEntityDao getDao() {
        return NasModule.getInstance().getAppDatabase().getOperateLogDao();
    }

    @Override
    public LiveData<PagingData<OperateLogEntity>> observeResult() {
        Pager<Integer, OperateLogEntity> pager = new Pager<>(new PagingConfig(PAGE_SIZE, PAGE_SIZE, false),
                () -> getDao().pagingSourceSince(MIN_OPER_TIME));
        return PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), ViewModelKt.getViewModelScope(this));
    }

    @Override
    public LiveData<PagingData<OperateLogEntity>> loadResult(String name) {
        Pager<Integer, OperateLogEntity> pager = new Pager<>(new PagingConfig(PAGE_SIZE, PAGE_SIZE, false),
                () -> getDao().pagingSourceByDevice(name, MIN_OPER_TIME));
        return PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), ViewModelKt.getViewModelScope(this));
    }

    /**
     * Device names of the stored logs, without the rows that have none; follows new writes.
     */
    @Override
    public LiveData<List<String>> loadNames(Context context) {
        return Transformations.map(getDao().getDevNames(), devNames -> {
            names = new ArrayList<>();
            if (devNames != null) {
                for (String devName : devNames) {
                    if (devName != null) {
                        names.add(devName);
                    }
                }
            }
            return names;
        });
    }
}
