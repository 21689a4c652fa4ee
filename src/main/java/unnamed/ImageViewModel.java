package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.common.entity.ImageBucket;
import com.huawei.netopen.common.utils.tools.AlbumHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The phone's pictures grouped into folders for the picture picker. They are read from the media
 * store off the main thread and handed to the screen through {@link #getImageBuckets()}.
 */
public class ImageViewModel extends ViewModel {
    private final MutableLiveData<List<ImageBucket>> imageBuckets = new MutableLiveData<>();

    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    public LiveData<List<ImageBucket>> getImageBuckets() {
        return imageBuckets;
    }

    /**
     * Reads the pictures again; the folders reach the observers when the read is done.
     */
    public void loadImages(Context context) {
        Context appContext = context.getApplicationContext();
        loader.execute(() -> imageBuckets.postValue(AlbumHelper.getImagesBucketList(appContext)));
    }

    @Override
    protected void onCleared() {
        loader.shutdownNow();
    }
}
