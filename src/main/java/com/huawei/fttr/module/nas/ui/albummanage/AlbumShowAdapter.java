/*
 * Pages a grid that mixes photo cells, for NasFile items, with date separator rows, for every
 * other DateHolder. UiModelComparator handles diffing on the default dispatcher, and results are
 * applied on the main dispatcher. Every data change runs a DataChangeObserver that copies the
 * loaded snapshot into items. On a click, the adapter filters that copy down to files and opens
 * MediaFileShowActivity with the files and the clicked file's index among them.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AppContextHolder;
import unnamed.DateHolder;
import unnamed.DateSeparatorViewHolder;
import kotlinx.coroutines.Dispatchers;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.PhotoGridViewHolder;
import androidx.annotation.Nullable;

/**
 * 相册展示适配器
 */
public class AlbumShowAdapter extends PagingDataAdapter<DateHolder, RecyclerView.ViewHolder> {

    private static final String TAG = AlbumShowAdapter.class.getSimpleName();

    public final Activity activity;

    /**
     * Empty until the first data change; after that it holds the latest snapshot of loaded items,
     * used only by onItemClick.
     */
    private List<DateHolder> items = Collections.emptyList();

    public long albumId;

    public AlbumShowAdapter(Activity activity, long albumId) {
        super(new UiModelComparator(), Dispatchers.getMain(), Dispatchers.getDefault());
        this.activity = activity;
        this.albumId = albumId;
        // Every insert, remove, move and change callback is routed to onChanged, so the copy is
        // refreshed on any update.
        registerAdapterDataObserver(new DataChangeObserver() {
            @Override
            public void onChanged() {
                LogUtils.logVerbose(TAG, "albumId:" + albumId);
                AlbumShowAdapter.this.items = AlbumShowAdapter.this.snapshot()
                        .getItems();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids serve as view types; anything that is not a NasFile, including a null from
        // peek, is treated as a date separator.
        DateHolder model = this.peek(position);
        if (model instanceof NasFile) {
            return R.layout.photo_grid_item;
        } else {
            return R.layout.date_separator_grid_item;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoGridViewHolder) {
            NasFile imageModel = (NasFile) getItem(position);
            ((PhotoGridViewHolder) holder).bind(imageModel, false);
            // 点击图片打开预览
            holder.itemView.setOnClickListener(v -> onItemClick(holder.getBindingAdapterPosition()));
        } else {
            DateHolder.DateValue separator = (DateHolder.DateValue) getItem(position);
            ((DateSeparatorViewHolder) holder).bind(separator);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.photo_grid_item) {
            View pictureCell = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_grid_item, parent, false);
            // Cells are square at a quarter of the screen width; for example, a 1080-pixel width
            // gives 270 by 270.
            pictureCell.getLayoutParams().height = AppContextHolder.getScreenWidth() / 4;
            pictureCell.getLayoutParams().width = pictureCell.getLayoutParams().height;
            return new PhotoGridViewHolder(pictureCell, activity, -1);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.date_separator_grid_item, parent, false);
            return new DateSeparatorViewHolder(view);
        }
    }

    /**
     * Returns 1 for a file and 4 for anything else, a numbering separate from the layout-id types
     * of getItemViewType.
     */
    public int viewTypeAt(int index) {
        DateHolder model = this.peek(index);
        if (model instanceof NasFile) {
            return 1;
        } else {
            return 4;
        }
    }

    public final void onItemClick(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // peek reads the item without counting as an access for paging. indexOf then finds it
        // among the files only. For example, items [date, f1, f2, date, f3] with a click at
        // position 4 give files [f1, f2, f3] and index 2.
        DateHolder model = this.peek(position);
        List<NasFile> files = filterFiles(this.items);
        int filePosition = files.indexOf(model);
        MediaFileShowActivity.start(this.activity, filePosition, true, files, this.albumId, false);
    }

    public final List<NasFile> filterFiles(List<DateHolder> models) {
        return models.stream().filter(item -> item instanceof NasFile).map(item -> (NasFile) item)
                .collect(Collectors.toList());
    }

    /**
     * The private constructor limits subclasses to this file, and the final overrides make every
     * range event call onChanged.
     */
    public abstract static class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        private DataChangeObserver() {}

        @Override
        public abstract void onChanged();

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            onChanged();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }
}
