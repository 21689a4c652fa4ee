package unnamed;

/**
 * Part of the SDK entry interface: support calls of the SDK.
 */
public interface SupportApi {
}
