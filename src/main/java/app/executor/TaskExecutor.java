/*
 * Contract that pairs a serial executor for submitted tasks with a main-thread executor.
 */
package app.executor;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutorImpl;

public interface TaskExecutor {
    void execute2(Runnable runnable);
    Executor getMainExecutor();
    SerialExecutorImpl getSerialExecutor();
}
