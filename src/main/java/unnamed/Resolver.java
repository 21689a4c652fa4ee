package unnamed;

/**
 * The class to resolve TextSource
 */
public interface Resolver {

    /**
     * resolve method for result
     * @return TextSource resolve result
     */
    TextSource resolve();
}
