package com.samsung.android.psitrackersdk.framework;

/**
 * Stand-in for the device maker's PSI tracker sample of available memory: when it was taken and
 * the available, cached and running memory then (in KB).
 */
public class SemPSIAvailableMem {
    private final long checkTime;
    private final long availMem;
    private final long cached;
    private final long running;

    public SemPSIAvailableMem(long checkTime, long availMem, long cached, long running) {
        this.checkTime = checkTime;
        this.availMem = availMem;
        this.cached = cached;
        this.running = running;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public long getAvailMem() {
        return availMem;
    }

    public long getCached() {
        return cached;
    }

    public long getRunning() {
        return running;
    }
}
