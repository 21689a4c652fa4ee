package unnamed;

/**
 * Presenter of the scheduled restart page; the page itself sends the schedule and restart
 * requests.
 */
public class ScheduleRestartPresenter implements ScheduleRestartContract.Presenter {
}
