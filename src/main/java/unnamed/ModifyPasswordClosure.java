package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body of CommonSdkService.modifyPassword for the aspect's around advice: proceeding runs it with the state the call
 * was made with (the service, its arguments and the join point).
 */
public class ModifyPasswordClosure extends AroundClosure {
    public ModifyPasswordClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonSdkService.modifyPasswordAroundBody((CommonSdkService) state[0], (ModifyPasswordParam) state[1], (Callback) state[2], (JoinPoint) state[3]);
        return null;
    }
}
