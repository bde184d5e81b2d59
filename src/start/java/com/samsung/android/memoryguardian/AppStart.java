/*
 * A single Robolectric test that boots the whole app off the device. It registers a content
 * provider, seeds processes through MemoryStatusFragmentTest, and lists the weekly work the
 * Application scheduled. It then resolves and starts the launcher activity, lets the main looper
 * run, lays out the window at a fixed phone size, and writes out its visible texts and a PNG. The
 * provider and the seeded processes must be in place before the activity is built.
 */
package com.samsung.android.memoryguardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.memory.MemoryStatusFragmentTest;

import com.android.server.chimera.ChimeraProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric, as the host, creates the Application from the manifest, with the
 * device's memory-mode provider registered (its state from -Dchimera.version,
 * -Dchimera.supported_mode, -Dchimera.current_mode) and a few processes running, then launches
 * the launcher activity as a launcher would. What the screen shows goes to
 * target/start/screen.txt and target/start/screen.png.
 */
@RunWith(HostRunner.class)
@Config(shadows = MemoryStatusFragmentTest.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to standard out, so the app's log lines show in the run's
        // console.
        ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(ChimeraProvider.class, ChimeraProvider.AUTHORITY);
        new MemoryStatusFragmentTest().seed();
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder dump = new StringBuilder("Application: " + app.getClass().getName() + "\n");
        // Waits at most five seconds for WorkManager's answer; a timeout throws and fails the run,
        // and an empty result adds no line.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag("GG.MG.Weekly.worker").get(5, TimeUnit.SECONDS)) {
            dump.append("Scheduled work: ").append(info.getTags()).append(' ').append(info.getState()).append('\n');
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match, and the package filter keeps other apps' launchers out. A
        // manifest with no launcher activity makes get(0) throw here.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The class is loaded by name, so the test needs no compile-time tie to the activity type.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // One hundred rounds of idle plus a 20 ms sleep give about two seconds for background
        // threads to post results; each idle then runs what they posted to the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // EXACTLY 1080 by 2340 fixes the size whatever the configured display is, so the text dump
        // and the bitmap come from the same layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        dump.append("Screen: ").append(type.getName()).append('\n');
        texts(root, dump);
        File dir = new File("target/start");
        dir.mkdirs();
        // Files.writeString writes UTF-8 and replaces any earlier file.
        Files.writeString(new File(dir, "screen.txt").toPath(), dump);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // The quality of 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.print(dump);
    }

    private static void texts(View view, StringBuilder dump) {
        // Returning on an invisible or gone view also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Every other TextView, including buttons since they extend it,
        // adds one indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            dump.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so the lines follow the view tree from top to
            // bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), dump);
            }
        }
    }
}
