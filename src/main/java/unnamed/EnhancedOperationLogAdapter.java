package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.entity.OperateLogEntity;

import java.util.Locale;
import java.util.Objects;

/**
 * Rows of the operation log kept in the local database (filled by DbSyncController from the
 * synchronized operations): what was done with how many photos, videos, files and folders, on
 * which device and when.
 */
public class EnhancedOperationLogAdapter
        extends PagingDataAdapter<OperateLogEntity, OperationLogAdapter.LogViewHolder> {
    public static final DiffUtil.ItemCallback<OperateLogEntity> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<OperateLogEntity>() {
                @Override
                public boolean areItemsTheSame(@NonNull OperateLogEntity oldItem,
                        @NonNull OperateLogEntity newItem) {
                    return Objects.equals(oldItem.getAppOpId(), newItem.getAppOpId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull OperateLogEntity oldItem,
                        @NonNull OperateLogEntity newItem) {
                    return oldItem.equals(newItem);
                }
            };

    public RecyclerView recyclerView;

    public EnhancedOperationLogAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Keeps the list the rows are shown in and gives it a vertical layout when it has none.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    /**
     * The action named by the operation type (an update by the attribute it changed), followed by
     * the counts the log carries: photos and videos, else files and folders.
     */
    public static String getDescription(Context context, OperateLogEntity log) {
        String desc = context.getString(getActionResId(log));
        int photoNum = log.getPhotoNum();
        int videoNum = log.getVideoNum();
        int fileNum = log.getFileNum();
        int folderNum = log.getFolderNum();
        if (photoNum > 0 && videoNum > 0) {
            desc += String.format(Locale.ENGLISH, context.getString(R.string.media_count), photoNum, videoNum);
        } else if (photoNum > 0) {
            desc += String.format(Locale.ENGLISH, context.getString(R.string.photo_count), photoNum);
        } else if (videoNum > 0) {
            desc += String.format(Locale.ENGLISH, context.getString(R.string.video_count), videoNum);
        } else if (fileNum > 0 && folderNum > 0) {
            desc += String.format(Locale.ENGLISH, context.getString(R.string.add_file_and_folder_count),
                    fileNum, folderNum);
        } else if (folderNum > 0) {
            desc += String.format(Locale.ENGLISH, context.getString(R.string.add_file_folder_count), folderNum);
        } else if (fileNum > 0) {
            desc += String.format(Locale.ENGLISH, context.getString(R.string.add_file_operation), fileNum);
        }
        return desc;
    }

    public static int getActionResId(OperateLogEntity log) {
        switch (log.getOperType()) {
            case DbSyncController.OPERATION_TYPE_NONE:
                return R.string.oprate_new;
            case DbSyncController.OPERATION_TYPE_DELETE:
                return R.string.nas_delete;
            case DbSyncController.OPERATION_TYPE_UPDATE:
                if ("name".equals(log.getUpdateAttributes())) {
                    return R.string.rename;
                }
                if ("parentId".equals(log.getUpdateAttributes())) {
                    return R.string.file_move;
                }
                if ("coverFid".equals(log.getUpdateAttributes())) {
                    return R.string.change_album_cover;
                }
                return R.string.operation_update;
            case DbSyncController.OPERATION_TYPE_MOVE:
                return R.string.file_move;
            case DbSyncController.OPERATION_TYPE_RENAME:
                return R.string.rename;
            case DbSyncController.OPERATION_TYPE_MODIFY:
                return R.string.operation_update;
            default:
                return R.string.unknown_operation;
        }
    }

    @NonNull
    @Override
    public OperationLogAdapter.LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operation_log, parent, false);
        return new OperationLogAdapter.LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OperationLogAdapter.LogViewHolder holder, int position) {
        OperateLogEntity item = getItem(position);
        if (item == null) {
            holder.bind("", "", "");
            return;
        }
        holder.bind(getDescription(holder.itemView.getContext(), item), item.getDevName(),
                OperationLogAdapter.formatTime(item.getOperTime()));
    }
}
