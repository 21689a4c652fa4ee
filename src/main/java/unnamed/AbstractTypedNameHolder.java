package unnamed;

/**
 * Abstract base class extending {@link TypedNameBase} and implementing {@link TypedNameProvider}.
 *
 * @see TypedNameProvider
 */
abstract class AbstractTypedNameHolder extends TypedNameBase implements TypedNameProvider {
  /**
   * Constructor of this class.
   * @param typeCode type code passed to the base class.
   * @param name name passed to the base class.
   * @param clazz {@link Class} object passed to the base class.
   */
  AbstractTypedNameHolder(final int typeCode, final String name, final Class<?> clazz) {
    super(typeCode, name, clazz);
  }

  /**
   * This constructor is public, unlike the package-private three-argument one, and passes only the
   * name to TypedNameBase.
   */
  public AbstractTypedNameHolder(String name) {
    super(name);
  }
}
