/*
 * Runs on a background thread to write the chosen mode to the provider through ChimeraUtil and
 * store it as the backup. It then posts DispatchRunnable kind 0 to the main-thread handler so the
 * fragment's buttons come back. The fragment sets all four fields before starting it.
 */
package app.evrito;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.util.LogUtils;

public final class ModeApplier implements Runnable {
    public ModeSettingsFragment fragment;
    public GuardMode mode;
    public AppCompatActivity activity;
    public Handler handler;
    @Override
    public final void run() {
        GuardMode newMode = this.mode;
        LogUtils.info( "MemoryGuardian","Apply new Mode : " + newMode);
        LogUtils.info( "MemoryGuardian","thread execute :" + Thread.currentThread().getName());
        long startTime = System.currentTimeMillis();
        Context context;
        // FAST_SWITCHING writes Default where isOsSupported is true and Conservative otherwise. In
        // both cases it stores Conservative as the backup, which getCurrentMode reads back.
        if (newMode == GuardMode.FAST_SWITCHING){
            context = activity.getApplicationContext();
            if (ChimeraUtil.isOsSupported()) {
                ChimeraUtil.setMode(context ,"Default");
            } else {
                ChimeraUtil.setMode(context ,"Conservative");
            }
            ChimeraUtil.saveBackupMode(context ,"Conservative");
        } else if (newMode == GuardMode.FOCUS_ONE_APP) {
            context = activity.getApplicationContext();
            ChimeraUtil.setMode(context ,"Aggressive");
            ChimeraUtil.saveBackupMode(context, "Aggressive");
        } else {
            context = activity.getApplicationContext();
            ChimeraUtil.setMode(context, "Default");
            ChimeraUtil.saveBackupMode(context , "Default");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        // Keeps the progress indicator visible for at least two seconds.
        if(elapsed < 2000) {
            try {
                // For example, a write taking 300 ms is followed by 1700 ms of sleep.
                Thread.sleep(2000 - elapsed);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.post(new DispatchRunnable(0,this));
    }
}
