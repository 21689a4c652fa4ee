/*
 * Base for media3 data sources that sends transfer events to registered listeners. A subclass
 * calls transferInitializing, then transferStarted, which stores the DataSpec, then
 * bytesTransferred any number of times, then transferEnded, which clears it. bytesTransferred and
 * transferEnded read the stored DataSpec, so they must come after transferStarted. Every callback
 * receives the isNetwork flag fixed at construction.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.media3.common.util.Assertions;

import androidx.media3.datasource.TransferListener;

import androidx.media3.datasource.DataSpec;

import java.util.ArrayList;

@Keep
public abstract class BaseTransferSource implements androidx.media3.datasource.DataSource {

    private final boolean isNetwork;
    private final ArrayList<TransferListener> listeners;
    /**
     * Kept equal to the list size, since it only grows alongside each add; the notify loops
     * iterate up to this count.
     */
    private int listenerCount;
    @Nullable
    private DataSpec dataSpec;
    protected BaseTransferSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
        listeners = new ArrayList<>(/* initialCapacity= */ 1);
    }

    @Override
    @Keep
    public final void addTransferListener(TransferListener transferListener) {
        Assertions.checkNotNull(transferListener);
        // A listener that is already registered is skipped, so each listener gets each event once.
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
            listenerCount++;
        }
    }

    protected final void bytesTransferred(int bytesTransferred) {
        // Util.castNonNull only casts for the nullness checker, so calling this before
        // transferStarted yields a null DataSpec for the listeners.
        DataSpec dataSpec = Util.castNonNull(this.dataSpec);
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).onBytesTransferred(this, dataSpec, isNetwork, bytesTransferred);
        }
    }

    protected final void transferInitializing(DataSpec dataSpec) {
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).onTransferInitializing(this, dataSpec, isNetwork);
        }
    }

    protected final void transferStarted(DataSpec dataSpec) {
        // Stored so that later bytesTransferred and transferEnded calls report the same spec
        // without taking it as an argument.
        this.dataSpec = dataSpec;
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).onTransferStart(this, dataSpec, isNetwork);
        }
    }

    protected final void transferEnded() {
        DataSpec dataSpec = Util.castNonNull(this.dataSpec);
        for (int i = 0; i < listenerCount; i++) {
            listeners.get(i).onTransferEnd(this, dataSpec, isNetwork);
        }
        // Cleared after notifying, so the next transfer has to start again with transferStarted.
        this.dataSpec = null;
    }
}
