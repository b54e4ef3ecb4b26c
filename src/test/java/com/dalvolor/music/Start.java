package com.dalvolor.music;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.audio.player.MediaHostShadows;
import app.data.remote.ApiServiceProvider;

import backend.BackendServer;

import com.android.providers.media.MediaProvider;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start under Robolectric, its host here (README: "Start"). Not a test: surefire runs it
 * only when asked by name. It brings up the stand-ins of stubs/ (the REST backend on 127.0.0.1, the
 * host's media provider) and the host's media part, lets the host create BHoodApp, installs the
 * manifest's Firebase provider, then starts the manifest's launcher activity, prints the texts on its
 * screen (and on the screen it opened, when it hands on) and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHostShadows.LinkedMediaSession.class, MediaHostShadows.LinkedMediaController.class,
        MediaHostShadows.LinkedTransportControls.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String backend = BackendServer.start();
        System.setProperty(ApiServiceProvider.BASE_URL_PROPERTY, backend);
        System.out.println("Backend stand-in serving at " + backend);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalvolor.music.firebaseinitprovider");
        MediaHostShadows.announceDataSources(180_000);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("The manifest has no launcher activity yet: the application alone is running.");
            return;
        }
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        printTexts(root);
        // A launcher that hands on (the splash opens the screen of the startup page and finishes):
        // the screen it opened is shown too, as the host would show it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            Class<? extends Activity> opened =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(opened, next).setup().get();
            ShadowLooper.idleMainLooper();
            root = activity.getWindow().getDecorView();
            System.out.println("It opened " + opened.getSimpleName() + ":");
            printTexts(root);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
