/*
 * Holds the state that the space-release screens share: a map of release content by key, the
 * selected files, two flags, the size of the files being deleted and a selection manager. One
 * instance exists per class loader, reached through getInstance, so every screen reads and writes
 * the same fields. Changes are pushed out through two LiveValue streams, one for content and one
 * for a Boolean state. reset clears the collections in place and restores the flags and the size,
 * but leaves the selector and the streams as they are.
 */
package com.huawei.fttr.module.nas.viewmodel;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.SpaceReleaseContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.LiveValue;
import unnamed.SelectionManager;

public class SpaceReleaseDataShare {

    /**
     * The JVM initializes this nested class on its first use, so the single instance is created
     * lazily and only once.
     */
    public static final class Holder {
        public static final SpaceReleaseDataShare INSTANCE = new SpaceReleaseDataShare();

        public static SpaceReleaseDataShare getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Stays null until setReleaseContentMap is called; reset empties the map object the caller
     * passed in, because only its reference is stored.
     */
    public Map<Integer, SpaceReleaseContent> releaseContentMap;

    public boolean queryReleaseInfo;

    public List<NasFile> selectedFiles;

    public boolean secondShowSpaceManage;

    /**
     * The size of files to be deleted
     */
    public long deletingFileSize;

    public SelectionManager fileSelector;

    public LiveValue<SpaceReleaseContent> releaseContentLiveData = new LiveValue<>();

    public LiveValue<Boolean> stateLiveData = new LiveValue<>();

    /**
     * Null is dropped, so observers never receive a null state.
     */
    public void postState(Boolean state) {
        if (state == null) {
            return;
        }
        stateLiveData.postValue(state);
    }

    /**
     * List.removeAll drops every element equal to one in files, not just the first match.
     */
    public void removeFiles(List<NasFile> files) {
        selectedFiles.removeAll(files);
    }

    /**
     * Stores the caller's list itself, so removeFiles and reset change that same list.
     */
    public void setSelectedFiles(List<NasFile> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    /**
     * Private, so getInstance is the only way to reach the shared instance.
     */
    private SpaceReleaseDataShare() {
        selectedFiles = new ArrayList<>();
        secondShowSpaceManage = false;
    }

    public void setReleaseContentMap(Map<Integer, SpaceReleaseContent> releaseContentMap) {
        this.releaseContentMap = releaseContentMap;
    }

    public void setSecondShowSpaceManage(boolean secondShowSpaceManage) {
        this.secondShowSpaceManage = secondShowSpaceManage;
    }

    public SelectionManager getFileSelector() {
        return fileSelector;
    }

    public void setQueryReleaseInfo(boolean queryReleaseInfo) {
        this.queryReleaseInfo = queryReleaseInfo;
    }

    public long getDeletingFileSize() {
        return deletingFileSize;
    }

    public void setFileSelector(SelectionManager fileSelector) {
        this.fileSelector = fileSelector;
    }

    public void setDeletingFileSize(long deletingFileSize) {
        this.deletingFileSize = deletingFileSize;
    }

    /**
     * Does nothing until a selector has been set.
     */
    public void selectFiles(List<? extends NasFile> nasFile) {
        if (fileSelector != null) {
            fileSelector.selectAll(nasFile, true);
        }
    }

    /**
     * The map and the list are emptied rather than replaced, so anyone holding them sees them
     * empty.
     */
    public void reset() {
        if (releaseContentMap != null) {
            releaseContentMap.clear();
        }
        if (selectedFiles != null) {
            selectedFiles.clear();
        }
        queryReleaseInfo = false;
        secondShowSpaceManage = false;
        deletingFileSize = 0;
    }

    public static SpaceReleaseDataShare getInstance() {
        return Holder.getInstance();
    }

    public List<NasFile> getSelectedFiles() {
        return selectedFiles;
    }

    public Map<Integer, SpaceReleaseContent> getReleaseContentMap() {
        return releaseContentMap;
    }

    public LiveValue<SpaceReleaseContent> getReleaseContentLiveData() {
        return releaseContentLiveData;
    }

    public LiveData<Boolean> getStateLiveData() {
        return stateLiveData;
    }

    public boolean isQueryReleaseInfo() {
        return queryReleaseInfo;
    }

    public boolean isSecondShowSpaceManage() {
        return secondShowSpaceManage;
    }
}
