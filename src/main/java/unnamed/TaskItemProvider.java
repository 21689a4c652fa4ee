/*
 * Declares one method mapping an int argument to a PayloadSource.
 */
package unnamed;

public interface TaskItemProvider {
    public abstract PayloadSource get(int i);
}
