package com.huawei.fttr.module.nas.ui.photomanage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.UploadAlbumEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalAlbumViewHolder;

/**
 * The album picker of the upload screen: the phone's albums first, then the albums already
 * uploaded. One album is selected at a time; a click reports it to the listener.
 */
public class UploadAlbumListAdapter extends RecyclerView.Adapter<LocalAlbumViewHolder> {
    public final Activity activity;

    public final List<UploadAlbumEntity> localAlbums = new ArrayList<>();

    public final List<UploadAlbumEntity> uploadAlbums = new ArrayList<>();

    public UploadAlbumEntity selectedAlbum;

    public Consumer<UploadAlbumEntity> albumClickListener;

    public UploadAlbumListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnAlbumClickListener(Consumer<UploadAlbumEntity> listener) {
        albumClickListener = listener;
    }

    public void setLocalAlbums(List<UploadAlbumEntity> albums) {
        localAlbums.clear();
        if (albums != null) {
            localAlbums.addAll(albums);
        }
        applySelection();
        notifyDataSetChanged();
    }

    public void setUploadAlbums(List<UploadAlbumEntity> albums) {
        uploadAlbums.clear();
        if (albums != null) {
            uploadAlbums.addAll(albums);
        }
        applySelection();
        notifyDataSetChanged();
    }

    public void setSelectedAlbum(UploadAlbumEntity album) {
        selectedAlbum = album;
        applySelection();
        notifyDataSetChanged();
    }

    public UploadAlbumEntity getSelectedAlbum() {
        return selectedAlbum;
    }

    /**
     * Drops the listed albums (they are loaded again when the picker opens); the selection stays.
     */
    public void reset() {
        localAlbums.clear();
        uploadAlbums.clear();
        notifyDataSetChanged();
    }

    public final void applySelection() {
        for (UploadAlbumEntity album : localAlbums) {
            album.setSelected(album.equals(selectedAlbum));
        }
        for (UploadAlbumEntity album : uploadAlbums) {
            album.setSelected(album.equals(selectedAlbum));
        }
    }

    public final UploadAlbumEntity getItem(int position) {
        return position < localAlbums.size() ? localAlbums.get(position)
                : uploadAlbums.get(position - localAlbums.size());
    }

    @NonNull
    @Override
    public LocalAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.backup_album_item_view, parent, false);
        return new LocalAlbumViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocalAlbumViewHolder holder, int position) {
        UploadAlbumEntity album = getItem(position);
        holder.bindUploadAlbum(album);
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            UploadAlbumEntity clicked = getItem(current);
            setSelectedAlbum(clicked);
            if (albumClickListener != null) {
                albumClickListener.accept(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return localAlbums.size() + uploadAlbums.size();
    }
}
