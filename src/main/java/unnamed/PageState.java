/*
 * Deprecated, source-only annotation listing int page states: NONE is -1, followed by IDLE, OPEN
 * and CLOSED.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
@Retention(RetentionPolicy.SOURCE)
public @interface PageState {
    int NONE = -1;
    int IDLE = 0;
    int OPEN = 1;
    int CLOSED = 2;
}
