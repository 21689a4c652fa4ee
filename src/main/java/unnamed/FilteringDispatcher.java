/*
 * Wraps a dispatcher and forwards a message only when every filter from the downstream context's
 * settings accepts it. The filter array is read once, in the constructor.
 */
package unnamed;

public final class FilteringDispatcher extends DelegatingDispatcher {

  public final MessageFilter[] filters;

  public FilteringDispatcher(MessageDispatcher downstream) {
    super(downstream);
    filters = downstream.getContext().getSettings().getFilters();
  }

  @Override
  public void dispatch(Publication channel, Object message, Iterable subscriptions) {
    if (matchesAll(message)) {
      getDelegate().dispatch(channel, message, subscriptions);
    }
  }

  public final boolean matchesAll(Object msg) {
    if (filters == null) {
      return true;
    }

    // Stops at the first filter that rejects; an empty array lets every message through.
    for (MessageFilter filter: filters) {
      if (!filter.accepts(msg, getContext())) {
        return false;
      }
    }
    return true;
  }
}
