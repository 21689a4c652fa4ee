/*
 * One-method contract: execute does its work and signals failure by throwing ActionException.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;

public interface FileValidator {
    void execute() throws ActionException;
}
