package app.di;

import app.util.SchedulerProvider;

import g.c.y;

import h.i.b.g_2;

/**
 * Nothing is cached; each call fetches the scheduler again and passes it with a source label to
 * g_2.a.
 */
public final class AppSchedulerProvider implements SchedulerProvider {

    @Override
    public y ioScheduler() {
        y scheduler = g.c.k0.b.b();
        g_2.a(scheduler, "Schedulers.io()");
        return scheduler;
    }

    @Override
    public y mainScheduler() {
        y scheduler = g.c.e0.a.a.a();
        g_2.a(scheduler, "AndroidSchedulers.mainThread()");
        return scheduler;
    }
}
