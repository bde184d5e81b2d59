package com.samsung.android.feature;

/**
 * Stand-in for the device maker's floating-feature configuration: the device's feature strings
 * are read from the system properties of the same names; an unset key reads as "".
 */
public class SemFloatingFeature {
    private static final SemFloatingFeature instance = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return instance;
    }

    public String getString(String key) {
        return System.getProperty(key, "");
    }
}
