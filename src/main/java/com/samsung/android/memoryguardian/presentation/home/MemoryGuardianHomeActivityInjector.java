package com.samsung.android.memoryguardian.presentation.home;

/** Hilt's injector of the home screen (generated code, written by hand): nothing is injected. */
public interface MemoryGuardianHomeActivityInjector {
}
