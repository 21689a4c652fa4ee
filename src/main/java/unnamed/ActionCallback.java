package unnamed;

/**
 * Receives the user's choice from a cancel/confirm prompt.
 */
public interface ActionCallback {
    void onCancel();

    void onConfirm();
}
