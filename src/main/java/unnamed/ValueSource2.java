package unnamed;

/**
 * Supplies a {@link UserSessionService}.
 */
public interface ValueSource2 {
    /**
     * get UserSessionService
     *
     * @return the user session service
     */
    UserSessionService get();
}
