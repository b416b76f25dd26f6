/*
 * Implements TaskExecutor with two executors. One posts each runnable to the Android main thread
 * through a Handler. The other is a SerialExecutorImpl wrapping the executor passed in, and both
 * execute2 and getSerialExecutor use it.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutorImpl;

public class DefaultTaskExecutor
        implements TaskExecutor {
    private final Executor mainExecutor;
    private final SerialExecutorImpl serialExecutor;

    /**
     * Bound to the main looper when the object is built, so an instance may be created off the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    public DefaultTaskExecutor(Executor executor) {
        this.mainExecutor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                DefaultTaskExecutor.this.postToMain(runnable);
            }
        };
        this.serialExecutor = new SerialExecutorImpl(executor);
    }

    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public void execute2(Runnable runnable) {
        this.serialExecutor.execute(runnable);
    }

    @Override
    public SerialExecutorImpl getSerialExecutor() {
        return this.serialExecutor;
    }

    public void postToMain(Runnable runnable) {
        this.mainHandler.post(runnable);
    }

}
