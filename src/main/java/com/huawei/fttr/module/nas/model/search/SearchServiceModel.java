/*
 * Runs photo search and AI album sync for a NAS client against NasSearchApi, writing results into
 * the local album and association tables. A search builds a request from the segmented query,
 * sends it, then loads the matched files from the local database on a NasThreadUtil worker and
 * hands them to either an Rx SingleEmitter or a ResultHandler. Album sync picks one of two server
 * protocols by the static galleryFeatureState. The gallery path replaces albums in one transaction
 * and then pages file associations per album. The older path zips a name query with a count query,
 * merges the two through the nameAlbums and countAlbums maps, and then pages files per album.
 */
package com.huawei.fttr.module.nas.model.search;

import android.database.sqlite.SQLiteConstraintException;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.AI.AIAlbumEntityDao;
import com.huawei.fttr.module.nas.model.database.dao.AI.AIAssociationEntityDao;
import com.huawei.fttr.module.nas.model.database.entity.AI.AIAlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.AI.AIAssociationEntity;
import com.huawei.fttr.module.nas.model.entity.SearchResultEntity;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ThumbnailLoadUtil.ResultHandler;
import unnamed.LocalizedDateUtil;
import unnamed.DisposableManager;
import unnamed.FastJsonUtils;
import unnamed.LogUtils;
import unnamed.NasFileDao;
import unnamed.NasFileService;
import unnamed.NasSearchApi;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.WordSegmenter;

/**
 * Only one instance exists, created through InstanceHolder, so the album maps and DAO fields below
 * are shared by every caller and every sync run.
 */
public class SearchServiceModel {
    /**
     * Placed in the empty-result entry when the response carries no searchType key.
     */
    public static final int NO_SEARCH_TYPE = -1;

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;
    /**
     * 一页的size大小
     */
    private static final int PAGE_SIZE = 8;
    /**
     * 第一页
     */
    public static final int FIRST_PAGE = 0;

    /**
     * Row cap passed to the local name searches.
     */
    private static final int QUERY_LIMIT = 500;

    /**
     * Page length for album file queries. The page count is ceil(count / BATCH_SIZE): a count of
     * 2500 gives 3 requests at offsets 0, 1000 and 2000, and a count of 0 sends none.
     */
    private static final int BATCH_SIZE = 1000;

    private static final String LOG_TAG = SearchServiceModel.class.getSimpleName();

    /**
     * Double-brace initialization builds an anonymous HashMap subclass. Callers only get it
     * wrapped read-only through getCategoryNames.
     */
    private static final Map<String, String> CATEGORY_NAME_MAP = new HashMap<String, String>() {{
            put("事物", "事物");
            put("人像", "人像");
            put("文档", "文件");
            put("交通工具", "交通工具");
            put("动物", "動物");
            put("植物", "植物");
            put("美食", "美食");
            put("婚礼", "婚禮");
            put("运动", "運動");
            put("风景", "風景");
            put("建筑", "大樓");
            put("生日", "生日");
            put("亲子", "親子");
            put("其他", "其他");
        }};
    /**
     * The server's supportGalleryNew integer is stored into galleryFeatureState as received, so
     * these values must match what the server sends: 0 is unsupported and 1 is supported.
     */
    private static final int FEATURE_UNSUPPORTED = 0;

    private static final int FEATURE_SUPPORTED = 1;

    private static final int FEATURE_UNKNOWN = -1;

    /**
     * Static and process-wide. It starts unknown and is written only from checkGalleryFeatures
     * callbacks. Once it reaches FEATURE_SUPPORTED it stays there, because checkGalleryFeatures
     * returns early from then on.
     */
    private static int galleryFeatureState = FEATURE_UNKNOWN;

    private static final int MODE_ONE = 1;

    private static final int MODE_TWO = 2;

    /**
     * Serves both as the key of the response array and as the key of the matching entry in the
     * search result map.
     */
    private static final String FILES_KEY = "files";

    private static final String OCR_FILES_KEY = "ocrFiles";

    /**
     * Result-map key of the placeholder entry that buildSearchResult adds when neither section has
     * hits.
     */
    private static final String SEARCH_TYPE_KEY = "searchType";

    private static final String GALLERY_TYPE_KEY = "galleryType";

    private static final String TYPE_CN_NAME_KEY = "typeCNName";

    private static final String TYPE_EN_NAME_KEY = "typeENName";

    private static final String GALLERY_CN_NAME_KEY = "galleryCNName";

    private static final String GALLERY_EN_NAME_KEY = "galleryENName";

    private static final String GALLERY_ID_KEY = "galleryID";

    private static final String LIST_KEY = "list";

    private static final String TOTAL_NUM_KEY = "totalNum";

    private static final String OCR_TOTAL_NUM_KEY = "ocrTotalNum";

    private static final String FRONT_PAGE_KEY = "frontPage";

    private static final String GALLERY_KEY = "gallery";

    private static final String NUM_KEY = "num";

    /**
     * Filled by applyAiNames with one entry per label, keyed by galleryID, holding only the names.
     * refreshAiData clears it at the start of each run.
     */
    private Map<Integer, AIAlbumEntity> nameAlbums = new HashMap<>();

    /**
     * Filled by applyAiCounts with one entry per label, keyed by galleryID, holding count, cover
     * and parent. Its entries are the ones that get names copied in and are inserted.
     */
    private Map<Integer, AIAlbumEntity> countAlbums = new HashMap<>();

    /**
     * The DAOs are fetched once, when the singleton is built, so NasModule's database must be
     * ready before the first getInstance call.
     */
    private AIAlbumEntityDao albumDao = NasModule.getInstance().getAppDatabase().getAIAlbumEntityDao();

    private AIAssociationEntityDao associationDao = NasModule.getInstance().getAppDatabase().getAIAssociationEntityDao();

    private NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();

    private SearchServiceModel() {
    }

    /**
     * InstanceHolder is initialized on the first call, and JVM class initialization runs once, so
     * every caller gets the same object.
     */
    public static SearchServiceModel getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Each call wraps the same map in a read-only view, so callers cannot change the shared map.
     */
    public static Map<String, String> getCategoryNames() {
        return Collections.unmodifiableMap(CATEGORY_NAME_MAP);
    }

    /**
     * Sends the feature query unless support is already confirmed. An OK response stores
     * supportGalleryNew as received; if the key is missing, fastjson's getIntValue reads 0, which
     * means unsupported. A failed response sets unsupported, and a transport error leaves the
     * state unchanged, so a later syncGalleries asks again. The query does not start a sync by
     * itself.
     */
    public static void checkGalleryFeatures() {
        if (galleryFeatureState == FEATURE_SUPPORTED) {
            return;
        }
        NasSearchApi.getInstance()
                .queryFeatures()
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                            JSONObject queryResult = FastJsonUtils.getJsonObject(jsonObject, "queryResult");
                            int supportGalleryNew = queryResult.getIntValue("supportGalleryNew");
                            galleryFeatureState = supportGalleryNew;
                        } else {
                            galleryFeatureState = FEATURE_UNSUPPORTED;
                        }

                        LogUtils.logVerbose(LOG_TAG, "checkFeatures sFeatures=" + galleryFeatureState);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(LOG_TAG, "checkFeatures failed, ", e);
                    }
                });
    }

    /**
     * Returns false while the state is still unknown as well as when the feature is unsupported.
     */
    public static boolean isGalleryFeatureSupported() {
        return galleryFeatureState == FEATURE_SUPPORTED;
    }

    /**
     * Callback form. The handler gets null on a failed response or a transport error and is never
     * given an exception.
     */
    public void searchWithCallback(int ownerId, String query, int from, int filterType, @NonNull ResultHandler<Map<String, SearchResultEntity>> resultHandler) {
        requestSearch(ownerId, from, filterType, query, null, resultHandler);
    }

    /**
     * Deferred: the request is sent only on subscription, and every new subscription sends a new
     * request.
     */
    public Single<Map<String, SearchResultEntity>> searchPhotos(int ownerId, String query, int from, int filterType) {
        return Single.create(emitter -> {
            searchPhotosWithEmitter(ownerId, query, from, filterType, emitter);
        });
    }

    public void searchPhotosWithEmitter(int ownerId, String query, int from, int filterType, @NonNull SingleEmitter<Map<String, SearchResultEntity>> emitter) {

        requestSearch(ownerId, from, filterType, query, emitter, null);
    }

    /**
     * Exactly one of emitter and resultHandler is expected to be non-null, and the emitter is
     * checked first on every path. On an OK response, delivery happens later on a worker thread
     * through buildSearchResult. On a failed response, a toast is shown before delivery.
     */
    private void requestSearch(
            int ownerId,
            int from,
            int filterType,
            String query,
            SingleEmitter<Map<String, SearchResultEntity>> emitter,
            ResultHandler<Map<String, SearchResultEntity>> resultHandler) {
        // The request, including word segmentation of the query, is built on the caller's thread
        // before the network call starts.
        JSONObject requestJson = buildSearchRequest(ownerId, query, from, filterType);

        NasSearchApi.getInstance().querySearchPhotoList(requestJson).subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                            JSONObject queryResult = FastJsonUtils.getJsonObject(jsonObject, "queryResult");
                            buildSearchResult(queryResult, emitter, resultHandler);
                        } else {
                            NasToastUtil.showResponseError(baseResponse);
                            LogUtils.logInfo(LOG_TAG, "querySearchPhotoList jsonObject is null");
                            if (emitter != null) {
                                emitter.onSuccess(null);
                            } else {
                                resultHandler.handle(null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.logInfoThrowable(LOG_TAG, "querySearchPhotoList failed, ", e);
                        if (emitter != null) {
                            emitter.onError(e);
                        } else {
                            resultHandler.handle(null);
                        }
                    }
                });
    }

    /**
     * Runs on a NasThreadUtil worker because loadNasFiles reads the database. The result is
     * delivered from that worker thread, not from the network callback thread.
     */
    private void buildSearchResult(
            JSONObject queryResult,
            SingleEmitter<Map<String, SearchResultEntity>> emitter,
            ResultHandler<Map<String, SearchResultEntity>> resultHandler) {
        // Everything below, including the database reads in loadNasFiles and the final delivery,
        // runs on the worker thread.
        NasThreadUtil.execute(() -> {
            Map<String, SearchResultEntity> resultMap = new HashMap<>();

            // A missing totalNum or ocrTotalNum reads as 0, which skips that section.
            int totalNum = queryResult.getIntValue(TOTAL_NUM_KEY);
            int ocrTotalNum = queryResult.getIntValue(OCR_TOTAL_NUM_KEY);
            // The entity keeps the server total rather than the list size. loadNasFiles returns
            // only the ids that exist in the local table, so the list can be shorter than this
            // page, and totalNum counts every match.
            if (totalNum > 0) {
                JSONArray jsonArray = FastJsonUtils.getJsonArray(queryResult, FILES_KEY);
                List<NasFile> fileList = loadNasFiles(jsonArray);
                SearchResultEntity entity = new SearchResultEntity(totalNum, fileList);
                resultMap.put(FILES_KEY, entity);
            }

            if (ocrTotalNum > 0) {
                JSONArray jsonArray = FastJsonUtils.getJsonArray(queryResult, OCR_FILES_KEY);
                List<NasFile> ocrFileList = loadNasFiles(jsonArray);
                SearchResultEntity ocrEntity = new SearchResultEntity(ocrTotalNum, ocrFileList);
                resultMap.put(OCR_FILES_KEY, ocrEntity);
            }

            // The map is empty only when both totals are zero or less. Callers then get a single
            // SEARCH_TYPE_KEY entry instead. For example, totalNum 0, ocrTotalNum 0 and searchType
            // 2 give {searchType: entity(0, null, 2, 0)}; if searchType is absent it becomes
            // NO_SEARCH_TYPE.
            if (resultMap.isEmpty()) {
                int searchType = queryResult.containsKey(SEARCH_TYPE_KEY)
                        ? queryResult.getIntValue(SEARCH_TYPE_KEY) : NO_SEARCH_TYPE;

                SearchResultEntity empty = new SearchResultEntity(
                        0, null, searchType, 0);
                resultMap.put(SEARCH_TYPE_KEY, empty);
                LogUtils.logVerbose(LOG_TAG, "Search result is null. searchType=" + searchType);
            }

            if (emitter != null) {
                emitter.onSuccess(resultMap);
            } else {
                resultHandler.handle(resultMap);
            }
        });
    }

    /**
     * Sends both the segmented words and the raw query as originText. from is passed through as
     * the offset; size and matchType are fixed.
     */
    private JSONObject buildSearchRequest(int ownerId, String query, int from, int filterType) {
        List<String> tokens = WordSegmenter.getInstance().segment(query);

        JSONObject req = new JSONObject();
        req.put("ownerId", ownerId);
        req.put("words", buildWordArray(tokens));
        req.put("from", from);
        req.put("size", PAGE_SIZE);
        req.put("filterType", filterType);
        req.put("originText", query);
        req.put("matchType", 0);
        return req;
    }

    /**
     * Each segment is split again on commas: the token "cat,dog" becomes two words, and a token
     * without a comma passes through unchanged. String.split keeps leading and inner empty parts,
     * so ",a" gives "" and "a", but it drops trailing ones.
     */
    private JSONArray buildWordArray(List<String> tokens) {
        ArrayList<String> expanded = new ArrayList<>();
        for (String token : tokens) {
            expanded.addAll(Arrays.asList(token.split(",")));
        }
        JSONArray array = new JSONArray();
        array.addAll(expanded);
        return array;
    }

    /**
     * 查询全局相册目录
     */
    public void syncGalleries() {
        // Chooses the sync protocol. While support is unknown, or the server sent a value other
        // than 0 or 1, this call only starts the feature check. Albums are synced on a later call,
        // after the check has stored a result.
        switch (galleryFeatureState) {
            case FEATURE_UNSUPPORTED:
                refreshAiData();
                break;
            case FEATURE_SUPPORTED:
                refreshGalleries();
                break;
            case FEATURE_UNKNOWN:
            default:
                checkGalleryFeatures();
                break;
        }
    }

    /**
     * The gallery-protocol sync. The id list covers both category entries and album entries, so
     * categories survive the cleanup. Deleting stale albums, deleting their associations and
     * inserting the fresh albums happen in one transaction, so a failure partway rolls all three
     * back. File paging starts only after the transaction returns.
     */
    private void refreshGalleries() {
        NasSearchApi.getInstance().queryGalleryList(AccountManager.getInstance().getOwnerId()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                    JSONObject queryResult = FastJsonUtils.getJsonObject(jsonObject, "queryResult");
                    List<AIAlbumEntity> albumEntities = parseGalleryAlbums(queryResult);
                    List<Long> aliveAlbumIds = new ArrayList<>();
                    for (AIAlbumEntity albumEntity : albumEntities) {
                        aliveAlbumIds.add(Long.valueOf(albumEntity.getAlbumId()));
                    }
                    NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
                        // 删除 gallery_list 未涵盖的 galleryId
                        albumDao.clearNotInList(aliveAlbumIds);
                        // 删除 gallery_list 未涵盖的 gallery 关联信息
                        associationDao.clearNotInList(aliveAlbumIds);
                        // 插入 AiAlbumEntity 信息
                        albumDao.insertAll(albumEntities);
                    });


                    // 查询图库文件列表，同步到本地
                    for (AIAlbumEntity albumEntity : albumEntities) {
                        // Starts one paged file query chain per entry, category entries included.
                        // How many requests each sends depends on its count.
                        associateAlbumFiles(albumEntity);
                    }

                } else {
                    LogUtils.logInfoFormat(LOG_TAG, "queryGalleryAndInsertToDb failed, errorCode is ", baseResponse.errorCode);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                LogUtils.logInfoThrowable(LOG_TAG, "queryGalleryAndInsertToDb error, ", throwable);
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                DisposableManager.getInstance().add(disposable);
            }
        });
    }

    /**
     * Flattens the category tree into one list: each category adds a row whose album id is
     * galleryType, followed by its albums with parentId set to that galleryType. For example,
     * {galleryType 3, list [{galleryID 31}, {galleryID 32}]} gives 3, 31 (parent 3), 32 (parent
     * 3). This path keeps the type id positive, whereas the older path stores it negated.
     */
    private List<AIAlbumEntity> parseGalleryAlbums(JSONObject queryResult) {
        List<AIAlbumEntity> entities = new ArrayList<>();

        JSONArray array = FastJsonUtils.getJsonArray(queryResult, GALLERY_KEY);
        for (int groupIndex = 0; groupIndex < array.size(); groupIndex++) {
            JSONObject folder = array.getJSONObject(groupIndex);
            int parentId = folder.getIntValue(GALLERY_TYPE_KEY);
            // The category itself, under that id, names its albums' group (as applyAiNames keeps it).
            entities.add(new AIAlbumEntity(parentId, AccountManager.getInstance().getOwnerId(),
                    folder.getString(TYPE_CN_NAME_KEY), folder.getString(TYPE_EN_NAME_KEY), -1000, 0L));
            JSONArray subArray = FastJsonUtils.getJsonArray(folder, LIST_KEY);
            for (int i = 0; i < subArray.size(); i++) {
                JSONObject subObject = subArray.getJSONObject(i);

                AIAlbumEntity entity = parseAlbumEntity(subObject);
                entity.setParentId(parentId);
                entities.add(entity);
            }
        }

        return entities;
    }

    /**
     * The single galleryIDName fills both name fields. galleryNum becomes the count that
     * associateAlbumFiles later uses to decide how many pages to request.
     */
    private AIAlbumEntity parseAlbumEntity(JSONObject subObject) {
        int galleryId = subObject.getIntValue(GALLERY_ID_KEY);
        String typeName = subObject.getString("galleryIDName");
        int num = subObject.getIntValue("galleryNum");
        int coverId = subObject.getIntValue("coverId");
        AIAlbumEntity entity = new AIAlbumEntity(
                galleryId, AccountManager.getInstance().getOwnerId(),
                typeName, typeName,
                -1000, coverId);
        entity.setCount(num);
        return entity;
    }

    /**
     * Sends ceil(count / BATCH_SIZE) page requests, each on the io scheduler. They run
     * concurrently, so responses and inserts come back in no fixed order. Each response's
     * associations are parsed and inserted on a NasThreadUtil worker, because parseAssociations
     * reads local file records.
     */
    private void associateAlbumFiles(AIAlbumEntity albumEntity) {
        int pageCount = (int) (Math.ceil((float) albumEntity.getCount() / BATCH_SIZE));
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            NasSearchApi.getInstance().queryGalleryFiles(
                            AccountManager.getInstance().getOwnerId(),
                            albumEntity.getParentId(),
                            albumEntity.getAlbumId(),
                            pageIndex * BATCH_SIZE,
                            BATCH_SIZE)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<BaseResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            DisposableManager.getInstance().add(d);
                        }

                        @Override
                        public void onSuccess(@NonNull BaseResponse baseResponse) {
                            if (baseResponse.isSuccess()) {
                                try {
                                    JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                                    JSONObject queryResult = FastJsonUtils.getJsonObject(jsonObject, "queryResult");
                                    // 在后台线程插入 AiAssociationEntity 信息
                                    NasThreadUtil.execute(() -> {
                                        try {
                                            associationDao.insertAll(parseAssociations(queryResult));
                                        } catch (JSONException | SQLiteConstraintException e) {
                                            LogUtils.logInfoThrowable(LOG_TAG, "associateFileToAlbum failed, ", e);
                                        }
                                    });
                                } catch (JSONException | SQLiteConstraintException je) {
                                    LogUtils.logInfoThrowable(LOG_TAG, "associateFileToAlbum failed, ", je);
                                }

                            } else {
                                LogUtils.logInfoFormat(LOG_TAG, "associateFileToAlbum failed, errorCode is ", baseResponse.errorCode);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtils.logInfoThrowable(LOG_TAG, "associateFileToAlbum error, ", e);
                        }
                    });
        }
    }

    /**
     * The album id comes from the response's galleryID, not from the entity that requested it.
     * Each mediaId is looked up through NasFileService. Ids with no local file produce no row,
     * files with a non-zero isDeleted are skipped, and null entries in the array are logged and
     * skipped.
     */
    private List<AIAssociationEntity> parseAssociations(JSONObject jsonObject) {
        int galleryId = jsonObject.getIntValue("galleryID");

        JSONArray array = FastJsonUtils.getJsonArray(jsonObject, "files");
        List<AIAssociationEntity> aiAssociationEntities = new ArrayList<>();
        List<Long> mediaIds = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            JSONObject subObject = array.getJSONObject(i);
            if (subObject != null) {
                mediaIds.add(subObject.getLongValue("mediaId"));
            } else {
                LogUtils.logInfo(LOG_TAG, "getJSONObject error ! subObject is empty !");
            }
        }

        List<NasFile> nasFiles = NasFileService.getInstance().getByFids(mediaIds);
        for (NasFile nasFile : nasFiles) {
            if (nasFile.isDeleted != 0) {
                continue;
            }
            AIAssociationEntity associationEntity = new AIAssociationEntity();
            associationEntity.setAlbumId(galleryId);
            associationEntity.setFid(nasFile.getFid());
            aiAssociationEntities.add(associationEntity);
        }

        LogUtils.logVerbose(LOG_TAG, "createAssociation galleryID=" + galleryId
                + ", aiAssociationEntities.size=" + aiAssociationEntities.size());
        return aiAssociationEntities;
    }

    /**
     * 获取模糊搜索
     *
     * @param prefix       查询模糊
     * @return 返回数据
     */
    public LiveData<List<NasFile>> searchOwnedFiles(String prefix, int accountMedia) {
        // Returns at most QUERY_LIMIT rows starting at offset FIRST_PAGE; accountMedia is passed
        // through to the DAO as is.
        return nasFileDao.searchOwnerFilesByName(prefix, QUERY_LIMIT, FIRST_PAGE, accountMedia);
    }

    /**
     * 获取模糊搜索
     *
     * @param prefix 查询模糊
     * @return 返回数据
     */
    public LiveData<List<NasFile>> searchSharedFiles(String prefix, boolean isWeb) {
        // Same limit and offset as searchOwnedFiles; isWeb is passed through to the DAO.
        return nasFileDao.searchFilesByName(prefix, QUERY_LIMIT, FIRST_PAGE, isWeb);
    }

    public LiveData<Integer> countOwnedFiles(String prefix, int accountMedia) {
        // Unlike searchOwnedFiles, no row limit is passed here.
        return nasFileDao.observeSearchCount(prefix, accountMedia);
    }

    public LiveData<Integer> countSharedFiles(String prefix, boolean isWeb) {
        // Unlike searchSharedFiles, no row limit is passed here.
        return nasFileDao.countSearchSharedFiles(prefix, isWeb);
    }

    /**
     * The older-protocol sync. Both maps are cleared first, then names and counts are fetched
     * together. The zip yields true only if both responses were OK; a transport error in either
     * goes to the error consumer, and nothing is written. Each observer fills its map before
     * signaling, so by the time of the merge both maps hold this run's data.
     */
    private void refreshAiData() {
        LogUtils.logVerbose(LOG_TAG, "queryAiDataAndInsertToDb start");
        nameAlbums.clear();
        countAlbums.clear();
        Disposable disposable = Single.zip(fetchAlbumNames(), fetchAlbumCounts(),
                        (aiNameOk, aiCountOk) -> {
                            LogUtils.logVerbose(LOG_TAG,
                                    "queryAiDataAndInsertToDb aINameOk:" + aiNameOk
                                            + ",aICountOk:" + aiCountOk);
                            return aiNameOk && aiCountOk;
                        })
                .subscribe(succeed -> {
                    if (succeed) {
                        // Only labels present in both maps are stored. A count entry with no name
                        // entry is dropped, and a name entry with no count is never inserted.
                        // Inserting only after the zip also means these rows come after
                        // applyAiNames has cleared the album table.
                        for (Map.Entry<Integer, AIAlbumEntity> entry : countAlbums.entrySet()) {
                            AIAlbumEntity countEntity = entry.getValue();
                            AIAlbumEntity nameEntity = nameAlbums.get(entry.getKey());
                            if (nameEntity != null) {
                                countEntity.setAlbumCNName(nameEntity.getAlbumCNName());
                                countEntity.setAlbumENName(nameEntity.getAlbumENName());
                                albumDao.insert(countEntity);
                                fetchAlbumFiles(countEntity);
                            }
                        }
                    }
                }, throwable -> {
                    LogUtils.logInfoThrowable(LOG_TAG, "queryAiDataAndInsertToDb error:", throwable);
                });
        DisposableManager.getInstance().add(disposable);
    }

    private Single<Boolean> fetchAlbumCounts() {
        // The query is sent only when the zip subscribes. The Single emits true after
        // applyAiCounts has filled countAlbums, false on a failed response, and an error on a
        // transport failure.
        return Single.create(sub -> {
            NasSearchApi.getInstance().queryAiCounts(AccountManager.getInstance().getOwnerId())
                    .subscribe(new AiCountQueryObserver(this, sub));
        });

    }

    private Single<Boolean> fetchAlbumNames() {
        // Same contract as fetchAlbumCounts, with applyAiNames filling nameAlbums and inserting
        // category rows before true is emitted.
        return Single.create(sub -> {
            NasSearchApi.getInstance().queryAiNames().subscribe(new AiNameQueryObserver(this, sub));
        });

    }

    /**
     * Paged the same way as associateAlbumFiles. The parent id is negated back because
     * applyAiCounts stored it negated: a galleryType of 3 is stored as parentId -3 and sent as 3.
     */
    private void fetchAlbumFiles(AIAlbumEntity albumEntity) {
        int pageCount = (int) (Math.ceil((float) albumEntity.getCount() / BATCH_SIZE));
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            NasSearchApi.getInstance().queryAiFileList(AccountManager.getInstance().getOwnerId(), -albumEntity.getParentId(), albumEntity.getAlbumId(),
                    pageIndex * BATCH_SIZE, BATCH_SIZE)
                    .subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BaseResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                            DisposableManager.getInstance().add(disposable);
                        }

                        @Override
                        public void onSuccess(@NonNull BaseResponse baseResponse) {
                            if (baseResponse.isSuccess()) {
                                LogUtils.logVerbose(LOG_TAG, "getAIFileList response:" + baseResponse.data);
                                JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                                JSONObject queryResult = FastJsonUtils.getJsonObject(jsonObject, "queryResult");
                                applyAlbumFiles(queryResult);
                            } else {
                                LogUtils.logInfoFormat(LOG_TAG, "getAILabelCount failed, errorCode is ", baseResponse.errorCode);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtils.logInfoThrowable(LOG_TAG, "getAIFileList error, ", e);
                        }
                    });
        }
    }

    /**
     * A null queryResult stops here. Otherwise the parsing and the insert both run on a
     * NasThreadUtil worker.
     */
    private void applyAlbumFiles(JSONObject jsonObject) {
        if (jsonObject == null) {
            LogUtils.logInfo(LOG_TAG, "processAlFileList error ! jsonObject is empty !");
            return;
        }
        NasThreadUtil.execute(() -> {
            try {
                // The album id is taken from the response rather than from the entity that asked
                // for this page.
                int galleryId = jsonObject.getIntValue(GALLERY_ID_KEY);

                JSONArray array = FastJsonUtils.getJsonArray(jsonObject, FILES_KEY);
                List<AIAssociationEntity> aiAssociationEntities = new ArrayList<>();
                List<Long> mediaIds = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject subObject = array.getJSONObject(i);
                    if (subObject != null) {
                        mediaIds.add(subObject.getLongValue("mediaId"));
                    } else {
                        LogUtils.logInfo(LOG_TAG, "getJSONObject error ! subObject is empty !");
                    }
                }
                // Same filter as parseAssociations: unknown ids and files whose isDeleted is not 0
                // produce no association.
                List<NasFile> nasFiles = NasFileService.getInstance().getByFids(mediaIds);
                for (NasFile nasFile : nasFiles) {
                    if (nasFile.isDeleted != 0) {
                        continue;
                    }
                    AIAssociationEntity associationEntity = new AIAssociationEntity();
                    associationEntity.setAlbumId(galleryId);
                    associationEntity.setFid(nasFile.getFid());
                    aiAssociationEntities.add(associationEntity);
                }

                LogUtils.logVerbose(LOG_TAG, "subArray size:" + array.size()
                        + ",nasFiles size:" + nasFiles.size()
                        + ",list size:" + aiAssociationEntities.size());

                // Runs even when the list is empty, since there is no emptiness check here.
                associationDao.insertAll(aiAssociationEntities);
            } catch (JSONException | SQLiteConstraintException je) {
                LogUtils.logInfoThrowable(LOG_TAG, "processAlFileList JSONException, ", je);
            }
        });
    }

    /**
     * Parses on the calling thread and fills countAlbums there, keyed by galleryID. A later
     * entry with the same galleryID replaces the earlier one.
     */
    private void applyAiCounts(JSONObject queryResult) {
        JSONArray majorJsonArray;
        JSONObject majorSubJsonObject;
        int majorAlbumId;
        JSONArray minorJsonArray;
        JSONObject minorSubJsonArray;
        int minorAlbumId;
        long coverFid;
        int count;
        AIAlbumEntity aiAlbumEntity;
        try {
            // If the gallery array is missing, the method returns with countAlbums left empty. The
            // observer still emits true, so the merge finds nothing to insert.
            majorJsonArray = FastJsonUtils.getJsonArray(queryResult, GALLERY_KEY);

            if (majorJsonArray == null) {
                LogUtils.logInfo(LOG_TAG, "getAICount failed, array is null");
                return;
            }

            for (int i = 0; i < majorJsonArray.size(); i++) {
                majorSubJsonObject = majorJsonArray.getJSONObject(i);
                if (majorSubJsonObject != null) {
                    // Negated the same way as in applyAiNames, so a count entry's parentId equals
                    // the album id of the category row that applyAiNames inserted.
                    majorAlbumId = -majorSubJsonObject.getIntValue(GALLERY_TYPE_KEY);
                } else {
                    LogUtils.logInfo(LOG_TAG, "getJSONObject failed, object is null");
                    continue;
                }

                minorJsonArray = FastJsonUtils.getJsonArray(majorSubJsonObject, LIST_KEY);
                for (int j = 0; j < minorJsonArray.size(); j++) {
                    minorSubJsonArray = minorJsonArray.getJSONObject(j);
                    if (minorSubJsonArray != null) {
                        minorAlbumId = minorSubJsonArray.getIntValue(GALLERY_ID_KEY);
                        count = minorSubJsonArray.getIntValue(NUM_KEY);
                        coverFid = minorSubJsonArray.getLongValue(FRONT_PAGE_KEY);

                        aiAlbumEntity = new AIAlbumEntity();
                        aiAlbumEntity.setAlbumId(minorAlbumId);
                        aiAlbumEntity.setParentId(majorAlbumId);
                        aiAlbumEntity.setOwnerId(AccountManager.getInstance().getOwnerId());
                        aiAlbumEntity.setCoverFid(coverFid);
                        aiAlbumEntity.setCount(count);
                        countAlbums.put(minorAlbumId, aiAlbumEntity);
                    } else {
                        LogUtils.logInfo(LOG_TAG, "getJSONObject failed, subObject is null");
                    }
                }

            }

        } catch (JSONException e) {
            LogUtils.logInfoThrowable(LOG_TAG, "processAICount JSONException, ", e);
        }
    }

    /**
     * Category rows are written to the table here. Label rows are only kept in nameAlbums,
     * carrying names but no count, until refreshAiData merges them. The album table is cleared
     * only after the gallery array is confirmed present, so a response without it leaves stored
     * albums untouched. Association rows are not cleared here.
     */
    private void applyAiNames(JSONObject queryResult) {
        try {
            JSONArray array = FastJsonUtils.getJsonArray(queryResult, GALLERY_KEY);
            if (array == null) {
                LogUtils.logInfo(LOG_TAG, "getAILabelDesc failed, array is null");
                return;
            }
            List<AIAlbumEntity> aiAlbumEntities = new ArrayList<>();
            albumDao.clear();
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject == null) {
                    LogUtils.logInfo(LOG_TAG, "processAIName getJSONObject error ! current = null");
                    continue;
                }
                // The stored category id is the negated galleryType: galleryType 3 becomes album
                // id -3. That is the id applyAiCounts puts into parentId.
                int id = -jsonObject.getIntValue(GALLERY_TYPE_KEY);
                String cNName = jsonObject.getString(TYPE_CN_NAME_KEY);
                String eNName = jsonObject.getString(TYPE_EN_NAME_KEY);

                AIAlbumEntity entity = new AIAlbumEntity(
                        id, AccountManager.getInstance().getOwnerId(),
                        cNName, eNName,
                        -1000, 0L);

                aiAlbumEntities.add(entity);

                JSONArray subArray = FastJsonUtils.getJsonArray(jsonObject, LIST_KEY);

                for (int j = 0; j < subArray.size(); j++) {
                    JSONObject subObject = subArray.getJSONObject(j);
                    if (subObject == null) {
                        LogUtils.logInfo(LOG_TAG, "processAIName getJSONObject error ! subObject = null");
                        continue;
                    }

                    int labelId = subObject.getIntValue(GALLERY_ID_KEY);
                    AIAlbumEntity galleryEntity = new AIAlbumEntity();
                    galleryEntity.setAlbumId(labelId);
                    galleryEntity.setParentId(id);
                    galleryEntity.setAlbumCNName(FastJsonUtils.getString(subObject, GALLERY_CN_NAME_KEY));
                    galleryEntity.setAlbumENName(FastJsonUtils.getString(subObject, GALLERY_EN_NAME_KEY));
                    // A later label with the same galleryID replaces the earlier one.
                    nameAlbums.put(labelId, galleryEntity);
                }
            }

            // Skipping an empty insert means a gallery array with only null entries still leaves
            // the table cleared and empty.
            if (!aiAlbumEntities.isEmpty()) {
                albumDao.insertAll(aiAlbumEntities);
            }
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(LOG_TAG, "json exchange failed, ", e);
        }
    }

    /**
     * Collects mediaIds from the array, skipping null entries, and reads the matching local files
     * in chunks. Each returned file has its lastModifyDate overwritten with the formatted upload
     * time, so callers see a display date. Ids with no local file are simply absent from the
     * result.
     */
    private List<NasFile> loadNasFiles(JSONArray jsonArray) {
        List<NasFile> nasFiles = new ArrayList<>();
        try {
            List<Long> feedIds = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    feedIds.add(jsonObject.getLongValue("mediaId"));
                } else {
                    LogUtils.logInfo(LOG_TAG, "getJSONObject error ! object is null");
                }
            }

            // Limits each DAO call to 800 ids: 1700 ids become calls of 800, 800 and 100.
            for (List<Long> fids : chunkList(feedIds, 800)) {
                List<NasFile> files = nasFileDao.listFilesByIds(fids);
                if (files.isEmpty()) {
                    continue;
                }

                for (NasFile file : files) {
                    file.setLastModifyDate(LocalizedDateUtil.formatDisplayDate(file.getUploadTime()));
                    nasFiles.add(file);
                }
            }

        } catch (JSONException e) {
            LogUtils.logInfoThrowable(LOG_TAG, "JSONException ", e);
        }
        return nasFiles;
    }

    /**
     * Returns subList views backed by feedIds, so feedIds must not change structurally while the
     * chunks are in use. An empty input gives an empty list, and the last chunk holds the
     * remainder.
     */
    private List<List<Long>> chunkList(List<Long> feedIds, int chunkSize) {
        List<List<Long>> result = new ArrayList<>();
        for (int i = 0; i < feedIds.size(); i += chunkSize) {
            result.add(feedIds.subList(i, Math.min(feedIds.size(), i + chunkSize)));
        }
        return result;
    }

    /**
     * Links the count query to the Single.create emitter of fetchAlbumCounts. The emitter is
     * raw-typed, so the Boolean it carries is not checked by the compiler.
     */
    private static final class AiCountQueryObserver implements SingleObserver<BaseResponse> {
        private final SearchServiceModel owner;

        private final SingleEmitter emitter;

        public AiCountQueryObserver(SearchServiceModel owner, SingleEmitter emitter) {
            this.owner = owner;
            this.emitter = emitter;
        }

        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            DisposableManager.getInstance().add(disposable);
        }

        @Override
        public void onSuccess(@NonNull BaseResponse baseResponse) {
            if (baseResponse.isSuccess()) {
                JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                JSONObject queryResult = FastJsonUtils.getJsonObject(jsonObject, "queryResult");
                owner.applyAiCounts(queryResult);
                // Emits true even when applyAiCounts caught a JSON error and filled only part of
                // the map, or none of it.
                emitter.onSuccess(true);
            } else {
                LogUtils.logInfoFormat(LOG_TAG, "getAICount failed, errorCode is ", baseResponse.errorCode);
                // A failed response emits false rather than an error, so the zip still completes
                // and refreshAiData skips the merge.
                emitter.onSuccess(false);
            }

        }

        @Override
        public void onError(@NonNull Throwable e) {
            LogUtils.logInfoThrowable(LOG_TAG, "getAICount error:", e);
            emitter.onError(e);
        }
    }

    /**
     * Links the name query to the Single.create emitter of fetchAlbumNames, in the same way as
     * AiCountQueryObserver.
     */
    private static final class AiNameQueryObserver implements SingleObserver<BaseResponse> {
        private final SearchServiceModel owner;

        private final SingleEmitter emitter;

        public AiNameQueryObserver(SearchServiceModel owner, SingleEmitter emitter) {
            this.owner = owner;
            this.emitter = emitter;
        }

        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            DisposableManager.getInstance().add(disposable);
        }

        @Override
        public void onSuccess(@NonNull BaseResponse baseResponse) {
            if (baseResponse.isSuccess()) {
                JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                JSONObject queryResult = FastJsonUtils.getJsonObject(jsonObject, "queryResult");
                owner.applyAiNames(queryResult);
                // Emits true after applyAiNames has returned, including when it returned early or
                // caught a JSON error.
                emitter.onSuccess(true);
            } else {
                LogUtils.logInfoFormat(LOG_TAG, "getAIName failed, errorCode is ", baseResponse.errorCode);
                emitter.onSuccess(false);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            LogUtils.logInfoThrowable(LOG_TAG, "getAIName error:", e);
            emitter.onError(e);
        }
    }

    /**
     * Holder class for lazy creation: INSTANCE is built when get() is first called, not when
     * SearchServiceModel is loaded.
     */
    private static final class InstanceHolder {
        private static final SearchServiceModel INSTANCE = new SearchServiceModel();

        private static SearchServiceModel get() {
            return INSTANCE;
        }
    }
}
