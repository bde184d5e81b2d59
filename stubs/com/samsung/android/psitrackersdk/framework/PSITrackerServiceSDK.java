package com.samsung.android.psitrackersdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the device maker's PSI tracker SDK: it holds the available-memory samples recorded
 * through addAvailableMem (a run or a test records them; it starts with none) and returns those
 * taken in an asked range, oldest first.
 */
public class PSITrackerServiceSDK {
    public static List<SemPSIAvailableMem> samples = new ArrayList<>();

    public PSITrackerServiceSDK() {
    }

    public PSITrackerServiceSDK(Context context) {
    }

    public static String getVersion() {
        return "1.0.4";
    }

    public static synchronized void addAvailableMem(SemPSIAvailableMem sample) {
        samples.add(sample);
    }

    /** The samples taken from startTime up to (not including) endTime, oldest first. */
    public List<SemPSIAvailableMem> getAvailableMemInfo(long startTime, long endTime) {
        List<SemPSIAvailableMem> found = new ArrayList<>();
        synchronized (PSITrackerServiceSDK.class) {
            for (SemPSIAvailableMem sample : samples) {
                if (sample.getCheckTime() >= startTime && sample.getCheckTime() < endTime) {
                    found.add(sample);
                }
            }
        }
        found.sort(Comparator.comparingLong(SemPSIAvailableMem::getCheckTime));
        return found;
    }
}
