/*
 * Holds one asynchronous operation's result, exception, cancelled flag and completed flag, plus
 * the listeners waiting on it, all guarded by lock. Whichever of setResult, setException or
 * trySetCancelled runs first marks the task complete, wakes threads waiting on lock and calls each
 * queued listener; later calls change nothing. Registration methods wrap a callback in a
 * dispatcher bound to an executor and hand it to addListener. addListener queues the dispatcher,
 * or calls it at once if the task is already complete. Continuation methods create a fresh
 * downstream task and attach forwarders that settle it from this task's outcome.
 */
package unnamed;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * {@link Task} 接口实现类
 *
 * @param <TResult> 异步任务执行结果数据类型
 */
public class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Task执行内容监听器
     */
    public List<CancellableTaskListener<TResult>> listeners;

    /**
     * 任务执行的异常信息
     */
    public Exception exception;

    /**
     * 任务执行结果
     */
    public TResult result;

    /**
     * 任务是否已被取消
     */
    public volatile boolean cancelled;

    /**
     * 基础线程锁，控制并发
     */
    public final Object lock = new Object();

    /**
     * 任务是否已经完成（成功、失败、取消）
     */
    public boolean completed;

    /**
     * The list is only used while the task is incomplete; notifyListeners sets it to null after
     * dispatching.
     */
    public TaskImpl() {
        this.listeners = new ArrayList<>();
    }

    @Override
    public Task<TResult> a(CancelListener listener) {
        Executor executor = TaskExecutorProvider.defaultExecutor();

        // Cancel callbacks share the same queue as every other listener kind; only the dispatcher
        // type differs.
        return addListener(new CancelListenerDispatcher<>(executor, listener));
    }

    @Override
    public Task<TResult> b(Activity activity, CancelListener listener) {
        Executor executor = TaskExecutorProvider.defaultExecutor();
        CancelListenerDispatcher<TResult> listenerImpl = new CancelListenerDispatcher<>(executor, listener);

        com.huawei.hmf.tasks.a.g.b(activity, listenerImpl);
        return addListener(listenerImpl);
    }

    @Override
    public Task<TResult> c(Executor executor, CancelListener listener) {
        return addListener(new CancelListenerDispatcher<>(executor, listener));
    }

    @Override
    public Task<TResult> d(OnCompleteListener<TResult> listener) {
        Executor executor = TaskExecutorProvider.defaultExecutor();

        // Delegates to f with the default executor, so both completion paths register the same
        // way.
        return f(executor, listener);
    }

    @Override
    public Task<TResult> e(Activity activity, OnCompleteListener<TResult> listener) {
        Executor executor = TaskExecutorProvider.defaultExecutor();
        CompleteListenerDispatcher<TResult> listenerImpl = new CompleteListenerDispatcher<>(executor, listener);

        com.huawei.hmf.tasks.a.g.b(activity, listenerImpl);
        return addListener(listenerImpl);
    }

    @Override
    /**
     * 异步执行，并且在执行完成后触发onComplete回调
     * */
    public Task<TResult> f(Executor executor, OnCompleteListener<TResult> listener) {
        return addListener(new CompleteListenerDispatcher<>(executor, listener));
    }

    @Override
    /**
     * 异步执行，并且在执行失败后触发onFailure回调
     * */
    public Task<TResult> g(ErrorCallback listener) {
        Executor executor = TaskExecutorProvider.defaultExecutor();

        return addListener(new FailureListenerDispatcher<>(executor, listener));
    }

    @Override
    public Task<TResult> h(Activity activity, ErrorCallback listener) {
        Executor executor = TaskExecutorProvider.defaultExecutor();
        FailureListenerDispatcher<TResult> listenerImpl = new FailureListenerDispatcher<>(executor, listener);

        com.huawei.hmf.tasks.a.g.b(activity, listenerImpl);
        return addListener(listenerImpl);
    }

    @Override
    public Task<TResult> i(Executor executor, ErrorCallback listener) {
        return addListener(new FailureListenerDispatcher<>(executor, listener));
    }

    @Override
    /**
     * 异步执行，并且在执行成功后触发onSuccess回调
     * */
    public Task<TResult> j(OnSuccessListener<TResult> listener) {
        Executor executor = TaskExecutorProvider.defaultExecutor();

        // Delegates to l with the default executor.
        return l(executor, listener);
    }

    @Override
    public Task<TResult> k(Activity activity, OnSuccessListener<TResult> listener) {
        Executor executor = TaskExecutorProvider.defaultExecutor();

        SuccessListenerDispatcher<TResult> listenerImpl = new SuccessListenerDispatcher<>(executor, listener);
        com.huawei.hmf.tasks.a.g.b(activity, listenerImpl);
        return addListener(listenerImpl);
    }

    @Override
    public Task<TResult> l(Executor executor, OnSuccessListener<TResult> listener) {
        return addListener(new SuccessListenerDispatcher<>(executor, listener));
    }

    @Override
    /**
     * 异步执行，监听结果并将结果封装好（继续传递）
     * */
    public <TContinuationResult> Task<TContinuationResult> m(TaskContinuation<TResult, TContinuationResult> continuation) {
        Executor executor = TaskExecutorProvider.defaultExecutor();

        // nextTask is returned at once; the forwarder settles it after this task completes and the
        // continuation has run.
        TaskImpl<TContinuationResult> nextTask = new TaskImpl<>();
        f(executor, new ResultContinuationForwarder(this, nextTask, continuation));
        return nextTask;
    }

    @Override
    /**
     * 异步执行，需要指定执行线程，监听结果并将结果封装好（继续传递）
     * */
    public <TContinuationResult> Task<TContinuationResult> n(Executor executor, TaskContinuation<TResult, TContinuationResult> continuation) {
        TaskImpl<TContinuationResult> nextTask = new TaskImpl<>();
        f(executor, new ResultContinuationForwarder(this, nextTask, continuation));
        return nextTask;
    }

    @Override
    /**
     * 异步执行，监听结果并将结果封装好（继续传递 task），二次异步执行
     * */
    public <TContinuationResult> Task<TContinuationResult> o(TaskContinuation<TResult, Task<TContinuationResult>> continuation) {
        Executor executor = TaskExecutorProvider.defaultExecutor();

        TaskImpl<TContinuationResult> nextTask = new TaskImpl<>();
        // TaskContinuationForwarder takes the continuation before nextTask, the reverse of
        // ResultContinuationForwarder's argument order.
        f(executor, new TaskContinuationForwarder(this, continuation, nextTask));
        return nextTask;
    }

    @Override
    /**
     * 异步执行，需要指定执行线程，监听结果并将结果封装好（继续传递 task） 二次异步执行
     * */
    public <TContinuationResult> Task<TContinuationResult> p(Executor executor, TaskContinuation<TResult, Task<TContinuationResult>> continuation) {
        TaskImpl<TContinuationResult> nextTask = new TaskImpl<>();
        f(executor, new TaskContinuationForwarder(this, continuation, nextTask));
        return nextTask;
    }

    @Override
    public Exception q() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult r() {
        synchronized (lock) {
            if (exception != null) {
                // A stored exception is rethrown wrapped. A cancelled task, or one not yet
                // complete, returns the current result, which stays null unless setResult ran.
                throw new RuntimeException(exception);
            }

            return result;
        }
    }

    @Override
    public final <E extends Throwable> TResult s(Class<E> type) throws E {
        synchronized (lock) {
            // An exception of the given type is thrown as-is and any other is wrapped. E.g. with
            // type IOException, a stored FileNotFoundException is thrown directly, while a stored
            // IllegalStateException becomes a RuntimeException. Since isInstance(null) is false, a
            // task with no exception returns its result.
            if (type != null && type.isInstance(exception)) {
                throw type.cast(exception);
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean t() {
        // Reads the volatile flag without taking lock.
        return cancelled;
    }

    @Override
    public boolean u() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public boolean v() {
        synchronized (lock) {
            // setException(null) leaves exception null, so such a task counts as successful here.
            return completed && !cancelled && exception == null;
        }
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> w(SuccessTaskContinuation<TResult, TContinuationResult> continuation) {
        Executor executor = TaskExecutorProvider.defaultExecutor();

        TaskImpl<TContinuationResult> nextTask = new TaskImpl<>();
        // Success, failure and cancellation each get their own forwarder, all targeting nextTask.
        // The success forwarder runs on executor; the other two use the default executor.
        l(executor, new SuccessForwarder(this, continuation, nextTask));
        g(new FailureForwarder(this, nextTask));
        CancelListener cancelListener = new CancelForwarder(this, nextTask);
        Executor executor0 = TaskExecutorProvider.defaultExecutor();
        addListener(new CancelListenerDispatcher<>(executor0, cancelListener));

        return nextTask;
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> x(Executor executor, SuccessTaskContinuation<TResult, TContinuationResult> continuation) {
        TaskImpl<TContinuationResult> nextTask = new TaskImpl<>();
        // Same wiring as w, except that only the success forwarder runs on the given executor.
        l(executor, new SuccessForwarder(this, continuation, nextTask));
        g(new FailureForwarder(this, nextTask));
        CancelListener cancelListener = new CancelForwarder(this, nextTask);
        Executor executor0 = TaskExecutorProvider.defaultExecutor();
        addListener(new CancelListenerDispatcher<>(executor0, cancelListener));

        return nextTask;
    }

    /**
     * 添加任务处理回调
     *
     * @param listener 任务处理回调
     * @return 返回当前Task
     */
    public Task<TResult> addListener(CancellableTaskListener<TResult> listener) {
        boolean wasCompleted;
        synchronized (lock) {
            // u takes lock again; Java monitors are reentrant, so the nested synchronized does not
            // block.
            wasCompleted = u();
            if (!wasCompleted) {
                listeners.add(listener);
            }
        }

        // A listener added after completion is called straight away on the caller's thread,
        // outside lock, instead of being queued.
        if (wasCompleted) {
            listener.onComplete(this);
        }

        return this;
    }

    /**
     * 设置异常
     *
     * @param e 任务执行的异常
     */
    public final void setException(Exception e) {
        synchronized (lock) {
            // Only the first of setResult, setException and trySetCancelled takes effect; later
            // calls return silently.
            if (!completed) {
                completed = true;
                exception = e;

                // Waiting threads are woken before listeners run, still under lock.
                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public final void setResult(TResult result) {
        synchronized (lock) {
            if (!completed) {
                completed = true;
                this.result = result;

                lock.notifyAll();
                notifyListeners();
            }
        }
    }

    /**
     * 尝试取消当前的Task
     */
    public final boolean trySetCancelled() {
        synchronized (lock) {
            if (!completed) {
                completed = true;
                cancelled = true;

                lock.notifyAll();
                notifyListeners();

                return true;
            }
        }

        // False means the task had already completed in some way, so nothing changed.
        return false;
    }

    public final void notifyListeners() {
        synchronized (lock) {
            // Listeners run in registration order while lock is held. A listener that throws ends
            // the loop, and its exception, wrapped in RuntimeException if checked, propagates out
            // of the setter that completed the task.
            for (CancellableTaskListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    // 回调抛出了受检异常，包装为运行时异常后再次抛出
                    throw new RuntimeException(e);
                }
            }
            // Later registrations never reach the list, because addListener checks completion
            // first.
            listeners = null;
        }
    }
}
