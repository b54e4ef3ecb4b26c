/*
 * Checks what the application sets up when it is created. The first test checks that onCreate
 * removes plain files from the cache's temp folder but keeps subfolders and their contents. The
 * second checks the RxJava error handler: it drops network and interrupt errors, passes
 * programming errors on to the thread's uncaught handler, and logs the rest. The third sends
 * Timber lines at debug, info and warn, and checks which lines the crash-reporting tree keeps and
 * which throwables it files as non-fatals.
 */
package com.dalvolor.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class BHoodAppTest {
    /**
     * The uncaught handler the test thread had when the test was built; it is put back after each
     * test because one test replaces it to capture errors.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.currentThread().getUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.currentThread().setUncaughtExceptionHandler(original);
        // Null restores RxJava's default io scheduler for the tests that follow.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void startDeletesPlainFilesInCacheTempAndKeepsSubfolders() throws IOException {
        BHoodApp app = (BHoodApp) RuntimeEnvironment.getApplication();
        assertEquals(app, BHoodApp.getInstance());
        File temp = new File(app.getCacheDir(), "temp");
        File nested = new File(temp, "nested");
        assertTrue(nested.mkdirs());
        File plain = new File(temp, "decrypted.mp3");
        File inner = new File(nested, "kept.mp3");
        assertTrue(plain.createNewFile());
        assertTrue(inner.createNewFile());

        // With io work on the trampoline scheduler, anything onCreate subscribes on
        // Schedulers.io() runs inline. The deletion has therefore finished when onCreate returns,
        // and the assertions below can check the files at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app.onCreate();

        assertFalse(plain.exists());
        assertTrue(nested.isDirectory());
        assertTrue(inner.exists());
    }

    @Test
    public void rxErrorHandlerSwallowsNetworkErrorsAndRaisesProgrammingErrors() {
        List<Throwable> uncaught = new ArrayList<>();
        // Errors the Rx error handler passes on reach this thread's uncaught handler, so
        // collecting them here shows which errors are raised and which are dropped.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));

        RxJavaPlugins.onError(new IOException("offline"));
        RxJavaPlugins.onError(new UndeliverableException(new SocketTimeoutException("slow")));
        RxJavaPlugins.onError(new InterruptedException());
        assertTrue(uncaught.isEmpty());

        NullPointerException npe = new NullPointerException();
        IllegalArgumentException iae = new IllegalArgumentException();
        IllegalStateException ise = new IllegalStateException();
        RxJavaPlugins.onError(npe);
        RxJavaPlugins.onError(iae);
        RxJavaPlugins.onError(ise);
        assertEquals(List.of(npe, iae, ise), uncaught);

        // Anything else is logged as an error, which the crash-reporting tree files as a non-fatal.
        Exception other = new Exception("other");
        RxJavaPlugins.onError(other);
        // Still three: the plain Exception is not raised.
        assertEquals(3, uncaught.size());
        assertTrue(e.e.a.a.q().i.n.nonFatals.contains(other));
    }

    @Test
    public void crashReportingTreeSendsInfoAndAboveAndOnlyWarnOrErrorThrowables() {
        List<String> logs = e.e.a.a.q().i.logs;
        List<Throwable> nonFatals = e.e.a.a.q().i.n.nonFatals;
        Exception debug = new Exception("debug");
        Exception info = new Exception("info");
        Exception warn = new Exception("warn");
        Timber.d(debug, "debug line");
        Timber.i(info, "info line");
        Timber.w(warn, "warn line");
        assertFalse(logs.stream().anyMatch(line -> line.contains("debug line")));
        // The prefixes are Android log priorities, 4 for info and 5 for warn; the debug line, at
        // priority 3, must not appear at all.
        assertTrue(logs.stream().anyMatch(line -> line.startsWith("4/") && line.contains("info line")));
        assertTrue(logs.stream().anyMatch(line -> line.startsWith("5/") && line.contains("warn line")));
        assertFalse(nonFatals.contains(debug));
        assertFalse(nonFatals.contains(info));
        assertTrue(nonFatals.contains(warn));
    }
}
