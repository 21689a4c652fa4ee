package unnamed;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

import kotlin.NotImplementedError;

public final class TodoKt {
    /**
     * Always throws [NotImplementedError] stating that operation is not implemented.
     */
    @InlineOnly
    @CompilerIntrinsic
    @SinceKotlin(version = "1.9")
    private static final <T extends Enum<T>> EnumList<T> todo() {
        // This never returns normally, so no list is ever produced.
        throw new NotImplementedError(null, 1, null);
    }
}
