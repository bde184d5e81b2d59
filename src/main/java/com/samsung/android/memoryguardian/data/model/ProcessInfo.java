/*
 * Holds one running process's identity, display data, selection flags and per-key memory usage,
 * and can be passed between components as a Parcelable. Only uid and processName cross a Parcel.
 * After unparceling, label and icon are null, both flags are false, totalUsage is 0 and the usage
 * map is empty.
 */
package com.samsung.android.memoryguardian.data.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ProcessInfo implements Parcelable {

    public String packageName;

    public int pid;

    public int uid;

    public String processName;

    public String label;

    public Drawable icon;

    public boolean isCleanable;

    public boolean isSelected;

    /**
     * Holds usage summed per key by addUsage; a key that is missing reads as 0 in getUsage.
     */
    public HashMap<Integer, Long> usageByKey;

    public long totalUsage;

    /** Reads what writeToParcel writes: uid and processName. */
    public static final Parcelable.Creator<ProcessInfo> CREATOR = new Parcelable.Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel source) {
            ProcessInfo info = new ProcessInfo();
            info.uid = source.readInt();
            info.processName = source.readString();
            return info;
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };

    public ProcessInfo() {
        usageByKey = new HashMap<Integer, Long>();
        totalUsage = 0L;
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR: the int first, then the string.
        dest.writeInt(uid);
        dest.writeString(processName);
    }

    /**
     * Adds to the running total for a key. For example, addUsage(3, 10) followed by addUsage(3, 5)
     * leaves 15 under key 3. It never changes totalUsage.
     */
    public final void addUsage(int key, long usage) {
        usageByKey.put(key, getUsage(key) + usage);
    }

    public final long getUsage(int key) {
        // Key -1 returns totalUsage instead of looking in the map.
        if (key == -1) {
            return totalUsage;
        }
         else if (usageByKey != null && usageByKey.get(key) != null) {
            return usageByKey.get(key);
        } else {
            return 0L;
        }
    }

    // Starts with an empty usage map, as the no-argument constructor does.
    public ProcessInfo(int ignored) {
        this();
    }
}
