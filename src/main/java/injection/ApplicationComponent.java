package injection;

import com.samsung.android.memoryguardian.MemoryGuardianApplication;

/**
 * The application's singleton component (Hilt's generated code, written by hand): the
 * application that the app's parts are built from.
 */
public final class ApplicationComponent {
    public final MemoryGuardianApplication application;

    public ApplicationComponent(MemoryGuardianApplication application) {
        this.application = application;
    }
}
