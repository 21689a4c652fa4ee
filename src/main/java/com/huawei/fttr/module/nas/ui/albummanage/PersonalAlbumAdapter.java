/*
 * RecyclerView adapter that shows albums of one type, filtering every incoming list by albumType
 * before storing it. Full binds and the "1" payload sent by refreshAlbums both end in
 * bindAlbumItem. That method loads the cover, picks a badge by album name and wires a click that
 * passes the album at the current position to the AlbumClickListener. Item widths are refreshed on
 * every bind, from hasOtherAlbum and from whether a type-1 list holds a single album.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.ThumbnailLoadUtil;

/**
 * 个人相册adapter
 *
 */

public class PersonalAlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
    /**
     * tag
     */
    public static final String TAG = AlbumAdapter.class.getSimpleName();

    public Activity activity;

    public List<AlbumEntity> albumList;

    public AlbumClickListener clickListener;

    /**
     * Filter key for filterByType. It is 0 at construction, so the constructor keeps only type-0
     * albums until setAlbumType is followed by setAlbumList or refreshAlbums.
     */
    public int albumType;



    /**
     * 是否有其他类型的相册存在
     */
    public boolean hasOtherAlbum;

    /**
     * 设置AlbumType
     *
     * @param albumType 相册类型
     */
    public void setAlbumType(int albumType) {
        // Does not refilter the list already held.
        this.albumType = albumType;
    }

    public final List<AlbumEntity> filterByType(List<AlbumEntity> albumList) {
        // Collects matches into a new list in their original order, leaving the caller's list
        // untouched.
        List<AlbumEntity> filersData = albumList.stream().filter(albumEntity -> {
            return albumEntity.getAlbumType() == albumType;
        }).collect(Collectors.toList());
        return filersData;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item_view,
            parent,
            false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position, @NonNull List<Object> payloads) {
        // True only for type 1 with exactly one album.
        boolean onlyOneAlbum = albumType == 1 && albumList.size() == 1;
        // 设置布局宽度
        holder.updateLayoutParams(hasOtherAlbum, onlyOneAlbum);

        // If the first payload is anything other than "1", the base class handles the bind; it
        // calls the two-argument onBindViewHolder, so both paths bind the same way.
        if (payloads.isEmpty() || !"1".equals(payloads.get(0))) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        bindAlbumItem(holder, position);
    }


    public List<AlbumEntity> getAlbumList() {
        return albumList;
    }

    public void setHasOtherAlbum(boolean hasOtherAlbum) {
        // Rebinds all items only when the value actually changes, since every item's width depends
        // on it.
        if (hasOtherAlbum != this.hasOtherAlbum) {
            this.hasOtherAlbum = hasOtherAlbum;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        bindAlbumItem(holder, position);
    }

    public final void bindAlbumItem(AlbumViewHolder holder, int position) {
        // A position past the current list, e.g. after the list shrank, is logged and the bind is
        // skipped.
        if (position >= albumList.size()) {
            LogUtils.logInfo(TAG, position + " out of bounds:" + albumList.size());
            return;
        }
        AlbumEntity albumItem = albumList.get(position);
        ThumbnailLoadUtil.loadAlbumCover(activity, holder.getAlbumIcon(), albumItem, false);
        // The badge is a heart for the favorites name, a video icon for the video name, and
        // nothing otherwise.
        holder.getAppIcon().setImageResource(R.drawable.ic_share_album_icon);
        if (activity.getString(R.string.my_favor).equals(albumItem.getAlbumName())) {
            holder.getAppIcon().setImageResource(R.drawable.ic_heart_filled);
        } else if (activity.getString(R.string.nas_video).equals(albumItem.getAlbumName())) {
            holder.getAppIcon().setImageResource(R.drawable.ic_video_filled);
        } else {
            holder.getAppIcon().setImageDrawable(null);
        }
        holder.getAlbumName().setText(albumItem.getAlbumName());
        holder.getPhotoCount().setText(String.valueOf(albumItem.getMediaCount()));

        holder.getAlbumLayout().setOnClickListener(view -> {
            if (clickListener != null) {
                // Reads the position at click time so the album matches the current list; -1 means
                // the holder is no longer bound, and the click is ignored.
                int clickPos = holder.getBindingAdapterPosition();
                if (clickPos != -1) {
                    AlbumEntity showAlbum = this.albumList.get(clickPos);
                    clickListener.onAlbumClick(showAlbum);
                }
            }
        });
    }

    public PersonalAlbumAdapter(Activity activity, List<AlbumEntity> dataFileList,
                                AlbumClickListener clickListener) {
        this.activity = activity;
        this.albumList = filterByType(dataFileList);
        this.clickListener = clickListener;
    }

    /**
     * 设置相册列表数据
     *
     * @param albums 相册列表
     */
    public void setAlbumList(List<AlbumEntity> albums) {
        this.albumList = filterByType(albums);
        notifyDataSetChanged();
    }

    /**
     * refresh 更新列表数据
     *
     * @param albums albums
     */
    public void refreshAlbums(List<AlbumEntity> albums) {
        // Sends a payload change for each index of the new list. A filtered list of another size
        // takes a full notifyDataSetChanged instead, as no inserts or removals are signaled.
        int oldSize = albumList.size();
        this.albumList = filterByType(albums);
        if (albumList.size() != oldSize) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < albumList.size(); i++) {
            // The "1" payload routes each rebind through the payload branch of onBindViewHolder.
            notifyItemChanged(i, "1");
        }
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public interface AlbumClickListener {
        /**
         * onItemClick回调
         *
         * @param albumItem 相册信息
         */
        void onAlbumClick(AlbumEntity albumItem);
    }
}
