/*
 * Holds the application instance as the root scope and hands out builders for activity-retained
 * components. Each retained builder it returns creates a new ActivityRetainedComponentImpl that
 * points back at this component, which is how the retained and activity components reach the
 * application.
 */
package injection;

import com.samsung.android.memoryguardian.MemoryGuardianApplication;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's singleton component (Hilt's generated code, written by hand): the
 * application that the app's parts are built from, and the root of the activity components.
 */
public final class ApplicationComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {
    public final MemoryGuardianApplication application;

    public ApplicationComponent(MemoryGuardianApplication application) {
        this.application = application;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Every build() call makes a new retained component; none are cached here.
        return () -> new ActivityRetainedComponentImpl(this);
    }
}
