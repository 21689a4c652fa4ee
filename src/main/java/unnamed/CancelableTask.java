package unnamed;

import anet.channel.request.Cancelable;

/**
 * A cancelable task that can also be run.
 */
public interface CancelableTask extends Cancelable, Runnable {}
