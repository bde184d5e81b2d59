/*
 * Gives the activity a lazily built Hilt component and routes view-model creation through Hilt's
 * activity factory, which wraps the default factory. componentManager is created at most once, and
 * generatedComponent always reaches it through that accessor.
 */
package app.excluded.listener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's base of ExcludedAppActivity (generated code, written by hand): the activity's component,
 * and the view-model factory that builds the screen's view model through it.
 */
public abstract class BaseExcludedActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked creation: the volatile field makes a manager built under the lock visible
        // to other threads, and the second null check stops two threads that both passed the first
        // check from building two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
