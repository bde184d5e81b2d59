/*
 * Sits between the application component and the per-activity components. ApplicationComponent
 * creates one instance for each retained scope. Its activityComponentBuilder hands back a builder
 * that records an activity and builds an ActivityComponentImpl tied to this instance. The retained
 * lifecycle is created once, together with the instance, and every caller of
 * getActivityRetainedLifecycle on that instance gets the same object. activity(...) must be called
 * before build(), because build passes whatever activity was last set, or null if none was.
 */
package injection;

import android.app.Activity;

import component.ActivityComponentImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt's activity-retained component (generated code, written by hand): it outlives an
 * activity's recreation and builds a component for each activity instance.
 */
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * The parent scope this instance was created from; it is set once in the constructor.
     */
    public final ApplicationComponent applicationComponent;
    private final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

    public ActivityRetainedComponentImpl(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a fresh builder, so an activity set on one builder never carries over
        // into another.
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                return new ActivityComponentImpl(ActivityRetainedComponentImpl.this, activity);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }
}
