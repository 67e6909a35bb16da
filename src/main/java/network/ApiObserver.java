/*
 * Base RxJava observer in which subclasses implement only onSuccess. Subscription and completion
 * are ignored, and onError only logs, so a failed request never reaches the subclass unless it
 * overrides onError.
 */
package network;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Hands each result to onSuccess; an error is logged.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ApiObserver", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
