package app.rx.single;

import io.reactivex.l;
import io.reactivex.r_2;
import io.reactivex.u;
import io.reactivex.v_2;

import mj.c;

import pj.i;

public final class SingleToObservable<T> extends l<T> {

    final v_2<? extends T> source;

    public SingleToObservable(v_2<? extends T> source) {
        this.source = source;
    }

    public static <T> u<T> createObserver(r_2<? super T> s) {
        return new SingleToObservableObserver<T>(s);
    }

    @Override
    public void subscribeActual(r_2<? super T> s) {
        source.a(createObserver(s));
    }

    static final class SingleToObservableObserver<T> extends i<T> implements u<T> {

        private static final long serialVersionUID = 3786543492451018833L;

        jj.b upstream;

        SingleToObservableObserver(r_2<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void dispose() {
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSubscribe(jj.b d) {
            if (c.validate(this.upstream, d)) {
                this.upstream = d;

                a.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            c(e);
        }

        @Override
        public void onSuccess(T value) {
            b(value);
        }
    }

}
