/*
 * A daemon thread copies the URL's bytes into the destination file and passes a snapshot to the
 * progress listeners after each read. finish then records the outcome, drops the task from the
 * shared active list, deletes the file unless the copy succeeded, and notifies the listeners for
 * that outcome. add hands an outcome that is already known straight to a listener added late.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Storage's file download: a thread copies the URL's bytes into the file and
 * reports progress, then success, failure or cancellation to the listeners on their executors. A
 * listener added after the end hears the outcome at once, as with the real task.
 */
public class FileDownloadTask {

    private static final int RUNNING = 0, SUCCEEDED = 1, FAILED = 2, CANCELED = 3;

    private final String url;
    private final File destination;
    private final List<FileDownloadTask> active;
    private final List<Object[]> progressListeners = new ArrayList<>();
    private final List<Object[]> successListeners = new ArrayList<>();
    private final List<Object[]> failureListeners = new ArrayList<>();
    private final List<Object[]> cancelListeners = new ArrayList<>();
    private volatile boolean cancelRequested;
    private int state = RUNNING;
    private Exception error;
    private TaskSnapshot snapshot = new TaskSnapshot(0, -1);

    FileDownloadTask(String url, File destination, List<FileDownloadTask> active) {
        this.url = url;
        this.destination = destination;
        this.active = active;
    }

    void start() {
        active.add(this);
        Thread thread = new Thread(this::download, "storage-download");
        thread.setDaemon(true);
        thread.start();
    }

    private void download() {
        try {
            URLConnection connection = new URL(url).openConnection();
            if (connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                // Listeners get the raw exception here, such as this IOException, but the library
                // gives failure listeners a StorageException.
                throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long transferred = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelRequested && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    transferred += read;
                    progress(new TaskSnapshot(transferred, total));
                }
            }
            finish(cancelRequested ? CANCELED : SUCCEEDED, null);
        } catch (Exception e) {
            finish(cancelRequested ? CANCELED : FAILED, e);
        }
    }

    private void progress(TaskSnapshot current) {
        List<Object[]> targets;
        synchronized (this) {
            snapshot = current;
            targets = new ArrayList<>(progressListeners);
        }
        for (Object[] listener : targets) {
            notifyProgress(listener, current);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyProgress(Object[] listener, TaskSnapshot current) {
        ((Executor) listener[0]).execute(() -> ((OnProgressListener<TaskSnapshot>) listener[1]).onProgress(current));
    }

    private void finish(int outcome, Exception e) {
        List<Object[]> targets;
        synchronized (this) {
            state = outcome;
            error = e;
            targets = new ArrayList<>(outcome == SUCCEEDED ? successListeners
                    : outcome == FAILED ? failureListeners : cancelListeners);
        }
        active.remove(this);
        if (outcome != SUCCEEDED) {
            destination.delete();
        }
        for (Object[] listener : targets) {
            notifyOutcome(outcome, listener);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyOutcome(int outcome, Object[] listener) {
        Executor executor = (Executor) listener[0];
        if (outcome == SUCCEEDED) {
            executor.execute(() -> ((OnSuccessListener<TaskSnapshot>) listener[1]).onSuccess(snapshot));
        } else if (outcome == FAILED) {
            executor.execute(() -> ((OnFailureListener) listener[1]).onFailure(error));
        } else {
            executor.execute(() -> ((OnCanceledListener) listener[1]).onCanceled());
        }
    }

    private FileDownloadTask add(List<Object[]> list, int outcome, Executor executor, Object listener) {
        Object[] entry = {executor, listener};
        synchronized (this) {
            if (state == RUNNING) {
                list.add(entry);
                return this;
            }
        }
        if (state == outcome) {
            notifyOutcome(outcome, entry);
        }
        return this;
    }

    public FileDownloadTask addOnProgressListener(Executor executor, OnProgressListener<? super TaskSnapshot> listener) {
        synchronized (this) {
            progressListeners.add(new Object[]{executor, listener});
        }
        return this;
    }

    public FileDownloadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        return add(successListeners, SUCCEEDED, executor, listener);
    }

    public FileDownloadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        return add(failureListeners, FAILED, executor, listener);
    }

    public FileDownloadTask addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return add(cancelListeners, CANCELED, executor, listener);
    }

    /** Returns false when the download has already ended. */
    public boolean cancel() {
        synchronized (this) {
            if (state != RUNNING) {
                return false;
            }
            cancelRequested = true;
            return true;
        }
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
