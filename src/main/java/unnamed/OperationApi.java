/*
 * Sends album operation requests: each method builds a JSON parameter object, tags it with a
 * command type constant and sends it through the request builder from HttpConfigurator. Batch adds
 * turn a list into a JSON array, split it into requests and return an Observable of responses.
 * Queries return a Single of either the raw response or parsed OpFile beans. Callers normally
 * reach it through getInstance.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.entity.OpFile;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class OperationApi {
    /**
     * Command type names sent with requests; each request method uses exactly one.
     */
    public static final String OP_FILE_LIST_QUERY = "opFileListQuery";

    public static final String OP_INFO_ADD = "opInfoAdd";

    public static final String OP_INFO_GROUP_COUNT = "opInfoGroupCount";

    public static final String OP_INFO_GROUP_QUERY = "opInfoGroupQuery";

    public static final String OP_FILE_LIST_ADD_MLT = "opFileListAddMlt";

    public OperationApi() {
    }

    /**
     * Returns the shared instance held by SingletonHolder, created when that holder class is first
     * initialised; the public constructor still lets callers make separate instances.
     */
    public static OperationApi getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Links each file id to one operation in one album. A null or empty list sends no request and
     * instead emits one BaseResponse with EMPTY_LIST_CODE on the io scheduler, then completes.
     */
    public Observable<BaseResponse> addFileList(long opId, List<Long> fileList, long albumId) {
        if (fileList == null || fileList.isEmpty()) {
            return Observable.<BaseResponse>create(e -> {
                BaseResponse response = new BaseResponse();
                response.errorCode = ConstUtil.EMPTY_LIST_CODE;
                e.onNext(response);
                e.onComplete();
            }).subscribeOn(Schedulers.io());
        } else {
            JSONArray addOpFileJsonArr = new JSONArray();
            // Example: opId 3, albumId 5 and files [7, 9] give [{opId:3, fid:7, albumId:5},
            // {opId:3, fid:9, albumId:5}].
            for (Long fileId : fileList) {
                JSONObject opFile = new JSONObject();
                opFile.put("opId", opId);
                opFile.put("fid", fileId);
                opFile.put("albumId", albumId);
                addOpFileJsonArr.add(opFile);
            }
            return ApiRequest.executeBatch(HttpConfigurator.getInstance().newRequest().setCmdType(OP_FILE_LIST_ADD_MLT)
                    .addParaWithOpId(addOpFileJsonArr).splitRequests());
        }
    }

    /**
     * Mirror of addFileList for one file linked to many operations: each cache row supplies the
     * opId and albumId, fileId is repeated in every entry, and the same empty-list response
     * applies.
     */
    public Observable<BaseResponse> addAssociatedFiles(List<AssociateCacheTable> associateIdList, long fileId) {
        if (associateIdList == null || associateIdList.isEmpty()) {
            return Observable.<BaseResponse>create(e -> {
                BaseResponse response = new BaseResponse();
                response.errorCode = ConstUtil.EMPTY_LIST_CODE;
                e.onNext(response);
                e.onComplete();
            }).subscribeOn(Schedulers.io());
        } else {
            JSONArray addOpFileJsonArr = new JSONArray();
            for (AssociateCacheTable cache : associateIdList) {
                JSONObject opFile = new JSONObject();
                opFile.put("opId", cache.getId());
                opFile.put("albumId", cache.getAlbumId());
                opFile.put("fid", fileId);
                addOpFileJsonArr.add(opFile);
            }
            return ApiRequest.executeBatch(HttpConfigurator.getInstance().newRequest().setCmdType(OP_FILE_LIST_ADD_MLT)
                    .addParaWithOpId(addOpFileJsonArr).splitRequests());
        }
    }

    /**
     * Counts the operation groups of an album; isShared is always sent as 1.
     */
    public Single<BaseResponse> queryGroupCount(long albumId) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        para.put("isShared", 1);
        return HttpConfigurator.getInstance().newRequest().setCmdType(OP_INFO_GROUP_COUNT).addParaWithOpId(para).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Pages through groups; offset and limit are passed as given, with no checking.
     */
    public Single<BaseResponse> queryGroupList(long albumId, int offset, int limit) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        para.put("isShared", 1);
        para.put("offset", offset);
        para.put("limit", limit);
        return HttpConfigurator.getInstance().newRequest().setCmdType(OP_INFO_GROUP_QUERY).addParaWithOpId(para).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Creates an operation, sending operationTime as opTimeTag and opDesc as opDescription.
     */
    public Single<BaseResponse> addOperation(long albumId, long operationTime, String opDesc) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        para.put("opTimeTag", operationTime);
        para.put("opDescription", opDesc);
        return HttpConfigurator.getInstance().newRequest().setCmdType(OP_INFO_ADD).addParaWithOpId(para).newAuthCall().toBaseResponseSingle();
    }

    /**
     * Pages through the files of one operation and parses the reply into OpFile beans; the
     * anonymous TypeReference subclass keeps the List<OpFile> generic type at runtime.
     */
    public Single<List<OpFile>> queryFileList(long opId, int offset, int limit) {
        JSONObject para = new JSONObject();
        para.put("opId", opId);
        para.put("isShared", 1);
        para.put("offset", offset);
        para.put("limit", limit);
        return HttpConfigurator.getInstance().newRequest().setCmdType(OP_FILE_LIST_QUERY).addParaWithOpId(para).newAuthCall()
                .toBeanSingle(new TypeReference<List<OpFile>>() {
        });
    }

    public static final class SingletonHolder {
        public static final OperationApi INSTANCE = new OperationApi();

        public static OperationApi getInstance() {
            return INSTANCE;
        }
    }
}
