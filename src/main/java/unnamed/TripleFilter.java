/*
 * A serialization filter whose apply receives the object, the property path and the value.
 */
package unnamed;

public interface TripleFilter extends SerializationFilter {
    public boolean apply(Object obj, String propertyPath, Object value);
}
