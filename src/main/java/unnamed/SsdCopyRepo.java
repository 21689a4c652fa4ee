/*
 * Builds the JSON bodies for SSD copy-status requests and sends each one through HttpConfigurator
 * to the /capi path as an authenticated call, returning a Single of BaseResponse. Every body is an
 * object whose list key holds an array of per-SSD entries: set entries carry type, ssdSn,
 * remoteSsdSn and createTime, and get entries carry only ssdSn, or the array is left empty. Each
 * start method picks one of the two senders and the type values to write. A shared instance comes
 * from getInstance, though the public constructor also allows separate ones.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.core.Single;

/**
 * ssd copy repo
 */
public class SsdCopyRepo {
    public static final String REPO_TAG = "StorageExpansionRepo";

    /**
     * 服务目录
     */
    public static final String API_PATH = "/capi";

    public static final String CREATE_TIME_KEY = "createTime";

    public static final String SET_SSD_COPY_STATUS = "setSsdCopyStatus";

    public static final String GET_SSD_COPY_STATUS = "getSsdCopyStatus";

    public static final String TYPE_KEY = "type";

    public static final String SSD_SN_KEY = "ssdSn";

    public static final String REMOTE_SSD_SN_KEY = "remoteSsdSn";

    public static final String OPER_STATUS_KEY = "operStatus";

    public static final String COPY_BYTES_KEY = "copyBytes";

    public static final String SUM_COPY_BYTES_KEY = "sumCopyBytes";

    public static final String RESULT_KEY = "result";

    public static final String SPEED_KEY = "speed";

    public static final String LIST_KEY = "list";

    public static final int STATE_0 = 0;

    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;

    public static final int STATE_3 = 3;

    public static final int STATE_4 = 4;

    public static final int STATE_5 = 5;

    public static final int STATE_6 = 6;

    /**
     * MODE_1 to MODE_4 and FLAG_0 are the values the start methods write under the type key.
     */
    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;

    public static final int MODE_0 = 0;

    public static final int MODE_3 = 3;

    public static final int MODE_4 = 4;

    public static final long CODE_101 = 101;

    public static final long CODE_102 = 102;

    public static final int LIMIT_100 = 100;

    public static final boolean FLAG_TRUE = true;

    public static final int FLAG_0 = 0;

    /**
     * INSTANCE is created when the holder is first used, and JVM class initialization makes that
     * happen only once, even across threads.
     */
    public static class SingletonHolder {
        public static final SsdCopyRepo INSTANCE = new SsdCopyRepo();

        public static SsdCopyRepo getInstance() {
            return INSTANCE;
        }
    }

    public SsdCopyRepo() {

    }

    /**
     * 获取单例对象
     *
     * @return SsdCopyRepo 对象
     */
    public static SsdCopyRepo getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 设置拷贝状态
     *
     * @param sourceSsdInfoSN 源SSD sn
     * @param targetSsdInfoSN 目标SSD sn
     * @return 设置操作请求响应
     */
    public Single<BaseResponse> startCopy(String sourceSsdInfoSN, String targetSsdInfoSN) {
        // Sends two entries: the target SSD with type MODE_3 and the source SSD with type MODE_1.
        return sendCopyStatusPair(sourceSsdInfoSN, targetSsdInfoSN, MODE_1, MODE_3);
    }

    /**
     * 拷贝状态查询
     *
     * @param targetSsdInfoSN SSD SN
     * @return 查询操作请求响应
     */
    public Single<BaseResponse> queryCopyStatus(String targetSsdInfoSN) {
        // Asks about a single SSD by wrapping one ssdSn entry in the list array.
        JSONArray paramArr = new JSONArray();

        JSONObject queryParam = new JSONObject();
        queryParam.put(SSD_SN_KEY, targetSsdInfoSN);
        paramArr.add(queryParam);
        JSONObject listParam = new JSONObject();
        listParam.put(LIST_KEY, paramArr);

        return HttpConfigurator.getInstance().setPath(API_PATH)
            .setCmdType(GET_SSD_COPY_STATUS)
            .addParaWithoutOpId(listParam)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 以空列表查询拷贝状态
     *
     * @return 查询操作请求响应
     */
    public Single<BaseResponse> queryAllCopyStatus() {
        // The list key is still sent, holding an empty array, so no ssdSn is named in the request.
        JSONArray paramArr = new JSONArray();

        JSONObject listParam = new JSONObject();
        listParam.put(LIST_KEY, paramArr);

        return HttpConfigurator.getInstance().setPath(API_PATH)
            .setCmdType(GET_SSD_COPY_STATUS)
            .addParaWithoutOpId(listParam)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 设置拷贝状态，两端类型均为0
     *
     * @param sourceSsdInfoSN 源SSD sn
     * @param targetSsdInfoSN 目标SSD sn
     * @return 设置操作请求响应
     */
    public Single<BaseResponse> startCopyUnpaired(String sourceSsdInfoSN, String targetSsdInfoSN) {
        // Both entries carry type 0.
        return sendCopyStatusPair(sourceSsdInfoSN, targetSsdInfoSN, FLAG_0, FLAG_0);
    }

    /**
     * 设置目标SSD拷贝状态
     *
     * @param sourceSsdInfoSN 源SSD SN
     * @param targetSsdInfoSN 目标SSD SN
     * @param targetSsdType 目标SSD类型
     * @return 设置操作请求响应
     */
    public final Single<BaseResponse> sendCopyStatus(String sourceSsdInfoSN, String targetSsdInfoSN,
        int targetSsdType) {
        JSONArray paramArr = new JSONArray();
        // createTime is the device clock in milliseconds, read when this method runs and not when
        // the Single is subscribed.
        long timestamp = System.currentTimeMillis();

        // One entry describes the target SSD, with the source as its remote side; the source SSD
        // gets no entry of its own.
        JSONObject localCopyParam = new JSONObject();
        localCopyParam.put(TYPE_KEY, targetSsdType);
        localCopyParam.put(SSD_SN_KEY, targetSsdInfoSN);
        localCopyParam.put(REMOTE_SSD_SN_KEY, sourceSsdInfoSN);
        localCopyParam.put(CREATE_TIME_KEY, timestamp);

        paramArr.add(localCopyParam);

        JSONObject listParam = new JSONObject();
        listParam.put(LIST_KEY, paramArr);

        return HttpConfigurator.getInstance().setPath(API_PATH)
            .setCmdType(SET_SSD_COPY_STATUS)
            .addParaWithoutOpId(listParam)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * Writes two mirrored entries: the first describes the target with the source as its remote
     * and targetSsdType, the second describes the source with the target as its remote and
     * sourceSsdType. Both share one timestamp; for example startCopyFast("A", "B") sends {type 2,
     * ssdSn B, remoteSsdSn A} followed by {type 1, ssdSn A, remoteSsdSn B}.
     */
    public final Single<BaseResponse> sendCopyStatusPair(String sourceSsdInfoSN, String targetSsdInfoSN,
        int sourceSsdType, int targetSsdType) {
        JSONArray paramArr = new JSONArray();
        long timestamp = System.currentTimeMillis();

        JSONObject localCopyParam = new JSONObject();
        localCopyParam.put(TYPE_KEY, targetSsdType);
        localCopyParam.put(SSD_SN_KEY, targetSsdInfoSN);
        localCopyParam.put(REMOTE_SSD_SN_KEY, sourceSsdInfoSN);
        localCopyParam.put(CREATE_TIME_KEY, timestamp);

        JSONObject remoteCopyParam = new JSONObject();
        remoteCopyParam.put(TYPE_KEY, sourceSsdType);
        remoteCopyParam.put(SSD_SN_KEY, sourceSsdInfoSN);
        remoteCopyParam.put(REMOTE_SSD_SN_KEY, targetSsdInfoSN);
        remoteCopyParam.put(CREATE_TIME_KEY, timestamp);

        // The order is fixed: the target entry comes first, then the source entry.
        paramArr.add(localCopyParam);
        paramArr.add(remoteCopyParam);

        JSONObject listParam = new JSONObject();
        listParam.put(LIST_KEY, paramArr);

        return HttpConfigurator.getInstance().setPath(API_PATH)
            .setCmdType(SET_SSD_COPY_STATUS)
            .addParaWithoutOpId(listParam)
            .newAuthCall()
            .toBaseResponseSingle();
    }

    /**
     * 设置拷贝状态
     *
     * @param sourceSsdInfoSN 源SSD sn
     * @param targetSsdInfoSN 目标SSD sn
     * @return 设置操作请求响应
     */
    public Single<BaseResponse> startCopyWithType(String sourceSsdInfoSN, String targetSsdInfoSN) {
        // Sends only the target entry, with type MODE_4.
        return sendCopyStatus(sourceSsdInfoSN, targetSsdInfoSN, MODE_4);
    }

    /**
     * 设置拷贝状态
     *
     * @param sourceSsdInfoSN 源SSD sn
     * @param targetSsdInfoSN 目标SSD sn
     * @return 设置操作请求响应
     */
    public Single<BaseResponse> startCopyFast(String sourceSsdInfoSN, String targetSsdInfoSN) {
        // Same as startCopy except that the target entry gets MODE_2 instead of MODE_3.
        return sendCopyStatusPair(sourceSsdInfoSN, targetSsdInfoSN, MODE_1, MODE_2);
    }
}
