/*
 * Wraps a URL; getFile starts a task given the storage's task list for that URL.
 */
package com.google.firebase.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Storage's reference: a URL whose bytes getFile writes into a local file.
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final String url;

    StorageReference(FirebaseStorage storage, String url) {
        this.storage = storage;
        this.url = url;
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(url, destinationFile, storage.tasksFor(url));
        task.start();
        return task;
    }

    public List<FileDownloadTask> getActiveDownloadTasks() {
        return new ArrayList<>(storage.tasksFor(url));
    }

    @Override
    public String toString() {
        return url;
    }
}
