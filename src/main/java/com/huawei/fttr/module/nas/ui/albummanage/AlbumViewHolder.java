/*
 * Holds the views of one album grid cell and resizes that cell from two flags about the album set.
 * Each child view is looked up once in the constructor, so callers reuse these references instead
 * of searching the view tree again. Sizes are given in dp and turned into pixels with the screen
 * density before they are written into the item view's layout params.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

import unnamed.BindingViewHolder;

/**
 * 用于存放相册列表中Item的数据和控件
 */
public class AlbumViewHolder
        extends BindingViewHolder
{
    public static final int SIZE_DP_SHORT = 160;

    public static final int SIZE_DP_TALL = 165;

    public final FrameLayout albumLayout;

    public final ImageView albumIcon;

    public final TextView albumName;

    public final TextView photoCount;

    public final ImageView appIcon;

    public AlbumViewHolder(@androidx.annotation.NonNull View itemView)
    {
        super(itemView);
        albumLayout = itemView.findViewById(R.id.photo_album);
        albumIcon = itemView.findViewById(R.id.album_icon);
        albumName = itemView.findViewById(R.id.album_name);
        photoCount = itemView.findViewById(R.id.photo_count);
        appIcon = itemView.findViewById(R.id.app_icon);
    }

    public TextView getPhotoCount()
    {
        return photoCount;
    }

    public ImageView getAlbumIcon()
    {
        return albumIcon;
    }

    public FrameLayout getAlbumLayout()
    {
        return albumLayout;
    }

    public TextView getAlbumName()
    {
        return albumName;
    }

    public ImageView getAppIcon()
    {
        return appIcon;
    }

    /**
     * 根据相册数量调整分组展示布局大小
     *
     * @param existNormalAlbum 是否存在个人相册
     * @param isOneBabyAlbum 是否只有幼儿相册
     */
    public void updateLayoutParams(boolean existNormalAlbum, boolean isOneBabyAlbum) {
        // Edits the item's current params object in place, so itemView must already carry layout
        // params, for example from being inflated against a parent.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        // 根据相册类型设置布局的宽度和高度
        layoutParams.width = isOneBabyAlbum || !existNormalAlbum ? ViewGroup.LayoutParams.MATCH_PARENT : dpToPx(SIZE_DP_SHORT);
        // With existNormalAlbum true and isOneBabyAlbum false the cell is 160dp by 160dp. With
        // existNormalAlbum false it spans the parent and is 165dp tall. With both flags true it
        // spans the parent and stays 160dp tall.
        layoutParams.height = existNormalAlbum ? dpToPx(SIZE_DP_SHORT) : dpToPx(SIZE_DP_TALL);

        itemView.setLayoutParams(layoutParams);
    }

    /**
     * dp转px
     *
     * @param dp dp数值
     * @return 返回对应的px数值
     */
    public final int dpToPx(int dp){
        // Rounds to the nearest pixel: 165dp at density 2.75 gives 453.75, which becomes 454.
        return Math.round(dp * itemView.getResources().getDisplayMetrics().density);
    }
}
