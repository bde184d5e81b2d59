package app.memory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.V_2;

import app.databinding.shared.Globals;
import app.databinding.shared.ValuePair;

import component.ComponentOwner;

import di.ComponentImpl;

import flags.ContextFixFlags;

import java.util.Set;

import viewmodel.FactoryEntryPoint;
import viewmodel.ViewModelFactory;

/**
 * Base for MemoryStatusFragment: both attach paths cast this to that class, so no other subclass
 * can attach.
 */
public abstract class HiltFragmentBase extends androidx.fragment.app.v_2 implements ComponentOwner {
    public dagger.hilt.android.internal.managers.h_2 componentManager;
    public volatile dagger.hilt.android.internal.managers.f generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected;
    public boolean injectionDone = false;

    @Override
    public final LayoutInflater D(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.D(savedInstanceState);
        return layoutInflater.cloneInContext(new dagger.hilt.android.internal.managers.h_2(layoutInflater, this));
    }

    /**
     * Builds the wrapper context once from the host context and records the flag at the same
     * moment; later calls reuse both.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new dagger.hilt.android.internal.managers.h_2(super.k(), this);
            injected = ContextFixFlags.isDisabled(super.k());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the field is volatile and the second null test runs under
        // componentLock, so concurrent callers share one instance.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new dagger.hilt.android.internal.managers.f(this);
                }
            }
        }
        return generatedComponentManager.c();
    }

    @Override
    public final V_2 f() {
        V_2 defaultViewModelProviderFactory = super.f();
        ValuePair delegateFactory = ((ComponentImpl) (FactoryEntryPoint) Globals.getEntryPoint(this, FactoryEntryPoint.class)).parent.viewModelFactories();
        ValuePair second = (ValuePair) delegateFactory.second;
        Set keys = (Set) delegateFactory.first;
        return new ViewModelFactory(keys, defaultViewModelProviderFactory, second);
    }

    @Override
    public final Context k() {
        // Returns null while there is no host context, unless injected was set when the wrapper
        // was built.
        if (super.k() == null && !injected) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final void x(Activity act) {
        I = true;
        // componentManager is null on first attach, which counts as the same activity; after that
        // the wrapper chain is unwrapped to its Activity, and it must be act or attaching throws.
        Context baseContext = this.componentManager;
        boolean sameActivity;
        if (baseContext != null) {
            // Unwrap down to the hosting activity
            while ((baseContext instanceof ContextWrapper) && !(baseContext instanceof Activity)) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
            sameActivity = baseContext == act;
        } else {
            sameActivity = true;
        }
        if (!sameActivity) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        ensureComponentManager();
        // injectionDone makes the injector lookup run only once across both attach paths.
        if (!injectionDone) {
            injectionDone = true;
            MemoryStatusFragmentInjector injector = (MemoryStatusFragmentInjector) generatedComponent();
            MemoryStatusFragment fragment = (MemoryStatusFragment) this;
            injector.getClass();
        }
    }

    @Override
    public void y(androidx.appcompat.app.j activity) {
        super.y(activity);
        ensureComponentManager();
        if (!injectionDone) {
            injectionDone = true;
            MemoryStatusFragmentInjector injector = (MemoryStatusFragmentInjector) generatedComponent();
            MemoryStatusFragment fragment = (MemoryStatusFragment) this;
            injector.getClass();
        }
    }
}
