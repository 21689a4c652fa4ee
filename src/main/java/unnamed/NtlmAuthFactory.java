/*
 * Registers NtlmAuth under its AUTH_TYPE value and builds a new instance on each create call.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.control.auth.NtlmAuth;

public class NtlmAuthFactory
implements AuthFactories.Factory<SignerEngine> {
    @Override
    public String getName() {
        return NtlmAuth.AUTH_TYPE.getValue();
    }

    @Override
    public NtlmAuth create() {
        return new NtlmAuth();
    }
}
