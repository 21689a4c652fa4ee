/*
 * Contract for building a ResolvedResource from a Glide DataSource and a from-cache flag.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public interface ResourceResolver<R> {
    ResolvedResource<R> create(DataSource dataSource, boolean isFromCache);
}
