/*
 * Narrows the Bouncy Castle Store contract to CRL types, redeclaring load with a selector of the
 * same element type.
 */
package unnamed;

import org.bouncycastle.util.Store;

import java.security.cert.CRL;
import java.util.Collection;

import org.bouncycastle.util.StoreException;

public interface CrlStore<T extends CRL>
    extends Store<T>
{
    @Override
    Collection<T> load(StoreSelector<T> selector) throws StoreException;

}
