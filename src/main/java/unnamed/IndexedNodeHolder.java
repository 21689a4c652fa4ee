package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * This interface is to be implemented by objects who will hold a specific node
 */
@NodeHolder
public interface IndexedNodeHolder {

    /**
     * Get the node for this instance
     *
     * @return Returns the node value if set for this reference. If no reference has been set returns <code>null</code>.
     */
    @Nullable
    NodeRef<?> getNode();

    /**
     * set the index for this instance
     *
     * @param index index
     */
    void setIndex(int index);

    /**
     * Set the node that this reference refers to.
     *
     * @param node A node that this reference refers to.
     */
    void setNode(@Nullable NodeRef<?> node);

    /**
     * Get the index of this instance
     *
     * @return Returns the index of this instance.
     */
    int getIndex();
}
