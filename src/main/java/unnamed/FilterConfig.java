/*
 * Immutable pairing of a filter set with an exclusive flag; withFilter returns a new config
 * instead of changing this one, and equals and hashCode use both parts, so equal configs hash
 * alike.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

@KotlinMetadata
public final class FilterConfig extends AbstractMarker {
    private final boolean exclusive;

    @NotNull
    private final Set<Filter> filterSet;

    /**
     * Default-argument constructor: when bit 2 of mask is set, the exclusive argument is ignored
     * and false is used, e.g. mask 2 gives a non-exclusive config.
     */
    public FilterConfig(Set filters, boolean exclusive, int mask, DefaultConstructorMarker marker) {
        this(filters, (mask & 2) != 0 ? false : exclusive);
    }

    public FilterConfig(@NotNull Set<Filter> filters, boolean exclusive) {
        super();
        this.exclusive = exclusive;
        this.filterSet = CollectionsKt.toSet(filters);
    }

    public final boolean isExclusive() {
        return exclusive;
    }

    @NotNull
    public final Set<Filter> getFilters() {
        return filterSet;
    }

    @NotNull
    public final FilterConfig withFilter(@NotNull Filter filter) {
        // LinkedHashSet keeps the existing order and appends the new filter; adding a filter
        // already present leaves the set as it was.
        Set<Filter> _set = new LinkedHashSet();
        _set.addAll(filterSet);
        _set.add(filter);
        return new FilterConfig(CollectionsKt.toSet(_set), exclusive);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FilterConfig)) {
            return false;
        } else {
            Set<Filter> filters = filterSet;
            FilterConfig config = (FilterConfig) other;
            if (!Intrinsics.areEqual(filters, config.filterSet)) {
                return false;
            }
            return exclusive == config.exclusive;
        }
    }

    @Override
    public int hashCode() {
        // Computed as 31 times the set hash plus the flag hash, from the same two fields that
        // equals compares.
        return filterSet.hashCode() * 31 + Boolean.hashCode(exclusive);
    }

}
