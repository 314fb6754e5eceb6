package com.bratania.android.common.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of every service. onExecute does the work; syncExecute runs it on the calling thread,
 * asyncExecute on a background thread with the handlers called on the main thread.
 */
public abstract class Service {

    public interface OnSuccessHandler {
        void onSuccess(Service service, Object result);
    }

    public interface OnFaultHandler {
        void onFault(Service service, Exception e);
    }

    public interface OnCancelHandler {
        void onCancel(Service service, Object result);
    }

    /**
     * Cached pool: each asyncExecute takes an idle thread or starts a new one, so services run
     * concurrently.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Created on first use, under the class lock held by postToMain.
     */
    private static Handler mainHandler;

    private OnSuccessHandler onSuccessHandler;

    private OnFaultHandler onFaultHandler;

    private OnCancelHandler onCancelHandler;

    /**
     * Volatile because cancel may be called from a different thread than the one that delivers the
     * outcome.
     */
    private volatile boolean cancelled = false;

    protected abstract Object onExecute() throws Exception;

    /**
     * Hook run before onExecute on the executing thread.
     */
    protected void onPreExecute() throws Exception {
    }

    /**
     * Runs on the calling thread and calls the handlers there. A fault is reported to the fault
     * handler and then thrown to the caller. The result is returned as the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T> T syncExecute() throws Exception {
        Object result;
        try {
            // A fault in onPreExecute is handled the same way as one in onExecute.
            result = runExecute();
        } catch (Exception e) {
            deliverFault(e);
            // The exception is rethrown after the handler runs, so the caller gets it even when
            // the service was cancelled.
            throw e;
        }
        deliverResult(result);
        return (T) result;
    }

    /**
     * Runs onExecute on a background thread; the handler for the outcome is called on the main
     * thread. A service cancelled before that reaches only its cancel handler.
     */
    public void asyncExecute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = runExecute();
                    // The cancelled flag is read when this posted runnable runs, so a cancel made
                    // after onExecute returns but before delivery still counts.
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            deliverResult(result);
                        }
                    });
                } catch (final Exception e) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            deliverFault(e);
                        }
                    });
                }
            }
        });
    }

    public void cancel() {
        // This does not stop onExecute. It only decides which handler receives the outcome.
        cancelled = true;
    }

    private Object runExecute() throws Exception {
        onPreExecute();
        return onExecute();
    }

    private void deliverResult(Object result) {
        // A cancelled success still passes its result to the cancel handler, e.g. the open stream
        // of a StreamRemoteService.
        if (cancelled) {
            if (onCancelHandler != null) {
                onCancelHandler.onCancel(this, result);
            }
        } else if (onSuccessHandler != null) {
            onSuccessHandler.onSuccess(this, result);
        }
    }

    private void deliverFault(Exception e) {
        if (cancelled) {
            if (onCancelHandler != null) {
                // A cancelled fault passes null, and the exception is dropped.
                onCancelHandler.onCancel(this, null);
            }
        } else if (onFaultHandler != null) {
            onFaultHandler.onFault(this, e);
        }
    }

    /**
     * Synchronized because several worker threads may post at once while the handler is being
     * created.
     */
    private static synchronized void postToMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public OnSuccessHandler getOnSuccessHandler() {
        return onSuccessHandler;
    }

    public void setOnSuccessHandler(OnSuccessHandler onSuccessHandler) {
        this.onSuccessHandler = onSuccessHandler;
    }

    public OnFaultHandler getOnFaultHandler() {
        return onFaultHandler;
    }

    public void setOnFaultHandler(OnFaultHandler onFaultHandler) {
        this.onFaultHandler = onFaultHandler;
    }

    public OnCancelHandler getOnCancelHandler() {
        return onCancelHandler;
    }

    public void setOnCancelHandler(OnCancelHandler onCancelHandler) {
        this.onCancelHandler = onCancelHandler;
    }
}
