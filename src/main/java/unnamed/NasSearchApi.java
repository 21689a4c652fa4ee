package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.core.Single;

/**
 * Search commands of the storage service: its search features, the photo search, the gallery
 * (albums the service groups by itself) and the AI-recognised categories with their files.
 */
public class NasSearchApi {
    public static final String SEARCH_FEATURE_QUERY = "searchFeatureQuery";

    public static final String SEARCH_PHOTO_QUERY = "searchPhotoQuery";

    public static final String GALLERY_QUERY = "galleryQuery";

    public static final String GALLERY_FILE_QUERY = "galleryFileQuery";

    public static final String AI_COUNT_QUERY = "aiCountQuery";

    public static final String AI_NAME_QUERY = "aiNameQuery";

    public static final String AI_FILE_QUERY = "aiFileQuery";

    private static final NasSearchApi INSTANCE = new NasSearchApi();

    public static NasSearchApi getInstance() {
        return INSTANCE;
    }

    public Single<BaseResponse> queryFeatures() {
        return send(SEARCH_FEATURE_QUERY, new JSONObject());
    }

    /** A search; the request carries the words, the original text, the filter and the page. */
    public Single<BaseResponse> querySearchPhotoList(JSONObject request) {
        return send(SEARCH_PHOTO_QUERY, request);
    }

    public Single<BaseResponse> queryGalleryList(int ownerId) {
        JSONObject para = new JSONObject();
        para.put("ownerId", ownerId);
        return send(GALLERY_QUERY, para);
    }

    public Single<BaseResponse> queryGalleryFiles(int ownerId, long parentId, long albumId, int offset, int limit) {
        JSONObject para = new JSONObject();
        para.put("ownerId", ownerId);
        para.put("parentId", parentId);
        para.put("albumId", albumId);
        para.put("offset", offset);
        para.put("limit", limit);
        return send(GALLERY_FILE_QUERY, para);
    }

    public Single<BaseResponse> queryAiCounts(int ownerId) {
        JSONObject para = new JSONObject();
        para.put("ownerId", ownerId);
        return send(AI_COUNT_QUERY, para);
    }

    public Single<BaseResponse> queryAiNames() {
        return send(AI_NAME_QUERY, new JSONObject());
    }

    public Single<BaseResponse> queryAiFileList(int ownerId, long type, long albumId, int offset, int limit) {
        JSONObject para = new JSONObject();
        para.put("ownerId", ownerId);
        para.put("type", type);
        para.put("albumId", albumId);
        para.put("offset", offset);
        para.put("limit", limit);
        return send(AI_FILE_QUERY, para);
    }

    private Single<BaseResponse> send(String cmdType, JSONObject para) {
        return HttpConfigurator.getInstance().newRequest().setCmdType(cmdType).addParaWithOpId(para)
                .newAuthCall().toBaseResponseSingle();
    }
}
