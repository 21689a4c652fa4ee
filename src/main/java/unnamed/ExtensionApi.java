package unnamed;

/**
 * Part of the SDK entry interface: extension calls of the SDK.
 */
public interface ExtensionApi {
}
