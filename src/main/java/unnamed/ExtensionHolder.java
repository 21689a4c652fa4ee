package unnamed;

/**
 * Adds no members of its own; it only extends WifiDetailController.
 */
public interface ExtensionHolder extends WifiDetailController {
}
