package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.videoplay.VideoPlayActivity;
import com.huawei.fttr.module.nas.ui.views.ZoomImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the media viewer: a zoomable photo, or a video's picture with a play button that
 * opens the player on the viewer's list.
 */
public class MediaItemViewHolder extends RecyclerView.ViewHolder {
    public final ZoomImgView photoView;

    public final ImageView videoImage;

    public final ImageView playButton;

    public final Activity activity;

    public final LifecycleOwner lifecycleOwner;

    /**
     * The position the viewer was opened at, and the list it shows (null when the viewer shows
     * files that are not on the device yet).
     */
    public final int startPosition;

    public final List<? extends NasFile> files;

    public Consumer<Boolean> inputEnabledListener;

    public NasFile file;

    public MediaItemViewHolder(@NonNull View itemView, int startPosition, List<? extends NasFile> files,
            Activity activity, LifecycleOwner lifecycleOwner) {
        super(itemView);
        this.startPosition = startPosition;
        this.files = files;
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        photoView = itemView.findViewById(R.id.photo_view);
        videoImage = itemView.findViewById(R.id.video_img);
        playButton = itemView.findViewById(R.id.video_play);
        playButton.setOnClickListener(v -> playVideo());
    }

    /**
     * Told whether the pager may take swipes: not while the photo is zoomed in.
     */
    public void setInputEnabledListener(Consumer<Boolean> listener) {
        inputEnabledListener = listener;
        photoView.setOnTouchListener((v, event) -> {
            boolean handled = photoView.onTouch(v, event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                notifyInputEnabled(!isZoomedIn());
            }
            return handled;
        });
    }

    /**
     * Zoomed in when the scaled picture is wider or taller than the view.
     */
    public final boolean isZoomedIn() {
        if (photoView.getDrawable() == null) {
            return false;
        }
        float[] values = new float[9];
        photoView.imageMatrix.getValues(values);
        float scale = values[android.graphics.Matrix.MSCALE_X];
        return photoView.getDrawable().getIntrinsicWidth() * scale > photoView.getWidth() + 1
                || photoView.getDrawable().getIntrinsicHeight() * scale > photoView.getHeight() + 1;
    }

    public final void notifyInputEnabled(boolean enabled) {
        if (inputEnabledListener != null) {
            inputEnabledListener.accept(enabled);
        }
    }

    public void bind(NasFile nasFile) {
        file = nasFile;
        notifyInputEnabled(true);
        if (nasFile.isVideo()) {
            photoView.setVisibility(View.GONE);
            videoImage.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            ThumbnailLoadUtil.loadThumbnail(activity, videoImage, nasFile);
        } else {
            videoImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            photoView.resetState();
            ThumbnailLoadUtil.loadZoomImage(activity, photoView, nasFile);
        }
    }

    /**
     * Opens the player on this video, with the viewer's list as playlist.
     */
    public final void playVideo() {
        if (file == null) {
            return;
        }
        List<NasFile> playlist = new ArrayList<>();
        if (files != null) {
            playlist.addAll(files);
        }
        if (playlist.isEmpty()) {
            playlist.add(file);
        }
        int index = Math.max(0, playlist.indexOf(file));
        VideoPlayActivity.launch(activity, file instanceof FileInfo ? "file" : "nas", file, index, playlist);
    }
}
