/*
 * Names each new thread RepeaterThread:N, where N comes from a shared counter advanced per thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class RepeaterThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(final Runnable runnable) {
		final String format = String.format("RepeaterThread:%d", RepeaterCounter.count.getAndIncrement());
		return new Thread(runnable, format);
	}
}
