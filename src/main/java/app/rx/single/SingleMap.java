package app.rx.single;

import io.reactivex.t;
import io.reactivex.u;
import io.reactivex.v_2;

import lj.n;

/**
 * Signals success with an item mapped from the source Single's success value by a specific function.
 *
 * @param <T>
 *            the input value type
 * @param <R>
 *            the output value type
 */
public final class SingleMap<T, R> extends t<R> {

    final v_2<? extends T> source;

    final n<? super T, ? extends R> mapper;

    public SingleMap(v_2<? extends T> source, n<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void e(final u<? super R> t) {

        source.a(new MapperObserver<T, R>(t, mapper));
    }

    static final class MapperObserver<T, R> implements u<T> {

        final u<? super R> t;

        final n<? super T, ? extends R> mapper;

        MapperObserver(u<? super R> t, n<? super T, ? extends R> mapper) {
            this.t = t;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(jj.b d) {
            t.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                v = nj.b.e(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                kj.b.a(e);
                onError(e);
                return;
            }

            t.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            t.onError(e);
        }

    }

}
