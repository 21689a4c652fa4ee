/*
 * Loads the shared album's activity feed from the server and publishes it through one LiveData,
 * and also creates new entries and builds push notices. A refresh first asks for the entry count,
 * then fetches pages one after another; each page is parsed into entries that are appended to one
 * list, and that list is posted again after every page. Each entry pairs operation fields from the
 * JSON with local file records looked up by their ids. Refresh and page subscriptions go into a
 * static set shared by all instances, while addDynamics registers its subscription with
 * DisposableManager instead.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.DynamicsInfoEntity;
import com.huawei.fttr.module.nas.model.entity.OpInfo;
import com.huawei.fttr.module.nas.model.entity.PushNotification;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class NasDynamicManager {
    public static final String TAG = "DynamicManageModel";

    public static final String UPDATE_REMINDER_TEMPLATE = "GXXC_UPDATE_REMINDER";
    public static final String PAGE_FLAG_PICTURE = "NAS_PIC_HUAWEI";
    public static final int TYPE_SHARED = 2;
    /**
     * Page size sent with every page request in queryDynamicList.
     */
    public static final int PAGE_LIMIT = 1000;

    /**
     * This set is static and shared by every instance. Refresh and page subscriptions are held
     * here while they run and are removed when they finish.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Gets an empty list when the count is zero or less, and otherwise the list accumulated so far
     * after each page is parsed.
     */
    public final CustomLiveData<List<DynamicsInfoEntity>> dynamicsLiveData = new CustomLiveData<>();

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded. The public constructor
     * still allows other instances, and each of those has its own LiveData but shares the static
     * disposables.
     */
    public static class InstanceHolder {
        public static final NasDynamicManager INSTANCE = new NasDynamicManager();

        public static NasDynamicManager getInstance() {
            return INSTANCE;
        }
    }

    public NasDynamicManager() {
    }

    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    public static NasDynamicManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @SuppressLint("CheckResult")
    public void refreshDynamicList(long pid, boolean needRetry) {
        OperationApi.getInstance()
                .queryGroupCount(pid)
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        NasToastUtil.showErrorIfNeeded(needRetry, response);
                        return;
                    }
                    // getIntValue yields 0 when "count" is absent, which takes the empty-list
                    // branch below.
                    int count = FastJsonUtils.parseJsonObject(response.data).getIntValue("count");
                    if (count <= 0) {
                        ArrayList<DynamicsInfoEntity> entityList = new ArrayList<>();
                        dynamicsLiveData.postValue(entityList);
                        return;
                    }
                    queryDynamicList(count, pid, needRetry);
                }, throwable -> {
                    LogUtils.logInfoThrowable("Nas_Http", "getDynamicInfoList failed, ", throwable);
                }, disposables);
    }

    @SuppressLint("CheckResult")
    public final void queryDynamicList(long count, long pid, boolean needRetry) {
        // A new list for each call, so a refresh replaces the feed rather than extending the
        // previous one.
        List<DynamicsInfoEntity> dynamicsInfoEntities = new ArrayList<>();
        Observable.fromIterable(FileViewUtil.getPageNumbers(count))
                .concatMap(pageSet -> OperationApi.getInstance()
                        .queryGroupList(pid, pageSet, PAGE_LIMIT).toObservable())
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        LogUtils.logInfo("Nas_Http", "queryDynamicList failed, error code is " + response.errorCode);
                        NasToastUtil.showErrorIfNeeded(needRetry, response);
                        return;
                    }
                    JSONObject retArray = FastJsonUtils.parseJsonObject(response.data);
                    String queryResult = FastJsonUtils.getString(retArray, "QueryResult");
                    parseDynamicList(queryResult, dynamicsInfoEntities);
                }, throwable -> LogUtils.logInfoThrowable("Nas_Http", "queryDynamicList failed, ", throwable),
                        () -> { }, disposables);
    }

    public CustomLiveData<List<DynamicsInfoEntity>> getDynamicsLiveData() {
        return dynamicsLiveData;
    }

    /**
     * Appends to the caller's list and posts that same list once per call, even if this page added
     * nothing. An entry is kept unless its photo list is non-null and empty; since parsePhotoList
     * returns an empty list on any failure, entries whose files cannot be parsed or found are
     * dropped.
     */
    public final void parseDynamicList(String queryResult, List<DynamicsInfoEntity> dynamicsInfoEntities) {
        JSONArray jsonArray = FastJsonUtils.parseJsonArray(queryResult);
        for (int i = 0; i < jsonArray.size(); i++) {
            DynamicsInfoEntity dynamicsInfoEntity = new DynamicsInfoEntity();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            dynamicsInfoEntity.setOpInfo(parseOpInfo(jsonObject));
            dynamicsInfoEntity.setPhotoList(parsePhotoList(jsonObject));
            if (dynamicsInfoEntity.getPhotoList() == null || !dynamicsInfoEntity.getPhotoList().isEmpty()) {
                dynamicsInfoEntities.add(dynamicsInfoEntity);
            }
        }
        dynamicsLiveData.postValue(dynamicsInfoEntities);
    }

    /**
     * Missing numeric keys read as 0 through getLongValue and getIntValue. The user name is
     * resolved from ownerId, not read from the JSON.
     */
    public final OpInfo parseOpInfo(JSONObject jsonObject) {
        OpInfo opInfo = new OpInfo();
        long opId = jsonObject.getLongValue("opId");
        long ownerId = jsonObject.getLongValue("ownerId");
        long albumId = jsonObject.getLongValue("albumId");
        long opTimeTag = jsonObject.getLongValue("opTimeTag");
        int picCount = jsonObject.getIntValue("picCount");
        int videoCount = jsonObject.getIntValue("videoCount");
        String opDescription = FastJsonUtils.getString(jsonObject, "opDescription");
        opInfo.setOpId(opId);
        opInfo.setOwnerId(ownerId);
        opInfo.setUserName(ProcessUtil.getInstance().getUserName(ownerId));
        opInfo.setAlbumId(albumId);
        opInfo.setOpTimeTag(opTimeTag);
        opInfo.setOpDescription(opDescription);
        opInfo.setPicCount(picCount);
        opInfo.setVideoCount(videoCount);
        return opInfo;
    }

    /**
     * "fidStr" holds comma-separated file ids: "12,7" gives [12, 7]. The files are fetched locally
     * and sorted newest modify time first. Any exception, such as a missing key or a non-numeric
     * token like the empty one in "12,,7", makes the result an empty list.
     */
    public final List<NasFile> parsePhotoList(JSONObject jsonObject) {
        try {
            List<Long> fidList = Arrays.stream(FastJsonUtils.getString(jsonObject, "fidStr").split(","))
                    .map(Long::parseLong)
                    .collect(Collectors.toList());
            List<NasFile> byFids = NasFileService.getInstance().getByFids(fidList);
            return byFids.stream()
                    .sorted(Comparator.comparingLong(NasFile::getModifyTime).reversed())
                    .collect(Collectors.toList());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Creates the operation first and uses the returned createId to attach the files. An
     * unsuccessful response does nothing and is not logged.
     */
    public void addDynamics(long pid, long opTime, String desc, List<Long> inputList) {
        Disposable subscribe = OperationApi.getInstance()
                .addOperation(pid, opTime, desc)
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        JSONObject retArray = FastJsonUtils.parseJsonObject(response.data);
                        long opId = retArray.getLongValue("createId");
                        addDynamicPhotoList(opId, inputList, pid);
                    }
                }, throwable -> LogUtils.logInfoThrowable("Nas_Http", "addDynamics failed, ", throwable));
        DisposableManager.getInstance().add(subscribe);
    }

    public void addDynamicPhotoList(long opId, List<Long> inputList, long pId) {
        // Zero ids, or a null or empty list, stop here before any file lookup or upload is done.
        if (opId == 0 || inputList == null || inputList.isEmpty() || pId == 0) {
            LogUtils.logInfo(TAG, "addDynamicPhotoList parameter verification failed");
            return;
        }

        List<NasFile> byFids = NasFileService.getInstance().getByFids(inputList);
        final int typeNormal = 0;
        // The operation is logged with type 0 before the upload starts, so it is recorded whatever
        // the upload's outcome.
        MediaOpModel.getInstance().logMediaOperation(byFids, typeNormal);
        OperationApi.getInstance()
                .addFileList(opId, inputList, pId)
                .subscribe(new ResponseObserver<Long>(inputList, ResponseObserver.RequestType.ADD) {

                    // Per-request counters; they grow with each successful slice of this one
                    // upload.
                    public int videoCount = 0;
                    public int imageCount = 0;

                    @Override
                    public void onSliceResponse(List<Long> successList, BaseResponse response) {
                        List<NasFile> successFiles = new ArrayList<>();
                        successFiles.addAll((NasFileService.getInstance().getByFids(successList)));
                        // Only ids reported as successful in this slice are looked up and counted
                        // by media type.
                        imageCount += (int) successFiles.stream().filter(NasFile::isImage).count();
                        videoCount += (int) successFiles.stream().filter(NasFile::isVideo).count();
                    }

                    @Override
                    public void onSliceFailure(Throwable seg) {
                        LogUtils.logInfoThrowable("Nas_Http", "addDynamics failed, ", seg);
                    }

                    @Override
                    public void onComplete() {
                        // The base observer's completion runs first; DYNAMIC_CHANGE is posted
                        // once, after all slices have finished.
                        super.onComplete();
                        EventBus.getInstance().post(EventId.DYNAMIC_CHANGE);
                    }
                });
    }

    /**
     * The content parameters are the current account id followed by the given name. The target
     * list is the shared members minus the current account, so the sender is not notified;
     * duplicates among the other members are kept.
     */
    public PushNotification buildPushNotification(String name) {
        PushNotification pushNotification = new PushNotification();
        pushNotification.setTemplateId(UPDATE_REMINDER_TEMPLATE);
        pushNotification.setContentParams(Arrays.asList(NasPathProvider.getInstance().getAccountId(true), name));
        List<String> members = ShareMemberManager.getInstance().getMembers();
        List<String> targetUsers = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // The current account id is fetched again on every pass through the loop.
            if (!NasPathProvider.getInstance().getAccountId(true).equals(members.get(i))) {
                targetUsers.add(members.get(i));
            }
        }
        PushNotification.Extras extras = new PushNotification.Extras();
        extras.setPageFlag(PAGE_FLAG_PICTURE);
        extras.setDevMac(NasPathProvider.getInstance().getMac());
        pushNotification.setExtras(extras);
        pushNotification.setTargetUsers(targetUsers);
        return pushNotification;
    }
}
