/*
 * Builds JSON payloads for album association commands (add, query, count, delete) and sends them
 * through the shared HttpConfigurator, returning RxJava Single or Observable streams. Add and
 * delete calls go through sendRequest, which splits the payload and runs it as a batch. Queries
 * and counts use a single authenticated call that yields one BaseResponse. One lazily created
 * instance also holds a set of album ids recorded by the add methods, which callers can read, trim
 * or clear.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.database.entity.AssociationEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * add/query/delete/batch
 */
public class AssociationManager {

    // 关联数量查询
    public static final String ASSOCIATION_COUNT = "associationCount";

    /**
     * Count command used by countSharedAssociations, which always sends isShared=1 and no album
     * id.
     */
    public static final String ASSOCIATION_ALL_COUNT = "associationAllCount";

    // 查询关联
    public static final String ASSOCIATION_QUERY = "associationQuery";

    // 查询所有关联
    public static final String ASSOCIATION_ALL_QUERY = "associationAllQuery";

    // 批量新增关联
    public static final String ASSOCIATION_ADD_MLT = "associationAddMlt";

    // 批量获取关联详情
    public static final String ASSOCIATION_GET_INFO_MLT = "associationGetInfoMlt";

    // 单个删除关联
    public static final String ASSOCIATION_DEL = "associationDel";

    // 批量删除关联
    public static final String ASSOCIATION_DEL_MLT = "associationDelMlt";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile AssociationManager INSTANCE;

    /**
     * Album ids recorded by the add methods; getIds returns this same set, so callers see and
     * change it directly.
     */
    public Set<Long> ids = new HashSet<>();

    /**
     * 批量获取关联详情信息
     *
     * @param params 请求参数
     * @return 关联详情信息列表
     */
    public static Single<List<AssociationEntity>> getAssociationInfos(JSONArray params) {
        // The array is passed through unchanged, and the anonymous TypeReference keeps the
        // List<AssociationEntity> type so the response body can be parsed into entities.
        return HttpConfigurator.getInstance().newRequest().setCmdType(ASSOCIATION_GET_INFO_MLT).addParaWithoutOpId(params).newAuthCall()
                .toBeanSingle(new TypeReference<List<AssociationEntity>>() {
        });
    }

    /**
     * Returns early when no instance exists yet, so clearing never creates the singleton.
     */
    public static synchronized void clearCache() {
        if (INSTANCE == null) {
            return;
        }
        INSTANCE.ids.clear();
    }

    /**
     * Double-checked locking: the lock is taken only on first use, and the second null check stops
     * two threads from both creating an instance.
     */
    public static AssociationManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AssociationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AssociationManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 发送请求，返回结果
     *
     * @param data    请求参数
     * @param cmdTyp  指令
     */
    public final Observable<BaseResponse> sendRequest(JSONArray data, String cmdTyp) {
        // Unlike sendQuery, the built request is split and executed as a batch, so the result is
        // an Observable rather than a Single.
        return ApiRequest.executeBatch(HttpConfigurator.getInstance().newRequest()
                .setCmdType(cmdTyp).addParaWithoutOpId(data).splitRequests());
    }

    /**
     * 将内容批量添加到多个相册
     */
    public Observable<BaseResponse> addAssociations(Long fid, List<Long> albumIdList) {
        // A null or empty list sends no request and caches nothing; subscribers get one locally
        // built response with errorCode ConstUtil.MINUS_ONE_INTEGER, emitted on the io scheduler.
        if (albumIdList == null || albumIdList.isEmpty()) {
            return Observable.<BaseResponse>create((emitter) -> {
                BaseResponse response = new BaseResponse();
                response.errorCode = ConstUtil.MINUS_ONE_INTEGER;
                emitter.onNext(response);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io());
        }
        JSONArray data = new JSONArray();
        // One object per album, all sharing the same fid: fid 7 with albums [1, 2] becomes
        // [{fid:7,albumId:1},{fid:7,albumId:2}].
        for (Long albumId : albumIdList) {
            JSONObject param = new JSONObject();
            param.put("fid", fid);
            param.put("albumId", albumId);
            data.add(param);
        }
        // Ids are cached when the stream is built, before any subscription, whatever the server
        // later answers.
        cacheIds(albumIdList);
        return sendRequest(data, ASSOCIATION_ADD_MLT);
    }

    /**
     * 添加内容到相册
     */
    public Observable<BaseResponse> addAssociationsForAlbum(List<Long> fidList, long albumId) {
        // Same shortcut as addAssociations: nothing is sent or cached for a null or empty list.
        if (fidList == null || fidList.isEmpty()) {
            return Observable.<BaseResponse>create((emitter) -> {
                BaseResponse response = new BaseResponse();
                response.errorCode = ConstUtil.MINUS_ONE_INTEGER;
                emitter.onNext(response);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io());
        }
        JSONArray data = new JSONArray();
        for (Long fid : fidList) {
            JSONObject param = new JSONObject();
            param.put("fid", fid);
            param.put("albumId", albumId);
            data.add(param);
        }
        // All fids go to one album, so only that single album id is cached.
        cacheIds(Collections.singletonList(albumId));
        return sendRequest(data, ASSOCIATION_ADD_MLT);
    }

    /**
     * 获取家庭空间相册
     */
    public Single<BaseResponse> queryAllAssociations(int offset, int count) {
        // The count argument is sent under the key limit, and isShared is fixed at 1.
        JSONObject data = new JSONObject();
        data.put("offset", offset);
        data.put("limit", count);
        data.put("isShared", 1);
        return HttpConfigurator.getInstance().newRequest().setCmdType(ASSOCIATION_ALL_QUERY).addParaWithoutOpId(data).newAuthCall().toBaseResponseSingle();
    }

    /**
     * 查询相册关联的内容
     */
    public Single<BaseResponse> queryAssociations(int offset, int count, long albumId) {
        JSONObject param = new JSONObject();
        param.put("offset", offset);
        param.put("limit", count);
        param.put("albumId", albumId);
        // sendQuery builds the same authenticated call chain that queryAllAssociations builds
        // inline.
        return sendQuery(param, ASSOCIATION_QUERY);
    }

    /**
     * 查询相册关联的内容数量
     */
    public Single<BaseResponse> countAssociations(long albumId) {
        JSONObject data = new JSONObject();
        data.put("albumId", albumId);
        return sendQuery(data, ASSOCIATION_COUNT);
    }

    /**
     * 发送查询请求
     *
     * @param param 查询参数
     * @param cmd   指令
     * @return 查询结果
     */
    public final Single<BaseResponse> sendQuery(JSONObject param, String cmd) {
        return HttpConfigurator.getInstance().newRequest().setCmdType(cmd).addParaWithoutOpId(param).newAuthCall().toBaseResponseSingle();
    }

    /**
     * 缓存相册id
     *
     * @param albumId 相册ID
     */
    public void cacheIds(List<Long> albumId) {
        // Because ids is a set, adding an album id that is already cached leaves it unchanged.
        ids.addAll(albumId);
    }

    /**
     * 获取缓存的相册id
     *
     * @return 相册id列表
     */
    public Set<Long> getIds() {
        return ids;
    }

    /**
     * 移除缓存的相册id
     *
     * @param albumId 相册ID列表
     */
    public void removeIds(List<Long> albumId) {
        ids.removeAll(albumId);
    }

    /**
     * 从相册中删除照片
     */
    public Observable<BaseResponse> deleteAssociations(List<Long> associations) {
        // This method has no empty-list shortcut; each association id becomes one {associationId}
        // object in the batch.
        JSONArray data = new JSONArray();
        for (Long associationId : associations) {
            JSONObject param = new JSONObject();
            param.put("associationId", associationId);
            data.add(param);
        }
        return sendRequest(data, ASSOCIATION_DEL_MLT);
    }

    /**
     * 查询共享的关联数量
     */
    public Single<BaseResponse> countSharedAssociations() {
        JSONObject data = new JSONObject();
        data.put("isShared", 1);
        return HttpConfigurator.getInstance().newRequest().setCmdType(ASSOCIATION_ALL_COUNT).addParaWithoutOpId(data).newAuthCall().toBaseResponseSingle();
    }
}
