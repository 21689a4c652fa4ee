/*
 * Adapts an Android Handler to the MessageDispatcher interface. Post, send and remove calls go
 * straight to the handler, while obtainMessage wraps the Handler's Message in a pooled
 * MessageHolder. A holder returns itself to a static pool shared by all dispatchers as soon as it
 * is sent with sendToTarget or sendMessageAtFrontOfQueue, so it must not be touched after sending.
 * The pool keeps at most 50 holders and is locked on the list itself.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class HandlerDispatcher implements MessageDispatcher {
  /**
   * Holders released while 50 are already pooled are left for garbage collection.
   */
  private static final int MAX_POOL_SIZE = 50;

  @GuardedBy("messagePool")
  private static final List<MessageHolder> messagePool = new ArrayList<>(MAX_POOL_SIZE);

  private final Handler handler;

  public HandlerDispatcher(Handler handler) {
    this.handler = handler;
  }

  /**
   * Pairs a Message with the dispatcher that created it. Both fields are null while the holder
   * sits in the pool, so getHandler fails its assertion on a recycled holder.
   */
  private static final class MessageHolder implements ScheduledMessage {
    private @Nullable Message message;
    private @Nullable HandlerDispatcher target;

    @Override
    public MessageDispatcher getHandler() {
      return Assertions.checkNotNull(target);
    }

    @Override
    public void sendToTarget() {
      Assertions.checkNotNull(message).sendToTarget();
      recycle();
    }

    /**
     * Recycles the holder whether or not the handler accepted the message, and returns the
     * Handler's own result.
     */
    public boolean sendMessageAtFrontOfQueue(Handler handler) {
      boolean result = handler.sendMessageAtFrontOfQueue(Assertions.checkNotNull(message));
      recycle();
      return result;
    }

    @CanIgnoreReturnValue
    public MessageHolder init(Message message, HandlerDispatcher target) {
      this.message = message;
      this.target = target;
      return this;
    }

    /**
     * Fields are cleared before release so that a pooled holder keeps no Message or dispatcher
     * reachable.
     */
    private void recycle() {
      message = null;
      target = null;
      release(this);
    }
  }

  /**
   * Takes the most recently released holder, or makes a new one when the pool is empty; either way
   * the holder has no message until init.
   */
  private static MessageHolder acquire() {
    List<MessageHolder> messagePool = HandlerDispatcher.messagePool;
    synchronized (messagePool) {
      if (messagePool.isEmpty()) {
        return new MessageHolder();
      }
      return messagePool.remove(messagePool.size() - 1);
    }
  }

  private static void release(MessageHolder holder) {
    List<MessageHolder> messagePool = HandlerDispatcher.messagePool;
    synchronized (messagePool) {
      if (messagePool.size() < MAX_POOL_SIZE) {
        messagePool.add(holder);
      }
    }
  }

  @Override
  public boolean postEmptyMessageDelayed(int what, int delayMillis) {
    return handler.sendEmptyMessageDelayed(what, delayMillis);
  }

  @Override
  public boolean postAtFrontOfQueue(Runnable runnable) {
    return handler.postAtFrontOfQueue(runnable);
  }

  @Override
  public ScheduledMessage obtainMessage(int what) {
    return acquire().init(handler.obtainMessage(what), this);
  }

  @Override
  public boolean hasMessages(int what) {
    // Zero is rejected by an assertion before the Handler is queried, as in removeMessages.
    Assertions.checkArgument(what != 0);
    return handler.hasMessages(what);
  }

  @Override
  public ScheduledMessage obtainMessage(int what, int arg1, int arg2, @Nullable Object obj) {
    return acquire().init(handler.obtainMessage(what, arg1, arg2, obj), this);
  }

  @Override
  public ScheduledMessage obtainMessage(int what, @Nullable Object obj) {
    return acquire().init(handler.obtainMessage(what, obj), this);
  }

  @Override
  public void removeCallbacksAndMessages(@Nullable Object objet) {
    handler.removeCallbacksAndMessages(objet);
  }

  @Override
  public Looper getLooper() {
    return handler.getLooper();
  }

  @Override
  public ScheduledMessage obtainMessage(int what, int arg1, int arg2) {
    return acquire().init(handler.obtainMessage(what, arg1, arg2), this);
  }

  @Override
  public boolean sendMessageAtFrontOfQueue(ScheduledMessage scheduledMessage) {
    // Accepts only holders made by obtainMessage; any other ScheduledMessage fails the cast.
    return ((MessageHolder) scheduledMessage).sendMessageAtFrontOfQueue(handler);
  }

  @Override
  public boolean post(Runnable runnable) {
    return handler.post(runnable);
  }

  @Override
  public boolean postDelayed(Runnable runnable, long delayMillis) {
    return handler.postDelayed(runnable, delayMillis);
  }

  @Override
  public boolean sendEmptyMessage(int what) {
    return handler.sendEmptyMessage(what);
  }

  @Override
  public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
    return handler.sendEmptyMessageAtTime(what, uptimeMillis);
  }

  @Override
  public void removeMessages(int what) {
    Assertions.checkArgument(what != 0);
    handler.removeMessages(what);
  }
}
