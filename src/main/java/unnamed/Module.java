package unnamed;

/**
 * A part of the app that the ModuleManager keeps under its id: a Provider (a service other parts
 * look up) or a Tool (an entry that opens a screen).
 */
public interface Module {
    String getId();
}
