package unnamed;

/**
 * Carries out one data-migration task (moves its file to the storage), updating the task's item
 * as it goes.
 */
public interface MigrationTransferController {
    void handleTask(MigrationTask task);
}
