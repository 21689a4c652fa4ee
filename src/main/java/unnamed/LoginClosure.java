package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body of BaseCommonSdkService.login for the aspect's around advice: proceeding runs it with the state the call
 * was made with (the service, its arguments and the join point).
 */
public class LoginClosure extends AroundClosure {
    public LoginClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseCommonSdkService.login_aroundBody0((BaseCommonSdkService) state[0], (LoginParam) state[1], (Callback) state[2], (JoinPoint) state[3]);
        return null;
    }
}
