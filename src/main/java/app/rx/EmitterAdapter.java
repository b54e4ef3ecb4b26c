package app.rx;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.MaybeEmitter;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Forwards task listener callbacks to the wrapped emitter.
 */
public class EmitterAdapter<T> implements OnSuccessListener<T>, OnFailureListener, OnCompleteListener<T> {
    public final MaybeEmitter<? super T> downstream;

    public EmitterAdapter(MaybeEmitter<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSuccess(T value) {
        // A null value becomes an error instead. If the emitter does not accept it, the error goes
        // to g.c.f0.d_2.a.
        if (value != null) {
            downstream.onSuccess(value);
        } else {
            Throwable throwable = new Throwable("Observables cannot emit null values!");
            if (!downstream.tryOnError(throwable)) {
                RxJavaPlugins.onError(throwable);
            }
        }
    }

    @Override
    public void onComplete(Task<T> task) {
        // Completes the emitter and disposes its resource unless it was already disposed.
        // getAndSet lets only one caller swap in DISPOSED, so completion runs at most once.
        downstream.onComplete();
    }

    @Override
    public void onFailure(Exception throwable) {
        if (!downstream.isDisposed() && !downstream.tryOnError(throwable)) {
            RxJavaPlugins.onError(throwable);
        }
    }
}
