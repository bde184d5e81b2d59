/*
 * Represents one fragment inside an activity component. It declares no bindings of its own and
 * asks the activity component for the view-model factory, so a fragment's view models are built
 * the same way as the activity's. Both injector interfaces are empty, so nothing is injected into
 * the history or status fragment.
 */
package di;

import androidx.fragment.app.Fragment;

import app.memory.MemoryStatusFragmentInjector;
import app.memory.history.HistoryFragmentInjector;

import component.ActivityComponentImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt's fragment component (generated code, written by hand): a fragment's view models come from
 * its activity component's factory.
 */
public final class FragmentComponentImpl implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        HistoryFragmentInjector, MemoryStatusFragmentInjector, GeneratedComponent {
    public final ActivityComponentImpl activityComponent;
    public final Fragment fragment;

    public FragmentComponentImpl(ActivityComponentImpl activityComponent, Fragment fragment) {
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
