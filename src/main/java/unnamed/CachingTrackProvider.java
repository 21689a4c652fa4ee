/*
 * Wraps another ExtractorOutput and passes every call through, except that b calls whose second
 * argument is 3 get a TranscodingOutput built around the delegate's result and the parser factory.
 * Those wrappers are cached per first argument so repeat calls reuse one, and releaseAll releases
 * each cached one.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.ExtractorOutput;

import android.util.SparseArray;

@ApiMarker
public final class CachingTrackProvider implements ExtractorOutput {

    private final ExtractorOutput delegate;
    private final SubtitleParser.ParserFactory factory;
    private final SparseArray<TranscodingOutput> cache;

    public CachingTrackProvider(final ExtractorOutput delegate, final SubtitleParser.ParserFactory factory) {
        this.delegate = delegate;
        this.factory = factory;
        this.cache = new SparseArray<>();
    }

    public void releaseAll() {
        for (int i = 0; i < this.cache.size(); ++i) {
            this.cache.valueAt(i).release();
        }
    }

    @Override
    public TrackSink b(final int n, final int n2) {
        // Any second argument other than 3 goes straight to the delegate with no caching.
        if (n2 != 3) {
            return this.delegate.b(n, n2);
        }
        TranscodingOutput cacheValue = this.cache.get(n);
        if (cacheValue != null) {
            return cacheValue;
        }
        cacheValue = new TranscodingOutput(this.delegate.b(n, n2), this.factory);
        this.cache.put(n, cacheValue);
        return cacheValue;
    }

    @Override
    public void n(final SeekMap seekMap) {
        this.delegate.n(seekMap);
    }

    @Override
    public void q() {
        this.delegate.q();
    }
}
