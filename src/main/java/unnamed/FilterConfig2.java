/*
 * Holds a set of filter entries plus three match flags on top of the base class's limit, offset,
 * specificity and priority, with equals and hashCode covering all of them. A constructor that
 * takes a mask fills in defaults for the flagged arguments, and withFilter returns a new config
 * with one more entry instead of changing this one.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

@Abstract
public final class FilterConfig2 extends BaseFilterConfig {
    @NotNull
    private final Set<FilterEntry> filters;
    private final boolean invertMatch;
    private final boolean matchAll;
    private final boolean dedupe;

    /**
     * Each mask bit replaces one argument with its default: 2 sets invertMatch false, 4 sets
     * matchAll true, 8 sets dedupe false, 16 sets limit 0, 32 sets offset 0, 64 sets specificity
     * 0.5 and 128 sets priority 3. For example, mask 20 forces matchAll true and limit 0 and keeps
     * the rest. Bit 1 is never checked, so filters always passes through as given.
     */
    public FilterConfig2(Set filters, boolean invertMatch, boolean matchAll, boolean dedupe, int limit, int offset, float specificity, int priority, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(filters, (mask & 2) != 0 ? false : invertMatch, (mask & 4) != 0 ? true : matchAll, (mask & 8) != 0 ? false : dedupe, (mask & 16) != 0 ? 0 : limit, (mask & 32) != 0 ? 0 : offset, (mask & 64) != 0 ? 0.5f : specificity, (mask & 128) != 0 ? 3 : priority);
    }

    public FilterConfig2(@NotNull Set<FilterEntry> filters, boolean invertMatch, boolean matchAll, boolean dedupe, int limit, int offset, float specificity, int priority) {
        super(limit, offset, specificity, priority);
        // Throws for a null set before anything is stored.
        Intrinsics.checkNotNullParameter(filters, "filters");
        this.invertMatch = invertMatch;
        this.matchAll = matchAll;
        this.dedupe = dedupe;
        // Stored through Kotlin's toSet instead of keeping the caller's reference.
        this.filters = CollectionsKt.toSet((Iterable) filters);
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterConfig2)) {
            return false;
        }
        // The base class's equals must agree before the local fields are compared.
        if (!super.equals(obj)) {
            return false;
        }
        Set<FilterEntry> set = this.filters;
        FilterConfig2 other = (FilterConfig2) obj;
        if (!Intrinsics.areEqual(set, other.filters)) {
            return false;
        }
        if (this.invertMatch != other.invertMatch) {
            return false;
        }
        if (this.matchAll != other.matchAll) {
            return false;
        }
        return this.dedupe == other.dedupe;
    }

    public final boolean isDedupe() {
        return this.dedupe;
    }

    @NotNull
    public final Set<FilterEntry> getFilters() {
        return this.filters;
    }

    public final boolean isInvertMatch() {
        return this.invertMatch;
    }


    @Override
    public int hashCode() {
        // Combines the same fields equals compares, using the usual multiplier of 31.
        return (((((((super.hashCode() * 31) + this.filters.hashCode()) * 31) + Boolean.hashCode(this.invertMatch)) * 31) + Boolean.hashCode(this.matchAll)) * 31) + Boolean.hashCode(this.dedupe);
    }

    public final boolean isMatchAll() {
        return this.matchAll;
    }

    @NotNull
    public final FilterConfig2 withFilter(@NotNull FilterEntry filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        // Insertion order is kept, existing entries first and the new one last; adding an entry
        // already present leaves the content unchanged.
        Set linkedHashSet = new LinkedHashSet();
        linkedHashSet.addAll(this.filters);
        linkedHashSet.add(filter);
        // All other values are carried over, and this instance is left as it was.
        return new FilterConfig2(CollectionsKt.toSet((Set) linkedHashSet), this.invertMatch, this.matchAll, this.dedupe, getLimit(), getOffset(), getSpecificity(), getPriority());
    }
}
