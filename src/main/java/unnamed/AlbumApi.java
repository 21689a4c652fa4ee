package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Album commands of the storage service: create (plain, shared, baby album), count and page
 * through, look up one or many, rename, change, set the cover, turn into a shared album, delete.
 */
public class AlbumApi {
    public static final String ALBUM_ADD = "albumAdd";

    public static final String ALBUM_COUNT = "albumCount";

    public static final String ALBUM_QUERY = "albumQuery";

    public static final String ALBUM_GET_INFO = "albumGetInfo";

    public static final String ALBUM_GET_INFO_MLT = "albumGetInfoMlt";

    public static final String ALBUM_UPDATE = "albumUpdate";

    /** Album type of a baby album. */
    public static final int ALBUM_TYPE_BABY = 1;

    private static final AlbumApi INSTANCE = new AlbumApi();

    public static AlbumApi getInstance() {
        return INSTANCE;
    }

    /** The album with this id; a failed reply fails the Single. */
    public static Single<AlbumEntity> getAlbumInfo(long albumId) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        return HttpConfigurator.getInstance().newRequest().setCmdType(ALBUM_GET_INFO).addParaWithOpId(para)
                .newAuthCall().toBeanSingle(new TypeReference<AlbumEntity>() { });
    }

    /** The albums of the ids in the array (objects with albumId). */
    public static Single<List<AlbumEntity>> getAlbumInfoMulti(JSONArray albumIds) {
        return HttpConfigurator.getInstance().newRequest().setCmdType(ALBUM_GET_INFO_MLT).addParaWithOpId(albumIds)
                .newAuthCall().toBeanSingle(new TypeReference<List<AlbumEntity>>() { });
    }

    public Single<BaseResponse> createAlbum(long createTime, String albumName, boolean isShared) {
        JSONObject para = new JSONObject();
        para.put("createTime", createTime);
        para.put("albumName", albumName);
        para.put("isShared", isShared ? 1 : 0);
        return send(ALBUM_ADD, para);
    }

    public Single<BaseResponse> addAlbumWithShare(long createTime, String albumName, boolean isShared) {
        return createAlbum(createTime, albumName, isShared);
    }

    public Single<BaseResponse> createBabyAlbum(long createTime, String albumName, String opUuid) {
        JSONObject para = new JSONObject();
        para.put("createTime", createTime);
        para.put("albumName", albumName);
        para.put("isShared", 1);
        para.put("albumType", ALBUM_TYPE_BABY);
        para.put("opUuid", opUuid);
        return send(ALBUM_ADD, para);
    }

    public Single<BaseResponse> countAlbums() {
        return send(ALBUM_COUNT, new JSONObject());
    }

    public Single<BaseResponse> queryAlbums(int offset, int limit) {
        JSONObject para = new JSONObject();
        para.put("offset", offset);
        para.put("limit", limit);
        return send(ALBUM_QUERY, para);
    }

    public Single<BaseResponse> renameAlbum(long albumId, String albumName) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        para.put("albumName", albumName);
        return send(ALBUM_UPDATE, para);
    }

    public Single<BaseResponse> setCoverPhoto(long albumId, long fid) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        para.put("coverFid", fid);
        return send(ALBUM_UPDATE, para);
    }

    public Single<BaseResponse> updateOpUuid(long albumId, String opUuid) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        para.put("opUuid", opUuid);
        return send(ALBUM_UPDATE, para);
    }

    /** Makes the album a shared one. */
    public Single<BaseResponse> convertToShareAlbum(long albumId) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        para.put("isShared", 1);
        return send(ALBUM_UPDATE, para);
    }

    /** Writes the album's name, share state, cover and type as the entity holds them. */
    public Single<BaseResponse> updateAlbumEntity(AlbumEntity album) {
        JSONObject para = new JSONObject();
        para.put("albumId", album.getAlbumId());
        para.put("albumName", album.getAlbumName());
        para.put("isShared", album.isShared() ? 1 : 0);
        para.put("coverFid", album.getCoverFid());
        para.put("albumType", album.getAlbumType());
        return send(ALBUM_UPDATE, para);
    }

    public Single<BaseResponse> deleteAlbum(long albumId) {
        JSONObject para = new JSONObject();
        para.put("albumId", albumId);
        return send(ConstUtil.ALBUM_DELETE_ACTION, para);
    }

    public Single<BaseResponse> deleteAlbumEntity(AlbumEntity album) {
        return deleteAlbum(album.getAlbumId());
    }

    private Single<BaseResponse> send(String cmdType, Object para) {
        return HttpConfigurator.getInstance().newRequest().setCmdType(cmdType).addParaWithOpId(para)
                .newAuthCall().toBaseResponseSingle();
    }
}
