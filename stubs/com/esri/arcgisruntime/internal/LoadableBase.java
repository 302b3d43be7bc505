/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.internal;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

import java.util.ArrayList;
import java.util.List;

/** Loads once on a worker thread; status and done listeners run on the main thread. */
public abstract class LoadableBase {
    private volatile LoadStatus loadStatus = LoadStatus.NOT_LOADED;
    private Throwable loadError;
    private final List<Runnable> doneListeners = new ArrayList<>();
    private final List<LoadStatusChangedListener> statusListeners = new ArrayList<>();

    /** Does the loading; throwing makes the load fail. */
    protected abstract void onLoad() throws Exception;

    public synchronized void loadAsync() {
        if (loadStatus != LoadStatus.NOT_LOADED)
            return;
        setStatus(LoadStatus.LOADING);
        Task.background(this::load);
    }

    /** Loads another loadable on this thread, for loads made of other loads. */
    protected static void loadWithin(LoadableBase other) throws Exception {
        synchronized (other) {
            if (other.loadStatus != LoadStatus.NOT_LOADED)
                throw new IllegalStateException("already loading");
            other.setStatus(LoadStatus.LOADING);
        }
        other.load();
        if (other.loadError != null)
            throw new Exception(other.loadError);
    }

    private void load() {
        LoadStatus end = LoadStatus.LOADED;
        try {
            onLoad();
        } catch (Throwable t) {
            loadError = t;
            end = LoadStatus.FAILED_TO_LOAD;
        }
        List<Runnable> toRun;
        synchronized (this) {
            setStatus(end);
            toRun = new ArrayList<>(doneListeners);
            doneListeners.clear();
        }
        for (Runnable r : toRun)
            MainThread.post(r);
    }

    private void setStatus(LoadStatus status) {
        loadStatus = status;
        LoadStatusChangedEvent event = new LoadStatusChangedEvent(status);
        for (LoadStatusChangedListener l : new ArrayList<>(statusListeners))
            MainThread.post(() -> l.loadStatusChanged(event));
    }

    public synchronized void addDoneLoadingListener(Runnable listener) {
        if (loadStatus == LoadStatus.LOADED || loadStatus == LoadStatus.FAILED_TO_LOAD)
            MainThread.post(listener);
        else
            doneListeners.add(listener);
    }

    public synchronized void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        statusListeners.add(listener);
    }

    public LoadStatus getLoadStatus() {
        return loadStatus;
    }
}
