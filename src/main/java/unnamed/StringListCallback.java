/*
 * Single-method callback that hands a list of SN strings to the implementer.
 */
package unnamed;

import java.util.List;

public interface StringListCallback {
    void onSnListReceived(List<String> snList);
}
