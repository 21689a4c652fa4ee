package unnamed;

import android.view.SurfaceView;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 自定义SurfaceView的工厂接口
 */
@Keep
public interface SurfaceFactory {
    /**
     * create SurfaceView
     *
     * @param width  video width
     * @param height video height
     * @return SurfaceView
     */
    @Nullable
    SurfaceView createSurfaceView(int width, int height);

    /**
     * surfaceFactory空对象，始终返回null
     */
    SurfaceFactory NULL_FACTORY = (width, height) -> null;
}
