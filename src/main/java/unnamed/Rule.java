package unnamed;

/**
 * A character-class check that can stand on its own or be counted inside a {@link CompositeRule}.
 */
public interface Rule extends Validator {
}
