/*
 * Keeps one PagingSource.b.b_2 instance, created when the class loads, and hands that same
 * instance to every getEmptySource caller.
 */
package unnamed;

import androidx.paging.PagingSource;
import org.jetbrains.annotations.NotNull;

public final class EmptyPagingHolder {
    @NotNull
    private static final PagingSource.b.b_2<Object, Object> emptySource = new PagingSource.b.b_2<>();

    public static final PagingSource.b.b_2 getEmptySource() {
        return emptySource;
    }
}
