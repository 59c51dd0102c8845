/*
 * Provides shared places to run work: a main-thread handler, one background HandlerThread and a
 * thread pool, each created lazily. Each handler runs its tasks one at a time in posting order,
 * while the pool can run tasks concurrently. runOnMain and runOnBackground run a task inline when
 * already on the target looper and post it otherwise; postToMainAlways always posts. Most methods
 * drop a null task silently, but postToMain, submitTask and executeThenPostToMain do not check for
 * null.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.common.Lazy;

import app.format.StringLookup;

public class ThreadUtils {

    public static final Lazy<Handler> mainHandler = new Lazy<Handler>() {
        @Override
        public Handler create() {
            return new Handler(Looper.getMainLooper());
        }
    };

    public static final Lazy<Handler> backgroundHandler = new Lazy<Handler>() {
        @Override
        public Handler create() {
            HandlerThread thread = new HandlerThread(StringLookup.lookup(-9784513118817L));
            // The thread is started before getLooper, which blocks until the looper exists.
            // Nothing here quits it, so it stays alive for the process.
            thread.start();
            return new Handler(thread.getLooper());
        }
    };

    public static final Lazy<ThreadPoolExecutor> executor = new Lazy<ThreadPoolExecutor>() {
        @Override
        public ThreadPoolExecutor create() {
            final int cores = Runtime.getRuntime().availableProcessors();
            // The pool has one core thread and a queue bounded at 128, so it adds threads only
            // when the queue is full, and idle extra threads exit after 30 seconds. With 4 cores,
            // max is max(4,10)=10; with 16 cores it is 16. Tasks beyond max running plus 128
            // queued are rejected with RejectedExecutionException, the default policy.
            final int max = Math.max(cores, 10);
            return new ThreadPoolExecutor(
                    1,
                    max,
                    30,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(128)
            );
        }
    };

    /**
     * 延迟执行，在子线程
     */
    public static void postToBackgroundDelayed(Runnable task, long delay) {
        if (task == null) {
            return;
        }
        backgroundHandler.get().postDelayed(task, delay);
    }

    public static void postToMain(Runnable task) {
        mainHandler.get().post(task);
    }

    /**
     * 执行后，直接在子线程
     */
    public static void runOnBackground(Runnable task) {
        if (task == null) {
            return;
        }
        Handler handler = backgroundHandler.get();
        // When called on the background thread, the task runs inline, ahead of anything already
        // queued on that handler.
        if (Looper.myLooper() == handler.getLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * 执行后，通过Handler送回到主线程
     */
    public static void postToMainAlways(Runnable task) {
        runOnMain(task, true);
    }

    /**
     * 延迟执行，在主线程
     */
    public static void postToMainDelayed(Runnable task, long delay) {
        if (task == null) {
            return;
        }
        mainHandler.get().postDelayed(task, delay);
    }

    /**
     * 执行后，决定在主线程，还是Handler送回到主线程
     */
    public static void runOnMain(Runnable task, boolean always) {
        if (task == null) {
            return;
        }
        // Passing always=true forces a post even on the main thread, so the task runs only after
        // the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper() && !always) {
            task.run();
        } else {
            mainHandler.get().post(task);
        }
    }

    /**
     * Exceptions thrown by task surface through the returned Future, not on the pool thread.
     */
    public static <T> Future<T> submitTask(Callable<T> task) {
        return executor.get().submit(task);
    }

    /**
     * 执行后，送回到主线程
     */
    public static void executeThenPostToMain(Runnable task) {
        // The pool thread only posts task to the main handler, so task itself runs on the main
        // thread.
        executor.get().execute(() -> postToMain(task));
    }

    /**
     * 在子线程直接执行，执行后不送回到主线程
     */
    public static void executeInBackground(Runnable task) {
        if (task == null) {
            return;
        }
        executor.get().execute(task);
    }

}
