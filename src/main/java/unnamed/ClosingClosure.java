package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body of CommonSdkService.closing(String, Callback) for the aspect's around advice: proceeding runs it with the state the call
 * was made with (the service, its arguments and the join point).
 */
public class ClosingClosure extends AroundClosure {
    public ClosingClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonSdkService.closingAroundBody((CommonSdkService) state[0], (String) state[1], (Callback) state[2], (JoinPoint) state[3]);
        return null;
    }
}
