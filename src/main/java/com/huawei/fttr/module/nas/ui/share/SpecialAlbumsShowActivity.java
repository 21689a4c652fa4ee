/*
 * Shows the images of one album inside an ImgManageFragment, which is added to container_fl, and
 * runs in two modes chosen by the intent. If an "ai_album" extra is present, AI-album mode is
 * used; otherwise the activity works from the "albumEntity" extra. onCreate reads both extras and
 * then calls initViews, which sets the title, the add-button visibility, the hosted fragment and
 * the event listeners. The editMode flag is kept in sync by EDIT_MODE_CHANGE events and decides
 * what the back key does. The upload listener is added in onResume and removed in onPause, so the
 * move-file dialog can only appear while this screen is in front.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.photomanage.ImgManageFragment;
import com.huawei.fttr.module.nas.ui.photomanage.UploadPersonalFileActivity;

import java.beans.PropertyChangeListener;

import unnamed.ActivitySpecialAlbumsShowBinding;
import unnamed.NasThreadUtil;
import unnamed.StatusBarUtil;
import unnamed.EventBus;
import unnamed.AppContextHolder;
import unnamed.TabLayoutHelper;

public class SpecialAlbumsShowActivity extends BaseActivity {

    public ActivitySpecialAlbumsShowBinding binding;

    public AlbumEntity albumEntity;

    public AiAlbum aiAlbum;

    /**
     * True only when the "ai_album" extra was present; in that case initViews never reads
     * albumEntity.
     */
    public boolean aiAlbumMode;

    public ImgManageFragment imgManageFragment = null;

    /**
     * Written only by editModeListener from EDIT_MODE_CHANGE events, and read by onBackPressed to
     * choose between leaving edit mode and closing.
     */
    public boolean editMode;

    public PropertyChangeListener editModeListener;

    public PropertyChangeListener uploadTaskListener;

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the addListener call in onResume, so upload-task events that arrive
        // while the activity is paused open no dialog.
        EventBus.getInstance().removeListener(EventId.ADD_UPLOAD_TASK, uploadTaskListener);
    }

    private static void scrollToTopOnClick(View v) {
        EventBus.getInstance().post(EventId.SCROLL_T0_T0P, true);
    }

    private void onBackTitleClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With no hosted fragment, the back key does nothing at all; in edit mode the first press
        // stays on this screen, and only a press in browse mode closes it.
        if (imgManageFragment != null) {
            if (editMode) {
                // 非浏览模式，回到浏览模式
                imgManageFragment.refreshAdapter();
            } else {
                imgManageFragment.hideSelectTopBar();
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySpecialAlbumsShowBinding.inflate(LayoutInflater.from(this), null, false);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView(binding.getRoot());

        albumEntity = getIntent().getParcelableExtra("albumEntity");
        aiAlbum = getIntent().getParcelableExtra("ai_album");
        // The mode depends only on whether the AI-album extra exists, so an intent that carries
        // both extras is treated as an AI album.
        aiAlbumMode = aiAlbum != null;
        // This must come after both extras are read, because initViews dereferences either aiAlbum
        // or albumEntity depending on the mode.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imgManageFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved, which can already be true by onDestroy.
            getSupportFragmentManager().beginTransaction().remove(imgManageFragment).commitAllowingStateLoss();
        }
        EventBus.getInstance().removeListener(EventId.EDIT_MODE_CHANGE, editModeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // uploadTaskListener was created by initViews during onCreate, so it is already set when
        // onResume registers it.
        EventBus.getInstance().addListener(EventId.ADD_UPLOAD_TASK, uploadTaskListener);
    }

    private void initViews() {
        if (aiAlbumMode) {
            binding.titleText.setText(aiAlbum.getAlbumCNName());
            binding.titleText.setOnClickListener(SpecialAlbumsShowActivity::scrollToTopOnClick);
            // AI albums get no add button, and no upload click handler is bound in this branch;
            // only the back button is wired.
            binding.addButton.setVisibility(View.INVISIBLE);
            showAiAlbumFragment();
            binding.backButton.setOnClickListener(this::onBackTitleClick);
        } else {
            binding.titleText.setText(albumEntity.getAlbumName());
            binding.titleText.setOnClickListener(SpecialAlbumsShowActivity::onTitleClick);
            // Only the all-photo and all-video albums offer uploading; onUploadClick checks the
            // same condition again before it starts the upload screen.
            if (albumEntity.isAllPhotoAlbum() || albumEntity.isAllVideoAlbum()) {
                binding.addButton.setVisibility(View.VISIBLE);
            } else {
                binding.addButton.setVisibility(View.INVISIBLE);
            }
            showAlbumFragment();
            bindNavClicks();
        }

        // The dialog is shown through NasThreadUtil.runOnUiThread because the event may be posted
        // from any thread.
        uploadTaskListener = event -> NasThreadUtil.runOnUiThread(this::showMoveFileDialog);
        TabLayoutHelper.applyTextStyle(binding.titleText);

        // The event's new value is unboxed as a boolean, so the posted value must be a non-null
        // Boolean.
        editModeListener = event -> editMode = (boolean) event.getNewValue();
        EventBus.getInstance().addListener(EventId.EDIT_MODE_CHANGE, editModeListener);
    }

    private void showMoveFileDialog() {
        // A new dialog is created for every upload-task event.
        MoveFileDialog moveFileDialog = new MoveFileDialog(false, 11);
        moveFileDialog.showFromOtherPage(this);
    }

    private static void onTitleClick(View v) {
        EventBus.getInstance().post(EventId.SCROLL_T0_T0P, true);
    }

    private void bindNavClicks() {
        binding.backButton.setOnClickListener(this::onBackNavClick);
        binding.addButton.setOnClickListener(this::onUploadClick);
    }

    private void onBackNavClick(View v) {
        onBackPressed();
    }

    private void onUploadClick(View v) {
        NasUsedReportModel.recordNasUsed("fttrbox_add_click");

        // albumEntity is null in AI mode, so this null check plus the album-kind check keep the
        // upload screen limited to all-photo and all-video albums.
        if (albumEntity!=null&&(albumEntity.isAllPhotoAlbum()||albumEntity.isAllVideoAlbum())){
            UploadPersonalFileActivity.start(this, albumEntity);
        }
    }

    private void showAiAlbumFragment() {
        imgManageFragment = new ImgManageFragment();
        Bundle bundle = new Bundle();
        // AI albums always use list type 4 and pass the album id and the parent id, as
        // "gallery_type", to the fragment.
        bundle.putInt("key_list_type", 4);
        bundle.putLong("key_album_id", aiAlbum.getAlbumId());
        bundle.putInt("gallery_type", aiAlbum.getParentId());
        imgManageFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container_fl, imgManageFragment).commitAllowingStateLoss();
    }

    private void showAlbumFragment() {
        imgManageFragment = new ImgManageFragment();
        String albumName = albumEntity.getAlbumName();
        // When the album name is empty, the fragment is added with no arguments, so it gets no
        // list type at all.
        if (!TextUtils.isEmpty(albumName)) {
            Bundle bundle = new Bundle();
            int listType = getListType(albumName);
            bundle.putInt("key_list_type", listType);
            imgManageFragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container_fl, imgManageFragment).commitAllowingStateLoss();
    }

    /**
     * The name is compared with localized string resources: a name equal to my_favor gives 3, one
     * equal to nas_video gives 2, and anything else gives 1.
     */
    public final int getListType(String albumName) {
        int listType = 1;
        if (albumName.equals(AppContextHolder.getContext().getString(R.string.my_favor))) {
            listType = 3;
        } else if (albumName.equals(AppContextHolder.getContext().getString(R.string.nas_video))) {
            listType = 2;
        }
        return listType;
    }
}
