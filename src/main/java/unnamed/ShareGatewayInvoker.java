/*
 * Adapts an around-advice call. invokeAround ignores its argument, casts the five stored arguments
 * in a fixed order, calls UserSubSDKService.shareGateway_aroundBody10 with them and returns null.
 */
package unnamed;

import org.aspectj.lang.JoinPoint;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;

public class ShareGatewayInvoker extends ArgsCommand {

	public ShareGatewayInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object invokeAround(Object[] t) {
		Object[] args = this.args;
		UserSubSDKService.shareGateway_aroundBody10(((UserSubSDKService) args[0]),
				((String) args[1]), ((ShareGatewayParam) args[2]),
				((Callback) args[3]),
				((JoinPoint) args[4]));
		return null;
	}

}
