package cl;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Static facade with no state of its own. Each method passes its arguments unchanged to g2 and
 * returns its result, except j, which passes them to f2.a.
 */
public final class e2 {

    public static final a0 a(a2 job) {
        return g2.a(job);
    }

    public static final void c(a2 job, String message, Throwable cause) {
        g2.c(job, message, cause);
    }

    public static final void d(lk.g context, CancellationException cause) {
        g2.d(context, cause);
    }

    public static a0 b(a2 job, int mask, Object marker) {
        return g2.b(job, mask, marker);
    }

    public static void e(a2 job, String message, Throwable cause, int mask, Object marker) {
        g2.e(job, message, cause, mask, marker);
    }

    public static void f(lk.g context, CancellationException cause, int mask, Object marker) {
        g2.f(context, cause, mask, marker);
    }

    public static final Object g(a2 job, lk.d<? super hk.c0> continuation) {
        return g2.g(job, continuation);
    }

    public static final void h(lk.g context, CancellationException cause) {
        g2.h(context, cause);
    }

    public static void i(lk.g context, CancellationException cause, int mask, Object marker) {
        g2.i(context, cause, mask, marker);
    }

    public static final void j(o<?> continuation, Future<?> future) {
        f2.a(continuation, future);
    }

    /**
     * From here on the delegate letter is one behind: k calls g2.j, l calls g2.k, m calls g2.l, n
     * calls g2.m and o calls g2.n.
     */
    public static final g1 k(a2 job, g1 handle) {
        return g2.j(job, handle);
    }

    public static final void l(a2 job) {
        g2.k(job);
    }

    public static final void m(lk.g context) {
        g2.l(context);
    }

    public static final a2 n(lk.g context) {
        return g2.m(context);
    }

    public static final boolean o(lk.g context) {
        return g2.n(context);
    }
}
