/*
 * Wraps two callback interfaces in proxies that hand each call to another thread as a pooled
 * message. The background proxy feeds a shared queue drained on the AsyncTask pool, with an atomic
 * flag so that at most one drain loop runs at a time. The main-thread proxy feeds its own queue
 * drained by a Runnable posted to the main Looper. Both proxies share MessageQueue, a synchronized
 * singly linked list threaded through Message2.next, and Message2's static free list, which reuses
 * message objects.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

class ThreadUtilImpl<T> implements ThreadUtil<T> {
    /**
     * Single and batch calls are pushed to the front so they are handled first, while pair and
     * tile calls are appended in arrival order.
     */
    @Override
    public ThreadUtil.BackgroundCallback<T> getBackgroundProxy(ThreadUtil.BackgroundCallback<T> backgroundCallback) {
        return new ThreadUtil.BackgroundCallback<T>() {
            static final int WHAT_SINGLE = 1;
            static final int WHAT_BATCH = 2;
            static final int WHAT_PAIR = 3;
            static final int WHAT_TILE = 4;
            @Override
            public void onTile(TileData.Tile<T> tile) {
                enqueueAndSchedule(ThreadUtilImpl.Message2.obtainWithObject(WHAT_TILE, 0, tile));
            }

            @Override
            public void onBatch(int i, int j, int k, int i1, int j1) {
                // Arguments i, j, k, i1, j1 travel as arg1 to arg5 and come back out in that
                // order.
                pushAndSchedule(ThreadUtilImpl.Message2.obtainFull(WHAT_BATCH, i, j, k, i1, j1, null));
            }

            @Override
            public void onPair(int i, int j) {
                enqueueAndSchedule(ThreadUtilImpl.Message2.obtainSimple(WHAT_PAIR, i, j));
            }

            @Override
            public void onSingle(int i) {
                // For example, onSingle(5) and then onSingle(7) before a drain leaves the queue as
                // [7, 5]; the drain handles 7 and discards 5.
                pushAndSchedule(ThreadUtilImpl.Message2.obtainWithObject(WHAT_SINGLE, i, null));
            }
            final ThreadUtilImpl.MessageQueue queue;
            private final Executor executor;
            // True while a drain is scheduled or running; schedule only submits the runnable when
            // it flips this from false to true.
            AtomicBoolean running;
            private Runnable runnable;
            {
                queue = new ThreadUtilImpl.MessageQueue();
                executor = AsyncTask.THREAD_POOL_EXECUTOR;
                running = new AtomicBoolean(false);
                runnable = new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // Polls until the queue is empty, dispatching each message to the wrapped
                        // callback on the pool thread.
                        do {
                            ThreadUtilImpl.Message2 msg = queue.poll();
                            if (msg == null)
                                break;
                            switch (msg.what) {
                                case WHAT_SINGLE:
                                    // Since singles are pushed to the front, the one just polled
                                    // is the newest, and the older queued singles are discarded
                                    // without being delivered.
                                    queue.removeWhat(WHAT_SINGLE);
                                    backgroundCallback.onSingle(msg.arg1);
                                    break;
                                case WHAT_BATCH:
                                    // A batch also clears every queued pair message, not only
                                    // older batches.
                                    queue.removeWhat(WHAT_BATCH);
                                    queue.removeWhat(WHAT_PAIR);
                                    backgroundCallback.onBatch(msg.arg1, msg.arg2, msg.arg3, msg.arg4, msg.arg5);
                                    break;
                                case WHAT_PAIR:
                                    backgroundCallback.onPair(msg.arg1, msg.arg2);
                                    break;

                                case WHAT_TILE:
                                    TileData.Tile<T> matingTile = (TileData.Tile<T>) msg.obj;
                                    backgroundCallback.onTile(matingTile);
                                    break;
                                default:
                                    Log.e("ThreadUtil", "Unsupported message, what=" + msg.what);
                            }
                        } while (true);
                        // Clearing the flag and then rechecking the queue catches a message added
                        // after the last poll, whose schedule call saw the flag still set and so
                        // did not submit a run.
                        running.set(false);
                        if (!queue.isEmpty() && running.compareAndSet(false, true)) {
                            executor.execute(this);
                        }
                    }
                };
            }

            private void schedule() {
                if (running.compareAndSet(false, true)) {
                    executor.execute(runnable);
                }
            }

            private void enqueueAndSchedule(ThreadUtilImpl.Message2 msg) {
                queue.enqueue(msg);
                schedule();
            }

            private void pushAndSchedule(ThreadUtilImpl.Message2 msg) {
                queue.push(msg);
                schedule();
            }
        };
    }

    /**
     * Each call enqueues in FIFO order and posts the drain runnable to the main Looper, so
     * callbacks run on the main thread in call order.
     */
    @Override
    public ThreadUtil.MainThreadCallback<T> getMainThreadProxy(ThreadUtil.MainThreadCallback<T> mainThreadCallback) {
        return new ThreadUtil.MainThreadCallback<T>() {
            static final int WHAT_SINGLE = 1;
            static final int WHAT_TILE = 2;
            static final int WHAT_PAIR = 3;
            @Override
            public void onPair(int i, int j) {
                enqueueAndPost(ThreadUtilImpl.Message2.obtainSimple(WHAT_PAIR, i, j));
            }

            @Override
            public void onSingle(int i, int j) {
                enqueueAndPost(ThreadUtilImpl.Message2.obtainSimple(WHAT_SINGLE, i, j));
            }

            @Override
            public void onTileAt(int i, TileData.Tile<T> tile) {
                enqueueAndPost(ThreadUtilImpl.Message2.obtainWithObject(WHAT_TILE, i, tile));
            }

            final ThreadUtilImpl.MessageQueue queue;
            private final Handler handler;
            private Runnable runnable;
            {
                queue = new ThreadUtilImpl.MessageQueue();
                handler = new Handler(Looper.getMainLooper());
                runnable = new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // One run empties the whole queue, so later posts of the same runnable may
                        // find nothing to do and simply return.
                        for (ThreadUtilImpl.Message2 msg = queue.poll(); msg != null; msg = queue.poll()) {
                            switch (msg.what) {
                                case WHAT_SINGLE:
                                    mainThreadCallback.onSingle(msg.arg1, msg.arg2);
                                    break;
                                case WHAT_TILE:
                                    TileData.Tile<T> matingTile = (TileData.Tile<T>) msg.obj;
                                    mainThreadCallback.onTileAt(msg.arg1, matingTile);
                                    break;
                                case WHAT_PAIR:
                                    mainThreadCallback.onPair(msg.arg1, msg.arg2);
                                    break;

                                default:
                                    Log.e("ThreadUtil", "Unsupported message, what=" + msg.what);
                            }
                        }

                    }
                };
            }
            private void enqueueAndPost(ThreadUtilImpl.Message2 msg) {
                queue.enqueue(msg);
                handler.post(runnable);
            }
        };
    }

    /**
     * All methods lock the queue instance, so producers and the draining thread can use it from
     * different threads.
     */
    static class MessageQueue {
        private ThreadUtilImpl.Message2 head;

        MessageQueue() {}

        private synchronized boolean isEmpty() {
            return head == null;
        }

        synchronized ThreadUtilImpl.Message2 poll() {
            if (head == null)
                return null;
            ThreadUtilImpl.Message2 msg = head;
            head = head.next;
            return msg;
        }

        // Drops and recycles every queued message of the given kind
        synchronized void removeWhat(int i) {
            // First strips matching messages at the head, then walks on with msg as the last kept
            // node and unlinks later matches. For example, [S1, P, S2] minus S gives [P].
            ThreadUtilImpl.Message2 msg;
            for (msg = head; msg != null && msg.what == i; msg = head) {
                head = msg.next;
                msg.recycle();
            }

            if (msg != null) {
                for (ThreadUtilImpl.Message2 nextMsg = msg.next; nextMsg != null;) {
                    ThreadUtilImpl.Message2 n = nextMsg.next;
                    if (nextMsg.what == i) {
                        msg.next = n;
                        nextMsg.recycle();
                    } else {
                        msg = nextMsg;
                    }
                    nextMsg = n;
                }
            }

        }

        /**
         * Walks to the tail on every append, so the cost grows with queue length.
         */
        synchronized void enqueue(ThreadUtilImpl.Message2 msg) {
            if (head == null) {
                head = msg;
                return;
            }
            ThreadUtilImpl.Message2 last;
            for (last = head; last.next != null; last = last.next) {}
            last.next = msg;
        }

        /**
         * Puts the message at the head, so it is the next one poll returns.
         */
        synchronized void push(ThreadUtilImpl.Message2 msg) {
            msg.next = head;
            head = msg;
        }
    }

    /**
     * Reusable message carrying a kind, five ints and an object. Free instances form a static
     * linked list through next, guarded by sPoolLock.
     */
    static class Message2 {
        private static final Object sPoolLock = new Object();
        private static ThreadUtilImpl.Message2 sPool;
        ThreadUtilImpl.Message2 next;
        public int what;
        public int arg1;
        public int arg2;
        public int arg3;
        public int arg4;
        public int arg5;
        public Object obj;

        static ThreadUtilImpl.Message2 obtainSimple(int i, int j, int k) {
            return obtainFull(i, j, k, 0, 0, 0, null);
        }

        /**
         * Takes the head of the free list, or allocates a new message when the list is empty, and
         * overwrites every field, so no values carry over from earlier use.
         */
        static ThreadUtilImpl.Message2 obtainFull(int i, int j, int k, int arg3, int arg4, int arg5, Object obj) {
            synchronized (sPoolLock) {
                ThreadUtilImpl.Message2 freeMsg;
                if (sPool == null) {
                    freeMsg = new ThreadUtilImpl.Message2();
                } else {
                    freeMsg = sPool;
                    sPool = sPool.next;
                    freeMsg.next = null;
                }
                freeMsg.what = i;
                freeMsg.arg1 = j;
                freeMsg.arg2 = k;
                freeMsg.arg3 = arg3;
                freeMsg.arg4 = arg4;
                freeMsg.arg5 = arg5;
                freeMsg.obj = obj;
                return freeMsg;
            }
        }

        static ThreadUtilImpl.Message2 obtainWithObject(int i, int j, Object obj) {
            return obtainFull(i, j, 0, 0, 0, 0, obj);
        }

        /**
         * Clears the payload and pushes this message onto the free list; the caller must not touch
         * it afterwards, since a later obtain may hand it out again.
         */
        void recycle() {
            next = null;
            arg5 = arg4 = arg3 = arg2 = arg1 = what = 0;
            obj = null;
            synchronized (sPoolLock) {
                if (sPool != null) {
                    next = sPool;
                }
                sPool = this;
            }
        }
    }


}
