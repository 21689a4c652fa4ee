/*
 * Converts between enum collections and long bitmasks for enums implementing EnumWithValue, whose
 * getVal gives each constant's bits, and offers null-to-default helpers.
 */
package unnamed;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class EnumWithValueUtils {
    public static <E extends Enum<E>> long toBitmask(Collection<E> values) {
        // ORs every element's value together: an empty collection gives 0, values 1 and 4 give 5,
        // and a non-EnumWithValue element throws.
        long result = 0;
        for (Enum<E> value : values) {
            if (!(value instanceof EnumWithValue)) {
                throw new IllegalArgumentException("Can only be used with EnumWithValue enums.");
            }
            result |= ((EnumWithValue) value).getVal();
        }

        return result;
    }

    public static <E extends EnumWithValue> E fromValue(long value, Class<E> enumType, E defaultValue) {
        // The first constant with an exactly equal value wins, so among duplicate values the
        // earlier declared one is returned.
        for (E e : enumType.getEnumConstants()) {
            if (e.getVal() == value) {
                return e;
            }
        }

        return defaultValue;
    }

    public static <E extends Enum<E>> E valueOrDefault(E value, E defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static <E extends Enum<E>> EnumSet<E> toEnumSet(long value, Class<E> enumType) {
        if (!EnumWithValue.class.isAssignableFrom(enumType)) {
            throw new IllegalArgumentException("Can only be used with EnumWithValue enums.");
        }
        EnumSet<E> result = EnumSet.noneOf(enumType);
        Enum[] constants = enumType.getEnumConstants();
        int count = constants.length;

        for (int i = 0; i < count; ++i) {
            Enum<E> supArr = constants[i];
            // A constant is added when any of its bits is set: value 5 contains flags 1 and 4 but
            // not 2.
            if (containsFlag(value, (EnumWithValue) supArr)) {
                result.add((E) supArr);
            }
        }

        return result;
    }

    public static <E extends Enum<E>> Set<E> orEmptySet(Set<E> set, Class<E> clazz) {
        return set == null ? EnumSet.noneOf(clazz) : set;
    }

    public static <E extends EnumWithValue> boolean containsFlag(long in, E flag) {
        // A flag whose value is 0 never matches, because the AND is then 0.
        return (in & flag.getVal()) > 0;
    }
}
