/*
 * Shows local albums in a RecyclerView, each row with a switch that turns automatic backup of that
 * album on or off. Album lists come in through setAlbums and reach the rows through an
 * AsyncListDiffer, and rows are always bound from the differ's current list. Selection flags live
 * on the album entities themselves, and selectedCount mirrors how many are set: setAlbums recounts
 * it, selectAll sets it outright, and each switch click moves it by one. Every selection change
 * also stores that album's auto-backup setting through PhotoBackupViewModel and asks backupManager
 * to schedule a photo backup.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

import java.util.ArrayList;
import java.util.List;

public class BackupAlbumAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<LocalAlbumEntity> albums;
    /**
     * Obtained from PhotoBackupViewModel.getInstance() once, when the adapter is built.
     */
    public PhotoBackupViewModel backupManager = PhotoBackupViewModel.getInstance();
    public final androidx.recyclerview.widget.AsyncListDiffer<LocalAlbumEntity> albumDiffer;
    /**
     * Starts at 0 and stays there until setAlbums or selectAll posts a count.
     */
    public final LiveValue<Integer> selectedCount = new LiveValue<>(0);

    public BackupAlbumAdapter(Activity context) {
        this.activity = context;
        this.albums = new ArrayList<>();
        // Items count as the same only when they are the same object, so an album passed in as a
        // new instance counts as a remove plus an insert, even if it is equal.
        androidx.recyclerview.widget.DiffUtil.ItemCallback<LocalAlbumEntity> diffCallback = new androidx.recyclerview.widget.DiffUtil.ItemCallback<LocalAlbumEntity>() {
            private final Object payload = new Object();

            @Override
            public boolean areItemsTheSame(@NonNull LocalAlbumEntity oldItem,
                @NonNull LocalAlbumEntity newItem) {
                return oldItem == newItem;
            }

            @Nullable
            @Override
            public Object getChangePayload(@NonNull LocalAlbumEntity oldItem,
                @NonNull LocalAlbumEntity newItem) {
                // A non-null payload lets RecyclerView rebind a changed row in its existing holder
                // instead of cross-fading to a new one.
                return this.payload;
            }

            @Override
            public boolean areContentsTheSame(@NonNull LocalAlbumEntity oldItem,
                @NonNull LocalAlbumEntity newItem) {
                return newItem.equals(oldItem);
            }
        };
        this.albumDiffer = new androidx.recyclerview.widget.AsyncListDiffer<>(this, diffCallback);
        // Ids are positions, so an album's id changes whenever it moves; they are not declared stable.
        setHasStableIds(false);
    }

    @Override
    public int getItemCount() {
        // Guards the window before setAlbums has run; after that the count comes from the differ's
        // list, so it matches what the differ has already dispatched to the view.
        if (this.albums == null) {
            return 0;
        }
        return this.albumDiffer.getCurrentList().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null replaces the current list with a new empty one; otherwise the caller's list is kept as-is, not
     * copied. The selected count is then recounted from the albums' flags.
     */
    public void setAlbums(List<LocalAlbumEntity> localAlbumRepoList) {
        if (localAlbumRepoList == null) {
            this.albums = new ArrayList<>();
        } else {
            this.albums = localAlbumRepoList;
        }
        int currSize = 0;
        for (LocalAlbumEntity albumEntity2 : this.albums) {
            if (albumEntity2.isSelected()) {
                currSize++;
            }
        }
        this.selectedCount.postValue(currSize);
        // The differ ignores a list that is the same instance it already holds, so a list changed
        // in place must be passed as a new list object to refresh the rows.
        this.albumDiffer.submitList(this.albums);
    }

    public void selectAll(boolean select) {
        // The count is set before the flags change; with select true and 5 albums it becomes 5,
        // with false it becomes 0.
        if (select) {
            selectedCount.postValue(albums.size());
        } else {
            selectedCount.postValue(0);
        }
        for (LocalAlbumEntity albumEntity2 : this.albums) {
            albumEntity2.setSelected(select);
            PhotoBackupViewModel.setAlbumAutoBackup(albumEntity2.isSelected(), albumEntity2.getAlbumId());
        }
        backupManager.schedulePhotoBackup();
        // Flags were changed on the same entity objects the differ holds, so a diff would find
        // nothing and every row is redrawn instead.
        this.notifyDataSetChanged();
    }

    public LiveValue<Integer> getSelectedCount() {
        return selectedCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.backup_album_item_view, parent, false);
        return new LocalAlbumViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<LocalAlbumEntity> currentAlbums = this.albumDiffer.getCurrentList();
        // Returns without binding while the differ's list is still empty.
        if (currentAlbums.isEmpty()) {
            return;
        }
        LocalAlbumEntity localAlbumRepo = currentAlbums.get(position);
        LocalAlbumViewHolder albumViewHolder = (LocalAlbumViewHolder) holder;
        albumViewHolder.bindLocalAlbum(localAlbumRepo);
        // Each bind replaces the switch's listener, so a recycled holder acts only on the album it
        // now shows. The click has already flipped the switch, so isChecked is the new state: with
        // a count of 3, turning it on posts 4.
        albumViewHolder.getBackUpSwitch().setOnClickListener((v) -> {
            PhotoBackupViewModel.setAlbumAutoBackup(albumViewHolder.getBackUpSwitch().isChecked(), localAlbumRepo.getAlbumId());
            localAlbumRepo.setSelected(albumViewHolder.getBackUpSwitch().isChecked());
            int value = selectedCount.getValue();
            if (albumViewHolder.getBackUpSwitch().isChecked()) {
                value++;
            } else {
                value--;
            }
            backupManager.schedulePhotoBackup();
            selectedCount.postValue(value);
        });
    }
}
