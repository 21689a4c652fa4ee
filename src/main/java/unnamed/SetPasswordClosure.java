package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body of CommonSdkService.setPassword for the aspect's around advice: proceeding runs it with the state the call
 * was made with (the service, its arguments and the join point).
 */
public class SetPasswordClosure extends AroundClosure {
    public SetPasswordClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonSdkService.setPasswordAroundBody((CommonSdkService) state[0], (ModifyPasswordParam) state[1], (Callback) state[2], (JoinPoint) state[3]);
        return null;
    }
}
