package unnamed;

/**
 * Supplies a {@link UserSessionService}.
 */
public interface UserSessionServiceSource {
    /**
     * get UserSessionService
     *
     * @return the user session service
     */
    UserSessionService get();
}
