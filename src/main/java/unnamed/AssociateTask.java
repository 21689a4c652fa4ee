package unnamed;

/**
 * Background database work for one row of the association cache, run by DbTaskScheduler; the
 * row's id stays marked pending while the task waits or runs.
 */
public abstract class AssociateTask implements Runnable {
    private final long associateId;

    protected AssociateTask(long associateId) {
        this.associateId = associateId;
    }

    public long getAssociateId() {
        return associateId;
    }
}
