/*
 * Annotation holding one string value; default CLASS retention applies since none is declared.
 */
package unnamed;

public @interface NameAnnotation {
    /**
     * Annotation value.
     */
    String value();
}
