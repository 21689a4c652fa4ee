package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.InlineOnly;

class SynchronizedBlocks extends ScopeFunctionsKt {
    public SynchronizedBlocks() {}

    @InlineOnly
    private static final <R> R withLock(Object lock, PagingSourceFactory<? extends R> block) {
        Intrinsics.checkNotNullParameter(lock, "lock");
        Intrinsics.checkNotNullParameter(block, "block");
        R t;
        try {
            synchronized (lock) {
                try {
                    t = (R) block.invoke();
                } finally {
                    // start of the finally section, still holding the lock
                    TraceSections.finallyStart(1);
                }
            }
        } finally {
            // end of the finally section, after the lock is released
            TraceSections.finallyEnd(1);
        }
        return t;
    }
}
