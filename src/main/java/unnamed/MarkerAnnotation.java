/*
 * Declares an annotation with no members; having no @Retention, it keeps the default CLASS
 * retention.
 */
package unnamed;

public @interface MarkerAnnotation {}
