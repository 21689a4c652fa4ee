/*
 * Runs a wrapped HandlerCall on the executor read from the runtime property
 * "bus.handlers.async-executor". As a result, invoke returns at once and the delegate's exceptions
 * surface on the executor's thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public class AsyncHandlerInvocation extends HandlerCallBase implements HandlerCall
{
  public final HandlerCall     delegate;
  public final ExecutorService executor;
  
  public AsyncHandlerInvocation(HandlerCall delegate)
  {
    super(delegate.getContext());
    this.delegate = delegate;
    this.executor = (ExecutorService) delegate.getContext().getRuntime().getProperty("bus.handlers.async-executor");
  }
  
  @Override
  public void invoke(final Object listener, final Object message, final Publication publication)
  {
    executor.execute(() -> delegate.invoke(listener, message, publication));
  }
}
