package com.samsung.android.memoryguardian;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.server.chimera.ChimeraProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric, as the host, creates the Application from the manifest, with the
 * device's memory-mode provider registered (its state from -Dchimera.version,
 * -Dchimera.supported_mode, -Dchimera.current_mode). It writes what the host then holds to
 * target/start/screen.txt and prints it.
 */
@RunWith(HostRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(ChimeraProvider.class, ChimeraProvider.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder dump = new StringBuilder("Application: " + app.getClass().getName() + "\n");
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag("GG.MG.Weekly.worker").get(5, TimeUnit.SECONDS)) {
            dump.append("Scheduled work: ").append(info.getTags()).append(' ').append(info.getState()).append('\n');
        }
        dump.append("Screen: none (no launcher activity is built yet)\n");
        File out = new File("target/start/screen.txt");
        out.getParentFile().mkdirs();
        Files.writeString(out.toPath(), dump);
        System.out.print(dump);
    }
}
