/*
 * Adapts a Single into an Observable that emits the one success value and then completes, or emits
 * only the error. SingleToObservableObserver is both the Single's observer and the downstream's
 * disposable. DeferredScalarDisposable turns the value into onNext followed by onComplete, and
 * dispose cancels both this stage and the upstream.
 */
package app.rx.single;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public final class SingleToObservable<T> extends Observable<T> {

    final SingleSource<? extends T> source;

    public SingleToObservable(SingleSource<? extends T> source) {
        this.source = source;
    }

    /**
     * Public so other operators can reuse the same adapter for any Observer that should receive a
     * single value.
     */
    public static <T> SingleObserver<T> createObserver(Observer<? super T> s) {
        return new SingleToObservableObserver<T>(s);
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(createObserver(s));
    }

    static final class SingleToObservableObserver<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {

        private static final long serialVersionUID = 3786543492451018833L;

        Disposable upstream;

        SingleToObservableObserver(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void dispose() {
            super.dispose();
            // Disposing the upstream as well stops the source from continuing work whose result
            // would now be dropped.
            upstream.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first non-null Disposable; a repeated onSubscribe is
            // rejected, so the downstream is given this disposable just once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }

        @Override
        public void onSuccess(T value) {
            complete(value);
        }
    }

}
