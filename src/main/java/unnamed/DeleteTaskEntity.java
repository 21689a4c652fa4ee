package unnamed;

/**
 * One task group picked for deletion in the task centre.
 */
public class DeleteTaskEntity {
    private long taskGroupId;

    public long getTaskGroupId() {
        return taskGroupId;
    }

    public void setTaskGroupId(long taskGroupId) {
        this.taskGroupId = taskGroupId;
    }
}
