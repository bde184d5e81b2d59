package com.samsung.android.app;

/** Stand-in for the device maker's multi-window manager: the host shows no multi-window, mode 0. */
public class SemMultiWindowManager {
    public int getMode() {
        return 0;
    }
}
