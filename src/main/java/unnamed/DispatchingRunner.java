/*
 * Makes sure a request's response is handled on the main thread. dispatch calls the request
 * session's handleResponse directly when it is already on the main looper. Otherwise it wraps the
 * request and wrapper in a DispatchTask and posts that to a Handler bound to the main looper.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.mobile.sdk.network.Request;
import javax.inject.Inject;

/**
 * Dispatches {@link Request} to the main thread.
 */
public class DispatchingRunner {
  @Inject
  @Keep
  public DispatchingRunner() {
  }

  public void dispatch(final Request<?> request, final ResponseWrapper<?> wrapper) {
    // A thread without a looper gets null from currentLooper, which also differs from the main
    // looper and so takes the posting path.
    if (currentLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(new DispatchTask(request, wrapper));
    } else {
      // Runs synchronously, so handleResponse finishes before dispatch returns.
      request.getSession().handleResponse(request, wrapper);
    }
  }

  /**
   * Returns the looper on which the current thread is running.
   */
  @VisibleForTesting
  protected Looper currentLooper() {
    return Looper.myLooper();
  }

  /**
   * Runnable to handle dispatching the {@link Request} on the main thread.
   */
  @VisibleForTesting
  protected static final class DispatchTask implements Runnable {
    private final Request<?> request;

    private final ResponseWrapper<?> callback;

    DispatchTask(Request<?> request, ResponseWrapper<?> wrapper) {
      this.request = request;
      this.callback = wrapper;
    }

    @Keep
    @VisibleForTesting
    protected Request<?> getRequest() {
      return request;
    }

    @Keep
    @VisibleForTesting
    protected ResponseWrapper<?> getCallback() {
      return callback;
    }

    @Override
    public void run() {
      // Executes on the main thread whenever the main looper reaches the posted task, not on the
      // thread that called dispatch.
      request.getSession().handleResponse(request, callback);
    }
  }
}
