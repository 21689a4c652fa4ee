/*
 * Shows one shared album: a collapsing header with the album cover and name, above a two-page
 * ViewPager2 whose page 0 is a ShareAlbumDynamicsFragment and page 1 an ImgManageFragment, plus a
 * tab bar and a bottom operation bar used in edit (selection) mode. onCreate reads the album from
 * the intent, builds the toolbar and pages, and creates the listeners; onResume registers most of
 * them on the EventBus and the album observer, and onPause removes them, while the upload listener
 * lasts from onCreate to onDestroy. The ImgManageFragment reports selection state through the
 * BottomStatusUpdateListener callbacks, which set the bottom buttons' alpha and enabled state, and
 * button clicks are forwarded back to it. Toolbar icons and colours depend on the shared flags
 * mEditMode and mIsExpanded, which the app bar offset callback and the edit-mode listener keep in
 * step.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.BottomStatusUpdateListener;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.photomanage.ImgManageFragment;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;
import unnamed.ActivityShareAlbumShowBinding;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.EventBus;
import unnamed.PagerFragmentAdapter;
import unnamed.ShareAlbumViewModel;
import androidx.annotation.Nullable;
import unnamed.MediaDataUtil;
import unnamed.FileViewUtil;

/**
 * 共享相册展示页的Activity
 */
public class ShareAlbumShowActivity extends BaseActivity implements BottomStatusUpdateListener
{
    public static final String TAG = ShareAlbumShowActivity.class.getSimpleName();

    /**
     * Tab index 0, which is also the ViewPager2 position of the dynamics fragment added first in
     * setupToolbar.
     */
    public static final int TAB_PHOTO = 0;

    /**
     * Tab index 1, the ViewPager2 position of the ImgManageFragment.
     */
    public static final int TAB_ALBUM = 1;

    public static final float SELECTED_TAB_TEXT_SIZE = 16F;

    public static final float TAB_TEXT_SIZE = 14F;

    public static final int TEXT_SIZE_SMALL = 14;

    /**
     * Shared instance obtained once per activity; registerEvents uses it to observe this album by
     * id.
     */
    public ShareAlbumViewModel mAlbumObserver = ShareAlbumViewModel.getInstance();

    /**
     * Last vertical offset handled by onAppBarOffsetChanged, starting at 0; an equal offset is
     * ignored, so refreshAppBarState overwrites it to force a re-run.
     */
    public int mAppBarOffset;

    public ActivityShareAlbumShowBinding mBinding;

    /**
     * Last all-selected state reported by the fragment, read again when the toolbar is restyled
     * after a collapse or expand.
     */
    public boolean mAllSelected = false;

    public boolean mEditMode;

    /**
     * True while the app bar is not fully collapsed; decides whether white (expanded) or dark
     * (collapsed) toolbar icons are used.
     */
    public boolean mIsExpanded = true;

    public AlbumEntity mAlbum;

    /**
     * Kept in step with the ViewPager2 page by selectTab and switchTab; updateEmptyState reads it
     * to pick which fragment decides the empty view.
     */
    public int mCurrentTab = TAB_PHOTO;

    /**
     * Time of the last upload dialog shown by uploadListener, in milliseconds; 0 until the first
     * one.
     */
    public long lastTime = 0;

    /**
     * Set on every onResume; uploadListener only reacts within one second after this.
     */
    public long lastResumeTime = 0;

    public ImgManageFragment mImgFragment;


    public ShareAlbumDynamicsFragment dynamicsFragment;

    public PropertyChangeListener moveToShareListener;

    public PropertyChangeListener albumNameChangeListener;

    public PropertyChangeListener albumCoverChangeListener;

    /**
     * Created lazily on the first MOVE_TO_SHARE event and reused for later ones.
     */
    public MoveFileDialog moveFileDialog;

    public PropertyChangeListener uploadListener;

    public PropertyChangeListener editModeChangeListener;

    public PropertyChangeListener showEmptyListener;

    /**
     * 开启共享相册展示页
     *
     * @param context 上下文对象
     * @param albumEntity 相册实体对象
     */
    public static void start(Context context, AlbumEntity albumEntity)
    {
        // The extra key must match the one read with getParcelableExtra in onCreate, which needs a
        // non-null album because it reads the name at once.
        Intent intent = new Intent(context, ShareAlbumShowActivity.class);
        LogUtils.logVerbose(TAG, "actionStart albumEntity" + albumEntity);
        intent.putExtra("albumEntity", albumEntity);
        context.startActivity(intent);
    }

    /**
     * Static entry used by the ViewPager2 page callback to reach the private selectTab.
     */
    public static void notifyTabSelected(ShareAlbumShowActivity activity, int position)
    {
        activity.selectTab(position);
    }

    /**
     * Runs after the page has changed: stores the tab, refreshes the empty view for that tab, then
     * restyles both tab labels, with the array order matching the tab indices (photoTab 0,
     * albumTab 1).
     */
    private void selectTab(int position)
    {
        mCurrentTab = position;
        updateEmptyState();
        TextView[] tabs = new TextView[2];
        tabs[0] = mBinding.photoTab;
        tabs[1] = mBinding.albumTab;
        updateTabStyles(position, tabs);
    }


    /**
     * Delete is enabled only when select is false and the fragment reports its own selection; when
     * select is true the check short-circuits and mImgFragment is not called.
     */
    @Override
    public void onEnabledChanged(boolean select)
    {
        if (!select && mImgFragment.isOwnSelected())
        {
            mBinding.deleteButton.setAlpha(1.0f);
            mBinding.deleteButton.setEnabled(true);
        }
        else
        {
            mBinding.deleteButton.setAlpha(0.5f);
            mBinding.deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onVisibilityChanged(boolean select)
    {
        // Share is disabled and dimmed to half alpha while select is true.
        mBinding.shareButton.setAlpha(select ? 0.5f : 1.0f);
        mBinding.shareButton.setEnabled(!select);
    }

    /**
     * The filled icon is used whenever all are selected; otherwise the white outline icon suits
     * the expanded header and the dark one the collapsed bar.
     */
    @Override
    public void onAllSelectedChanged(boolean isAllSelected)
    {
        mAllSelected = isAllSelected;
        if (mIsExpanded)
        {
            mBinding.toolbar.getMenu().findItem(R.id.action_more)
                .setIcon(isAllSelected ? R.drawable.ic_select_all_filled
                    : R.drawable.ic_public_selectall_white);
        }
        else
        {
            mBinding.toolbar.getMenu().findItem(R.id.action_more)
                .setIcon(isAllSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        }
    }

    @Override
    public void onLoadingChanged(boolean enabled)
    {

        // The move button is disabled while loading is reported.
        mBinding.moveButton.setAlpha(enabled ? 0.5f : 1.0f);
        mBinding.moveButton.setEnabled(!enabled);
    }

    @Override
    public void onEditableChanged(boolean editable)
    {
        // Only alpha changes here; the download button's enabled state is not touched.
        mBinding.downloadButton.setAlpha(editable ? 1.0f : 0.5f);
    }

    @Override
    public void onProgressChanged(float progress)
    {
        // The progress value is used directly as alpha, so it is expected in the 0 to 1 range that
        // View.setAlpha takes.
        mBinding.downloadButton.setAlpha(progress);
    }

    @Override
    public void onSelectionCleared()
    {
        // Resets the favor button to its disabled, not-favoured look at 0.29 alpha, the same as
        // the non-owned branch of onSelectModeChanged.
        mBinding.favorButton.setEnabled(false);
        mBinding.favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
            getDrawable(R.drawable.ic_not_favor), null, null);
        mBinding.favorButton.setText(R.string.nas_favor);
        mBinding.favorButton.setAlpha(0.29f);
    }

    @Override
    public void onSelectModeChanged(boolean isAllFavor)
    {
        // Favor is usable only for the user's own selection; isAllFavor then picks both the icon
        // and the label.
        if(mImgFragment.isOwnSelected())
        {
            mBinding.favorButton.setEnabled(true);
            mBinding.favorButton.setAlpha(1.0f);
            mBinding.favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                getDrawable(isAllFavor ? R.drawable.ic_is_favor : R.drawable.ic_not_favor), null, null);
            mBinding.favorButton.setText(isAllFavor ? R.string.nas_is_favor : R.string.nas_favor);
        }
        else
        {
            mBinding.favorButton.setEnabled(false);
            mBinding.favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                getDrawable(R.drawable.ic_not_favor), null, null);
            mBinding.favorButton.setText(R.string.nas_favor);
            mBinding.favorButton.setAlpha(0.29f);
        }
    }

    @Override
    public void onTitleChanged(String title)
    {
        mBinding.editTitle.setText(title);
    }

    /**
     * 显示或隐藏空数据提示
     * @param show 是否显示
     */
    private void updateEmptyView(boolean show)
    {
        // A ViewStub still has a parent only until it is inflated, so the tip view is inflated and
        // styled once, on the first request to show it.
        if (mBinding.emptyViewStub.getParent() != null && show)
        {
            View view = mBinding.emptyViewStub.inflate();
            TextView tipsTv = view.findViewById(R.id.empty_tip);
            tipsTv.setTextSize(ViewHelper.scaleFont(TEXT_SIZE_SMALL));
            tipsTv.setText(R.string.empty_img_tip);
        }
        // After inflation, ViewStub forwards setVisibility to the inflated view; before inflation,
        // hiding the stub inflates nothing.
        mBinding.emptyViewStub.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void bindListeners()
    {
        // 给顶部Toolbar栏设置监听
        mBinding.appBar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        //监听移动到共享相册
        moveToShareListener = propertyChangeEvent -> {
            // The event's new value must be a TransferSummary, or the cast throws.
            TransferSummary transferSummary = (TransferSummary) propertyChangeEvent.getNewValue();
            if (moveFileDialog == null)
            {
                moveFileDialog = new MoveFileDialog(false, 5);
            }
            moveFileDialog.showMoveDialog(ShareAlbumShowActivity.this, R.string.moving_file);
            // Each event shows the dialog again and pushes the latest summary into it.
            moveFileDialog.updateProgress(transferSummary, ShareAlbumShowActivity.this, false, 5);
        };

        // 修改相册名称，名称为空时不修改
        albumNameChangeListener = propertyChangeEvent -> {
            String newName = (String) propertyChangeEvent.getNewValue();
            if (TextUtils.isEmpty(newName))
            {
                LogUtils.logInfo(TAG, "new album name is empty");
                return;
            }
            // Only the local entity's name is changed here; the toolbar title is set again on the
            // next onResume.
            mAlbum.setAlbumName(newName);
        };

        // 设置封面
        albumCoverChangeListener = propertyChangeEvent -> {
            // The new value is cast to Long and unboxed into the cover id; the cover is then
            // reloaded from the updated entity.
            mAlbum.setCoverFid((Long) propertyChangeEvent.getNewValue());
            ThumbnailLoadUtil.loadAlbumCover(this, mBinding.albumCover, mAlbum, true);
        };

        // 页面刚恢复时收到上传任务，弹出进度弹窗，1秒内不重复弹出
        uploadListener = propertyChangeEvent ->
        {
            // The timing checks run inside the posted task, so they read the time when the task
            // runs, not when the event arrived.
            NasThreadUtil.post(() ->
            {
                long now = System.currentTimeMillis();
                // Example: resume at 10000, event at 10400 with lastTime 0 gives 10400 > 1000 and
                // 400 < 1000, so the dialog shows and lastTime becomes 10400. Any later event must
                // come after 11400, which is more than a second past the resume, so at most one
                // dialog appears per resume.
                if(now - lastTime > 1000L)
                {
                    if(now - lastResumeTime < 1000L)
                    {
                        lastTime = now;
                        MoveFileDialog addFileDialog = new MoveFileDialog(false, 11);
                        addFileDialog.showFromOtherPage(this);
                    }
                }
            });
        };

        // The UI work is moved to the UI thread with runOnUiThread; the new value must be a
        // Boolean.
        editModeChangeListener = propertyChangeEvent -> runOnUiThread(() -> {
            mEditMode = (boolean) propertyChangeEvent.getNewValue();
            mBinding.bottomOperationBar.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
            mBinding.editTitle.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
            // Page swiping is blocked while editing, matching the tab clicks that bindTabClicks
            // ignores in edit mode.
            mBinding.viewPager.setUserInputEnabled(!mEditMode);
            mBinding.tabBar.setAlpha(mEditMode ? 0.29f : 1f);
            updateToolbarForEditMode();
            if (mImgFragment != null)
            {
                mImgFragment.setEditMode(mEditMode, this);
            }
            // Re-applies the last app bar offset so the collapsed or expanded styling is rebuilt
            // for the new mode.
            refreshAppBarState();
        });
        showEmptyListener = propertyChangeEvent -> {
            updateEmptyState();
        };
    }

    /**
     * Needs bindListeners to have run first, since it registers the listener fields, and needs
     * mAlbum for the observed album id; onResume calls it after onCreate has set both. Each add
     * here is matched by a remove in onPause, except the album observation.
     */
    public final void registerEvents() {
        EventBus.getInstance().addListener(EventId.MOVE_TO_SHARE, moveToShareListener);
        EventBus.getInstance().addListener(EventId.MODIFY_ALBUM_NAME, albumNameChangeListener);
        EventBus.getInstance().addListener(EventId.SET_ALBUM_COVER, albumCoverChangeListener);
        mAlbumObserver.observeAlbum(this, this::onAlbumChanged, mAlbum.getAlbumId());
        EventBus.getInstance().addListener(EventId.EDIT_MODE_CHANGE, editModeChangeListener);
        EventBus.getInstance().addListener(EventId.ALBUM_SHOW_EMPTY, showEmptyListener);
    }

    private void bindTabClicks()
    {
        // 编辑模式下不允许切换tab
        mBinding.photoTab.setOnClickListener(view ->{
            // Clicks are ignored while editing; otherwise the page changes and two usage events
            // are recorded.
            if(!mEditMode)
            {
                switchTab(TAB_PHOTO);
                NasUsedReportModel.recordNasUsed("fttrbox_photo_click");
                NasUsedReportModel.recordNasUsed("Photo");
            }
        });
        mBinding.albumTab.setOnClickListener(view ->{
            if(!mEditMode)
            {
                switchTab(TAB_ALBUM);
                NasUsedReportModel.recordNasUsed("fttrbox_album_click");
                NasUsedReportModel.recordNasUsed("Album");
            }
        });
    }

    /**
     * Each bottom button only forwards to the ImgManageFragment; the move button calls its
     * onMoreClick.
     */
    private void bindActionListeners()
    {
        mBinding.downloadButton.setOnClickListener(v -> {
            if (mImgFragment != null)
            {
                mImgFragment.onDownloadClick();
            }
        });

        mBinding.shareButton.setOnClickListener(v -> {
            if (mImgFragment != null)
            {
                mImgFragment.onShareClick();
            }
        });

        mBinding.favorButton.setOnClickListener(v -> {
            if (mImgFragment != null)
            {
                mImgFragment.onFavorClick();
            }
        });

        mBinding.deleteButton.setOnClickListener(v -> {
            if (mImgFragment != null)
            {
                mImgFragment.onDeleteClick();
            }
        });

        mBinding.moveButton.setOnClickListener(v -> {
            if (mImgFragment != null)
            {
                mImgFragment.onMoreClick();
            }
        });
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows negative as it scrolls up,
     * down to minus the total scroll range.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        if (verticalOffset == mAppBarOffset)
        {

            return;
        }
        if (mImgFragment != null && mImgFragment.getRefreshLayout() != null)
        {
            // Pull-to-refresh on the image grid is allowed only when the grid is scrolled to its
            // top and the app bar is fully expanded (offset 0).
            mImgFragment.getRefreshLayout().setRefresh(mImgFragment.isGridAtTop() && verticalOffset >= 0);
        }
        if (null != dynamicsFragment && null != dynamicsFragment.getRefreshLayout())
        {
            dynamicsFragment.getRefreshLayout().setRefresh(verticalOffset >= 0);
        }
        mAppBarOffset = verticalOffset;
        // mImgFragment is used unchecked below; setupToolbar assigns it before bindListeners adds
        // this callback in onCreate.
        if (mEditMode)
        {
            // 编辑模式
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange())
            {
                mImgFragment.setExpanded(Boolean.FALSE);
                applySelectionCollapsedStyle();
            }
            else
            {
                mImgFragment.setExpanded(Boolean.TRUE);
                mBinding.toolbar.setNavigationIcon(R.drawable.ic_public_cancel_white);
                // Expanded edit-mode style: white cancel icon, a select-all icon chosen from
                // mAllSelected, and the album name as title.
                mBinding.toolbar.getMenu().findItem(R.id.action_more).setIcon(mAllSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall_white);
                mBinding.toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add_home_black);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                mBinding.toolbar.setTitle(mAlbum.getAlbumName());
                mBinding.editTitle.setTextColor(getColor(R.color.nas_white));
                mIsExpanded = true;
            }
        }
        else
        {
            // 正常模式
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange())
            {
                mImgFragment.setExpanded(Boolean.FALSE);
                applyNormalCollapsedStyle();
            }
            else
            {
                mImgFragment.setExpanded(Boolean.TRUE);
                // Expanded normal style: white back and more icons over the cover.
                mBinding.toolbar.setNavigationIcon(R.drawable.ic_back_white);
                mBinding.toolbar.getMenu().findItem(R.id.action_more).setIcon(R.drawable.ic_public_more_white);
                mBinding.toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add_home);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                mBinding.toolbar.setTitle(mAlbum.getAlbumName());
                mBinding.editTitle.setTextColor(getColor(R.color.nas_white));
                mIsExpanded = true;
            }
        }
    }

    /** 折叠了 appBarLayout，更新普通模式下的toolbar样式
     */
    public final void applyNormalCollapsedStyle()
    {
        // Collapsed bar turns white with dark title, subtitle and icons, while the expanded title
        // colour stays white; mIsExpanded is cleared for the icon choices made elsewhere.
        int whiteColor = getColor(R.color.nas_white);
        int blackColor = getColor(R.color.nas_text_black_v3);
        mBinding.toolbar.setTitleTextColor(blackColor);
        mBinding.collapsingToolbar.setExpandedTitleColor(whiteColor);
        mBinding.collapsingToolbar.setCollapsedTitleTextColor(blackColor);
        mBinding.toolbar.setSubtitleTextColor(blackColor);
        mBinding.collapsingToolbar.setStatusBarScrimColor(whiteColor);
        mBinding.collapsingToolbar.setContentScrimColor(whiteColor);

        mBinding.toolbar.setNavigationIcon(R.drawable.ic_nas_back_black);
        mBinding.toolbar.getMenu().findItem(R.id.action_more).setIcon(R.drawable.ic_public_more);
        mBinding.toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add_home_black);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mBinding.editTitle.setTextColor(getColor(R.color.nas_colorAccent));
        mIsExpanded = false;
    }

    private void refreshAppBarState() {
        AppBarLayout appBarLayout = mBinding.appBar;
        // The last recorded offset is applied again. The stored value is replaced first so that
        // onAppBarOffsetChanged does not return early; it records the offset again itself.
        int offset = mAppBarOffset;
        // Integer.MIN_VALUE is outside the 0 to minus scroll range span of real offsets, so it
        // never matches the saved offset.
        mAppBarOffset = Integer.MIN_VALUE;
        onAppBarOffsetChanged(appBarLayout, offset);
    }

    /**
     * 折叠了 appBarLayout，更新选择模式下的toolbar样式
     * 返回图标是取消，toolbar 右侧是全选/取消全选，标题为空
     */
    public final void applySelectionCollapsedStyle()
    {
        // Same colour set as applyNormalCollapsedStyle, but with the cancel icon, a select-all
        // state icon and empty titles.
        int whiteColor = getColor(R.color.nas_white);
        int blackColor = getColor(R.color.nas_text_black_v3);
        mBinding.toolbar.setTitleTextColor(blackColor);
        mBinding.collapsingToolbar.setExpandedTitleColor(whiteColor);
        mBinding.collapsingToolbar.setCollapsedTitleTextColor(blackColor);
        mBinding.toolbar.setSubtitleTextColor(blackColor);
        mBinding.collapsingToolbar.setStatusBarScrimColor(whiteColor);
        mBinding.collapsingToolbar.setContentScrimColor(whiteColor);

        mBinding.toolbar.setNavigationIcon(R.drawable.ic_public_cancel);
        mBinding.toolbar.getMenu().findItem(R.id.action_more).setIcon(mAllSelected ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        mBinding.toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add_home_black);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mBinding.toolbar.setTitle("");
        mBinding.collapsingToolbar.setTitle("");
        mBinding.editTitle.setTextColor(getColor(R.color.nas_colorAccent));
        mIsExpanded = false;
    }

    private void setupToolbar()
    {
        // The menu must be inflated before the findItem calls below, or they return null.
        mBinding.toolbar.inflateMenu(R.menu.album_toolbar_menu);
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_back_white);
        mBinding.toolbar.getMenu().findItem(R.id.action_more).setIcon(R.drawable.ic_public_more_white);
        mBinding.toolbar.getMenu().findItem(R.id.action_add).setIcon(R.drawable.ic_add_home);
        // 左上角返回按钮
        mBinding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // 右上角菜单按钮
        mBinding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_add)
            {
                NasUsedReportModel.recordNasUsed("album_fttrbox_sort_uploadtime_click");
                openUploadPage();
            }
            else if (item.getItemId() == R.id.action_more)
            {
                // In edit mode the more item acts as select-all and does not open settings or
                // record the edit event.
                if (mEditMode && mImgFragment != null)
                {
                    // 如果当前处于选择模式，右上角按钮应该是全选/取消全选
                    mImgFragment.onSelectAllClick();
                    return false;
                }
                NasUsedReportModel.recordNasUsed("fttrbox_edit_click");
                openAlbumSettings();
            }
            return false;
        });

        // 关闭当前所有子Fragment
        MediaDataUtil.removeAllFragments(getSupportFragmentManager());
        dynamicsFragment = new ShareAlbumDynamicsFragment();
        mImgFragment = new ImgManageFragment();
        Bundle args = new Bundle();
        // The fragment reads the album id from key_album_id; the other two values are passed as
        // given.
        args.putInt("key_list_type", 4);
        args.putLong("key_album_id", mAlbum.getAlbumId());
        args.putInt("gallery_type", 10);
        mImgFragment.setArguments(args);
        List<Fragment> fragmentList = new ArrayList<>();
        // Add order fixes page positions: dynamics at 0 (TAB_PHOTO), images at 1 (TAB_ALBUM).
        fragmentList.add(dynamicsFragment);
        fragmentList.add(mImgFragment);
        ViewPager2 viewPager = mBinding.viewPager;
        viewPager.setAdapter(new PagerFragmentAdapter(this, fragmentList));
        // disable save instance state for view of ViewPager2
        viewPager.setSaveEnabled(false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Every page change, by swipe or by switchTab, goes through selectTab so tab
                // styles and the empty view follow the page.
                notifyTabSelected(ShareAlbumShowActivity.this, position);
                if (viewPager.getCurrentItem() != position)
                {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        viewPager.setCurrentItem(TAB_PHOTO);

        mBinding.tabIndicator.bindViewPager(viewPager, mBinding.photoIndicator, mBinding.albumIndicator);

        // The cover overlay depends on whether the album has any media; a null album or a count of
        // 0 gets the plain overlay.
        if(null != mAlbum && mAlbum.getMediaCount() > 0)
        {
            mBinding.albumCover.setForeground(getDrawable(R.drawable.ic_transparent_photo_backgroud));
        }
        else
        {
            mBinding.albumCover.setForeground(getDrawable(R.drawable.ic_transparent_backgroud));
        }
    }

    /**
     * Does nothing if the page is already shown; otherwise state is updated before the move, and
     * onPageSelected then runs selectTab for the same position.
     */
    public void switchTab(int position)
    {
        if (mBinding.viewPager.getCurrentItem() != position)
        {
            mCurrentTab = position;
            updateEmptyState();
            mBinding.viewPager.setCurrentItem(position);
        }
    }

    private void onNavigationClick(View view)
    {
        // 选择模式下关闭选择模式
        if (mEditMode && mImgFragment != null) {
            // In edit mode the button only hands back to the fragment and leaves the activity
            // open.
            mImgFragment.onBackClick();
            return;
        }
        onBackPressed();
    }

    public final void openAlbumSettings()
    {
        AlbumInfoSettingActivity.start(this, true, mAlbum);
    }

    public final void openUploadPage()
    {
        UploadShareFileActivity.startPhotoUpload(this, mAlbum.getAlbumId(), mAlbum.getAlbumName());
    }

    /**
     * Called by the album observer with the latest entity; the cover check runs in the task passed
     * to NasThreadUtil.execute and the name update in a task passed to NasThreadUtil.post.
     */
    public final void onAlbumChanged(AlbumEntity albumEntity)
    {

        NasThreadUtil.execute(() -> {
            // 相册封面变了就更新 UI 上的封面
            if (ThumbnailLoadUtil.isCoverChanged(albumEntity, mAlbum))
            {
                // This return leaves the whole outer task, so the name check below is also skipped
                // for a different album.
                if (albumEntity.getAlbumId() != mAlbum.getAlbumId())
                {
                    // 不是当前相册，本次刷新不处理
                    return;
                }
                LogUtils.logVerbose(TAG, "observeAlbum data:" + albumEntity);
                mAlbum = albumEntity;
                ThumbnailLoadUtil.loadAlbumCover(this, mBinding.albumCover, albumEntity, true);
            }

            // 相册名是否变了，如果变了就改
            NasThreadUtil.post(() -> {
                // Compares with mAlbum as it is when the posted task runs, which the cover branch
                // may already have replaced with albumEntity.
                if(mAlbum.getAlbumName().equals(albumEntity.getAlbumName()))
                {
                    return;
                }
                mAlbum = albumEntity;
                mBinding.toolbar.setTitle(albumEntity.getAlbumName());
                mBinding.collapsingToolbar.setTitle("");
            });
        });
    }

    public AlbumEntity getAlbum()
    {
        return mAlbum;
    }

    /**
     * The tab whose index equals selectedPosition gets the bold typeface, 16 scaled size and
     * orange; every other tab gets 14 and the dark colour.
     */
    public final void updateTabStyles(int selectedPosition, TextView[] textViews)
    {
        for (int i = 0; i < textViews.length; i++)
        {
            TextView tab = textViews[i];
            if (selectedPosition == i)
            {
                tab.setTypeface(FileViewUtil.getTypeface(true));
                tab.setTextSize(ViewHelper.scaleFont(SELECTED_TAB_TEXT_SIZE));
                tab.setTextColor(getColor(R.color.nas_orange));
            }
            else
            {
                tab.setTypeface(FileViewUtil.getTypeface(false));
                tab.setTextSize(ViewHelper.scaleFont(TAB_TEXT_SIZE));
                tab.setTextColor(getColor(R.color.nas_colorPrimaryDark));
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called; the activity closes only through finish outside
        // edit mode, and nothing happens while mImgFragment is null.
        if (mImgFragment != null)
        {
            if (mEditMode)
            {
                mImgFragment.onBackClick();
            }
            else
            {
                // Outside edit mode the fragment is notified before the activity finishes.
                mImgFragment.onBackClick();
                this.finish();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置status bar为亮色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mBinding = ActivityShareAlbumShowBinding.inflate(LayoutInflater.from(this), null, false);
        View view = mBinding.getRoot();
        setContentView(view);

        // mAlbum must be non-null from here on; the lines below and most listeners dereference it.
        mAlbum = getIntent().getParcelableExtra("albumEntity");
        LogUtils.logVerbose(TAG, "albumEntity:" + mAlbum);

        mBinding.toolbar.setTitle(mAlbum.getAlbumName());
        mBinding.collapsingToolbar.setTitle("");

        ThumbnailLoadUtil.loadAlbumCover(this, mBinding.albumCover, mAlbum , true);

        // setupToolbar runs first so both fragments exist before listeners that use them are
        // bound.
        setupToolbar();
        bindListeners();
        bindActionListeners();
        bindTabClicks();

        // Registered after bindListeners has created uploadListener, and kept while paused; the
        // resume-time check limits when it acts.
        EventBus.getInstance().addListener(EventId.ADD_UPLOAD_TASK, uploadListener);
    }

    @Override
    public void onDestroy()
    {
        EventBus.getInstance().removeListener(EventId.ADD_UPLOAD_TASK,uploadListener);
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // Undoes the five EventBus registrations made by registerEvents, so they are active only
        // between onResume and onPause.
        EventBus.getInstance().removeListener(EventId.MOVE_TO_SHARE, moveToShareListener);
        EventBus.getInstance().removeListener(EventId.SET_ALBUM_COVER,albumCoverChangeListener);
        EventBus.getInstance().removeListener(EventId.MODIFY_ALBUM_NAME,albumNameChangeListener);
        EventBus.getInstance().removeListener(EventId.ALBUM_SHOW_EMPTY,showEmptyListener);
        EventBus.getInstance().removeListener(EventId.EDIT_MODE_CHANGE, editModeChangeListener);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Recorded before registerEvents; uploadListener measures its one-second window from this
        // time.
        lastResumeTime = System.currentTimeMillis();
        // Title and cover are refreshed from mAlbum on each resume, picking up changes made by the
        // name and cover listeners.
        mBinding.toolbar.setTitle(mAlbum.getAlbumName());
        mBinding.collapsingToolbar.setTitle("");
        registerEvents();
        ThumbnailLoadUtil.loadAlbumCover(this, mBinding.albumCover, mAlbum, true);
    }

    private void updateToolbarForEditMode() {
        // Picks white icons over the expanded header and dark ones on the collapsed bar; the add
        // item is hidden for the whole of edit mode.
        if (mIsExpanded) {
            mBinding.toolbar.setNavigationIcon(mEditMode ? R.drawable.ic_public_cancel_white : R.drawable.ic_back_white);
            mBinding.toolbar.getMenu().findItem(R.id.action_more).setIcon(mEditMode ? R.drawable.ic_public_selectall_white : R.drawable.ic_public_more_white);
            mBinding.editTitle.setTextColor(getColor(R.color.nas_white));
        } else {
            mBinding.toolbar.setNavigationIcon(mEditMode ? R.drawable.ic_public_cancel : R.drawable.ic_nas_back_black);
            mBinding.toolbar.getMenu().findItem(R.id.action_more).setIcon(mEditMode ? R.drawable.ic_public_selectall : R.drawable.ic_public_more);
            mBinding.editTitle.setTextColor(getColor(R.color.nas_colorAccent));
        }
        mBinding.toolbar.getMenu().findItem(R.id.action_add).setVisible(!mEditMode);
    }
    /**
     * Needs both fragments created by setupToolbar. Tab 0 asks the dynamics fragment whether it
     * shows its empty state, tab 1 asks the image fragment whether its list is empty.
     */
    public final void updateEmptyState()
    {
        if (mCurrentTab == TAB_PHOTO)
        {
            updateEmptyView(dynamicsFragment.isEmptyShown());
        }
        else
        {
            updateEmptyView(mImgFragment.isListEmpty());
        }
    }



}
