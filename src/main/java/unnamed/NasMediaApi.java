/*
 * Builds and sends the NAS media requests: counting, paging, batch info lookup, rename, delete,
 * and flag updates for favourite and recycle-bin state. Each call takes a new request from the
 * HttpConfigurator singleton, sets the command name from the constants above, adds a fastjson body
 * and issues it as an authenticated call. Single requests return an RxJava Single mapped to a
 * count, a NasFile list or the raw BaseResponse. Batch updates go through splitRequests and come
 * back as an Observable.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.NasFile;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.net.URLEncoder;
import java.util.List;

/**
 * Nas 媒体文件请求
 */
public class NasMediaApi {

    /**
     * 更新、收藏、删除Action
     */
    public static final String MEDIA_UPDATE = "mediaUpdate";

    /**
     * 批量更新Action
     */
    public static final String MEDIA_UPDATE_MLT = "mediaUpdateMlt";

    /**
     * 批量获取Action
     */
    public static final String MEDIA_GET_INFO_MLT = "mediaGetInfoMlt";

    /**
     * 是否收藏标识
     */
    public static final String IS_FAVOR = "isFavor";
    /**
     * 是否在回收站
     */
    public static final String IS_DELETED = "isDeleted";
    /**
     * 文件进入回收站时间
     */
    public static final String DELETE_TIME = "deleteTime";

    /**
     * 媒体文件fid
     */
    public static final String FID = "fid";

    /**
     * 获取媒体文件数Action
     */
    public static final String MEDIA_COUNT = "mediaCount";

    /**
     * 分页获取媒体文件Action
     */
    public static final String MEDIA_QUERY = "mediaQuery";

    /**
     * offset
     */
    public static final String OFFSET = "offset";

    /**
     * limit
     */
    public static final String LIMIT = "limit";


    /**
     * 删除文件Action
     */
    public static final String MEDIA_DEL = "mediaDel";

    /**
     * 标识值 是
     */
    public static final Integer VALUE_TRUE = 1;
    /**
     * 标识值 否
     */
    public static final Integer VALUE_FALSE = 0;

    /**
     * 日志tag
     */
    public static final String TAG = NasMediaApi.class.getSimpleName();

    /**
     * Maps a type code to flag fields: 0 sets isFavor to 1, 1 sets isFavor to 0, 2 sets isDeleted
     * to 1 and 3 sets isDeleted to 0. Codes 2 and 3 also stamp deleteTime with the current epoch
     * milliseconds. Any other code adds only fid, and a null type throws NullPointerException when
     * the switch unboxes it.
     */
    public static JSONObject buildSetTypeParams(Integer type, long fid) {
        JSONObject params = new JSONObject();
        switch (type) {
            case 0:
                // 收藏
                params.put(IS_FAVOR, VALUE_TRUE);
                break;
            case 1:
                // 取消收藏
                params.put(IS_FAVOR, VALUE_FALSE);
                break;
            case 2:
                // 移入回收站
                params.put(IS_DELETED, VALUE_TRUE);
                params.put(DELETE_TIME, System.currentTimeMillis());
                break;
            case 3:
                // 移出回收站
                params.put(IS_DELETED, VALUE_FALSE);
                params.put(DELETE_TIME, System.currentTimeMillis());
                break;
            default:
                break;
        }
        params.put(FID, fid);
        return params;
    }

    public static Single<Integer> queryMediaCount(int isDeleted) {
        JSONObject params = new JSONObject();
        // Only shared media are counted. The response data string is parsed as JSON, and its count
        // field becomes the result.
        params.put("isShared", 1);
        params.put("isDeleted", isDeleted);
        return HttpConfigurator.getInstance().newRequest()
            .setCmdType(MEDIA_COUNT).addParaWithoutOpId(params).newAuthCall()
            .toBaseResponseSingle()
            .map(response -> JSON.parseObject(response.data).getInteger("count"));
    }

    /**
     * Requests one page of shared media filtered by isDeleted. The response is deserialized into a
     * NasFile list through the TypeReference.
     */
    public static Single<List<NasFile>> queryMedia(int offset, int limit, int isDeleted) {
        JSONObject body = new JSONObject();

        body.put(OFFSET, offset);
        body.put(LIMIT, limit);
        body.put(IS_DELETED, isDeleted);
        body.put("isShared", 1);
        int requestIdentity;
        if (isDeleted == 0) {
            requestIdentity =
                    offset == 0 ? 1 : 2;
        }
        else {
            requestIdentity = 4;
        }
        return HttpConfigurator.getInstance().newRequest()
                .setCmdType(MEDIA_QUERY).addParaWithoutOpId(body).newAuthCall()
                .toBeanSingle(new TypeReference<List<NasFile>>() {});
    }

    public static Single<List<NasFile>> markSharedAndGetInfoMlt(JSONArray body) {
        // Adds isShared 1 to each element of the caller's array in place, so the array passed in
        // is changed. Every element must be a JSONObject, or the cast throws ClassCastException.
        for (Object item : body) {
            JSONObject params = (JSONObject) item;
            params.put("isShared", 1);
        }
        final boolean isGetOthersShared = true;
        return getMediaInfoMlt(body, isGetOthersShared);
    }

    public static Single<List<NasFile>> getMediaInfoMlt(JSONArray body, boolean isGetOthersShared) {
        return HttpConfigurator.getInstance().newRequest()
                .setCmdType(MEDIA_GET_INFO_MLT).addParaWithoutOpId(body).newAuthCall()
                .toBeanSingle(new TypeReference<List<NasFile>>() {});
    }

    public static Single<BaseResponse> renameMedia(NasFile nasFile, long fid,String newMediaName) {
        JSONObject params = new JSONObject();
        params.put(FID, fid);
        try {
            // The new name is URL-encoded as UTF-8. If encoding throws, the raw name is sent
            // instead and the failure is logged with the name masked.
            params.put("fileName", URLEncoder.encode(newMediaName, "UTF-8"));
        } catch (Exception e) {
            params.put("fileName", newMediaName);
            LogUtils.logInfoThrowable(TAG, "newMediaName is " + BaseStringUtils.maskFileName(newMediaName), e);
        }
        return HttpConfigurator.getInstance().newRequest()
                .setCmdType(MEDIA_UPDATE).addParaWithoutOpId(params).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Only fid[0] is read, so an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static Single<BaseResponse> deleteMedia(long[] fid) {
        JSONObject params = new JSONObject();
        // 只支持删除一个
        params.put(FID, fid[0]);
        return HttpConfigurator.getInstance().newRequest()
                .setCmdType(MEDIA_DEL).addParaWithoutOpId(params).newAuthCall().toBaseResponseSingle();
    }

    public static Observable<BaseResponse> updateMediaMlt(JSONArray params) {
        // The array body goes through splitRequests, and the resulting requests run through
        // ApiRequest.executeBatch rather than a single newAuthCall.
        return ApiRequest.executeBatch(HttpConfigurator.getInstance().newRequest()
                .setCmdType(MEDIA_UPDATE_MLT).addParaWithoutOpId(params).splitRequests());
    }

    public static Single<BaseResponse> updateMediaFlags(Integer type, long fid) {
        // The body rules are those of buildSetTypeParams, so an unknown type sends an update that
        // carries only fid.
        JSONObject params = buildSetTypeParams(type, fid);
        return HttpConfigurator.getInstance().newRequest()
                .setCmdType(MEDIA_UPDATE).addParaWithoutOpId(params).newAuthCall().toBaseResponseSingle();
    }

    public static Observable<BaseResponse> updateMediaMltBody(JSONArray params) {
        return ApiRequest.executeBatch(HttpConfigurator.getInstance().newRequest()
                .setCmdType(NasMediaApi.MEDIA_UPDATE_MLT).addParaWithoutOpId(params).splitRequests());
    }
}
