/*
 * Shows AI albums in a grouped RecyclerView. Each inner list of albumGroups becomes one header row
 * and one child row, since hasHeader returns true and getChildrenCount returns 1. The header shows
 * a title taken from the group's first album and an arrow that hands the whole group to
 * headClickListener. The child row lays out up to MAX_ALBUM_COUNT album tiles side by side,
 * reusing the tile views each holder keeps. Tiles get corners rounded by their place in the row, a
 * name chosen by locale, and a cover loaded on a NasThreadUtil task. setAlbumGroups must supply
 * data before rows can bind, and listeners are read when a row is bound.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AlbumTitleHelper;
import unnamed.BindingViewHolder;
import unnamed.CardViewUtil;
import unnamed.GroupAdapter;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;

public class AiAlbumAdapter extends GroupAdapter
{
    public static final String TAG = "AiAlbumAdapter";

    /**
     * Caps the tiles in one child row. Albums past the fourth in a group are not shown there, but
     * the header click still passes all of them.
     */
    public static final int MAX_ALBUM_COUNT = 4;

    /**
     * One inner list per group, in display order. It stays null until setAlbumGroups is called,
     * and getGroupCount counts null as zero groups.
     */
    public List<List<AiAlbum>> albumGroups;

    public AiAlbumClickListener itemClickListener;

    public AlbumsHeadClickListener headClickListener;

    /**
     * Context used for group titles and for thumbnail loading in the inner holders.
     */
    public Activity activity;

    public AiAlbumAdapter(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getHeaderLayout(int i)
    {
        return R.layout.layout_file_head;
    }

    @Override
    public int getChildLayout(int i)
    {
        return R.layout.intelligent_album_list_item_view;
    }

    @Override
    public int getChildrenCount(int i)
    {
        return 1;
    }

    @Override
    public int getFooterLayout(int i)
    {
        return 0;
    }

    @Override
    public boolean hasFooter(int i)
    {
        // Together with getFooterLayout returning 0, groups get no footer row.
        return false;
    }

    @Override
    public boolean hasHeader(int i)
    {
        return true;
    }

    @Override
    public int getGroupCount()
    {
        return albumGroups == null ? 0 : albumGroups.size();
    }

    /**
     * The list is kept by reference, not copied. Removing empty groups here also changes the
     * caller's list.
     */
    public void setAlbumGroups(List<List<AiAlbum>> albumGroups)
    {
        this.albumGroups = albumGroups;
        if (albumGroups != null) {
            // Walks backwards so that removing index i does not shift the indices still to be
            // checked. For example, with groups [A, empty, empty] it removes index 2, then index
            // 1, and keeps A.
            for (int i = albumGroups.size() - 1; i >= 0; i--) {
                if (albumGroups.get(i).isEmpty()) {
                    albumGroups.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindFooter(BindingViewHolder bindingViewHolder, int i)
    {

    }

    @Override
    public void onBindHeader(BindingViewHolder bindingViewHolder, int headPositionInList)
    {
        // A group found empty at bind time is dropped from albumGroups, and its holder is left
        // unbound.
        if (!hasAlbums(headPositionInList)) {
            albumGroups.remove(headPositionInList);
            return;
        }
        HeadItemViewHolder itemViewHolder = (HeadItemViewHolder) bindingViewHolder;
        // hasAlbums has just shown that the group is not empty, which
        // HeadItemViewHolder.bindAlbums needs for its get(0).
        itemViewHolder.bindAlbums(albumGroups.get(headPositionInList));
    }

    @Override
    public void onBindChild(BindingViewHolder bindingViewHolder, int headPositionInList, int childPositionInGroup)
    {
        if (!hasAlbums(headPositionInList)) {
            albumGroups.remove(headPositionInList);
            return;
        }
        IntelligentAlbumViewHolder itemViewHolder = (IntelligentAlbumViewHolder) bindingViewHolder;
        itemViewHolder.bindAlbums(albumGroups.get(headPositionInList));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        switch (i) {
            // header view type
            case 1:
                return createHeadViewHolder(viewGroup, i);
            // child view type
            case 3:
                return createAlbumViewHolder(viewGroup, i);
            default:
                return super.onCreateViewHolder(viewGroup, i);
        }
    }

    public final BindingViewHolder createHeadViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(getHeaderLayout(i), viewGroup, false);
        return new HeadItemViewHolder(view);
    }

    public final BindingViewHolder createAlbumViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(getChildLayout(i), viewGroup, false);
        return new IntelligentAlbumViewHolder(view);
    }

    /**
     * True when the group at this index holds at least one album. Expects albumGroups to be set
     * and the index to be in range.
     */
    public final boolean hasAlbums(int headPositionInList)
    {
        return albumGroups.get(headPositionInList).size() != 0;
    }

    public void setItemClickListener(AiAlbumClickListener aiAlbumClickListener)
    {
        this.itemClickListener = aiAlbumClickListener;
    }

    public void setHeadClickListener(AlbumsHeadClickListener albumsHeadClickListener)
    {
        this.headClickListener = albumsHeadClickListener;
    }

    public interface AiAlbumClickListener
    {
        void onAiAlbumClick(AiAlbum aiAlbum);
    }

    public interface AlbumsHeadClickListener
    {
        void onHeadClick(List<AiAlbum> aiAlbums);
    }

    public class IntelligentAlbumViewHolder extends BindingViewHolder
    {

        public final LinearLayout container;

        public static final float CORNER_RADIUS = 50.0f;

        public static final int TYPE_MIDDLE = 0;

        public static final int TYPE_FIRST = 1;

        public static final int TYPE_LAST = 2;

        public static final int TYPE_ONLY = 3;

        /**
         * The tiles currently in container, in the same order. bindAlbums keeps both in step and
         * never lets this list grow past MAX_ALBUM_COUNT.
         */
        public List<FrameLayout> templateViews = new ArrayList<>();

        public IntelligentAlbumViewHolder(View itemViews)
        {
            super(itemViews);
            container = itemViews.findViewById(R.id.item_container);
        }

        public final FrameLayout createTemplateView()
        {
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.intelligent_album_template, container, false);
            // Every tile is inflated from the same layout, so a generated id gives each one its
            // own id within the row.
            frameLayout.setId(View.generateViewId());

            // Width 0 with weight 1 splits the row evenly: two tiles take half each, four take a
            // quarter each.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

            // Converts 1dp to pixels for the current screen; at a density of 3 this gives a
            // 3-pixel margin on every side.
            int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f,
                    itemView.getContext().getResources().getDisplayMetrics());
            lp.setMargins(gap, gap, gap, gap);
            frameLayout.setLayoutParams(lp);
            return frameLayout;
        }

        public void bindAlbums(List<AiAlbum> aiAlbums)
        {
            // Resizes the tile list to min(album count, MAX_ALBUM_COUNT) before binding. Growing
            // adds tiles at the end; for example, 1 tile and 3 albums adds two. With 4 tiles and 6
            // albums neither branch runs, and the four tiles stay.
            if (templateViews.size() < MAX_ALBUM_COUNT && aiAlbums.size() > templateViews.size()) {
                int min = Math.min(aiAlbums.size(), MAX_ALBUM_COUNT);
                for (int j = templateViews.size(); j < min; j++) {
                    FrameLayout templateView = createTemplateView();
                    templateViews.add(templateView);
                    container.addView(templateView);
                }
            } else if (templateViews.size() > aiAlbums.size()) {
                int diff = templateViews.size() - aiAlbums.size();
                for (int j = 0; j < diff; j++) {
                    FrameLayout template = templateViews.remove(0);
                    container.removeView(template);
                }
            }

            // After resizing, tile i shows album i. A single tile is TYPE_ONLY. Three tiles get
            // TYPE_FIRST, TYPE_MIDDLE and TYPE_LAST; two get just TYPE_FIRST and TYPE_LAST.
            for (int i = 0; i < templateViews.size(); i++) {
                int position;
                if (i == 0) {
                    position = templateViews.size() == 1 ? TYPE_ONLY : TYPE_FIRST;
                } else if (i == templateViews.size() - 1) {
                    position = TYPE_LAST;
                } else {
                    position = TYPE_MIDDLE;
                }
                bindAlbumTemplate(templateViews.get(i), aiAlbums.get(i), position);
            }
        }

        public final void bindAlbumTemplate(FrameLayout templateView, AiAlbum aiAlbum, int position)
        {
            CardView cardView = templateView.findViewById(R.id.cardview);
            // Only the outer tiles get CORNER_RADIUS: TYPE_FIRST and TYPE_LAST each round two
            // corners, and TYPE_ONLY rounds all four. Middle tiles are set back to square corners,
            // because a reused tile may keep an earlier radius.
            switch (position) {
                case TYPE_FIRST:
                    CardViewUtil.setCornerRadius(cardView, CORNER_RADIUS, 0.0f, CORNER_RADIUS, 0.0f);
                    break;
                case TYPE_LAST:
                    CardViewUtil.setCornerRadius(cardView, 0.0f, CORNER_RADIUS, 0.0f, CORNER_RADIUS);
                    break;
                case TYPE_ONLY:
                    CardViewUtil.setCornerRadius(cardView, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS);
                    break;
                default:
                    CardViewUtil.setCornerRadius(cardView, 0.0f, 0.0f, 0.0f, 0.0f);
                    break;
            }

            TextView textView = templateView.findViewById(R.id.album_name);
            Locale currentLocale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
            // Locale.equals needs both language and country to match, so only zh_CN shows the
            // Chinese name directly. Chinese locales such as zh_HK match neither branch and fall
            // through to the English name.
            if (currentLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
                textView.setText(aiAlbum.getAlbumCNName());
            } else if (currentLocale.equals(Locale.TRADITIONAL_CHINESE)) {
                // For zh_TW the Chinese name is the key into the category name map, and it is
                // shown as is when the map has no entry for it.
                if (SearchServiceModel.getCategoryNames().containsKey(aiAlbum.getAlbumCNName())) {
                    textView.setText(SearchServiceModel.getCategoryNames().get(aiAlbum.getAlbumCNName()));
                } else {
                    textView.setText(aiAlbum.getAlbumCNName());
                }
            } else {
                textView.setText(aiAlbum.getAlbumENName());
            }

            // The count, as the page of a whole category shows it (AlbumsGroupShowActivity).
            TextView countView = templateView.findViewById(R.id.photo_count);
            countView.setText(String.valueOf(aiAlbum.getCount()));
            // The count text is set even when hidden. It is shown only when the gallery feature
            // check returns true.
            countView.setVisibility(SearchServiceModel.isGalleryFeatureSupported() ? View.VISIBLE : View.GONE);

            ImageView albumImageView = templateView.findViewById(R.id.album_icon);
            // The cover id is resolved inside the NasThreadUtil task, so both database queries in
            // resolveCoverId run off the calling thread.
            NasThreadUtil.execute(() -> ThumbnailLoadUtil.loadThumbnailById(activity, albumImageView, resolveCoverId(aiAlbum)));

            // The listener is attached only if it is set at bind time. A tile bound earlier gets
            // it on its next bind.
            if (itemClickListener != null) {
                templateView.setOnClickListener(v -> itemClickListener.onAiAlbumClick(aiAlbum));
            }
        }

        // 获取有效的封面id，首先获取公共空间缩略图，无，则获取AI相册缩略图
        public final long resolveCoverId(AiAlbum aiAlbum) {
            // A null from getFileById means the cover file is not in the local file table. In that
            // case the album-id lookup on the AI association table is returned unchecked.
            if (NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(aiAlbum.getCoverFid()) != null) {
                return aiAlbum.getCoverFid();
            }
            return NasModule.getInstance().getAppDatabase().getAIAssociationEntityDao()
                    .getAIAlbumCoverId(aiAlbum.getAlbumId());
        }
    }

    public class HeadItemViewHolder extends BindingViewHolder
    {

        public final TextView titleView;

        public final TextViewDrawable operationView;

        public HeadItemViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.head_title);
            operationView = itemView.findViewById(R.id.operation);
        }

        public void bindAlbums(List<AiAlbum> aiAlbums)
        {
            // Only the first album's parent id is read for the title. get(0) relies on
            // onBindHeader having checked that the group is not empty.
            titleView.setText(AlbumTitleHelper.getTitle(activity, aiAlbums.get(0).getParentId()));
            operationView.setText(R.string.more_application);
            Drawable drawable = itemView.getContext().getDrawable(R.drawable.nas_ic_public_arrow_right);
            operationView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            operationView.setVisibility(View.VISIBLE);
            if (headClickListener != null) {
                // The click passes the full group, including albums beyond the MAX_ALBUM_COUNT
                // tiles shown in the child row.
                operationView.setOnClickListener(v -> {
                    headClickListener.onHeadClick(aiAlbums);
                });
            }

        }
    }
}
