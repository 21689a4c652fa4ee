package unnamed;

/**
 * Part of the SDK entry interface: access-insight calls of the maintenance SDK.
 */
public interface AccessInsightService {
}
