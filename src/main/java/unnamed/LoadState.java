/*
 * Models a paging load state as one of three subclasses: NotLoading, Loading, or Error, which
 * carries a Throwable. All three share the endOfPaginationReached flag, set once at construction;
 * Loading and Error always set it to false. NotLoading keeps shared complete and incomplete
 * instances, reachable statically or through its Companion. Equality compares the flag, and for
 * Error also the throwable, so a new NotLoading equals the matching shared one.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Status of loading attempt for PagedList data.
 */
public abstract class LoadState {

    private final boolean endOfPaginationReached;

    /**
     * The DefaultConstructorMarker argument is ignored. Subclasses pass null and this delegates to
     * the private constructor.
     */
    public LoadState(boolean endOfPaginationReached, DefaultConstructorMarker marker) {
        this(endOfPaginationReached);
    }

    private LoadState(boolean endOfPaginationReached) {
        this.endOfPaginationReached = endOfPaginationReached;
    }

    public final boolean getEndOfPaginationReached() {
        return this.endOfPaginationReached;
    }

    public static final class NotLoading extends LoadState {

        @NotNull
        public static final Companion Companion = new Companion(null);

        /**
         * Shared instance with the flag true. getComplete and Companion.getComplete both return
         * it; incomplete below is its false counterpart.
         */
        @NotNull
        private static final NotLoading complete = new NotLoading(true);

        @NotNull
        private static final NotLoading incomplete = new NotLoading(false);

        public NotLoading(boolean endOfPaginationReached) {
            super(endOfPaginationReached, null);
        }

        public static final NotLoading getComplete() {
            return complete;
        }

        public static final NotLoading getIncomplete() {
            return incomplete;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Equality rests only on the flag, so new NotLoading(true) equals getComplete().
            return other instanceof NotLoading
                    && this.getEndOfPaginationReached() == ((NotLoading) other).getEndOfPaginationReached();
        }

        @Override
        public int hashCode() {
            // Matches equals: objects with the same flag get the same hash.
            return Boolean.hashCode(this.getEndOfPaginationReached());
        }

        @NotNull
        @Override
        public String toString() {
            return "NotLoading(endOfPaginationReached=" + this.getEndOfPaginationReached() + ')';
        }

        /**
         * Forwards to NotLoading's static getters. The public constructor ignores its marker
         * argument.
         */
        public static final class Companion {

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {
            }

            @NotNull
            public final NotLoading getComplete() {
                return NotLoading.getComplete();
            }

            @NotNull
            public final NotLoading getIncomplete() {
                return NotLoading.getIncomplete();
            }
        }
    }

    public static final class Loading extends LoadState {

        @NotNull
        public static final Loading INSTANCE = new Loading();

        /**
         * Private, so INSTANCE is the only Loading created here.
         */
        private Loading() {
            super(false, null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Every Loading has the flag false, so any two Loading objects compare equal.
            return other instanceof Loading && this.getEndOfPaginationReached() == ((Loading) other).getEndOfPaginationReached();
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.getEndOfPaginationReached());
        }

        @NotNull
        @Override
        public String toString() {
            return "Loading(endOfPaginationReached=" + this.getEndOfPaginationReached() + ')';
        }
    }

    public static final class Error extends LoadState {
        @NotNull
        private final Throwable error;

        public Error(@NotNull Throwable error) {
            super(false, null);
            // Throws on a null error before the field is assigned.
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        @NotNull
        public final Throwable getError() {
            return this.error;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The throwables are compared with Throwable.equals, which is identity unless a
            // subclass overrides it.
            return other instanceof Error && this.getEndOfPaginationReached() == ((Error) other).getEndOfPaginationReached() && Intrinsics.areEqual(this.error, ((Error) other).error);
        }

        @Override
        public int hashCode() {
            // Sum of the flag's hash and the throwable's hash, consistent with equals.
            return Boolean.hashCode(this.getEndOfPaginationReached()) + this.error.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Error(endOfPaginationReached=" + this.getEndOfPaginationReached() + ", error=" + this.error + ')';
        }
    }
}
