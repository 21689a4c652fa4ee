/*
 * Adapts a list of album entries for a RecyclerView and shows a single placeholder row while that
 * list is null or empty. The superclass holds the list and the activity, and builds the normal
 * album rows. This subclass overrides the empty test, the select-mode flag and the item count.
 * When there are no albums it inflates an empty-state view with a create-album button, and the
 * share flag decides which image and titles that view shows.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.ui.albummanage.AlbumAdapter;
import com.huawei.fttr.module.nas.ui.albummanage.AlbumViewHolder;

import java.util.List;

public class AlbumListAdapter extends AlbumAdapter {
    /**
     * Sets select mode, picks the empty-view variant and is passed on to the create-album dialog.
     */
    public boolean isShare;

    public int albumType;

    /**
     * A null list and an empty list are treated the same, and both lead to the placeholder row.
     */
    @Override
    public boolean isDataEmpty(List<AlbumEntity> albumList) {
        return albumList == null || albumList.isEmpty();
    }

    public AlbumListAdapter(Activity activity, int albumType, boolean isShare) {
        super(activity);
        this.isShare = isShare;
        this.albumType = albumType;
    }

    @Override
    public boolean isSelectMode() {
        return this.isShare;
    }

    @Override
    public boolean isLoading() {
        return isDataEmpty(albumList);
    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty so that the placeholder gets created. For
        // example, a null list gives 1 and a list of 3 albums gives 3.
        if (this.isLoading()) {
            return 1;
        }
        return albumList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The branch depends on the list state, not on viewType, and the empty layout is wrapped
        // in the same holder type as ordinary rows.
        if (this.isLoading()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_data_view, parent, false);
            ImageView bgDrawable = view.findViewById(R.id.background_drawable);
            TextView levelOneTitle = view.findViewById(R.id.level_one_title);
            TextView levelTwoTitle = view.findViewById(R.id.level_two_title);
            TextView emptyTip = view.findViewById(R.id.empty_tip);
            TextView uploadBtn = view.findViewById(R.id.upload_btn);
            uploadBtn.setText(R.string.create_album);
            // The shared variant hides the extra tip, while the personal variant leaves it as the
            // layout sets it.
            if (isShare) {
                emptyTip.setVisibility(View.GONE);
                bgDrawable.setImageResource(R.drawable.share_album_empty_drawable);
                levelOneTitle.setText(R.string.share_time_tip);
                levelTwoTitle.setText(R.string.share_album_level2_title);
            } else {
                bgDrawable.setImageResource(R.drawable.personal_album_empty_drawable);
                levelOneTitle.setText(R.string.album_level1_title);
                levelTwoTitle.setText(R.string.album_level2_title);
            }

            // The listener reads the adapter's albumType and isShare when it is clicked.
            uploadBtn.setOnClickListener(v -> {
                // 创建相册
                FileManageUtil.showCreateAlbumDialog(activity, albumType, isShare);
            });

            return new AlbumViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
