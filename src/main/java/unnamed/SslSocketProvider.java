/*
 * A contract for reporting whether SSL is on and for creating socket factories.
 */
package unnamed;

import javax.net.ssl.SSLSocketFactory;

public interface SslSocketProvider
{
    boolean isSslEnabled();

    SSLSocketFactory createSocketFactory() throws Exception;
}
