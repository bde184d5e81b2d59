/*
 * Gives a fragment Hilt wiring: a context wrapper around the host context, a component manager
 * made on first use, and a one-time injection step on attach. getContext returns the wrapper, so
 * it is null until onAttach has run initializeComponentContext, and both the layout inflater and
 * the default ViewModel factory go through Hilt helpers. The component manager is created under
 * componentLock with a second null check, and the volatile field lets other threads see it once it
 * is set. Both onAttach overloads share injectionDone, so the injector lookup happens once, and
 * the subclass must be MemoryStatusFragment or the cast throws ClassCastException.
 */
package app.memory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper context, so views inflated for this fragment
        // resolve their context through the Hilt wrapper rather than the plain host.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Builds the wrapper context once from the host context; later calls reuse it.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            // super.getContext is needed here because this class's getContext returns
            // componentContext itself, which is still null at this point.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // componentContext is null on first attach, which counts as the same activity; after that
        // the wrapper chain is unwrapped to its Activity, and it must be activity or attaching
        // throws.
        Context baseContext = this.componentContext;
        boolean sameActivity;
        if (baseContext != null) {
            // Unwrap down to the hosting activity
            while ((baseContext instanceof ContextWrapper) && !(baseContext instanceof Activity)) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
            sameActivity = baseContext == activity;
        } else {
            sameActivity = true;
        }
        if (!sameActivity) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        initializeComponentContext();
        // injectionDone is set before the component is fetched, so a later attach through either
        // overload skips this block.
        if (!injectionDone) {
            injectionDone = true;
            MemoryStatusFragmentInjector injector = (MemoryStatusFragmentInjector) generatedComponent();
            MemoryStatusFragment fragment = (MemoryStatusFragment) this;
            injector.getClass();
        }
    }

    @Override
    public void onAttach(Context context) {
        // In AndroidX, super.onAttach(Context) calls onAttach(Activity) when the host has an
        // activity, so the context check and injection there normally run first and the two steps
        // below find their work already done.
        super.onAttach(context);
        initializeComponentContext();
        if (!injectionDone) {
            injectionDone = true;
            MemoryStatusFragmentInjector injector = (MemoryStatusFragmentInjector) generatedComponent();
            MemoryStatusFragment fragment = (MemoryStatusFragment) this;
            injector.getClass();
        }
    }
}
