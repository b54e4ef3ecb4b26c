/*
 * Provides a disk-I/O executor that runs submitted tasks one at a time, in order, on a single
 * background thread. It also defines a main-thread executor that posts tasks to a Handler on the
 * main Looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor for the application.
 *
 */
public class AppExecutors {

    public final Executor diskIoExecutor;

    public AppExecutors() {
        diskIoExecutor = new DiskIoExecutor();
        Executors.newFixedThreadPool(3);
        MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
    }


    public static class MainThreadExecutor implements Executor {
        public final Handler mainThreadHandler =
                new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the task on the main thread's message loop, so it runs later, not
            // inside execute.
            mainThreadHandler.post(command);
        }
    }

    public static class DiskIoExecutor implements Executor {

        public final Executor workerExecutor;

        public DiskIoExecutor() {
            // A single worker thread means tasks submitted here never overlap.
            workerExecutor = Executors.newSingleThreadExecutor();
        }

        @Override
        public void execute(Runnable command) {
            workerExecutor.execute(command);
        }
    }
}
