package unnamed;


/**
 * Joins ApiCall and ServiceExtension into one type with no members of its own.
 */
public abstract interface CombinedService extends ApiCall, ServiceExtension {}
