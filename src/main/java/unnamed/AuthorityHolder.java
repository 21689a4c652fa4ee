package unnamed;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Holds no state, so every instance is the same whatever authority was given.
 */
public class AuthorityHolder {

    /**
     * Creates an instance for the given authority; the value is not stored.
     * @param authority name of authority
     */
    @Creator
    public AuthorityHolder(@JSONField(name = "authority") String authority) {
    }
}
