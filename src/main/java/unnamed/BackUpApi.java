/*
 * Builds authenticated HTTP requests for backup records and returns each as an RxJava Single of
 * BaseResponse. Every method starts a request from the shared HttpConfigurator, sets the command
 * name from the constants below, attaches a JSON payload and turns the authenticated call into the
 * Single. The query sends an empty JSON object, while add and update wrap one record in a JSON
 * array.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.core.Single;

public class BackUpApi
{
    public static final String QUERY_METHOD = "backUpInfoQuery";

    public static final String ADD_MLT_METHOD = "backUpInfoAddMlt";

    public static final String UPDATE_MLT_METHOD = "backUpInfoUpdateMlt";

    /**
     * Field names of one record in the add and update payloads; update is the only request that
     * also sets backUpId.
     */
    public static final String OWNER_ID_KEY = "ownerId";

    public static final String BACK_UP_KEY = "backUp";

    public static final String TYPE_KEY = "type";

    public static final String BACK_UP_ID_KEY = "backUpId";

    public static BackUpApi getInstance()
    {
        return SingletonHolder.getInstance();
    }

    public Single<BaseResponse> queryBackUpInfo()
    {
        JSONObject jsonObject = new JSONObject();
        return HttpConfigurator.getInstance().newRequest().setCmdType(QUERY_METHOD).addParaWithoutOpId(jsonObject).newAuthCall().toBaseResponseSingle();
    }

    public Single<BaseResponse> addBackUpInfos(int ownerId, int backUp, int type)
    {
        // The array holds exactly one record, so each call adds a single entry; updateBackUpInfos
        // builds the same shape plus the id.
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        object.put(OWNER_ID_KEY, ownerId);
        object.put(BACK_UP_KEY, backUp);
        object.put(TYPE_KEY, type);
        jsonArray.add(object);
        return HttpConfigurator.getInstance().newRequest().setCmdType(ADD_MLT_METHOD).addParaWithoutOpId(jsonArray).newAuthCall().toBaseResponseSingle();
    }

    public Single<BaseResponse> updateBackUpInfos(int ownerId, int backUp, int type, int backUpId)
    {
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        object.put(OWNER_ID_KEY, ownerId);
        object.put(BACK_UP_KEY, backUp);
        object.put(TYPE_KEY, type);
        object.put(BACK_UP_ID_KEY, backUpId);
        jsonArray.add(object);
        return HttpConfigurator.getInstance().newRequest().setCmdType(UPDATE_MLT_METHOD).addParaWithoutOpId(jsonArray).newAuthCall().toBaseResponseSingle();
    }

    /**
     * The holder's static field is created by JVM class initialization, which runs once, on the
     * first getInstance call.
     */
    private static final class SingletonHolder
    {
        private static final BackUpApi INSTANCE = new BackUpApi();

        public static BackUpApi getInstance()
        {
            return INSTANCE;
        }
    }
}
