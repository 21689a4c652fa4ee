package unnamed;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huawei.fttr.module.nas.ui.views.PagerTitleIndicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the activity_share_album_show layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class ActivityShareAlbumShowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView albumCover;

    @NonNull
    public final View albumIndicator;

    @NonNull
    public final TextView albumTab;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View bottomOperationBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final View deleteButton;

    @NonNull
    public final View downloadButton;

    @NonNull
    public final TextView editTitle;

    @NonNull
    public final ViewStub emptyViewStub;

    @NonNull
    public final TextView favorButton;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final View llBar;

    @NonNull
    public final View moveButton;

    @NonNull
    public final View photoIndicator;

    @NonNull
    public final TextView photoTab;

    @NonNull
    public final View selectTopBar;

    @NonNull
    public final View shareButton;

    @NonNull
    public final View tabBar;

    @NonNull
    public final PagerTitleIndicator tabIndicator;

    @NonNull
    public final View titleBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextViewDrawable tvDeletePhoto;

    @NonNull
    public final TextViewDrawable tvDownloadPhoto;

    @NonNull
    public final TextViewDrawable tvFavoritePhoto;

    @NonNull
    public final TextViewDrawable tvMorePhoto;

    @NonNull
    public final TextView tvSelectCount;

    @NonNull
    public final TextViewDrawable tvSharePhoto;

    @NonNull
    public final ViewPager2 viewPager;

    public ActivityShareAlbumShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumCover, @NonNull View albumIndicator, @NonNull TextView albumTab, @NonNull AppBarLayout appBar, @NonNull View bottomOperationBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View deleteButton, @NonNull View downloadButton, @NonNull TextView editTitle, @NonNull ViewStub emptyViewStub, @NonNull TextView favorButton, @NonNull ImageView ivBack, @NonNull ImageView ivSelectAll, @NonNull View llBar, @NonNull View moveButton, @NonNull View photoIndicator, @NonNull TextView photoTab, @NonNull View selectTopBar, @NonNull View shareButton, @NonNull View tabBar, @NonNull PagerTitleIndicator tabIndicator, @NonNull View titleBar, @NonNull Toolbar toolbar, @NonNull TextViewDrawable tvDeletePhoto, @NonNull TextViewDrawable tvDownloadPhoto, @NonNull TextViewDrawable tvFavoritePhoto, @NonNull TextViewDrawable tvMorePhoto, @NonNull TextView tvSelectCount, @NonNull TextViewDrawable tvSharePhoto, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.albumCover = albumCover;
        this.albumIndicator = albumIndicator;
        this.albumTab = albumTab;
        this.appBar = appBar;
        this.bottomOperationBar = bottomOperationBar;
        this.collapsingToolbar = collapsingToolbar;
        this.deleteButton = deleteButton;
        this.downloadButton = downloadButton;
        this.editTitle = editTitle;
        this.emptyViewStub = emptyViewStub;
        this.favorButton = favorButton;
        this.ivBack = ivBack;
        this.ivSelectAll = ivSelectAll;
        this.llBar = llBar;
        this.moveButton = moveButton;
        this.photoIndicator = photoIndicator;
        this.photoTab = photoTab;
        this.selectTopBar = selectTopBar;
        this.shareButton = shareButton;
        this.tabBar = tabBar;
        this.tabIndicator = tabIndicator;
        this.titleBar = titleBar;
        this.toolbar = toolbar;
        this.tvDeletePhoto = tvDeletePhoto;
        this.tvDownloadPhoto = tvDownloadPhoto;
        this.tvFavoritePhoto = tvFavoritePhoto;
        this.tvMorePhoto = tvMorePhoto;
        this.tvSelectCount = tvSelectCount;
        this.tvSharePhoto = tvSharePhoto;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareAlbumShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareAlbumShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_share_album_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing throws NullPointerException naming
     * its id.
     */
    @NonNull
    public static ActivityShareAlbumShowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.album_cover;
            ImageView albumCover = ViewBindings.findChildViewById(rootView, id);
            if (albumCover == null) {
                break missingId;
            }

            id = R.id.album_indicator;
            View albumIndicator = ViewBindings.findChildViewById(rootView, id);
            if (albumIndicator == null) {
                break missingId;
            }

            id = R.id.album_tab;
            TextView albumTab = ViewBindings.findChildViewById(rootView, id);
            if (albumTab == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bottom_operation_bar;
            View bottomOperationBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomOperationBar == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.delete_button;
            View deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.download_button;
            View downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.edit_title;
            TextView editTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = R.id.empty_view_stub;
            ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewStub == null) {
                break missingId;
            }

            id = R.id.favor_button;
            TextView favorButton = ViewBindings.findChildViewById(rootView, id);
            if (favorButton == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.ll_bar;
            View llBar = ViewBindings.findChildViewById(rootView, id);
            if (llBar == null) {
                break missingId;
            }

            id = R.id.move_button;
            View moveButton = ViewBindings.findChildViewById(rootView, id);
            if (moveButton == null) {
                break missingId;
            }

            id = R.id.photo_indicator;
            View photoIndicator = ViewBindings.findChildViewById(rootView, id);
            if (photoIndicator == null) {
                break missingId;
            }

            id = R.id.photo_tab;
            TextView photoTab = ViewBindings.findChildViewById(rootView, id);
            if (photoTab == null) {
                break missingId;
            }

            id = R.id.select_top_bar;
            View selectTopBar = ViewBindings.findChildViewById(rootView, id);
            if (selectTopBar == null) {
                break missingId;
            }

            id = R.id.share_button;
            View shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.tab_bar;
            View tabBar = ViewBindings.findChildViewById(rootView, id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.tab_indicator;
            PagerTitleIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_delete_photo;
            TextViewDrawable tvDeletePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvDeletePhoto == null) {
                break missingId;
            }

            id = R.id.tv_download_photo;
            TextViewDrawable tvDownloadPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadPhoto == null) {
                break missingId;
            }

            id = R.id.tv_favorite_photo;
            TextViewDrawable tvFavoritePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvFavoritePhoto == null) {
                break missingId;
            }

            id = R.id.tv_more_photo;
            TextViewDrawable tvMorePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvMorePhoto == null) {
                break missingId;
            }

            id = R.id.tv_select_count;
            TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCount == null) {
                break missingId;
            }

            id = R.id.tv_share_photo;
            TextViewDrawable tvSharePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvSharePhoto == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityShareAlbumShowBinding((LinearLayout) rootView, albumCover, albumIndicator, albumTab, appBar, bottomOperationBar, collapsingToolbar, deleteButton, downloadButton, editTitle, emptyViewStub, favorButton, ivBack, ivSelectAll, llBar, moveButton, photoIndicator, photoTab, selectTopBar, shareButton, tabBar, tabIndicator, titleBar, toolbar, tvDeletePhoto, tvDownloadPhoto, tvFavoritePhoto, tvMorePhoto, tvSelectCount, tvSharePhoto, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
