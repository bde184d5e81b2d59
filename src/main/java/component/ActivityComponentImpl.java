/*
 * Links an activity to its retained parent component. It hands out builders for the components of
 * the activity's fragments, and it creates the view-model factory from the application held by the
 * parent's application component. The home-screen injector interface it implements declares no
 * methods, so implementing it adds nothing to inject.
 */
package component;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import di.FragmentComponentImpl;

import injection.ActivityRetainedComponentImpl;

import viewmodel.ViewModelComponentImpl;
import com.samsung.android.memoryguardian.presentation.home.MemoryGuardianHomeActivityInjector;

/**
 * Hilt's activity component (generated code, written by hand): it builds the components of the
 * activity's fragments and the factory that creates the app's view models.
 */
public final class ActivityComponentImpl implements dagger.hilt.android.components.ActivityComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent,
        MemoryGuardianHomeActivityInjector {
    public final ActivityRetainedComponentImpl parent;
    public final Activity activity;

    public ActivityComponentImpl(ActivityRetainedComponentImpl parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder, and fragment must be set before build, or the fragment
        // component is created with a null fragment. Each build creates a new component that
        // points back at this activity component.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                return new FragmentComponentImpl(ActivityComponentImpl.this, fragment);
            }
        };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new ViewModelComponentImpl.Builder is made on every call, and both it and the factory
        // get the same application from the parent chain.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(parent.applicationComponent.application,
                ViewModelComponentImpl.KEYS, new ViewModelComponentImpl.Builder(parent.applicationComponent.application));
    }
}
