package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body of BaseCommonSdkService.logout for the aspect's around advice: proceeding runs it with the state the call
 * was made with (the service, its arguments and the join point).
 */
public class LogoutClosure extends AroundClosure {
    public LogoutClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseCommonSdkService.logout_aroundBody2((BaseCommonSdkService) state[0], (Callback) state[1], (JoinPoint) state[2]);
        return null;
    }
}
