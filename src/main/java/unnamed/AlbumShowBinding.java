package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the album_show layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class AlbumShowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView albumCover;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View bottomBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final FrameLayout containerFl;

    @NonNull
    public final View deleteBtn;

    @NonNull
    public final View downloadBtn;

    @NonNull
    public final ViewStub emptyStub;

    @NonNull
    public final TextView favorBtn;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final View llBar;

    @NonNull
    public final View moreBtn;

    @NonNull
    public final TextView selectTitle;

    @NonNull
    public final View selectTopBar;

    @NonNull
    public final View shareBtn;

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

    public AlbumShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumCover, @NonNull AppBarLayout appBar, @NonNull View bottomBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout containerFl, @NonNull View deleteBtn, @NonNull View downloadBtn, @NonNull ViewStub emptyStub, @NonNull TextView favorBtn, @NonNull ImageView ivBack, @NonNull ImageView ivSelectAll, @NonNull View llBar, @NonNull View moreBtn, @NonNull TextView selectTitle, @NonNull View selectTopBar, @NonNull View shareBtn, @NonNull View titleBar, @NonNull Toolbar toolbar, @NonNull TextViewDrawable tvDeletePhoto, @NonNull TextViewDrawable tvDownloadPhoto, @NonNull TextViewDrawable tvFavoritePhoto, @NonNull TextViewDrawable tvMorePhoto, @NonNull TextView tvSelectCount, @NonNull TextViewDrawable tvSharePhoto) {
        this.rootView = rootView;
        this.albumCover = albumCover;
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.collapsingToolbar = collapsingToolbar;
        this.containerFl = containerFl;
        this.deleteBtn = deleteBtn;
        this.downloadBtn = downloadBtn;
        this.emptyStub = emptyStub;
        this.favorBtn = favorBtn;
        this.ivBack = ivBack;
        this.ivSelectAll = ivSelectAll;
        this.llBar = llBar;
        this.moreBtn = moreBtn;
        this.selectTitle = selectTitle;
        this.selectTopBar = selectTopBar;
        this.shareBtn = shareBtn;
        this.titleBar = titleBar;
        this.toolbar = toolbar;
        this.tvDeletePhoto = tvDeletePhoto;
        this.tvDownloadPhoto = tvDownloadPhoto;
        this.tvFavoritePhoto = tvFavoritePhoto;
        this.tvMorePhoto = tvMorePhoto;
        this.tvSelectCount = tvSelectCount;
        this.tvSharePhoto = tvSharePhoto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static AlbumShowBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.album_cover;
        ImageView albumCover = ViewBindings.findChildViewById(rootView, id);
        if (albumCover == null) {
            throw missing(rootView, id);
        }
        id = R.id.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.bottom_bar;
        View bottomBar = ViewBindings.findChildViewById(rootView, id);
        if (bottomBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.collapsing_toolbar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.container_fl;
        FrameLayout containerFl = ViewBindings.findChildViewById(rootView, id);
        if (containerFl == null) {
            throw missing(rootView, id);
        }
        id = R.id.delete_btn;
        View deleteBtn = ViewBindings.findChildViewById(rootView, id);
        if (deleteBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.download_btn;
        View downloadBtn = ViewBindings.findChildViewById(rootView, id);
        if (downloadBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.empty_stub;
        ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
        if (emptyStub == null) {
            throw missing(rootView, id);
        }
        id = R.id.favor_btn;
        TextView favorBtn = ViewBindings.findChildViewById(rootView, id);
        if (favorBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_select_all;
        ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
        if (ivSelectAll == null) {
            throw missing(rootView, id);
        }
        id = R.id.ll_bar;
        View llBar = ViewBindings.findChildViewById(rootView, id);
        if (llBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.more_btn;
        View moreBtn = ViewBindings.findChildViewById(rootView, id);
        if (moreBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.select_title;
        TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
        if (selectTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.select_top_bar;
        View selectTopBar = ViewBindings.findChildViewById(rootView, id);
        if (selectTopBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.share_btn;
        View shareBtn = ViewBindings.findChildViewById(rootView, id);
        if (shareBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.title_bar;
        View titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_delete_photo;
        TextViewDrawable tvDeletePhoto = ViewBindings.findChildViewById(rootView, id);
        if (tvDeletePhoto == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_download_photo;
        TextViewDrawable tvDownloadPhoto = ViewBindings.findChildViewById(rootView, id);
        if (tvDownloadPhoto == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_favorite_photo;
        TextViewDrawable tvFavoritePhoto = ViewBindings.findChildViewById(rootView, id);
        if (tvFavoritePhoto == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_more_photo;
        TextViewDrawable tvMorePhoto = ViewBindings.findChildViewById(rootView, id);
        if (tvMorePhoto == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_select_count;
        TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
        if (tvSelectCount == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_share_photo;
        TextViewDrawable tvSharePhoto = ViewBindings.findChildViewById(rootView, id);
        if (tvSharePhoto == null) {
            throw missing(rootView, id);
        }
        return new AlbumShowBinding((LinearLayout) rootView, albumCover, appBar, bottomBar, collapsingToolbar, containerFl, deleteBtn, downloadBtn, emptyStub, favorBtn, ivBack, ivSelectAll, llBar, moreBtn, selectTitle, selectTopBar, shareBtn, titleBar, toolbar, tvDeletePhoto, tvDownloadPhoto, tvFavoritePhoto, tvMorePhoto, tvSelectCount, tvSharePhoto);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
