/*
 * Builds a PagedList.Config from explicit sizes through the builder. createConfigWithDefaults
 * first replaces the arguments selected by a bitmask with defaults derived from pageSize.
 */
package unnamed;

import androidx.paging.PagedList;

public final class PagedListConfigKt
{
    public static final PagedList.Config createConfig(int pageSize, int prefetchDistance,
            boolean enablePlaceholders, int initialLoadSizeHint, int maxSize)
    {
        return new PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setPrefetchDistance(prefetchDistance)
            .setEnablePlaceholders(enablePlaceholders)
            .setInitialLoadSizeHint(initialLoadSizeHint)
            .setMaxSize(maxSize)
            .build();
    }

    /**
     * Fills in the defaults for the arguments whose bits are set in the mask.
     */
    public static PagedList.Config createConfigWithDefaults(int pageSize, int prefetchDistance,
            boolean enablePlaceholders, int initialLoadSizeHint, int maxSize, int mask, Object marker)
    {
        // Bit 1 is never tested, so pageSize is always used as passed. With mask 10 (bits 2 and 8)
        // and pageSize 20, prefetchDistance becomes 20 and initialLoadSizeHint 60, while
        // placeholders and maxSize keep the caller's values.
        int prefetchDistanceBit = 2;
        int placeholdersBit = 4;
        int initialLoadSizeBit = 8;
        int maxSizeBit = 16;
        if ((mask & prefetchDistanceBit) != 0)
        {
            prefetchDistance = pageSize;
        }

        if ((mask & placeholdersBit) != 0)
        {
            enablePlaceholders = true;
        }

        if ((mask & initialLoadSizeBit) != 0)
        {
            initialLoadSizeHint = pageSize * 3;
        }

        if ((mask & maxSizeBit) != 0)
        {
            // Integer.MAX_VALUE.
            maxSize = 2147483647;
        }

        return createConfig(pageSize, prefetchDistance, enablePlaceholders, initialLoadSizeHint, maxSize);
    }
}
