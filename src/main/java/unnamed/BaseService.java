package unnamed;

import com.huawei.fttr.module.nas.model.paging.AppDatabase;
import com.huawei.fttr.module.nas.model.paging.NasModule;

/**
 * Base of the storage module's local data services: the module's database, taken when the
 * service is made.
 */
public class BaseService {
    public final AppDatabase database;

    public BaseService() {
        database = NasModule.getInstance().getAppDatabase();
    }
}
