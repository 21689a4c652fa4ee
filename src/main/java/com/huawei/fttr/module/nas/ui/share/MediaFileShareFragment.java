/*
 * Drives the two-tab screen of shared albums and shared files that sits inside
 * NasFileManageActivity, and borrows that activity's title bar, selection bar and bottom buttons
 * by view id. onCreateView sets everything up in a fixed order: it looks up views and builds
 * adapters, attaches the album, file and polling observers, hooks up clicks, and then sets the
 * empty-state button. The file tab merges up to two cached modules in moduleContents, keyed 0 for
 * trimmed operation records and 1 for the polled listing, and sorts them before handing them to
 * GroupFileListAdapter. The bottom buttons act on the adapter's current selection, and its
 * LiveData is observed only between onResume and onPause. Pull-to-refresh spinners are ended by a
 * delayed main-thread Handler message or by EventBus listeners, which onDestroy removes.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollController;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.FileContentEntity;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.CyclicqueryTask;
import com.huawei.fttr.module.nas.ui.albummanage.AlbumAdapter;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.filemanage.FileCopyMoveActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.search.SearchMediaFileActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.AccountManager;
import unnamed.FileCopyOptions;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FileViewUtil;
import unnamed.NasKeyboardUtil;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LogUtils;
import unnamed.MediaFileShareBinding;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import unnamed.OntAbilityModel;
import unnamed.SelectionManager;
import unnamed.AlbumListAdapter;
import unnamed.ShareModel;
import unnamed.ShareAlbumViewModel;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

/**
 * MediaFileShareFragment
 *
 */
public class MediaFileShareFragment extends Fragment implements BackHandler, GroupFileListAdapter.FileClickListener {
    /**
     * Values of shareMode, also passed as the tab index to switchShareTab, where 0 means albums
     * and any other value means files.
     */
    public static final int TYPE_ALBUM = 0;

    public static final int TYPE_FILE = 1;

    public static final String TAG = MediaFileShareFragment.class.getSimpleName();

    /**
     * The what-code of the delayed message posted by both pull-to-refresh listeners; the handler
     * ends both spinners when it arrives.
     */
    public static final int MSG_REFRESH = 1000;

    /**
     * Column count of the album grid; an album item takes 4 / 2 = 2 spans, so two albums share a
     * row, while a loading item fills the whole row.
     */
    public static final int DEFAULT_SPAN_COUNT = 4;

    /**
     * Set in onAttach by casting the context, so the host must be a FragmentActivity whose layout
     * holds the bottom-bar and selection-bar ids looked up in initViews and initTopViews.
     */
    public FragmentActivity activity;

    public MediaFileShareBinding binding;

    /**
     * Mirrors the file adapter's edit-mode LiveData and is forwarded to the host's onDataChanged
     * while the file tab is shown.
     */
    public boolean isEditing;

    /**
     * True when the selected count equals the size of getFirstFileList; it picks the select-all
     * icon and is the value the select-all click hands to the adapter.
     */
    public boolean allSelected;

    /**
     * Recomputed on each operation-record load: a share display type of 10 gives three slots, any
     * other type gives two, and slotCount caps how many records are kept.
     */
    public boolean isThreeSlotMode;

    public int slotCount;

    /**
     * Empty flags for each tab; isEmptyState reads the one for the current tab, and the host is
     * told about it through onDataChanged.
     */
    public boolean albumListEmpty;

    public boolean fileListEmpty;

    public ShareAlbumViewModel photoViewModel;

    /**
     * Either TYPE_ALBUM or TYPE_FILE; it decides which container is visible, which refresh
     * listener acts, and the create button's text.
     */
    public int shareMode;

    public AlbumAdapter albumAdapter;

    /**
     * 文件加载结果监听
     */
    public PropertyChangeListener fileLoadListener;

    /**
     * 空相册监听
     */
    public PropertyChangeListener emptyAlbumListener;

    /**
     * Created anew for each view in initDataObservers; it polls loadFileList for module 1 of the
     * file tab.
     */
    public CyclicqueryTask<List<FileInfo>> cyclicQueryTask;

    public Observer<List<FileInfo>> fileListObserver;

    public FileViewModel fileViewModel;

    /**
     * Main-looper handler created in initDataObservers; onDestroy clears its pending messages and
     * sets it to null.
     */
    public Handler handler;

    public GroupFileListAdapter fileAdapter;

    /**
     * The views from here to selectTopBar belong to the host activity's layout, not to this
     * fragment's binding.
     */
    public View titleBar;

    public View bottomBar;

    public TextView selectCountView;

    public ImageView backView;

    public ImageView selectAllView;

    public View selectTopBar;

    /**
     * Scroll controllers are built lazily, once, when the item count passes a threshold; initViews
     * resets them to null for each new view.
     */
    public ScrollController albumScrollHelper;

    public ScrollController fileScrollHelper;

    public TextViewDrawable shareFileButton;

    public TextViewDrawable moreShareButton;

    public TextViewDrawable deleteButton;

    public TextViewDrawable copyButton;

    public TextViewDrawable moveButton;

    /**
     * Module type (0 or 1) mapped to its content; an empty map is what makes the file tab count as
     * empty.
     */
    public Map<Integer, FileContentEntity> moduleContents;

    /**
     * Holds the latest polled listing when it arrives before the first operation-record result;
     * the file-list observer applies it afterwards and clears it.
     */
    public List<FileInfo> pendingFiles = null;

    /**
     * Set by the first operation-record result; until then, polled listings wait in pendingFiles
     * so that module 1 is never shown before module 0 has been resolved.
     */
    public boolean fileDataLoaded = false;

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment is started; its results go to onPermissionResult.
     */
    public final ActivityResultLauncher<Intent> activityLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);

    /**
     * onAttach
     *
     * @param context context
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a FragmentActivity.
        this.activity = (FragmentActivity)context;
    }

    /**
     * onCreateView
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MediaFileShareBinding.inflate(inflater, container, false);
        moduleContents = new HashMap<>();

        // Every new view starts on the album tab, whatever tab an earlier view showed.
        shareMode = TYPE_ALBUM;

        // The order matters: initViews creates the adapters, fileViewModel and button references
        // that initData and initListeners use, and refreshCreateButton runs last, when shareMode
        // and the empty flags are set.
        initViews();
        initData();
        initListeners();
        refreshCreateButton();

        return binding.getRoot();
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the file-sync and album-sync events from reaching listeners that hold this
        // fragment's binding.
        EventBus.getInstance().unregister(EventId.FILE_LOAD_RESULT, fileLoadListener);
        EventBus.getInstance().unregister(EventId.EMPTY_ALBUM, emptyAlbumListener);

        binding.albumRecycler.setAdapter(null);
        binding.fileRecycler.setAdapter(null);

        // Drops any MSG_REFRESH that is still pending, so that a delayed message cannot try to end
        // a spinner after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removing both selection observers here and adding them again in onResume keeps one
        // observer of each kind per resume, rather than piling up new lambdas on each return to
        // the screen.
        removeSelectionObservers();
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        observeSelectionState();
        observeSelectionCount();
    }

    /**
     * initData
     */
    public final void initData() {
        // The photo observer goes first because it sets photoViewModel, which initListeners calls
        // later; the file observers need fileViewModel from initTopViews.
        observePhotoData();
        initDataObservers();
        observeFileLoading();
    }

    /**
     * getRefreshLayout
     *
     * @return NasRefreshLayout NasRefreshLayout
     */
    public NasRefreshLayout getRefreshLayout() {
        return binding.albumRefreshLayout;
    }

    /**
     * onAddAlbumClick
     */
    public void onAddAlbumClick() {
        // Records the usage event before the create-album dialog opens.
        NasUsedReportModel.recordNasUsed("fttrbox_sharedalbum_add_click");
        showCreateAlbumDialog();
    }

    /**
     * onAddFileClick
     */
    public void onAddFileClick() {
        NasUsedReportModel.recordNasUsed("fttrbox_sharedfile_add_click");
        // Opens the same upload dialog that the create button opens on the file tab.
        FileManageUtil.getInstance()
            .showUploadDialog(activity, true, new FileInfo(-2, 1, ""), "", false);
    }

    /**
     * handleBackPress
     *
     * @return boolean
     */
    @Override
    public boolean handleBackPress() {
        // Back is consumed only on the file tab while its adapter is in edit mode, and the
        // adapter's handleBack decides the result; in every other case false is returned, so the
        // host handles back.
        if (shareMode == TYPE_FILE && fileAdapter != null && fileAdapter.isEditMode()) {
            return fileAdapter.handleBack();
        }
        return false;
    }

    /**
     * getMode
     *
     * @return int
     */
    public int getMode() {
        return shareMode;
    }

    /**
     * switchShareTab
     *
     * @param shareIndex shareIndex
     */
    public final void switchShareTab(int shareIndex) {
        // Any index other than 0 selects the file tab. The host gets that tab's empty flag, and
        // the editing flag is forwarded only for the file tab, since albums have no edit mode
        // here.
        boolean isAlbum = (shareIndex == 0);
        if (isAlbum) {
            shareMode = TYPE_ALBUM;
            if (getActivity() != null) {
                ((NasFileManageActivity)getActivity()).onDataChanged(3, albumListEmpty, false);
            }
        } else {
            shareMode = TYPE_FILE;
            if (getActivity() != null) {
                ((NasFileManageActivity)getActivity()).onDataChanged(3, fileListEmpty, isEditing);
            }
        }
        // The active tab is shown in the orange theme colour and the other tab in black; exactly
        // one container is visible.
        binding.albumTab.setTextColor(activity.getColor(isAlbum ? R.color.nas_theme_orange_v3 : R.color.nas_text_black_v3));
        binding.fileTab.setTextColor(activity.getColor(isAlbum ? R.color.nas_text_black_v3 : R.color.nas_theme_orange_v3));
        binding.albumContainer.setVisibility(isAlbum ? View.VISIBLE : View.GONE);
        binding.fileContainer.setVisibility(isAlbum ? View.GONE : View.VISIBLE);
        // The create button's visibility and text depend on the new mode's empty flag.
        refreshCreateButton();
    }

    /**
     * Leaves edit mode and puts the select-all icon and flag back to the unselected state; it is
     * used by the selection bar's back arrow.
     */
    private void resetSelectAll() {
        fileAdapter.exitEditMode();
        selectAllView.setImageResource(R.drawable.ic_public_selectall);
        allSelected = false;
    }

    /**
     * jumpToAlbum
     *
     * @param albumEntity albumEntity
     */
    public final void jumpToAlbum(AlbumEntity albumEntity) {
        // A null album, or an empty album list, opens the create dialog instead;
        // onCreateButtonClick passes null on purpose to reach that branch.
        if (albumEntity == null || albumAdapter.getAlbums().isEmpty()) {
            showCreateAlbumDialog();
        } else {
            LogUtils.logVerbose(TAG, "jump to Album:" + albumEntity.getAlbumId());
            ShareAlbumShowActivity.start(activity, albumEntity);
        }
    }

    /**
     * showCreateAlbumDialog
     */
    public final void showCreateAlbumDialog() {
        // Inflated without a parent because the dialog helper attaches the view itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_name, null);
        EditText editText = contentView.findViewById(R.id.et_name);
        // 清空旧的输入值
        editText.setText("");
        editText.setHint(new SpannableString(getString(R.string.create_album_tip)));
        editText.addTextChangedListener(FileViewUtil.createTextWatcher(editText, true));
        NasKeyboardUtil.showKeyboard(editText);
        // Checks run in order: the exception tip aborts, a non-zero name check is shown as a toast
        // and keeps the dialog open, and a dialog that is already gone stops the rest. Only after
        // that is the keyboard hidden, the dialog dismissed and the album created. The second
        // lambda hides the keyboard on cancel.
        NasDialogUtil.showBottomDialogWithTitleCallback(getContext(), contentView, R.string.create_share_album, (dialog) -> {
            if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                return;
            }
            String albumName = editText.getText().toString().trim();
            int checkResult = photoViewModel.validateAlbumName(albumName);
            if (checkResult != 0) {
                NasToastUtil.showToast(checkResult);
                return;
            }
            if (null == dialog || !dialog.isShowing()) {
                return;
            }
            NasKeyboardUtil.hideKeyboard(contentView);
            dialog.dismiss();
            photoViewModel.createAlbum(activity, albumName, true, true);
        }, () -> NasKeyboardUtil.hideKeyboard(contentView));
    }

    /**
     * observeSelectionCount
     */
    public final void observeSelectionCount() {
        // Recomputes the selection bar and button states on every change. For example, with five
        // files listed and five selected, allSelected becomes true; if one of two selected files
        // belongs to another user, share and copy stay enabled, but move and delete are disabled.
        fileAdapter.getSelectedLiveData().observe(getViewLifecycleOwner(), selectedFiles -> {
            selectCountView.setText(String.format(getString(R.string.selected_item_count), selectedFiles.size()));
            // 更新全选状态
            allSelected = (fileAdapter.getFirstFileList().size() == selectedFiles.size());
            selectAllView.setImageResource(allSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
            // 未选中或选中了文件夹时不可分享、复制
            boolean shareDisabled = selectedFiles.isEmpty() || selectedFiles.stream().anyMatch(FileInfo::isFolder);
            // True when no selected file has an owner id that differs from the current user id;
            // move and delete require it.
            boolean hasNoOther =
                selectedFiles.stream().filter(file -> AccountManager.getInstance().getUserId() != file.getOwnerId()).collect(Collectors.toList()).size()
                    == 0;
            // In the default version the copy button is hidden, and this class has no code that
            // shows it again.
            if (OntAbilityModel.getInstance().isDefaultVersion()) {
                copyButton.setVisibility(View.GONE);
            }
            // 选中 internet_neighbor 时禁用底部按钮
            if (selectedFiles.stream().anyMatch(file -> "internet_neighbor".equals(file.getFileName()))) {
                disableBottomButtons();
                return;
            }

            // Disabled buttons use alpha 0.29. Share and copy need a non-empty selection with no
            // folders, move and delete need a non-empty selection owned only by the current user,
            // and more-share needs only a non-empty selection.
            shareFileButton.setAlpha(shareDisabled ? 0.29f : 1.0f);
            shareFileButton.setEnabled(!shareDisabled);
            boolean moveEnabled = !selectedFiles.isEmpty() && hasNoOther;
            moveButton.setAlpha(moveEnabled ? 1.0f : 0.29f);
            moveButton.setEnabled(moveEnabled);
            copyButton.setAlpha(shareDisabled ? 0.29f : 1.0f);
            copyButton.setEnabled(!shareDisabled);
            deleteButton.setAlpha((!selectedFiles.isEmpty() && hasNoOther) ? 1.0f : 0.29f);
            deleteButton.setEnabled(!selectedFiles.isEmpty() && hasNoOther);
            moreShareButton.setAlpha(selectedFiles.isEmpty() ? 0.29f : 1.0f);
            moreShareButton.setEnabled(!selectedFiles.isEmpty());
        });
    }

    /**
     * Greys out the five bottom actions at alpha 0.5; it is used while internet_neighbor is
     * selected.
     */
    public final void disableBottomButtons() {
        shareFileButton.setAlpha(0.5f);
        shareFileButton.setEnabled(false);
        moveButton.setAlpha(0.5f);
        moveButton.setEnabled(false);
        deleteButton.setAlpha(0.5f);
        deleteButton.setEnabled(false);
        moreShareButton.setAlpha(0.5f);
        moreShareButton.setEnabled(false);
        copyButton.setAlpha(0.5f);
        copyButton.setEnabled(false);
    }

    /**
     * observeSelectionState
     */
    public final void observeSelectionState() {
        // While editing, the search view, both tabs, the title bar and the bottom bar are dimmed
        // or disabled, and the selection bar replaces the title bar, which stays INVISIBLE so that
        // it keeps its space.
        fileAdapter.getEditModeLiveData().observe(getViewLifecycleOwner(), isEdit -> {
            binding.albumRefreshLayout.setEditState(isEdit);
            binding.searchView.setAlpha(isEdit ? 0.29f : 1.0f);
            binding.searchView.setEnabled(!isEdit);
            isEditing = isEdit;
            if (getActivity() != null && shareMode == TYPE_FILE) {
                ((NasFileManageActivity)getActivity()).onDataChanged(3, fileListEmpty, isEditing);
            }
            selectTopBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            titleBar.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            titleBar.setAlpha(isEdit ? 0.29f : 1.0f);
            bottomBar.setAlpha(isEdit ? 0.29f : 1.0f);
            binding.albumTab.setEnabled(!isEdit);
            binding.albumTab.setAlpha(isEdit ? 0.29f : 1.0f);
            binding.fileTab.setEnabled(!isEdit);
            binding.fileTab.setAlpha(isEdit ? 0.29f : 1.0f);
        });
        // 先清除原有监听器
        selectAllView.setOnClickListener(null);
        backView.setOnClickListener(null);
        // Hands the adapter the flag as it was before the click, then flips it; the
        // selection-count observer later sets allSelected again from the real counts.
        selectAllView.setOnClickListener(v -> {
            fileAdapter.selectAll(allSelected);
            allSelected = !allSelected;
        });

        // The back arrow leaves edit mode through resetSelectAll and hides the selection bar right
        // away.
        backView.setOnClickListener(v -> {
            resetSelectAll();
            selectTopBar.setVisibility(View.GONE);
        });
    }

    /**
     * removeSelectionObservers
     */
    public final void removeSelectionObservers() {
        // Must run while the view exists, because getViewLifecycleOwner throws once the view has
        // been destroyed.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        fileAdapter.getEditModeLiveData().removeObservers(lifecycleOwner);
        fileAdapter.getSelectedLiveData().removeObservers(lifecycleOwner);
    }

    /**
     * initListeners
     */
    private void initListeners() {
        initHeaderListeners();
        initBottomButtons();

        // The single create button serves both tabs; onCreateButtonClick branches on shareMode.
        binding.createButton.setOnClickListener(this::onCreateButtonClick);

        photoViewModel.observeAlbums(this, (photo) -> {
        });
    }

    /**
     * initPhotoGrid
     */
    public final void initPhotoGrid() {
        // While the adapter reports loading, each position fills all four spans; otherwise each
        // takes two, which gives a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutMgr(activity, DEFAULT_SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                 @Override
                 public int getSpanSize(int position) {
                     return albumAdapter.isLoading() ?
                         DEFAULT_SPAN_COUNT : DEFAULT_SPAN_COUNT / 2;
                 }
             });
        binding.searchView.setVisibility(View.VISIBLE);

        albumAdapter = new AlbumListAdapter(getActivity(), 0, true);
        binding.albumRecycler.setLayoutManager(gridLayoutManager);
        binding.albumRecycler.setAdapter(albumAdapter);
        ((SimpleItemAnimator)binding.albumRecycler.getItemAnimator())
            .setSupportsChangeAnimations(false);
        binding.albumRecycler.getItemAnimator().setChangeDuration(0L);
    }

    /**
     * onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles only request code 105, and shares the pendingFileInfo held by FileManageUtil
        // once PermissionUtils reports permission 20 as granted.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105
            && PermissionUtils.hasPermission(20)) {
            FileManageUtil.shareFile(FileManageUtil.getInstance().pendingFileInfo, getActivity());
        }
    }

    /**
     * Album mode goes through jumpToAlbum(null) and so always opens the create dialog; file mode
     * opens the upload dialog.
     */
    private void onCreateButtonClick(View view) {
        if (shareMode == TYPE_ALBUM) {
            jumpToAlbum(null);
        } else {
            FileManageUtil.getInstance()
                .showUploadDialog(getActivity(), true, new FileInfo(-2, 1, ""), "", false);
        }
    }

    @Override
    public void onFileClick(FileInfo fileInfo, boolean isShareFile, boolean isRecentFile) {
        String parentPath = FileManageUtil.getRelativePath(isShareFile, false, null);
        FileManageUtil.showFileMenuDialog(getActivity(), fileInfo, isRecentFile, parentPath, isShareFile);
    }

    /**
     * Must run after initPhotoGrid, because it installs the click listener on albumAdapter.
     */
    public final void initHeaderListeners() {
        albumAdapter.setClickListener(this::jumpToAlbum);
        binding.albumRefreshLayout.setHeaderView(new NasHeaderView(activity));
        // Acts only on the album tab: it triggers a database sync and ends both spinners after
        // 1000 ms through MSG_REFRESH.
        binding.albumRefreshLayout.setOnRefreshListener(TAG, () -> {
            if (isAlbumMode()) {
                DbSyncController.getInstance().updateDate();
                Message msg = new Message();
                msg.what = MSG_REFRESH;
                handler.sendMessageDelayed(msg, 1000L);
            }
        });
        // 搜索按钮的监听
        binding.searchView.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("fttrbox_search_click");
            boolean isAlbumMode = (shareMode == TYPE_ALBUM);
            // The search screen is told which tab it was opened from.
            SearchMediaFileActivity.launchWithParent(getContext(), isAlbumMode, 2, -2L);
        });
        // Each tab click records two usage events and then switches, using the TYPE constant as
        // the tab index.
        binding.albumTab.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("share_fttrbox_sharedalbum_click");
            NasUsedReportModel.recordNasUsed("ShareAlbum");
            switchShareTab(TYPE_ALBUM);
        });
        binding.fileTab.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("share_fttrbox_sharedfile_click");
            NasUsedReportModel.recordNasUsed("ShareFile");
            switchShareTab(TYPE_FILE);
        });
    }

    /**
     * True only for TYPE_ALBUM; the refresh listeners use it to decide which tab should react.
     */
    public final boolean isAlbumMode() {
        return shareMode == TYPE_ALBUM;
    }

    // 处理权限申请页面的返回结果
    private void onPermissionResult(ActivityResult result) {
        // Only RESULT_OK with data whose hasPermission extra is true leads to a download;
        // cancelled or denied results are only logged or dropped.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            boolean hasPermissions = data.getBooleanExtra("hasPermission", false);
            LogUtils.logVerbose(TAG, "hasPermission:" + hasPermissions);
            if (hasPermissions) {
                downloadSelectedFiles();
            }
        }
    }

    /**
     * After the exception-tip check and a non-empty selection, it opens FileCopyMoveActivity with
     * operation code 5 and leaves edit mode at once; copyFiles does the same with code 6.
     */
    private void moveFiles() {
        if (ExceptionTipUtil.handleExceptionTip(getContext())) {
            return;
        }
        List<FileInfo> selectedFiles = SelectionManager.toFileInfos(fileAdapter.getFirstFileList());
        if (selectedFiles.isEmpty()) {
            NasToastUtil.showToast(R.string.select_share_tip);
            return;
        }

        FileCopyOptions copyMoveParams = new FileCopyOptions(selectedFiles, 5, true, false ,false);

        FileCopyMoveActivity.start(activity, copyMoveParams);
        fileAdapter.exitEditMode();
    }

    public final void initBottomButtons() {
        // The file tab's refresh mirrors the album one: it syncs the database and ends both
        // spinners 1000 ms later, but only when the file tab is showing.
        binding.fileRefreshLayout.setOnRefreshListener(TAG, () -> {
            if (!isAlbumMode()) {
                DbSyncController.getInstance().updateDate();
                Message msg = new Message();
                msg.what = MSG_REFRESH;
                handler.sendMessageDelayed(msg, 1000L);
            }
        });
        // When checkAndLaunch returns false, the download waits for onPermissionResult, which
        // receives the result of the launcher passed here.
        shareFileButton.setOnClickListener(v -> {
            List<NasFile> selectedFiles = SelectionManager.toNasFiles(fileAdapter.getFirstFileList());
            if (FileViewUtil.hasFiles(selectedFiles) && PermissionUtils.checkAndLaunch(20, activityLauncher)) {
                downloadSelectedFiles();
            }
        });
        moveButton.setOnClickListener(v -> moveFiles());
        copyButton.setOnClickListener(v -> copyFiles());

        deleteButton.setOnClickListener(v -> showDeleteConfirm());

        initMoreShareClick();
    }

    /**
     * With a non-empty selection, it opens the more menu on the share root path;
     * SystemFileAddressCallback then handles the chosen action.
     */
    private void initMoreShareClick() {
        moreShareButton.setOnClickListener(v -> {
            List<FileInfo> selectedFiles = SelectionManager.toFileInfos(fileAdapter.getFirstFileList());
            if (selectedFiles.isEmpty()) {
                NasToastUtil.showToast(R.string.select_share_tip);
                return;
            }
            String shareFilePath = FileManageUtil.getRelativePath(true, false, null);
            FileManageUtil.showMoreMenu(getActivity(), selectedFiles, shareFilePath, new SystemFileAddressCallback(this, selectedFiles));
        });
    }

    /**
     * The selection is read again here because this also runs later from onPermissionResult, when
     * the selection may have changed or emptied.
     */
    private void downloadSelectedFiles() {
        List<NasFile> selectedFiles = SelectionManager.toNasFiles(fileAdapter.getFirstFileList());
        if (!FileViewUtil.hasFiles(selectedFiles)) {
            return;
        }
        ShareModel.getInstance().shareFiles(selectedFiles, getActivity());
        fileAdapter.exitEditMode();
    }

    private void copyFiles() {
        if (ExceptionTipUtil.handleExceptionTip(getContext())) {
            return;
        }
        List<FileInfo> selectedFiles = SelectionManager.toFileInfos(fileAdapter.getFirstFileList());
        if (selectedFiles.isEmpty()) {
            NasToastUtil.showToast(R.string.select_share_tip);
            return;
        }

        FileCopyOptions copyMoveParams = new FileCopyOptions(selectedFiles, 6, true, false,false);

        FileCopyMoveActivity.start(activity, copyMoveParams);
        fileAdapter.exitEditMode();
    }

    /**
     * The selection is captured before the dialog opens, so later changes to it do not affect what
     * gets deleted. Entries whose name is a key of the folder-name resource map are left out of
     * the delete. For example, if three items are selected and one is such a folder, two are
     * deleted, and the toast reports that some were skipped.
     */
    private void showDeleteConfirm() {
        List<FileInfo> selectedFiles = SelectionManager.toFileInfos(fileAdapter.getFirstFileList());
        if (ExceptionTipUtil.handleExceptionTip(getContext())) {
            return;
        }
        if (selectedFiles.isEmpty()) {
            NasToastUtil.showToast(R.string.nas_delete_tip);
            return;
        }
        // 根据不同类型设置提示文本
        String message = activity.getString(R.string.delete_media_confirm_message);
        if (shareMode == TYPE_FILE) {
            message = activity.getString(R.string.delete_file_confirm_message);
        }
        List<FileInfo> filterSelectedFiles = selectedFiles.stream().filter(file -> !FileManageModel.getInstance().getFolderNameResMap().containsKey(file.getFileName()))
            .collect(Collectors.toList());
        StorageDialogUtil.showConfirmDialog(activity,
            activity.getString(R.string.delete_file_confirm_title),
            message,
            R.string.nas_delete,
            activity.getColor(R.color.nas_dialog_pos_button),
            R.string.nas_cancel,
            activity.getColor(R.color.nas_text_little_black_color),
            new NasCommonDialog.OnClickResultCallback() {
                @Override
                public void onConfirm() {
                    // 确认删除后上报使用记录
                    NasUsedReportModel.recordNasUsed("ShareFileDelete");
                    MoveFileDialog deleteDialog = new MoveFileDialog(true, 1);
                    deleteDialog.showMoveDialog(activity, R.string.file_deleting);
                    deleteDialog.setFinishActivity(false);
                    // Without async task support, deletion always goes through getTransferSummary;
                    // with it, a large-folder check sends true to the batch path in
                    // startMoveOperation and false to getTransferSummary.
                    if (!OntAbilityModel.getInstance().isAsyncTaskSupported()) {
                        observeDeleteResult(selectedFiles, filterSelectedFiles, deleteDialog);
                    } else {
                        fileViewModel.getFileManageModel().checkLargeFolder(filterSelectedFiles).observe(getViewLifecycleOwner(), result -> {
                            if (result) {
                                startMoveOperation(filterSelectedFiles, deleteDialog);
                            } else {
                                observeDeleteResult(selectedFiles, filterSelectedFiles, deleteDialog);
                            }
                        });
                    }
                    // Edit mode ends as soon as the delete starts, without waiting for the result;
                    // the lists that were captured earlier are what the observers use.
                    fileAdapter.exitEditMode();
                }
            });
    }

    /**
     * Shows progress on each summary and, once it reports success, dismisses the dialog. If
     * totalCount equals failCount (for example 4 of 4 failed), the failure toast is shown;
     * otherwise the result toast is told whether all finished (4 of 4). In both cases it is also
     * told whether any entries were filtered out.
     */
    public final void observeDeleteResult(List<FileInfo> selectedFiles, List<FileInfo> filterFiles, MoveFileDialog moveFileDialog) {
        fileViewModel.getTransferSummary(filterFiles).observe(getViewLifecycleOwner(), summary -> {
            moveFileDialog.updateProgress(summary, getActivity(), false, 1);
            if (summary.isSuccess()) {
                moveFileDialog.dismissDialog();
                if (summary.totalCount == summary.failCount) {
                    LogUtils.logInfo(TAG, "share file delete fail");
                    NasToastUtil.showDeleteToast(selectedFiles.size() != filterFiles.size());
                } else {
                    NasToastUtil.showDeleteResultToast(selectedFiles.size() != filterFiles.size(), summary.totalCount == summary.finishCount);
                }
            }
        });
    }

    /**
     * The FileViewModel is scoped to the activity, so the host and this fragment share one
     * instance; the adapter's span size follows the saved share display type.
     */
    public final void initTopViews() {
        selectTopBar = activity.findViewById(R.id.select_top_bar);
        backView = activity.findViewById(R.id.iv_back);
        selectAllView = activity.findViewById(R.id.iv_select_all);
        selectCountView = activity.findViewById(R.id.tv_select_count);
        titleBar = activity.findViewById(R.id.title_bar);
        bottomBar = activity.findViewById(R.id.ll_bar);
        fileViewModel = new ViewModelProvider(activity).get(FileViewModel.class);
        // 初始化文件视图刷新控件
        binding.fileRefreshLayout.setHeaderView(new NasHeaderView(activity));
        // 初始化适配器
        fileAdapter = new GroupFileListAdapter(activity, true, this);
        fileAdapter.setupRecycler(binding.fileRecycler);
        fileAdapter.setSpanSize(FileManageUtil.getInstance().getShareDisplayType());
        binding.fileRecycler.setItemAnimator(null);
        binding.fileRecycler.setAdapter(fileAdapter);
    }

    private void initDataObservers() {
        // Ends the spinner and trims operation records: it removes existing entries, then keeps
        // the first slotCount. For example, with display type 10 and five records, three remain; a
        // single record stays as it is. The result becomes module 0, and then any waiting listing
        // is filtered and applied as module 1.
        fileListObserver = fileList -> {
            binding.fileRefreshLayout.finishRefresh();
            if (fileList != null && !fileList.isEmpty()) {
                fileList = FileViewModel.excludeExisting(fileList);
                isThreeSlotMode = FileManageUtil.getInstance()
                    .getShareDisplayType() == 10;
                slotCount = isThreeSlotMode ? 3 : 2;
                if (fileList.size() >= slotCount) {
                    fileList = fileList.subList(0, slotCount);
                }
            }
            updateModuleContent(fileList, 0);
            fileDataLoaded = true;

            // 处理积压数据
            if (pendingFiles != null) {
                updateModuleContent(filterInternetNeighbor(pendingFiles), 1);
                pendingFiles = null;
            }
        };
        // 初始化LiveData观察者
        fileViewModel.observeOperationRecords(true).observe(getViewLifecycleOwner(), fileListObserver);

        // 轮询时间到后刷新文件列表
        Observer<List<FileInfo>> observer = (photoList) -> {
            binding.fileRefreshLayout.finishRefresh();
            // 文件数据加载完成后再处理
            if (fileDataLoaded) {
                updateModuleContent(filterInternetNeighbor(photoList), 1);
            } else {
                pendingFiles = photoList; // 积压文件数据
            }
        };
        // Polling is bound to the current view's lifecycle, so each new view starts its own task.
        cyclicQueryTask = new CyclicqueryTask<>();
        // The supplier is called on each poll and loads the listing under parent id -2, sorted by
        // fileSize.
        cyclicQueryTask.startPolling(TAG, getViewLifecycleOwner(), observer, () -> {
            return fileViewModel.loadFileList(-2L, 0, false, "fileSize");
        });
        // Returning false leaves messages that are not MSG_REFRESH unhandled; MSG_REFRESH itself
        // only ends the spinners.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_REFRESH) {
                binding.albumRefreshLayout.finishRefresh();
                binding.fileRefreshLayout.finishRefresh();
            }
            return false;
        });
    }

    /**
     * A null or empty list removes that module, so fileListEmpty is true only when both modules
     * are absent. For example, ten polled files with no records leaves only key 1, and one section
     * is shown. The scroll bar is updated only when there is content.
     */
    public final void updateModuleContent(List<FileInfo> fileInfos, int moduleType) {
        // 更新缓存内容
        if (fileInfos == null || fileInfos.isEmpty()) {
            moduleContents.remove(moduleType);
        } else {
            moduleContents.put(moduleType, new FileContentEntity(moduleType, fileInfos));
        }

        // 更新空状态
        fileListEmpty = moduleContents.isEmpty();
        refreshCreateButton();
        if (shareMode == TYPE_FILE && getActivity() != null) {
            ((NasFileManageActivity)getActivity()).onDataChanged(3, fileListEmpty, isEditing);
        }
        // 更新适配器
        fileAdapter.setEmptyState(moduleContents.isEmpty());
        if (moduleContents.isEmpty()) {
            fileAdapter.setFileList(Collections.emptyList());
        } else {
            List<FileContentEntity> contents = new ArrayList<>(moduleContents.values());
            contents.sort(Comparator.comparingInt(FileContentEntity::getFileModuleFlag));
            fileAdapter.setFileList(contents);
            updateScrollBar();
        }
    }

    /**
     * Lists whose first item does not have parent id -2 are returned untouched. When more than one
     * entry is named internet_neighbor, the non-public ones are removed from the given list
     * itself; a single such entry is always kept.
     */
    public final List<FileInfo> filterInternetNeighbor(List<FileInfo> fileInfos) {
        if (fileInfos == null || fileInfos.isEmpty() || fileInfos.get(0).getParentId() != -2L) {
            return fileInfos;
        }
        // 过滤出所有 fileName 为 "internet_neighbor" 的 FileInfo 项
        List<FileInfo> filteredFileList = fileInfos.stream()
            .filter(file -> "internet_neighbor".equals(file.getFileName()))
            .collect(Collectors.toList());
        if (filteredFileList.size() > 1) {
            for (FileInfo file : filteredFileList) {
                if (!file.isPublicFile()) {
                    // 移除该文件（非公共文件）
                    fileInfos.remove(file);
                }
            }
        }
        return fileInfos;
    }

    /**
     * The button appears only when the current tab is empty, with album or upload text to match.
     */
    public final void refreshCreateButton() {
        if (isEmptyState()) {
            binding.createButton.setVisibility(View.VISIBLE);
            binding.createButton.setText(shareMode == TYPE_ALBUM ? R.string.create_album : R.string.upload_file);
        } else {
            binding.createButton.setVisibility(View.GONE);
        }
    }

    /**
     * A change of display type reloads the operation records on a background thread, trims them as
     * fileListObserver does, then updates module 0 and the span size on the main thread. Changes
     * to the sort field or direction only reload the adapter's selection state.
     */
    public final void observeFileLoading() {
        FileManageUtil.getInstance().getShareDisplayLive().observe(getViewLifecycleOwner(), sortType -> {
            if (fileAdapter == null) {
                return;
            }
            // loadOperationRecords is called directly, so it is kept off the main thread; the
            // results return through runOnMain.
            NasThreadUtil.runAsync(() -> {
                List<FileInfo> fileList = fileViewModel.loadOperationRecords(true);
                if (fileList != null && !fileList.isEmpty()) {
                    fileList = FileViewModel.excludeExisting(fileList);
                    isThreeSlotMode =
                        FileManageUtil.getInstance().getShareDisplayType() == 10;
                    slotCount = isThreeSlotMode ? 3 : 2;
                    if (fileList.size() >= slotCount) {
                        fileList = fileList.subList(0, slotCount);
                    }
                }
                // Copied to an effectively final local so that the main-thread lambda can capture
                // it.
                List<FileInfo> finalFileList = fileList;
                NasThreadUtil.runOnMain(() -> {
                    updateModuleContent(finalFileList, 0);
                    fileAdapter.setSpanSize(sortType);
                });
            });
        });

        FileManageUtil.getInstance().getShareSortLive().observe(getViewLifecycleOwner(), field -> {
            if (fileAdapter != null) {
                fileAdapter.reloadSelectionState();
            }
        });

        FileManageUtil.getInstance().getShareSortDescLive().observe(getViewLifecycleOwner(), desc -> {
            if (fileAdapter != null) {
                fileAdapter.reloadSelectionState();
            }
        });

        // Any FILE_LOAD_RESULT event stops the file refresh spinner. The file sync posts it on its Rx
        // thread, so the refresh is ended on the main thread.
        EventBus.getInstance().unregister(EventId.FILE_LOAD_RESULT, fileLoadListener);
        // Any previous listener was unregistered just above, so a recreated view leaves only one
        // listener registered.
        fileLoadListener = (event) -> {
            LogUtils.logVerbose(TAG, "load file failed");
            NasThreadUtil.runOnUiThread(() -> binding.fileRefreshLayout.finishRefresh());
        };
        EventBus.getInstance().register(EventId.FILE_LOAD_RESULT, fileLoadListener);
    }

    /**
     * isEmptyState
     *
     * @return boolean
     */
    public boolean isEmptyState() {
        // Reads the empty flag of whichever tab shareMode selects.
        return shareMode == TYPE_ALBUM ? albumListEmpty : fileListEmpty;
    }

    /**
     * The bottom buttons must be found before initListeners attaches handlers, and the scroll
     * helpers are reset so that they are rebuilt for this view's recyclers.
     */
    private void initViews() {
        shareFileButton = activity.findViewById(R.id.tv_share_share_file);
        moreShareButton = activity.findViewById(R.id.tv_more_share_file);
        deleteButton = activity.findViewById(R.id.tv_delete_share_file);
        copyButton = activity.findViewById(R.id.tv_copy_share_file);
        moveButton = activity.findViewById(R.id.tv_move_share_file);
        albumScrollHelper = null;
        fileScrollHelper = null;
        initPhotoGrid();
        initTopViews();
    }

    /**
     * Sums the children of every group. For example, groups of 30 and 25 give 55, which is over
     * 50, so a scroll controller is built once; at 50 or fewer the vertical scroll bar is turned
     * off.
     */
    private void updateScrollBar() {
        int totalItemCount = 0;
        for (int i = 0; i < fileAdapter.getGroupCount(); i++) {
            totalItemCount += fileAdapter.getChildrenCount(i);
        }
        if (totalItemCount > 50) {
            if (fileScrollHelper == null) {
                fileScrollHelper = (new ScrollControllerBuilder(binding.fileRecycler))
                    .useDefaultStyle().build();
            }
        } else {
            binding.fileRecycler.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * The album view model is a shared singleton. Each album list ends the spinner, updates the
     * empty flag and the adapter, and tells the host only while the file tab is not shown; more
     * than 100 items builds the album scroll controller once.
     */
    public final void observePhotoData() {
        photoViewModel = ShareAlbumViewModel.getInstance();
        photoViewModel.observeAlbums(getViewLifecycleOwner(), albums -> {
            binding.albumRefreshLayout.finishRefresh();
            LogUtils.logDebug("NAS_UI", "loadPhotoData getData:" + albums.size());
            albumListEmpty = albums.size() == 0;
            refreshCreateButton();

            albumAdapter.setAlbums(albums);

            if (getActivity() != null && shareMode != TYPE_FILE) {
                ((NasFileManageActivity)getActivity()).onDataChanged(3, albumListEmpty, false);
            }

            if (albumAdapter.getItemCount() > 100) {
                if (albumScrollHelper == null) {
                    albumScrollHelper = (new ScrollControllerBuilder(binding.albumRecycler))
                        .useDefaultStyle().build();
                }
            } else {
                binding.albumRecycler.setVerticalScrollBarEnabled(false);
            }
        });
        // The album sync posts this on its network thread, so the refresh is ended on the main thread.
        EventBus.getInstance().unregister(EventId.EMPTY_ALBUM, emptyAlbumListener);
        // Replaces any earlier listener, which was unregistered above, so only this view's binding
        // is touched.
        emptyAlbumListener = (event) -> {
            LogUtils.logVerbose(TAG, "album is empty");
            NasThreadUtil.runOnUiThread(() -> binding.albumRefreshLayout.finishRefresh());
        };
        EventBus.getInstance().register(EventId.EMPTY_ALBUM, emptyAlbumListener);
    }

    /**
     * Hiding the dialog moves the work to a background note and stops retries. Without group-id
     * support, the delete goes through deleteFiles; otherwise a non-zero group id deletes by task
     * group, and 0 falls back to deleteFiles.
     */
    public final void startMoveOperation(List<FileInfo> fileInfos, MoveFileDialog moveFileDialog) {
        // 设置批量显示属性
        moveFileDialog.setBatchShow(true);
        moveFileDialog.setHideClickListener(v -> {
            // 隐藏到后台
            moveFileDialog.showBatchNoteDialog(activity);
            fileViewModel.getFileManageModel().stopRetries();
        });

        if (!OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            observeCopyResult(fileInfos, moveFileDialog);
            return;
        }
        // 获取任务组 ID
        fileViewModel.getFileManageModel().getGroupTaskId().observe(getViewLifecycleOwner(), groupTaskId -> {
            if (groupTaskId != 0) {
                // 按任务组删除
                observeMoveResult(fileInfos, groupTaskId, moveFileDialog);
            } else {
                observeCopyResult(fileInfos, moveFileDialog);
            }
        });
    }

    /**
     * Submits the files under the task group and updates progress on each summary, dismissing the
     * dialog on success; unlike observeDeleteResult, it shows no result toast.
     */
    public final void observeMoveResult(List<FileInfo> fileInfos, long taskGroupId, MoveFileDialog moveFileDialog) {
        fileViewModel.getFileManageModel().submitFileOperation(fileInfos, taskGroupId, 1).observe(getViewLifecycleOwner(), summary -> {
            // 更新进度
            moveFileDialog.updateProgress(summary, getActivity(), false, 1);
            if (summary.isSuccess()) {
                moveFileDialog.dismissDialog();
            }
        });
    }

    /**
     * Same handling as observeMoveResult, but with a plain deleteFiles call for when no task group
     * id is available.
     */
    public final void observeCopyResult(List<FileInfo> fileInfos, MoveFileDialog moveFileDialog) {
        // 启动删除操作
        fileViewModel.getFileManageModel().deleteFiles(fileInfos, 1).observe(getViewLifecycleOwner(), summary -> {
            // 更新进度
            moveFileDialog.updateProgress(summary, getActivity(), false, 1);
            if (summary.isSuccess()) {
                moveFileDialog.dismissDialog();
            }
        });
    }
}
