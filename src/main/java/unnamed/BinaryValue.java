/*
 * Abstract base for values that can be turned into bytes, with a size field that subclasses set
 * and callers read through a final getter; subclasses must also supply equality, hashing and text.
 */
package unnamed;

public abstract class BinaryValue {
    
    protected int size;
    
    public final int getSize() {
        return size;
    }
    
    public abstract byte[] toBytes();
    
    public abstract BinaryValue merge(BinaryValue other);
    
    public abstract boolean isEmpty();
    
    public abstract BinaryValue map(ValueMapper mapper);
    
    @Override
    public abstract boolean equals(Object obj);
    
    @Override
    public abstract int hashCode();
    
    @Override
    public abstract String toString();
}
