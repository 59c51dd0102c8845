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

    /**
     * Tasks posted to this handler run on its own thread one at a time, in the order posted.
     */
    public static final Lazy<Handler> backgroundHandler = new Lazy<Handler>() {
        @Override
        public Handler create() {
            HandlerThread thread = new HandlerThread(StringLookup.lookup(-9784513118817L));
            thread.start();
            return new Handler(thread.getLooper());
        }
    };

    public static final Lazy<ThreadPoolExecutor> executor = new Lazy<ThreadPoolExecutor>() {
        @Override
        public ThreadPoolExecutor create() {
            // The max pool size is at least 10: on 4 cores it is 10, on 16 cores it is 16.
            final int cores = Runtime.getRuntime().availableProcessors();
            final int max = Math.max(cores, 10);
            // With one core thread and a queue of 128, extra threads start only once 128 tasks
            // wait. When the queue is full and all max threads are busy, execute and submit throw
            // RejectedExecutionException.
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
    public static void postToBackgroundDelayed(Runnable world, long delay) {
        if (world == null) {
            return;
        }
        backgroundHandler.get().postDelayed(world, delay);
    }

    public static void postToMain(Runnable world) {
        mainHandler.get().post(world);
    }

    /**
     * 执行后，直接在子线程
     */
    public static void runOnBackground(Runnable world) {
        if (world == null) {
            return;
        }
        Handler handler = backgroundHandler.get();
        // Already on the background thread, so run inline rather than queue behind pending tasks.
        if (Looper.myLooper() == handler.getLooper()) {
            world.run();
        } else {
            handler.post(world);
        }
    }

    /**
     * 执行后，通过Handler送回到主线程
     */
    public static void postToMainAlways(Runnable world) {
        runOnMain(world, true);
    }

    /**
     * 延迟执行，在主线程
     */
    public static void postToMainDelayed(Runnable world, long delay) {
        if (world == null) {
            return;
        }
        mainHandler.get().postDelayed(world, delay);
    }

    /**
     * 执行后，决定在主线程，还是Handler送回到主线程
     */
    public static void runOnMain(Runnable world, boolean always) {
        if (world == null) {
            return;
        }
        // always=true forces a post even on the main thread, so the task runs after the current
        // message finishes.
        if (Looper.myLooper() == Looper.getMainLooper() && !always) {
            world.run();
        } else {
            mainHandler.get().post(world);
        }
    }

    /**
     * Exceptions thrown by t surface through the returned Future, not on the pool thread.
     */
    public static <T> Future<T> submitTask(Callable<T> t) {
        return executor.get().submit(t);
    }

    /**
     * 执行后，送回到主线程
     */
    public static void executeThenPostToMain(Runnable world) {
        // The pool thread only posts world to the main handler, so world itself runs on the main
        // thread.
        executor.get().execute(() -> postToMain(world));
    }

    /**
     * 在子线程直接执行，执行后不送回到主线程
     */
    public static void executeInBackground(Runnable world) {
        if (world == null) {
            return;
        }
        executor.get().execute(world);
    }

}
