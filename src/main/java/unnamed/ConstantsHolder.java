package unnamed;

public class ConstantsHolder {
    
    public static final int MAX_RETRY_COUNT = 2;
    
    public static final int BUFFER_SIZE_KB = 16;
    
    /**
     * Boxes a short value.
     * 
     * @param value the value
     * @return the boxed value
     */
    public static Short boxShort(final short value) {
        // Autoboxing goes through Short.valueOf, which caches values from -128 to 127.
        return value;
    }
}
