package unnamed;

import org.aspectj.lang.JoinPoint;

import com.huawei.netopen.mobile.sdk.Callback;

/**
 * Holds a stored argument array. invoke ignores its own argument and uses only that stored state.
 */
public class CheckMultiFactorCodeInvocation extends ArgsCommand {
    public CheckMultiFactorCodeInvocation(Object[] args) {
        super(args);
    }

    /**
     * Runs the woven checkMultiFactorCode body of UserSubSDKService with the stored state, which holds:
     *            [0] The UserSubSDKService instance
     *            [1] String argument
     *            [2] Callback for the result
     *            [3] JoinPoint containing method invocation details
     *
     * @param args unused
     * @return null as this is a void method
     */
    @Override
    public Object invoke(Object[] args) {
        // The casts depend on the state order listed above. Any other layout fails with
        // ClassCastException at call time.
        UserSubSDKService.checkMultiFactorCode_aroundBody18((UserSubSDKService) this.state[0], // 服务实例
            (String) this.state[1], // 字符串参数
            (Callback) this.state[2], // 回调
            (JoinPoint) this.state[3]); // JoinPoint
        return null;
    }
}
