/*
 * Runs suspend blocks at once in the calling thread, without a dispatcher. The outcome is either
 * delivered to a completion continuation or returned directly. The two startCoroutine overloads
 * install the completion's thread context only while the block runs up to its first suspension.
 * They resume the completion themselves if the block finished without suspending. The
 * ScopeCoroutine variants instead finish the scope through makeCompletingOnce and return
 * COROUTINE_SUSPENDED, return the unboxed result, or throw the failure. The IgnoreTimeout variant
 * differs only in how it treats a timeout raised by its own scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package coroutines2

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

public fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>): Unit {
    // probeCoroutineCreated is the debug-probe hook. Its return value, not the raw completion,
    // must receive the result.
    val actualCompletion = probeCoroutineCreated(completion);
    // Runs the block in the caller's thread with the completion's thread context installed
    val value = try {
        val context = completion.context;
        val oldValue = updateThreadContext(context, null);
        try {
            // Yields COROUTINE_SUSPENDED if the block suspended; otherwise it yields the block's
            // value.
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            // Restoring in finally keeps the thread's context correct even when the block throws.
            restoreThreadContext(context, oldValue);
        }
    } catch (e: Throwable) {
        // An exception thrown synchronously by the block is delivered as a failed result instead
        // of propagating to the caller.
        actualCompletion.resumeWith(Result.failure(e));
        return;
    }
    // If the block suspended, its later resumption completes actualCompletion, so resuming here as
    // well would complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T));
    }
}

/**
 * Same flow as the overload above, but the receiver becomes the block's this.
 */
public fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>): Unit {
    val actualCompletion = probeCoroutineCreated(completion);
    val value = try {
        val context = completion.context;
        val oldValue = updateThreadContext(context, null);
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue);
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e));
        return;
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T));
    }
}

internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        // The scope itself is the completion, so if the block suspends, its later resumption
        // completes the scope.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    };
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
    // Moves the scope toward completion with the block's outcome. COMPLETING_WAITING_CHILDREN
    // means child coroutines are still running, so the caller must suspend until they end.
    val state = makeCompletingOnce(result);
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED;
    // A failed final state is rethrown to the caller, whether the failure came from the block or
    // from elsewhere in the scope.
    if (state is CompletedExceptionally) throw state.cause;
    return state.unboxState();
}

internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    };
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
    val state = makeCompletingOnce(result);
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED;
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a timeout raised by this very scope is ignored; any other failure is rethrown
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) throw cause;
        // When the scope's own timeout is swallowed, a failure of the block itself is still
        // rethrown. Otherwise the block's raw value is returned without unboxing. For example, a
        // block that returned 5 while its scope timed out yields 5.
        if (result is CompletedExceptionally) throw result.cause;
        return result;
    }
    return state.unboxState();
}
