package cl;

/**
 * Static facade that passes every argument unchanged to k or j and returns the result as is.
 */
public final class i {
    public static final a2 c(o0 scope, lk.g context, q0 start, sk.p<? super o0, ? super lk.d<? super hk.c0>, ? extends Object> block) {
        return k.c(scope, context, start, block);
    }

    public static a2 d(o0 scope, lk.g context, q0 start, sk.p block, int mask, Object marker) {
        return k.d(scope, context, start, block, mask, marker);
    }

    public static final <T> v0_2<T> a(o0 scope, lk.g context, q0 start, sk.p<? super o0, ? super lk.d<? super T>, ? extends Object> block) {
        return k.a(scope, context, start, block);
    }

    public static v0_2 b(o0 scope, lk.g context, q0 start, sk.p block, int mask, Object marker) {
        return k.b(scope, context, start, block, mask, marker);
    }

    /**
     * The names cross over here: f forwards to k.e, while e below forwards to j.a.
     */
    public static final <T> Object f(lk.g context, sk.p<? super o0, ? super lk.d<? super T>, ? extends Object> block, lk.d<? super T> continuation) {
        return k.e(context, block, continuation);
    }

    /**
     * Any InterruptedException from j.a passes through unchanged.
     */
    public static final <T> T e(lk.g context, sk.p<? super o0, ? super lk.d<? super T>, ? extends Object> block) throws InterruptedException {
        return j.a(context, block);
    }
}
