package unnamed;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.Dao;
import com.huawei.fttr.module.nas.model.entity.OperateLogEntity;
import java.util.List;

/**
 * Room access to the OperateLogEntity table; OperateLogDao carries the SQL of each method.
 */
@Dao
public interface OperateLogEntityDao {
    void insert(OperateLogEntity operateLogEntity);

    int clear();

    int count();

    void insertAll(List<OperateLogEntity> operateLogEntities);

    List<OperateLogEntity> queryPage(int offset, int limit);

    PagingSource<Integer, OperateLogEntity> pagingSourceSince(int minOperTime);

    LiveData<List<String>> getDevNames();

    PagingSource<Integer, OperateLogEntity> pagingSourceByDevice(String devName, int minOperTime);
}
