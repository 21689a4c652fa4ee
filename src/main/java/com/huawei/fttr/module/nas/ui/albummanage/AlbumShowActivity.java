/*
 * Shows one album's media: a collapsing app bar with the album cover and title, an
 * ImgManageFragment in container_fl, and a bottom action bar used in edit mode. onCreate reads
 * either an AlbumEntity or an AiAlbum from the intent. For an AI album it builds an AlbumEntity
 * from the AiAlbum's fields, so id, cover and count can be read the same way afterwards. EventBus
 * listeners and the shared album view model keep the title, cover, edit mode, empty tip and
 * birthday in sync, and onDestroy unregisters them. Edit mode and the expanded or collapsed bar
 * state together choose toolbar icons and colours. The fragment reports selection state back
 * through the BottomStatusUpdateListener callbacks, which enable, disable or dim the bottom
 * buttons.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.photomanage.ImgManageFragment;
import com.huawei.fttr.module.nas.ui.photomanage.UploadPersonalFileActivity;
import com.huawei.fttr.module.nas.ui.share.AlbumInfoSettingActivity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import unnamed.LogUtils;
import unnamed.PersonAlbumViewModel;
import unnamed.NasThreadUtil;
import unnamed.AlbumShowBinding;
import unnamed.ThumbnailLoadUtil;
import unnamed.EventBus;
import unnamed.NasDialogUtil;
import androidx.annotation.Nullable;

/**
 * 相册展示
 */
public class AlbumShowActivity extends BaseActivity implements BottomStatusUpdateListener {

    public static final String TAG = AlbumShowActivity.class.getSimpleName();

    /**
     * Request code for AlbumInfoSettingActivity; onActivityResult reloads the cover only for this
     * code with RESULT_OK.
     */
    public static final int REQUEST_ALBUM_SETTING = 100;

    /**
     * Shared view model instance; registerEventListeners observes it by album id, and onDestroy
     * clears its static disposables.
     */
    public final PersonAlbumViewModel albumStore = PersonAlbumViewModel.getInstance();

    /**
     * The listener fields are kept so that onDestroy can unregister the exact instances that were
     * registered.
     */
    public PropertyChangeListener coverChangeListener;

    public PropertyChangeListener albumNameListener;

    public PropertyChangeListener uploadTaskListener;

    public PropertyChangeListener emptyListener;

    public PropertyChangeListener birthdayListener;

    /**
     * Set only by editModeListener; it switches the navigation button, the "more" item, back
     * handling and toolbar icons between browse and selection behaviour.
     */
    public boolean isEditMode;

    public PropertyChangeListener editModeListener;

    /**
     * Starts true to match the bar's initial expanded layout; onAppBarOffsetChanged flips it when
     * the offset reaches the full scroll range.
     */
    public boolean isAppBarExpanded = true;

    // appBar最近一次回调的滑动偏移量
    public int appBarOffset;

    public AlbumShowBinding binding;

    public AlbumEntity albumEntity;

    public AiAlbum aiAlbum;

    public String albumTitle;

    public ImgManageFragment imgManageFragment;

    /**
     * From the isShowToast extra; when true, MoveFileDialog is shown once setup is done and again
     * after a successful return from settings.
     */
    public boolean showToast;

    /**
     * True when no albumEntity extra was given; it selects the AI fragment setup, the database
     * cover lookup, the localized title, and hides the add and more menu items.
     */
    public boolean isAiAlbum;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with dark status bar icons; onAppBarOffsetChanged later switches this flag set as
        // the bar moves.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = AlbumShowBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        albumEntity = getIntent().getParcelableExtra("albumEntity");
        aiAlbum = getIntent().getParcelableExtra("ai_album");
        showToast = getIntent().getBooleanExtra("isShowToast", false);
        // The album kind is decided only by whether the albumEntity extra is present.
        isAiAlbum = albumEntity == null;
        if (isAiAlbum) {
            // Copying id, name, cover and count lets initToolbar's media-count check and the album
            // observer work for AI albums too.
            albumEntity = new AlbumEntity();
            albumEntity.setAlbumId(aiAlbum.getAlbumId());
            albumEntity.setAlbumName(aiAlbum.getAlbumCNName());
            albumEntity.setCoverFid(aiAlbum.getCoverFid());
            albumEntity.setMediaCount(aiAlbum.getCount());
        }

        // Locale.equals compares language, country and variant, so only an exact zh_CN or zh_TW
        // locale matches the two Chinese branches; every other locale uses the English name.
        Locale curLocale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        if (isAiAlbum) {
            if (curLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
                albumTitle = aiAlbum.getAlbumCNName();
            } else if (curLocale.equals(Locale.TRADITIONAL_CHINESE)) {
                // The category map is keyed by the Chinese name; when it has no entry, the Chinese
                // name is shown unchanged.
                if (SearchServiceModel.getCategoryNames().containsKey(aiAlbum.getAlbumCNName())) {
                    albumTitle = (String) SearchServiceModel.getCategoryNames().get(aiAlbum.getAlbumCNName());
                } else {
                    albumTitle = aiAlbum.getAlbumCNName();
                }
            } else {
                albumTitle = aiAlbum.getAlbumENName();
            }
        } else {
            albumTitle = albumEntity.getAlbumName();
        }

        binding.toolbar.setTitle(albumTitle);
        // The collapsing layout's own title is kept blank, so only the toolbar shows the album
        // name.
        binding.collapsingToolbar.setTitle("");
        // initToolbar creates imgManageFragment before initListeners runs; the birthday handler
        // and the offset handler call the fragment without a null check.
        initToolbar();
        initListeners();
        bindActionButtons();
    }

    private void initToolbar() {
        // Icons start white to match the expanded bar over the cover image.
        binding.toolbar.inflateMenu(R.menu.album_toolbar_menu);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_white);
        binding.toolbar.getMenu().findItem(R.id.action_more).setIcon(R.drawable.ic_public_more_white);
        binding.toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add_home);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Each branch returns false, so the menu event is not marked as consumed.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_add) {
                NasUsedReportModel.recordNasUsed("album_fttrbox_sort_uploadtime_click");
                startUpload();
            } else if (item.getItemId() == R.id.action_more) {
                // In edit mode the "more" item acts as select-all instead of opening settings.
                if (isEditMode && imgManageFragment != null) {
                    imgManageFragment.onSelectAllClick();
                    return false;
                }
                NasUsedReportModel.recordNasUsed("fttrbox_edit_click");
                openAlbumSettings();
            }
            return false;
        });

        // 透明背景图增加逻辑，当没有图片时，显示透明占位图
        if (albumEntity != null && albumEntity.getMediaCount() > 0) {
            binding.albumCover.setForeground(this.getDrawable(R.drawable.ic_transparent_photo_backgroud));
        } else {
            binding.albumCover.setForeground(this.getDrawable(R.drawable.ic_transparent_backgroud));
        }

        if (isAiAlbum) {
            setupAiAlbumFragment();
        } else {
            setupAlbumFragment();
        }

        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        loadCover();
        if (showToast) {
            new MoveFileDialog(false, 11).showFromOtherPage(this);
        }
    }

    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The update is skipped when the offset is unchanged, except when the bar is marked
        // collapsed and sits at the full range. With a range of 300, a repeated -300 while
        // collapsed re-applies the collapsed styling, but a repeated 0 while expanded does
        // nothing.
        if (verticalOffset == appBarOffset && (isAppBarExpanded || Math.abs(verticalOffset) != appBarLayout.getTotalScrollRange())) {
            return;
        }
        if (imgManageFragment != null && imgManageFragment.getRefreshLayout() != null) {
            // Pull-to-refresh is allowed only while the offset is 0 or above, that is, when the
            // bar is fully expanded.
            imgManageFragment.getRefreshLayout().setRefresh(verticalOffset >= 0);
        }
        appBarOffset = verticalOffset;
        // The bar counts as collapsed once the offset's magnitude reaches the total scroll range;
        // for example, an offset of -300 with a range of 300 gives dark icons on a white scrim.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            imgManageFragment.setExpanded(false);
            int color1 = getColor(R.color.nas_white);
            int color2 = getColor(R.color.nas_text_black_v3);

            Toolbar toolbar = binding.toolbar;
            CollapsingToolbarLayout collapsingToolbar = binding.collapsingToolbar;

            toolbar.setTitleTextColor(color2);
            collapsingToolbar.setExpandedTitleColor(color1);
            collapsingToolbar.setCollapsedTitleTextColor(color2);
            toolbar.setSubtitleTextColor(color2);
            collapsingToolbar.setStatusBarScrimColor(color1);
            collapsingToolbar.setContentScrimColor(color1);
            toolbar.setNavigationIcon(isEditMode ? R.drawable.ic_public_cancel : R.drawable.ic_nas_back_black);
            toolbar.getMenu().findItem(R.id.action_more)
                    .setIcon(isEditMode ? R.drawable.ic_public_selectall : R.drawable.ic_public_more_black);
            toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add_home_black);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // When collapsed in edit mode, both titles are cleared so that the visible selectTitle
            // text is not overlapped.
            if (isEditMode) {
                toolbar.setTitle("");
                binding.collapsingToolbar.setTitle("");
            }
            binding.selectTitle.setTextColor(getColor(R.color.nas_colorAccent));
            isAppBarExpanded = false;
        } else {
            // Below the full range the bar counts as expanded: white icons over the cover, the
            // album title restored, and LAYOUT_STABLE added to the flags.
            imgManageFragment.setExpanded(true);
            binding.toolbar.setNavigationIcon(isEditMode ? R.drawable.ic_public_cancel_white : R.drawable.ic_back_white);
            binding.toolbar.getMenu().findItem(R.id.action_more)
                    .setIcon(
                            isEditMode ? R.drawable.ic_public_selectall_white : R.drawable.ic_public_more_white);
            binding.toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add_home);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            binding.toolbar.setTitle(albumTitle);
            binding.selectTitle.setTextColor(getColor(R.color.nas_white));
            isAppBarExpanded = true;
        }
    }

    public final void setupAiAlbumFragment() {
        imgManageFragment = new ImgManageFragment();
        Bundle bundle = new Bundle();
        // List type 4 with the AI album's id; gallery_type carries the AI album's parent id.
        bundle.putInt("key_list_type", 4);
        bundle.putLong("key_album_id", aiAlbum.getAlbumId());
        bundle.putInt("gallery_type", aiAlbum.getParentId());
        imgManageFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_fl, imgManageFragment)
                .commit();
    }

    public final void setupAlbumFragment() {
        imgManageFragment = new ImgManageFragment();
        Bundle bundle = new Bundle();
        // Album type 1 uses list type 6 and passes the birthday. The same type check also decides
        // the birthday listener registration and which dialog showMoveDialog opens.
        if (albumEntity.getAlbumType() == 1) {
            bundle.putInt("key_list_type", 6);
            bundle.putLong("key_baby_album_birth", albumEntity.getBirthDay());
        } else {
            bundle.putInt("key_list_type", 4);
        }
        bundle.putLong("key_album_id", albumEntity.getAlbumId());
        imgManageFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_fl, imgManageFragment)
                .commit();
    }

    public final void initListeners() {
        registerEventListeners();
    }

    private void registerEventListeners() {
        registerEditModeListener();
        // Empty names are ignored. The entity is updated at once, but albumTitle is changed on the
        // UI thread, and the toolbar shows it on the next expanded restyle or resume.
        this.albumNameListener = event -> {
            String newAlbumName = (String) event.getNewValue();
            if (TextUtils.isEmpty(newAlbumName)) {
                LogUtils.logInfo(TAG, "new album name is empty");
                return;
            }
            albumEntity.setAlbumName(newAlbumName);
            this.runOnUiThread(() -> {
                albumTitle = newAlbumName;
                binding.collapsingToolbar.setTitle("");
            });
        };
        EventBus.getInstance()
                .register(EventId.MODIFY_ALBUM_NAME, this.albumNameListener);

        // Stores the new cover fid in the entity and reloads the cover.
        this.coverChangeListener = event -> {
            albumEntity.setCoverFid((Long) event.getNewValue());
            loadCover();
        };

        EventBus.getInstance()
                .register(EventId.SET_ALBUM_COVER, this.coverChangeListener);

        // The album emitted for this id is checked on a background thread. The cover is reloaded
        // only when ThumbnailLoadUtil reports that it changed, and the emitted album then replaces
        // albumEntity.
        albumStore.observeAlbum(this, album -> {
            NasThreadUtil.runInBackground(() -> {
                if (this.albumEntity.getAlbumId() == album.getAlbumId()) {
                    if (ThumbnailLoadUtil.isCoverChanged(this.albumEntity, album)) {
                        ThumbnailLoadUtil.loadAlbumCover(this, binding.albumCover, album, true);
                    }
                    this.albumEntity = album;
                } else {
                    LogUtils.logInfo(TAG, "Not the data on this album");
                }
            });
        }, albumEntity.getAlbumId());
        this.uploadTaskListener = event -> this.onAlbumChanged(event);
        EventBus.getInstance()
                .register(EventId.ADD_UPLOAD_TASK, this.uploadTaskListener);

        this.emptyListener = event -> this.onEmptyChangedEvent(event);
        EventBus.getInstance()
                .register(EventId.ALBUM_SHOW_EMPTY, this.emptyListener);

        // The listener is created for every album but registered only for album type 1; onDestroy
        // mirrors that check when unregistering.
        this.birthdayListener = event -> this.onBabyBirthdayChanged(event);
        if (albumEntity.getAlbumType() == 1) {
            EventBus.getInstance().register(EventId.BABY_ALBUM_BIRTHDAY_CHANGE, this.birthdayListener);
        }

    }


    @Override
    public void onEnabledChanged(boolean enabled) {
        // A true argument dims the delete button to half opacity and disables it; false restores
        // it.
        binding.deleteBtn.setAlpha(enabled ? 0.5f : 1.0f);
        binding.deleteBtn.setEnabled(!enabled);
    }

    private void onEmptyChangedEvent(PropertyChangeEvent event) {
        boolean empty = (boolean) event.getNewValue();
        showEmptyTip(empty);
    }


    /**
     * The all-selected icon is the same in both states; the unselected icon is white while
     * expanded and dark while collapsed.
     */
    @Override
    public void onAllSelectedChanged(boolean allSelected) {
        if (isAppBarExpanded) {
            binding.toolbar.getMenu().findItem(R.id.action_more)
                    .setIcon(allSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall_white);
        } else {
            binding.toolbar.getMenu().findItem(R.id.action_more)
                    .setIcon(allSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        }
    }

    private void onBabyBirthdayChanged(PropertyChangeEvent event) {
        // The event value is cast to Long and unboxed before it is passed to the fragment.
        long newBirthdayValue = (Long) event.getNewValue();
        imgManageFragment.onAlbumBirthdaySet(true, newBirthdayValue);
    }

    @Override
    public void onProgressChanged(float progress) {
        // The progress value is used directly as the alpha, so it is expected to lie between 0 and
        // 1.
        binding.downloadBtn.setAlpha(progress);
    }


    @Override
    public void onSelectionCleared() {
        // Clearing the selection resets the favour button to its disabled "not favoured" look at
        // 0.29 alpha.
        binding.favorBtn.setEnabled(false);
        binding.favorBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                getDrawable(R.drawable.ic_not_favor), null, null);
        binding.favorBtn.setText(R.string.nas_favor);
        binding.favorBtn.setAlpha(0.29f);
    }

    private void showEmptyTip(boolean empty) {
        // A ViewStub has a parent only until it is inflated, so the tip layout is inflated once,
        // on the first empty=true. After that, setVisibility on the stub shows or hides the
        // inflated view.
        if (binding.emptyStub.getParent() != null && empty) {
            View view = binding.emptyStub.inflate();
            TextView tipTv = view.findViewById(R.id.empty_tip);
            tipTv.setTextSize(ViewHelper.scaleFont(14.0f));
            tipTv.setText(R.string.empty_img_tip);
        }
        binding.emptyStub.setVisibility(empty ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        // Same pattern as onEnabledChanged, applied to the share button.
        binding.shareBtn.setAlpha(visible ? 0.5f : 1.0f);
        binding.shareBtn.setEnabled(!visible);
    }

    @Override
    public void onSelectModeChanged(boolean isAll) {
        // Any selection enables the favour button; isAll decides whether it shows the favoured or
        // the unfavoured icon and label.
        binding.favorBtn.setEnabled(true);
        binding.favorBtn.setAlpha(1.0f);

        binding.favorBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                getDrawable(isAll ? R.drawable.ic_is_favor : R.drawable.ic_not_favor), null, null);
        binding.favorBtn.setText(isAll ? R.string.nas_is_favor : R.string.nas_favor);
    }

    @Override
    public void onTitleChanged(String title) {
        binding.selectTitle.setText(title);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        binding.moreBtn.setAlpha(isLoading ? 0.5f : 1.0f);
        binding.moreBtn.setEnabled(!isLoading);
    }

    private void onAlbumChanged(PropertyChangeEvent event) {
        // Upload-task events may arrive on any thread, so the dialog is posted to the main thread.
        NasThreadUtil.runOnMainThread(this::showMoveDialog);
    }

    @Override
    public void onEditableChanged(boolean editable) {
        binding.downloadBtn.setAlpha(editable ? 1.0f : 0.5f);
    }

    private void showMoveDialog() {
        // Album type 1 shows the batch operation dialog; other albums show MoveFileDialog.
        if (albumEntity.getAlbumType() == 1) {
            NasDialogUtil.showBatchOperationDialog(this, true);
        } else {
            new MoveFileDialog(false, 11).showFromOtherPage(this);
        }
    }

    /**
     * Because the offset passed in is unchanged, the guard in onAppBarOffsetChanged lets this
     * through only when the bar is collapsed at full range. The expanded styling comes from
     * updateToolbarState instead.
     */
    public final void refreshAppBar() {
        // Passes the last reported offset, so the styling matches the bar's actual position.
        onAppBarOffsetChanged(binding.appBar, appBarOffset); // 刷新导航栏
    }


    /**
     * Each bottom button forwards to the fragment and does nothing while no fragment exists.
     */
    public final void bindActionButtons() {
        binding.downloadBtn.setOnClickListener(v -> {
            if (imgManageFragment != null) {
                imgManageFragment.onDownloadSelected();
            }
        });
        binding.shareBtn.setOnClickListener(v -> {
            if (imgManageFragment != null) {
                imgManageFragment.onShareClick();
            }
        });
        binding.favorBtn.setOnClickListener(v -> {
            if (imgManageFragment != null) {
                imgManageFragment.onFavorClick();
            }
        });
        binding.deleteBtn.setOnClickListener(v -> {
            if (imgManageFragment != null) {
                imgManageFragment.onDeleteClick();
            }
        });
        binding.moreBtn.setOnClickListener(v -> {
            if (imgManageFragment != null) {
                imgManageFragment.onMoreClick();
            }
        });
    }


    private void onNavigationClick(View view) {
        // In edit mode the navigation button leaves selection through the fragment instead of
        // going back.
        if (isEditMode && imgManageFragment != null) {
            imgManageFragment.hideSelectTopBar();
        } else {
            onBackPressed();
        }
    }

    public final void updateToolbarState() {
        // Chooses white or dark icons from the current bar state, then swaps cancel or select-all
        // icons in while in edit mode.
        if (isAppBarExpanded) {
            binding.toolbar.setNavigationIcon(isEditMode ? R.drawable.ic_public_cancel_white : R.drawable.ic_back_white);
            binding.toolbar.getMenu().findItem(R.id.action_more).setIcon(
                    isEditMode ? R.drawable.ic_public_selectall_white : R.drawable.ic_public_more_white);
            binding.selectTitle.setTextColor(getColor(R.color.nas_white));
        } else {
            binding.toolbar.setNavigationIcon(isEditMode ? R.drawable.ic_public_cancel : R.drawable.ic_nas_back_black);
            binding.toolbar.getMenu().findItem(R.id.action_more)
                    .setIcon(isEditMode ? R.drawable.ic_public_selectall : R.drawable.ic_public_more);
            binding.selectTitle.setTextColor(getColor(R.color.nas_colorAccent));
        }
        // Add is hidden in edit mode and for AI albums; more is hidden only for AI albums.
        binding.toolbar.getMenu().findItem(R.id.action_add).setVisible(!isEditMode && !isAiAlbum);
        binding.toolbar.getMenu().findItem(R.id.action_more).setVisible(!isAiAlbum);
    }

    public final void registerEditModeListener() {
        // Runs on the UI thread because events may be posted from other threads. The flag is set
        // first, so updateToolbarState, the fragment and refreshAppBar all read the new mode.
        editModeListener = event -> this.runOnUiThread(() -> {
            isEditMode = (boolean) event.getNewValue();
            binding.bottomBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            binding.selectTitle.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            updateToolbarState();
            if (imgManageFragment != null) {
                imgManageFragment.setEditMode(isEditMode, this);
            }
            refreshAppBar(); // 切换为编辑模式/非编辑模式后，导航栏展示发生变化，需要刷新
        });
        EventBus.getInstance().register(EventId.EDIT_MODE_CHANGE, editModeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed settings screen leaves the cover as it is.
        if (requestCode == REQUEST_ALBUM_SETTING && resultCode == RESULT_OK) {
            loadCover();
            if (showToast) {
                new MoveFileDialog(false, 11).showFromOtherPage(this);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // In edit mode back refreshes the fragment's adapter and stays on this page; otherwise it
        // hides the selection bar and finishes.
        if (imgManageFragment != null) {
            if (isEditMode) {
                imgManageFragment.refreshAdapter();
            } else {
                imgManageFragment.hideSelectTopBar();
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static disposables held by the view model, which ends its subscriptions
        // including the album observation.
        PersonAlbumViewModel.getDisposables()
                .clear();
        EventBus.getInstance().unregister(EventId.SET_ALBUM_COVER, this.coverChangeListener);

        EventBus.getInstance()
                .unregister(EventId.MODIFY_ALBUM_NAME, this.albumNameListener);

        EventBus.getInstance()
                .unregister(EventId.ADD_UPLOAD_TASK, this.uploadTaskListener);

        EventBus.getInstance()
                .unregister(EventId.EDIT_MODE_CHANGE, this.editModeListener);

        EventBus.getInstance()
                .unregister(EventId.ALBUM_SHOW_EMPTY, this.emptyListener);

        if (imgManageFragment != null) {
            // commitAllowingStateLoss is used because by onDestroy the activity state may already
            // be saved, and a plain commit would throw.
            getSupportFragmentManager().beginTransaction()
                    .remove(imgManageFragment)
                    .commitAllowingStateLoss();
        }

        if (albumEntity.getAlbumType() == 1) {
            EventBus.getInstance().unregister(EventId.BABY_ALBUM_BIRTHDAY_CHANGE, this.birthdayListener);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While collapsed in edit mode the titles stay blank; otherwise AI albums show the
        // localized title and other albums show the entity's current name, which tracks renames
        // and observer updates.
        if (!isAppBarExpanded && isEditMode) {
            binding.toolbar.setTitle("");
            binding.collapsingToolbar.setTitle("");
        } else {
            binding.toolbar.setTitle(isAiAlbum ? albumTitle : albumEntity.getAlbumName());
        }
    }


    public final void startUpload() {
        if (albumEntity == null) {
            return;
        }
        // Passes the current entity, which may already have been replaced by the view model
        // observer.
        UploadPersonalFileActivity.start(this, albumEntity);
    }

    public final void openAlbumSettings() {
        Intent intent = new Intent(this, AlbumInfoSettingActivity.class);
        intent.putExtra("isFromShareAlbum", false);
        intent.putExtra("albumEntity", albumEntity);
        // isAiAlbum tells the settings screen which kind of album it is editing; the result comes
        // back through onActivityResult with REQUEST_ALBUM_SETTING.
        intent.putExtra("isAiAlbum", isAiAlbum);

        startActivityForResult(intent, REQUEST_ALBUM_SETTING);
    }

    public final void loadCover() {
        if (isAiAlbum) {
            // AI album covers are looked up in the local database by fid off the main thread; if
            // no file is found, the current cover is left in place.
            NasThreadUtil.runInBackground(() -> {
                NasFile nasFile = NasModule.getInstance().getAppDatabase().getNasFileDao()
                        .getFileById(aiAlbum.getCoverFid());
                if (nasFile != null) {
                    NasThreadUtil.runOnMainThread(() -> ThumbnailLoadUtil.loadNasImage(this, binding.albumCover, nasFile));
                }
            });
        } else {
            ThumbnailLoadUtil.loadAlbumCover(this, binding.albumCover, albumEntity, true);
        }
    }
}
