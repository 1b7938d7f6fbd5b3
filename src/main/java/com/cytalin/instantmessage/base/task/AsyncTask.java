/*
 * Runs doInBackground on a pool thread and delivers progress and the final result to the main
 * thread through a lazily created main-looper Handler. A task is single-use: executeOnExecutor
 * moves status from PENDING to RUNNING, calls onPreExecute, stores the params and submits the
 * FutureTask. When the future completes or is cancelled, its done() posts either onPostExecute or
 * onCancelled, after which status becomes FINISHED. By default, tasks pass through a shared serial
 * executor that feeds them one at a time into the shared pool.
 */
package com.cytalin.instantmessage.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务：doInBackground在线程池中执行，onPreExecute、onProgressUpdate、onPostExecute和onCancelled
 * 在主线程执行。与系统AsyncTask用法相同，线程池由本类自己持有。
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 processors this gives max(2, min(7, 4)) = 4 core threads and 8*2+1 = 17 maximum.
     * Because the work queue is unbounded, extra work waits in the queue instead of starting
     * threads beyond the core size.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + count.getAndIncrement());
        }
    };

    /**
     * 并行执行的线程池
     */
    public static final Executor THREAD_POOL_EXECUTOR;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), THREAD_FACTORY);
        // Lets even core threads exit after 30 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = executor;
    }

    /**
     * 依次执行（一次一个）的执行器，execute()默认使用
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static Handler handler;

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private final FutureTask<Result> future;
    private volatile Status status = Status.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private Params[] params;

    public AsyncTask() {
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    // get() returns at once here because done() runs only after the future has
                    // finished. A cancelled task lands in the first catch and posts a null result.
                    result = get();
                } catch (InterruptedException | CancellationException e) {
                    // 被取消
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                }
                postResult(result);
            }
        };
    }

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so the later postResult routes to
        // onCancelled and publishProgress stops posting.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        // onPreExecute runs synchronously on whichever thread calls execute, before the work is
        // submitted.
        onPreExecute();
        // params must be stored before exec.execute, since the callable reads this field when the
        // pool runs it.
        this.params = params;
        exec.execute(future);
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    private void postResult(final Result result) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    onCancelled(result);
                } else {
                    onPostExecute(result);
                }
                // FINISHED is set on the main thread only after the callback, so getStatus still
                // reports RUNNING while onPostExecute or onCancelled runs.
                status = Status.FINISHED;
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    private static class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        private Runnable active;

        @Override
        public synchronized void execute(final Runnable r) {
            // Each runnable is wrapped so that scheduleNext runs when it finishes, whether it
            // returns or throws. This chaining keeps at most one task from this executor in the
            // pool at a time.
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is active; otherwise the new task waits in the
            // deque until the running one finishes.
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
}
