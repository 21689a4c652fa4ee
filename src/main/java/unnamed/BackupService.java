package unnamed;

/**
 * Part of the SDK entry interface: gateway backup calls of the maintenance SDK.
 */
public interface BackupService {
}
