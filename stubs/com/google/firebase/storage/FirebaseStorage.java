package com.google.firebase.storage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase Storage (firebase-storage is not served). A reference's URL is fetched as
 * it is (the backend stand-in serves the songs' media URLs over http), and the running downloads
 * are kept per URL, as the real SDK keeps them per reference.
 */
public class FirebaseStorage {

    private static FirebaseStorage instance;

    final Map<String, List<FileDownloadTask>> activeDownloads = new ConcurrentHashMap<>();

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReferenceFromUrl(String url) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("location must not be null or empty");
        }
        return new StorageReference(this, url);
    }

    List<FileDownloadTask> tasksFor(String url) {
        return activeDownloads.computeIfAbsent(url, key -> new CopyOnWriteArrayList<>());
    }
}
