package app.rx;

import e.j.a.a.m.d_2;
import e.j.a.a.m.e_2;
import e.j.a.a.m.f_2;
import e.j.a.a.m.h_2;

import g.c.h0.e.c.c_2;
import g.c.n;

/**
 * Forwards task listener callbacks to the wrapped emitter.
 */
public class EmitterAdapter<T> implements f_2<T>, e_2, d_2<T> {
    public final n<? super T> downstream;

    public EmitterAdapter(n<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void a(T value) {
        // A null value becomes an error instead. If the emitter does not accept it, the error goes
        // to g.c.f0.d_2.a.
        if (value != null) {
            ((c_2.a) downstream).a(value);
        } else {
            Throwable throwable = new Throwable("Observables cannot emit null values!");
            if (!((c_2.a) downstream).a(throwable)) {
                g.c.f0.d_2.a(throwable);
            }
        }
    }

    @Override
    public void a(h_2<T> task) {
        // Completes the emitter and disposes its resource unless it was already disposed.
        c_2.a emitter = (c_2.a) downstream;
        Object current = emitter.get();
        g.c.h0.a.c_2 disposed = g.c.h0.a.c_2.DISPOSED;
        if (current != disposed) {
            // getAndSet lets only one caller swap in DISPOSED, so completion runs at most once.
            g.c.f0.c_2 previous = (g.c.f0.c_2) emitter.getAndSet(disposed);
            if (previous != g.c.h0.a.c_2.DISPOSED) {
                try {
                    emitter.c.a();
                } finally {
                    if (previous != null) {
                        previous.b();
                    }
                }
            }
        }
    }

    @Override
    public void a(Exception throwable) {
        if (!((c_2.a) downstream).c() && !((c_2.a) downstream).a(throwable)) {
            g.c.f0.d_2.a(throwable);
        }
    }
}
