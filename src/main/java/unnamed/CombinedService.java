package unnamed;

/**
 * Joins BaseService and ServiceExtension into one type with no members of its own.
 */
public abstract interface CombinedService extends BaseService, ServiceExtension {}
