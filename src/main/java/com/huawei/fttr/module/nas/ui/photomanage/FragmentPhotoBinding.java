package com.huawei.fttr.module.nas.ui.photomanage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the fragment_photo layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class FragmentPhotoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backgroundDrawable;

    @NonNull
    public final View backupTipLayout;

    @NonNull
    public final View bottomLayout;

    @NonNull
    public final View emptyLayout;

    @NonNull
    public final View ivCloseBackupTip;

    @NonNull
    public final View ivCloseUpload;

    @NonNull
    public final ImageView ivUploadStatus;

    @NonNull
    public final TextView levelOneTitle;

    @NonNull
    public final TextView levelTwoTitle;

    @NonNull
    public final DecorRecyclerView recyclerView;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    @NonNull
    public final View searchView;

    @NonNull
    public final View tvDelete;

    @NonNull
    public final View tvDownload;

    @NonNull
    public final TextView tvFavorite;

    @NonNull
    public final TextView tvMediaCount;

    @NonNull
    public final View tvMore;

    @NonNull
    public final View tvOpenBackup;

    @NonNull
    public final View tvShare;

    @NonNull
    public final TextView tvUploadStatus;

    @NonNull
    public final View uploadBtn;

    @NonNull
    public final View uploadLayout;

    @NonNull
    public final ProgressBar uploadProgress;

    public FragmentPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView backgroundDrawable, @NonNull View backupTipLayout, @NonNull View bottomLayout, @NonNull View emptyLayout, @NonNull View ivCloseBackupTip, @NonNull View ivCloseUpload, @NonNull ImageView ivUploadStatus, @NonNull TextView levelOneTitle, @NonNull TextView levelTwoTitle, @NonNull DecorRecyclerView recyclerView, @NonNull NasRefreshLayout refreshLayout, @NonNull View searchView, @NonNull View tvDelete, @NonNull View tvDownload, @NonNull TextView tvFavorite, @NonNull TextView tvMediaCount, @NonNull View tvMore, @NonNull View tvOpenBackup, @NonNull View tvShare, @NonNull TextView tvUploadStatus, @NonNull View uploadBtn, @NonNull View uploadLayout, @NonNull ProgressBar uploadProgress) {
        this.rootView = rootView;
        this.backgroundDrawable = backgroundDrawable;
        this.backupTipLayout = backupTipLayout;
        this.bottomLayout = bottomLayout;
        this.emptyLayout = emptyLayout;
        this.ivCloseBackupTip = ivCloseBackupTip;
        this.ivCloseUpload = ivCloseUpload;
        this.ivUploadStatus = ivUploadStatus;
        this.levelOneTitle = levelOneTitle;
        this.levelTwoTitle = levelTwoTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
        this.tvDelete = tvDelete;
        this.tvDownload = tvDownload;
        this.tvFavorite = tvFavorite;
        this.tvMediaCount = tvMediaCount;
        this.tvMore = tvMore;
        this.tvOpenBackup = tvOpenBackup;
        this.tvShare = tvShare;
        this.tvUploadStatus = tvUploadStatus;
        this.uploadBtn = uploadBtn;
        this.uploadLayout = uploadLayout;
        this.uploadProgress = uploadProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static FragmentPhotoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.background_drawable;
        ImageView backgroundDrawable = ViewBindings.findChildViewById(rootView, id);
        if (backgroundDrawable == null) {
            throw missing(rootView, id);
        }
        id = R.id.backup_tip_layout;
        View backupTipLayout = ViewBindings.findChildViewById(rootView, id);
        if (backupTipLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.bottom_layout;
        View bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.empty_layout;
        View emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_close_backup_tip;
        View ivCloseBackupTip = ViewBindings.findChildViewById(rootView, id);
        if (ivCloseBackupTip == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_close_upload;
        View ivCloseUpload = ViewBindings.findChildViewById(rootView, id);
        if (ivCloseUpload == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_upload_status;
        ImageView ivUploadStatus = ViewBindings.findChildViewById(rootView, id);
        if (ivUploadStatus == null) {
            throw missing(rootView, id);
        }
        id = R.id.level_one_title;
        TextView levelOneTitle = ViewBindings.findChildViewById(rootView, id);
        if (levelOneTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.level_two_title;
        TextView levelTwoTitle = ViewBindings.findChildViewById(rootView, id);
        if (levelTwoTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.recyclerView;
        DecorRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missing(rootView, id);
        }
        id = R.id.refresh_layout;
        NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.search_view;
        View searchView = ViewBindings.findChildViewById(rootView, id);
        if (searchView == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_delete;
        View tvDelete = ViewBindings.findChildViewById(rootView, id);
        if (tvDelete == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_download;
        View tvDownload = ViewBindings.findChildViewById(rootView, id);
        if (tvDownload == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_favorite;
        TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
        if (tvFavorite == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_media_count;
        TextView tvMediaCount = ViewBindings.findChildViewById(rootView, id);
        if (tvMediaCount == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_more;
        View tvMore = ViewBindings.findChildViewById(rootView, id);
        if (tvMore == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_open_backup;
        View tvOpenBackup = ViewBindings.findChildViewById(rootView, id);
        if (tvOpenBackup == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_share;
        View tvShare = ViewBindings.findChildViewById(rootView, id);
        if (tvShare == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_upload_status;
        TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvUploadStatus == null) {
            throw missing(rootView, id);
        }
        id = R.id.upload_btn;
        View uploadBtn = ViewBindings.findChildViewById(rootView, id);
        if (uploadBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.upload_layout;
        View uploadLayout = ViewBindings.findChildViewById(rootView, id);
        if (uploadLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.upload_progress;
        ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
        if (uploadProgress == null) {
            throw missing(rootView, id);
        }
        return new FragmentPhotoBinding((LinearLayout) rootView, backgroundDrawable, backupTipLayout, bottomLayout, emptyLayout, ivCloseBackupTip, ivCloseUpload, ivUploadStatus, levelOneTitle, levelTwoTitle, recyclerView, refreshLayout, searchView, tvDelete, tvDownload, tvFavorite, tvMediaCount, tvMore, tvOpenBackup, tvShare, tvUploadStatus, uploadBtn, uploadLayout, uploadProgress);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
