package unnamed;

/**
 * An enum constant that stands for a numeric protocol value or flag bit.
 */
public interface EnumWithValue {
    long getVal();
}
