/*
 * Wraps a Glide GifDrawable as a drawable resource so Glide can size, warm up and release animated
 * images. The size comes from the drawable itself.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.Initializable;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

public class AnimationWrapper extends DrawableResource<GifDrawable> implements Initializable {
    public AnimationWrapper(GifDrawable animationDrawable) {
        super(animationDrawable);
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public void initialize() {
        // Prepares the first frame's bitmap ahead of time, so that work is done before the first
        // draw.
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public void recycle() {
        // Stops the animation before its frames are released.
        drawable.stop();
        drawable.recycle();
    }

    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }
}
