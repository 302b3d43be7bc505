/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.internal;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future whose work runs now (local work) or on a worker thread (network work). */
public class Task<V> implements ListenableFuture<V> {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "arcgis-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    private V value;
    private Throwable error;

    /**
     * The work runs on the calling thread before this returns, so the task is already done when
     * the caller gets it.
     */
    public static <V> Task<V> now(Callable<V> work) {
        Task<V> task = new Task<>();
        task.run(work);
        return task;
    }

    public static <V> Task<V> background(Callable<V> work) {
        Task<V> task = new Task<>();
        WORKERS.execute(() -> task.run(work));
        return task;
    }

    public static void background(Runnable work) {
        WORKERS.execute(work);
    }

    private void run(Callable<V> work) {
        try {
            value = work.call();
        } catch (Throwable t) {
            error = t;
        }
        List<Runnable> toRun;
        synchronized (this) {
            done.countDown();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : toRun)
            MainThread.post(r);
    }

    @Override
    public void addDoneListener(Runnable listener) {
        synchronized (this) {
            if (done.getCount() > 0) {
                listeners.add(listener);
                return;
            }
        }
        MainThread.post(listener);
    }

    /**
     * Cancelling does nothing in this stub: it always returns false, isCancelled stays false and
     * the work runs to its end. A ListenableFuture from the SDK can be cancelled.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit))
            throw new TimeoutException();
        return result();
    }

    private V result() throws ExecutionException {
        if (error != null)
            throw new ExecutionException(error);
        return value;
    }
}
