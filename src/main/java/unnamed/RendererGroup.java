/*
 * Group of renderers that can be listed, counted and released together, with a factory that
 * creates groups.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public interface RendererGroup {
    androidx.media3.exoplayer.y1[] getRenderers();

    void release();

    int size();

    interface RendererFactory {
        RendererGroup create();
    }
}
