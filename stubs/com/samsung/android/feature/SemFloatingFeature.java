package com.samsung.android.feature;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device maker's floating-feature configuration: a fixed table of the device's
 * feature strings; an unknown key reads as "".
 */
public class SemFloatingFeature {
    private static final SemFloatingFeature instance = new SemFloatingFeature();
    private final Map<String, String> features = new HashMap<>();

    private SemFloatingFeature() {
        features.put("SEC_FLOATING_FEATURE_SMARTMANAGER_CONFIG_PACKAGE_NAME", "com.samsung.android.sm");
    }

    public static SemFloatingFeature getInstance() {
        return instance;
    }

    public String getString(String key) {
        String value = features.get(key);
        return value == null ? "" : value;
    }
}
