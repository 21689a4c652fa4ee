/*
 * Acts as the head node of a lock-free linked list of JobLink entries and as a NetworkStatusSource
 * that always reports connected. buildListString walks the list from the node P() returns,
 * following getNextNode until it comes back to this head, and appends only the JobLink nodes.
 * getSnapshot returns the head itself rather than a copy.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Head of a linked list of {@link JobLink} entries.
 */
public final class ListHead extends LinkedListHead implements NetworkStatusSource {
    /**
     * @return this list
     */
    @NotNull
    @Override
    public ListHead getSnapshot() {
        // Returns this same instance, so later changes to the list are visible through the
        // snapshot.
        return this;
    }

    /**
     * Renders the list as {@code List{name}[a, b, ...]}, listing only its {@link JobLink} entries.
     */
    @NotNull
    public final String buildListString(@NotNull String name) {
        // Example: with name "jobs" and nodes A (JobLink), X (other), B (JobLink), the result is
        // "List{jobs}[A, B]"; an empty list gives "List{jobs}[]".
        StringBuilder sb = new StringBuilder();
        sb.append("List{");
        sb.append(name);
        sb.append("}[");
        boolean first = true;
        LockFreeLinkedListNode cur = (LockFreeLinkedListNode) this.P();
        // The list is circular, so reaching the head again ends the walk.
        while (!RuntimeChecks.areEqual(cur, this)) {
            // Non-JobLink nodes are skipped and do not affect comma placement, because first
            // changes only when a JobLink is appended.
            if (cur instanceof JobLink) {
                JobLink node = (JobLink) cur;
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }

                sb.append(node);
            }

            cur = cur.getNextNode();
        }

        sb.append("]");
        String result = sb.toString();

        return result;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @NotNull
    @Override
    public String toString() {
        return super.toString();
    }
}
