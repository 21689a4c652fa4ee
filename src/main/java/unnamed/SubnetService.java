package unnamed;

/**
 * Part of the SDK entry interface: subnet calls of the maintenance SDK.
 */
public interface SubnetService {
}
