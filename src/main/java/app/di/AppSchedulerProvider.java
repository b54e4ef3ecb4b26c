/*
 * Supplies the two RxJava schedulers the app uses, the shared I/O pool for background work and the
 * Android main-thread scheduler for UI work, each checked non-null before it is returned.
 */
package app.di;

import app.util.SchedulerProvider;

import io.reactivex.Scheduler;

import kotlin.jvm.internal.Intrinsics;

public final class AppSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler ioScheduler() {
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.io()");
        return scheduler;
    }

    @Override
    public Scheduler mainScheduler() {
        Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "AndroidSchedulers.mainThread()");
        return scheduler;
    }
}
