package unnamed;

/**
 * No method has a default; implementations supply all three.
 */
@Keep3
public interface RendererGroup {
    androidx.media3.exoplayer.y1[] getRenderers();

    void release();

    int size();

    interface RendererFactory {
        RendererGroup create();
    }
}
