package unnamed;

import org.aspectj.lang.JoinPoint;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;

public class TransferAdminVerifyCodeCall extends ArgsCommand {
    public TransferAdminVerifyCodeCall(Object[] args) {
        super(args);
    }

    @Override
    public Object invoke(Object[] args) {
        // params must hold, in this order, the service, a String, the parameter, the callback and
        // a JoinPoint.
        UserSubSDKService.getVerifyCodeForTransferAdminRights_aroundBody14((UserSubSDKService) this.params[0], (String) this.params[1], (VerifyCodeForTransferAdminParam) this.params[2], (Callback) this.params[3], (JoinPoint) this.params[4]);
        return null;
    }
}
