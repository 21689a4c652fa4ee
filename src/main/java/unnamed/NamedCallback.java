/*
 * A Callback that also reports a String name.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;

public interface NamedCallback<T> extends Callback<T> {
    String getName();
}
