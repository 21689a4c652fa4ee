/*
 * Segmented lock-free queue of QueueElement items, built with the superclass flag false.
 */
package unnamed;

public final class DefaultQueueHandler extends SegmentedLockFreeQueue<QueueElement> {

    public DefaultQueueHandler() {
        super(false);
    }
}
