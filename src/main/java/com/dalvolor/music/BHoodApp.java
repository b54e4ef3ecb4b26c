/*
 * Sets up process-wide services when the app starts and offers helpers that wipe its stored files.
 * onCreate initialises Firebase, WorkManager and time-zone data, passes a new e.e.a.a to f_2.a,
 * plants CrashReportingTree and starts a background sweep of the cache temp folder. It then
 * publishes the static instance and installs a global RxJava error handler, which routes leftover
 * errors either into Timber or to the thread's uncaught-exception handler. onLowMemory trims
 * Glide's memory cache and repeats the temp sweep, and clearAppData uses deleteRecursively to
 * empty the internal and external app folders.
 */
package com.dalvolor.music;

import android.util.Log;

import app.util.TextHelper;

import com.jakewharton.threetenabp.AndroidThreeTen;

import e.e.a.e.c0;

import g.a.a.a.f_2;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import io.reactivex.exceptions.UndeliverableException;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class BHoodApp extends androidx.multidex.MultiDexApplication {
    /**
     * Assigned near the end of onCreate, so it stays null until the Application has been created;
     * getInstance just returns it.
     */
    public static BHoodApp instance;


    public static synchronized BHoodApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FirebaseApp and WorkManager, as their init providers start them; a host that creates
        // providers only when they are first used (Robolectric) would not run those at start.
        com.google.firebase.FirebaseApp.initializeApp(this);
        // WorkManager.initialize throws if an instance already exists, so it runs only when
        // nothing has created one yet.
        if (androidx.work.impl.WorkManagerImpl.getInstance() == null) {
            androidx.work.WorkManager.initialize(this, new androidx.work.Configuration.Builder().build());
        }
        // Register the time-zone rules initializer only once
        // compareAndSet from null lets only one initializer be installed. A second one, or one
        // after k.d.a.a.a.a is set, throws instead of replacing the first.
        AndroidThreeTen.init(this, "org/threeten/bp/TZDB.dat");
        f_2.a(this, new e.e.a.a());
        // Planted before the error handler below is installed, so error-level logs from that
        // handler reach CrashReportingTree.
        Timber.plant(new CrashReportingTree());
        // Fire-and-forget on the io scheduler: onCreate does not wait for it. Only plain files
        // directly inside cache/temp are removed; subfolders and their contents stay.
        Completable.create((emitter) ->{
            //Delete files from temporal folders in case there are any
            File orphanTempFolder = new File(getCacheDir(), "temp");
            if (orphanTempFolder.exists()){
                for (File orphanTempFile : orphanTempFolder.listFiles(File::isFile)){
                    orphanTempFile.delete();
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .subscribe();
        // Set once the sweep is scheduled, not finished, so the sweep may still be running when
        // getInstance first returns this object.
        instance=this;

        // Receives errors that RxJava could not deliver to a subscriber. The cause is unwrapped
        // first and then sorted: network IO errors and interruptions are dropped,
        // NullPointerException, IllegalArgumentException and IllegalStateException go to the
        // current thread's uncaught-exception handler, and anything else is logged at error level.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }
            if (throwable instanceof IOException || throwable instanceof SocketTimeoutException) {
                // Debug priority is below CrashReportingTree's INFO threshold, so that tree does
                // not record these network errors.
                Timber.d(throwable, "Some network error occurred", new Object[0]);
                return;
            }
            if (throwable instanceof InterruptedException) {
                return;
            }
            if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
                // Passing these to the uncaught handler treats them like an uncaught crash, so
                // they are not silently dropped.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                return;
            }
            if (throwable instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                return;
            }
            // At error level with a throwable attached, CrashReportingTree also forwards the
            // exception itself.
            Timber.e(throwable, "Undeliverable exception received, not sure what to do", new Object[0]);
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide's clearMemory must run on the main thread, which is where onLowMemory is called.
        com.bumptech.glide.Glide.get(this).clearMemory();


        Completable.create((emitter) ->{
            //Delete files from temporal folders in case there are any
            File orphanTempFolder = new File(getCacheDir(), "temp");
            if (orphanTempFolder.exists()){
                for (File orphanTempFile : orphanTempFolder.listFiles(File::isFile)){
                    orphanTempFile.delete();
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Emits true only if every deletion succeeded. A single failure sets isSuccess to false, and
     * it never returns to true: results true, false, true give false. Maybe.create is lazy, so
     * nothing is deleted until subscription, and each subscription runs the whole wipe again on
     * the caller's scheduler.
     */
    public Maybe<Boolean> clearAppData(){
      return Maybe.create(emitter -> {
            //delete everything in the application directory except the lib folder
            File cacheDirectory = getCacheDir();

            // The parent of the cache dir is the app's private data directory, so the wipe reaches
            // its siblings such as files, databases and shared_prefs, not just the cache.
            File applicationDirectory = new File(cacheDirectory.getParent());
            boolean isSuccess = true;
            if (applicationDirectory.exists()) {
                String[] fileNames = applicationDirectory.list();
                for (String fileName : fileNames) {
                    // Only an entry named exactly lib at this top level is spared; the check is
                    // not a prefix match.
                    if (!fileName.equals("lib")) {
                        boolean successfullyDeleted = deleteRecursively(new File(applicationDirectory, fileName));
                        if (successfullyDeleted && isSuccess){
                            isSuccess = true;
                        }else{
                            isSuccess = false;
                        }
                    }
                }

            }

            //delete everything in the parent of the external cache directory except the lib folder
            File externalCacheDir = getExternalCacheDir();
            // getExternalCacheDir returns null when shared storage is unavailable; that skips this
            // block and keeps the result of the first pass.
            if (externalCacheDir != null && externalCacheDir.exists()) {
                File applicationParent = new File(externalCacheDir.getParent());
                for (String fileName : applicationParent.list()) {
                    if (!fileName.equals("lib")) {
                        boolean successfullyDeleted = deleteRecursively(new File(applicationParent, fileName));
                        if (successfullyDeleted && isSuccess){
                            isSuccess = true;
                        }else{
                            isSuccess = false;
                        }
                    }
                }
            }

            // Emits the combined result once; an exception thrown inside the lambda reaches the
            // subscriber as an error instead.
            emitter.onSuccess(isSuccess);
        });

    }


    // Deletes files, descending into directories; the directories themselves are kept.
    public static boolean deleteRecursively(File file) {
        // Starts true and is ANDed with each child's result, so one failed delete anywhere below
        // makes the call return false. A null file or an empty directory returns true.
        boolean result = true;
        if (file != null) {
            if (file.isDirectory()) {
                for (String f : file.list()) {
                    boolean successfullyDeleted = deleteRecursively(new File(file, f));
                    if (successfullyDeleted && result){
                        result = true;
                    }else{
                        result = false;
                    }
                }
            } else {
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * Forwards INFO, WARN, ERROR and ASSERT log lines to e.e.a.a and f_2, since isLoggable rejects
     * lower priorities.
     */
    public static class CrashReportingTree extends Timber.Tree {
        @Override
        public boolean isLoggable(String tag, int priority) {
            return priority >= Log.INFO;
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {

            // log repeats the VERBOSE and DEBUG check, so those are dropped even when log is
            // reached without isLoggable.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            // Attach the log line to the crash report
            e.e.a.a.p();
            // Priority, tag and message are each passed under their own key and then once more
            // together; e.e.a.a.p() is called before every e.e.a.a.q() lookup.
            e.e.a.a.q().i.a("priority", priority);
            e.e.a.a.p();
            e.e.a.a.q().i.a("tag", tag);
            e.e.a.a.p();
            e.e.a.a.q().i.a("message", message);
            e.e.a.a.p();
            e.e.a.a.q().i.a(priority, tag, message);
            f_2.a().a(priority, TextHelper.concat("", tag), TextHelper.concat("", message), true);

            // Only warnings and errors that carry a throwable go further, and only when core.s is
            // false and c0.a returns true.
            if (t != null && (priority == Log.ERROR || priority == Log.WARN)) {
                e.e.a.a.p();
                c0 core = e.e.a.a.q().i;
                if (!core.s && c0.a("prior to logging exceptions.")) {
                    core.n.a(Thread.currentThread(), t);
                }
            }
        }
    }
}
