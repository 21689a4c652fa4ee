package com.huawei.fttr.module.nas.ui.albummanage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ThumbnailLoadUtil;

/**
 * Subclasses decide what counts as empty, and whether the adapter is in select mode or loading.
 */
public abstract class AlbumAdapter extends RecyclerView.Adapter {
    public static final String TAG = "AlbumAdapter";

    /**
     * Starts as an empty list and is never null.
     */
    public List<AlbumEntity> albumList = Collections.emptyList();
    public final Activity activity;
    public AlbumClickListener clickListener;
    public final AsyncListDiffer<AlbumEntity> differ;

    public interface AlbumClickListener {
        void onAlbumClick(AlbumEntity file);
    }

    /**
     * albumList is replaced right away with a copy, while AsyncListDiffer computes the difference
     * in the background and dispatches updates later. Binding reads albumList.
     */
    public void setAlbums(List<AlbumEntity> list) {
        if (isDataEmpty(list)) {
            albumList = Collections.emptyList();
        } else {
            albumList = new ArrayList<>(list);
        }
        differ.submitList(albumList);
    }

    public List<AlbumEntity> getAlbums() {
        return albumList;
    }

    public void setClickListener(AlbumClickListener listener) {
        this.clickListener = listener;
    }

    public AlbumAdapter(Activity activity) {
        this.activity = activity;
        this.differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<AlbumEntity>() {
            // 用于标记我们想要某一个item局部刷新，而不是整体刷新
            public final Object payloadMark = new Object();

            /**
             * Called to check whether two objects represent the same Item. <br></>
             * 比较两个item是否为同一条数据
             * @param oldItem The item in the old list.
             * @param newItem The item in the new list.
             * @return True if the two items represent the same object or false if they are different.
             */
            @Override
            public boolean areItemsTheSame(@NonNull AlbumEntity oldItem, @NonNull AlbumEntity newItem) {
                // 数据要比较内容，albumName相同不能代表同一条数据，所以要比较数据库主键，即albumId比较数据是否相同，而且从数据库读出的数据不论名字，封面图片是否有修改，地址引用不同，不适用==判断。
                return oldItem.getAlbumId() == newItem.getAlbumId();
            }

            /**
             * Called to check whether two items have the same data. <br></>
             * 比较两个item内容是否有变化
             * 比较item数据发生变化，如果返回true，则表示数据无变化，否则发生变化调用
             * @param oldItem The item in the old list.
             * @param newItem The item in the new list.
             * @return True if the contents of the items are the same or false if they are different.
             */
            @Override
            public boolean areContentsTheSame(@NonNull AlbumEntity oldItem, @NonNull AlbumEntity newItem) {
                // 比较所有的数据是否相同
                return oldItem.equals(newItem);
            }

            /**
             * When areItemsTheSame(T, T) returns {@code true} for two items and
             * {@link #areContentsTheSame(AlbumEntity, AlbumEntity)} returns {@code false} for them, the
             * ItemCallback can return a non-null Object which describes the payload for changing between the
             * two items.
             */
            @Nullable
            @Override
            public Object getChangePayload(@NonNull AlbumEntity oldItem, @NonNull AlbumEntity newItem) {
                // The same non-null marker is returned for every content change. Changed rows are
                // then rebound as a partial update rather than treated as a full item change.
                return payloadMark;
            }
        });
    }

    public abstract boolean isDataEmpty(List<AlbumEntity> list);

    public abstract boolean isSelectMode();

    public abstract boolean isLoading();

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an id does not identify the same album after the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type differs when the list is empty, but onCreateViewHolder ignores it and
        // always inflates the album item.
        return albumList.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // While loading, and for positions past albumList, the holder is left with whatever it
        // showed before.
        if (isLoading()) {
            return;
        }

        if (position >= albumList.size()) {
            return;
        }

        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        AlbumEntity file = albumList.get(position);
        ThumbnailLoadUtil.loadAlbumCover(activity, albumViewHolder.getAlbumIcon(), file, false);
        // 图标默认共享相册图标，如果是特定相册，这显示对应图标
        albumViewHolder.getAppIcon().setImageResource(R.drawable.ic_share_album_icon);
        if (!isSelectMode()) {
            // The album name is compared with localized strings, so a match depends on the current
            // language's resources.
            if (activity.getString(R.string.my_favor).equals(file.getAlbumName())) {
                albumViewHolder.getAppIcon().setImageResource(R.drawable.ic_heart_filled);
            } else if (activity.getString(R.string.nas_video).equals(file.getAlbumName())) {
                albumViewHolder.getAppIcon().setImageResource(R.drawable.ic_video_filled);
            } else {
                // 其他的所有相册都隐藏图标
                albumViewHolder.getAppIcon().setImageDrawable(null);
            }
        }

        albumViewHolder.getAlbumName().setText(file.getAlbumName());
        albumViewHolder.getPhotoCount().setText(String.valueOf(file.getMediaCount()));
        albumViewHolder.getAlbumLayout().setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is looked up at click time, so the click goes to the album now at
                // that row. NO_POSITION means the holder has no current position, and the click is
                // ignored.
                int adapterPosition = albumViewHolder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < albumList.size()) {
                    AlbumEntity liveFile = albumList.get(adapterPosition);
                    clickListener.onAlbumClick(liveFile);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item_view, parent, false);
        return new AlbumViewHolder(view);
    }
}
