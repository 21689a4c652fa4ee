/*
 * Declares one call that sends a local delivery queue over the LOCAL_TCP transport.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.network.DeliveryQueue;
import com.huawei.netopen.mobile.sdk.network.LocalDeliveryQueue;

@ServiceApi
public interface LocalTcpApi {

	@Transport("LOCAL_TCP")
	@Headers2()
	@Query
	@Logged
	DeliveryQueue execute(LocalDeliveryQueue queue);
}
