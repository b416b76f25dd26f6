/*
 * Gives Java callers static access to the kotlinx.coroutines job helpers. These create a job with
 * an optional parent, cancel a job, a context or a context's children, and wait for cancellation
 * to finish. Others tie a Future or a handle to a job's lifetime and check whether a context's job
 * is still active.
 */
package cl;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Static facade with no state of its own over JobKt. Each method passes its arguments unchanged
 * and returns its result; b, e, f and i first put the default (null) in place of each argument
 * that the mask's bit marks as left out.
 */
public final class e2 {

    public static final CompletableJob a(Job job) {
        return JobKt.Job(job);
    }

    public static final void c(Job job, String message, Throwable cause) {
        JobKt.cancel(job, message, cause);
    }

    public static final void d(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    /**
     * Only bit 1 of mask is read, and marker is ignored. Mask 1 gives a job with no parent; mask 0
     * makes job its parent.
     */
    public static CompletableJob b(Job job, int mask, Object marker) {
        return JobKt.Job((mask & 1) != 0 ? null : job);
    }

    /**
     * Only bit 2 is read, so mask 2 drops cause, while message is passed as given whatever the
     * mask holds.
     */
    public static void e(Job job, String message, Throwable cause, int mask, Object marker) {
        JobKt.cancel(job, message, (mask & 2) != 0 ? null : cause);
    }

    public static void f(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }

    /**
     * Suspending call: the Continuation receives the result, and the return value is either Unit
     * or the coroutine suspension marker.
     */
    public static final Object g(Job job, Continuation<? super Unit> continuation) {
        return JobKt.cancelAndJoin(job, continuation);
    }

    /**
     * Cancels the children of the context's job but leaves that job itself running.
     */
    public static final void h(CoroutineContext context, CancellationException cause) {
        JobKt.cancelChildren(context, cause);
    }

    public static void i(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobKt.cancelChildren(context, (mask & 1) != 0 ? null : cause);
    }

    /**
     * When the continuation is cancelled, the future is cancelled too.
     */
    public static final void j(CancellableContinuation<?> continuation, Future<?> future) {
        JobKt.cancelFutureOnCancellation(continuation, future);
    }

    public static final DisposableHandle k(Job job, DisposableHandle handle) {
        return JobKt.disposeOnCompletion(job, handle);
    }

    /**
     * Throws CancellationException if the job is no longer active.
     */
    public static final void l(Job job) {
        JobKt.ensureActive(job);
    }

    public static final void m(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    /**
     * Throws IllegalStateException if the context holds no Job.
     */
    public static final Job n(CoroutineContext context) {
        return JobKt.getJob(context);
    }

    /**
     * A context without a Job counts as active.
     */
    public static final boolean o(CoroutineContext context) {
        return JobKt.isActive(context);
    }
}
