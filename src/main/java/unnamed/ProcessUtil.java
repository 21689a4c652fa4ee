package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.database.entity.UserEntity;
import com.huawei.fttr.module.nas.model.paging.AppDatabase;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The storage's accounts as this phone last read them from the storage: for each account
 * its type, whether it is still active and its name. An account not read yet counts as a normal,
 * active account of type 0.
 */
public final class ProcessUtil {
    /**
     * Result of the status queries for an active (or not yet known) account.
     */
    public static final int STATE_NORMAL = 0;

    /**
     * Result of the status queries for an account that is no longer valid.
     */
    public static final int STATE_INVALID = 1;

    private static final int VALID = 1;

    private static volatile ProcessUtil instance;

    private final Map<String, UserEntity> usersById = new ConcurrentHashMap<>();

    private final Map<Long, UserEntity> usersByUid = new ConcurrentHashMap<>();

    private ProcessUtil() {
    }

    public static ProcessUtil getInstance() {
        if (instance == null) {
            synchronized (ProcessUtil.class) {
                if (instance == null) {
                    instance = new ProcessUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets every account read so far (on logout).
     */
    public static void reset() {
        ProcessUtil current = instance;
        if (current != null) {
            current.usersById.clear();
            current.usersByUid.clear();
        }
    }

    /**
     * Reads the accounts again from the storage ("getAllUserInfo": {"List": [users]}), in the
     * background, and keeps them in the NAS database, whose user table the member list observes.
     * A refused request leaves the accounts as they were.
     */
    public void refresh() {
        AppDatabase database = NasModule.getInstance().getAppDatabase();
        if (database == null) {
            return;
        }
        NasThreadUtil.runInBackground(() -> {
            BaseResponse response = HttpConfigurator.getInstance().newRequest().setCmdType("getAllUserInfo")
                .addParaWithoutOpId(new JSONObject()).newAuthCall().executeForBaseResponse();
            if (!response.isSuccess()) {
                return;
            }
            List<UserEntity> users = FastJsonUtils.parseJsonObject(response.data).getJSONArray("List")
                .toJavaList(UserEntity.class);
            database.runInTransaction(() -> {
                database.getUserEntityDao().clear();
                database.getUserEntityDao().insertAll(users);
            });
            update(users);
        });
    }

    /**
     * Replaces the known accounts with the given ones.
     */
    public void update(List<UserEntity> users) {
        if (users == null) {
            usersById.clear();
            usersByUid.clear();
            return;
        }
        Map<String, UserEntity> byId = new HashMap<>();
        Map<Long, UserEntity> byUid = new HashMap<>();
        for (UserEntity user : users) {
            if (user.getID() != null) {
                byId.put(user.getID(), user);
            }
            byUid.put(user.getUid(), user);
        }
        usersById.putAll(byId);
        usersById.keySet().retainAll(byId.keySet());
        usersByUid.putAll(byUid);
        usersByUid.keySet().retainAll(byUid.keySet());
    }

    /**
     * STATE_NORMAL for an active account, STATE_INVALID for one that is no longer valid.
     */
    public int queryStatus(String accountId) {
        UserEntity user = accountId == null ? null : usersById.get(accountId);
        return user == null || user.getValid() == VALID ? STATE_NORMAL : STATE_INVALID;
    }

    public int queryState(String accountId) {
        return queryStatus(accountId);
    }

    public int getState(String accountId) {
        return queryStatus(accountId);
    }

    public int checkPath(String accountId) {
        return queryStatus(accountId);
    }

    public int getUserType(String accountId) {
        UserEntity user = accountId == null ? null : usersById.get(accountId);
        return user == null ? 0 : user.getUserType();
    }

    /**
     * The nickname of the account, else its user name, else an empty string.
     */
    public String getUserName(long uid) {
        UserEntity user = usersByUid.get(uid);
        if (user == null) {
            return "";
        }
        String nickname = user.getNickname();
        return nickname == null || nickname.isEmpty() ? (user.getUsername() == null ? "" : user.getUsername()) : nickname;
    }
}
