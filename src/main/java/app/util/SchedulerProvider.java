package app.util;

import io.reactivex.Scheduler;

/**
 * The schedulers that repositories and the downloader subscribe and observe on.
 */
public interface SchedulerProvider {

    Scheduler ioScheduler();

    Scheduler mainScheduler();
}
