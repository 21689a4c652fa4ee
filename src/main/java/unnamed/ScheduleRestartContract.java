package unnamed;

/**
 * Roles of the scheduled restart page.
 */
public interface ScheduleRestartContract {
    /**
     * The page's presenter.
     */
    interface Presenter {
    }
}
