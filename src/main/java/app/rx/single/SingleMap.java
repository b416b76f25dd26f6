/*
 * Builds a Single whose success value is the source's success value passed through a mapping
 * function. Each subscription wraps the downstream observer in a MapperObserver, which passes
 * onSubscribe and onError straight through and applies the mapper only in onSuccess. Because
 * mapper errors are routed to the same onError path, the downstream receives exactly one terminal
 * signal.
 */
package app.rx.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Signals success with an item mapped from the source Single's success value by a specific function.
 *
 * @param <T>
 *            the input value type
 * @param <R>
 *            the output value type
 */
public final class SingleMap<T, R> extends Single<R> {

    final SingleSource<? extends T> source;

    final Function<? super T, ? extends R> mapper;

    public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super R> t) {

        source.subscribe(new MapperObserver<T, R>(t, mapper));
    }

    static final class MapperObserver<T, R> implements SingleObserver<T> {

        final SingleObserver<? super R> t;

        final Function<? super T, ? extends R> mapper;

        MapperObserver(SingleObserver<? super R> t, Function<? super T, ? extends R> mapper) {
            this.t = t;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            t.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                // A null result from the mapper becomes a NullPointerException with this message
                // and is delivered as an error, not as a success value.
                v = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                // Fatal JVM errors are rethrown here instead of being signalled downstream.
                Exceptions.throwIfFatal(e);
                onError(e);
                // Returning here ensures that onSuccess is not also called after the error has
                // been delivered.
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
