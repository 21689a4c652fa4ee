package unnamed;

/**
 * Part of the SDK entry interface: controller calls of the SDK.
 */
public interface ControllerApi {
}
