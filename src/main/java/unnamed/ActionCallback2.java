package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;

public interface ActionCallback2 {
    /**
     * Failures surface as ActionException, which callers must catch or declare.
     */
    void execute() throws ActionException;
}
