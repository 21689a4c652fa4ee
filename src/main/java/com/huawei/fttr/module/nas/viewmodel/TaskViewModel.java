/*
 * Exposes transfer-task counts and paged task lists for one account through the transfer DAO and
 * TransferClient. Count streams for item types 3 and 4 are created on first request and cached,
 * and getTaskCount caches one stream for the last other type it was given. Types 1 and 2 are
 * answered by TransferClient instead. Paged lists are rebuilt on each call and cached in the
 * ViewModel's scope. Removal and pausing are delegated to TransferClient, with pausing run on a
 * worker thread.
 */
package com.huawei.fttr.module.nas.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;

import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.LogUtils;
import unnamed.SelectionTracker;
import unnamed.NasThreadUtil;
import unnamed.TransferClient;
import unnamed.AccountManager;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

public class TaskViewModel extends ViewModel {
    public static final String TAG = TaskViewModel.class.getSimpleName();

    /**
     * Page size used by getUnfinishedPage when the caller gives none.
     */
    public static final int DEFAULT_PAGE_COUNT = 20;

    public static final int MAX_BATCH_SIZE = 1000;

    public TransDao transDao;

    /**
     * This and the other cached count fields are built once, with the owner id read at that time,
     * so later account changes do not refresh them.
     */
    public LiveData<Integer> typeThreeCount;

    public LiveData<Integer> typeFourCount;

    public LiveData<Integer> typeThreeLiveCount;

    public LiveData<Integer> typeFourLiveCount;

    public LiveData<Integer> liveCountByType;

    /**
     * Item type that liveCountByType was built for; it is meaningful only while liveCountByType is
     * not null.
     */
    public int liveCountType;

    public TaskViewModel() {
        transDao = NasModule.getInstance().getAppDatabase().getTransDao();
    }

    /**
     * Types 1 and 2 come from TransferClient. Another type is cached until a call passes a
     * different type, with the owner read when it is cached.
     */
    public LiveData<Integer> getTaskCount(int itemType) {
        if (itemType == 2) {
            return TransferClient.getInstance().getLiveQueuedCount();
        } else if (itemType == 1) {
            return TransferClient.getInstance().getLiveFinishedCount();
        }
        if (liveCountByType == null || liveCountType != itemType) {
            liveCountByType = transDao.getLiveCount(AccountManager.getInstance().getOwnerId(), itemType, 4);
            liveCountType = itemType;
        }
        return liveCountByType;
    }

    public LiveData<Integer> getTypeThreeLiveCount() {
        if (typeThreeLiveCount == null) {
            typeThreeLiveCount = transDao.getLiveCount(AccountManager.getInstance().getOwnerId(), 3, 4);
        }
        return typeThreeLiveCount;
    }

    public LiveData<Integer> getTypeFourCount() {
        if (typeFourCount == null) {
            typeFourCount = transDao.getCountByType(AccountManager.getInstance().getOwnerId(), 4);
        }
        return typeFourCount;
    }

    public LiveData<Integer> getTypeThreeCount() {
        if (typeThreeCount == null) {
            typeThreeCount = transDao.getCountByType(AccountManager.getInstance().getOwnerId(), 3);
        }
        return typeThreeCount;
    }

    public LiveData<Integer> observeCountByType(int itemsType) {
        return TransferClient.getInstance().getLiveRunCount(itemsType);
    }

    /**
     * Returns TransferClient's getUnfinishedCount for the type.
     */
    public LiveData<Integer> observeFinishedCountByType(int itemsType) {
        return TransferClient.getInstance().getUnfinishedCount(itemsType);
    }

    public LiveData<PagingData<TransItem>> getUnfinishedPage(int itemsType) {
        return loadTaskPage(false, itemsType, DEFAULT_PAGE_COUNT);
    }

    public LiveData<PagingData<TransItem>> getUnfinishedPageWithSize(int itemsType, int pageSize) {
        return loadTaskPage(false, itemsType, pageSize);
    }

    public LiveData<Integer> getTypeFourLiveCount() {
        if (typeFourLiveCount == null) {
            typeFourLiveCount = transDao.getLiveCount(AccountManager.getInstance().getOwnerId(), 4, 4);
        }
        return typeFourLiveCount;
    }

    public LiveData<PagingData<TransItem>> getFinishedPage(int itemsType, int pageSize) {
        return loadTaskPage(true, itemsType, pageSize);
    }

    /**
     * Each call makes a new pager and stream. cachedIn keeps loaded pages while the ViewModel is
     * alive, so re-observing that stream does not query again. The prefetch distance equals
     * pageSize and placeholders are off.
     */
    public final LiveData<PagingData<TransItem>> loadTaskPage(boolean isFinished, int itemsType, int pageSize) {
        PagingConfig pagingConfig = new PagingConfig(pageSize, pageSize, false);
        int ownerId = AccountManager.getInstance().getOwnerId();
        LogUtils.logVerbose(TAG, "get trans page data, ownerId=" + ownerId);
        Pager<Integer, TransItem> pager;
        if (isFinished) {
            // The owner id is captured once, so sources recreated after an invalidation keep that
            // owner.
            pager = new Pager<>(pagingConfig, () -> transDao.getFinishTasks(ownerId, itemsType));
        } else {
            pager = new Pager<>(pagingConfig, () -> transDao.getUnFinishTasks(ownerId, itemsType));
        }
        return PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), ViewModelKt.getViewModelScope(this));
    }

    /**
     * Runs on a worker thread and ignores null or empty input. It only pauses the items through
     * TransferClient.
     */
    public void deleteItems(List<TransItem> selectedItems) {
        NasThreadUtil.execute(() -> {
            if (selectedItems != null && selectedItems.size() > 0) {
                TransferClient.getInstance().pauseItems(selectedItems);
            }
        });
    }

    /**
     * Returns early when nothing is selected. The ids go into a set so duplicates collapse, and
     * the removal runs on the calling thread, unlike deleteItems.
     */
    public void deleteSelectedTasks(SelectionTracker selectedItemsTracker, int type, boolean isFinished) {
        if (selectedItemsTracker.getSelectedCount() <= 0) {
            return;
        }
        Set<String> itemIds = new HashSet<>();
        for (TransItem item : selectedItemsTracker.getSelectedItems()) {
            itemIds.add(item.getId());
        }
        TransferClient.getInstance().removeTasksById(itemIds, type, isFinished);
    }
}
