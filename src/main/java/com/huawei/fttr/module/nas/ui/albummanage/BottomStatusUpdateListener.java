/*
 * Callbacks through which a bottom status area learns of progress, title, edit and selection
 * modes, select-all state, visibility, enabled state, loading and cleared selection.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

public interface BottomStatusUpdateListener {
    void onProgressChanged(float progress);
    void onTitleChanged(String title);
    void onEditableChanged(boolean editable);
    void onAllSelectedChanged(boolean isAllSelected);
    void onSelectModeChanged(boolean inSelectMode);
    void onVisibilityChanged(boolean visible);
    void onSelectionCleared();
    void onEnabledChanged(boolean enabled);
    void onLoadingChanged(boolean isShowLoading);
}
