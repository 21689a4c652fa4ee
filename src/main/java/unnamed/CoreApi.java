package unnamed;

/**
 * Part of the SDK entry interface: core calls of the SDK.
 */
public interface CoreApi {
}
