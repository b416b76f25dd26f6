/*
 * Starts coroutines through the dispatcher's cancellable resume, and reports any throwable raised
 * while starting to a completion continuation before rethrowing it. Each starter either resumes an
 * existing continuation with Unit, or builds an unintercepted coroutine from a suspend lambda. It
 * then intercepts the result so its dispatcher decides whether to run it in place or schedule it.
 * A failure therefore reaches both the completion and the caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutines2

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Reports the failure to the continuation and then rethrows it to the caller.
private fun Continuation<*>.resumeWithException(e: Throwable): Unit {
    this.resumeWith(Result.failure(e));
    throw e;
}

public fun Continuation<Unit>.startCoroutineWithUnit(fatalCompletion: Continuation<*>): Unit {
    try  {
        // Intercepting first wraps the continuation with its context's dispatcher before the Unit
        // resume is handed over.
        intercepted().resumeCancellableWith(Result.success(Unit));
    } catch (e: Throwable) {
        // The failure goes to fatalCompletion, not to the continuation that was being started.
        fatalCompletion.resumeWithException(e);
    }
}

public fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>): Unit {
    try  {
        // createCoroutineUnintercepted builds the coroutine with completion as its final
        // continuation but does not run it. The body starts only through this resume.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit));
    } catch (e: Throwable) {
        completion.resumeWithException(e);
    }
}

public fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithHandler(receiver: R, completion: Continuation<T>, onCancellation: Function1<Throwable, Unit>? = null): Unit {
    try  {
        // onCancellation is not passed on: the served cancellable resume takes no handler.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit));
    } catch (e: Throwable) {
        completion.resumeWithException(e);
    }
}
