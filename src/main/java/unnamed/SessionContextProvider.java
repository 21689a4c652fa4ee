/*
 * Context provider that also exposes a session handle through getSession.
 */
package unnamed;

public interface SessionContextProvider extends ContextProvider {
    SessionHandle getSession();
}
