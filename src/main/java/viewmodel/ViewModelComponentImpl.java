/*
 * Hilt's view-model factory asks getHiltViewModelMap for a provider keyed by class name, and each
 * provider builds a new view model with new dependencies on every call. Builder collects the
 * saved-state handle before build. Only MonitorViewModel takes that handle, so only it depends on
 * savedStateHandle having been set; the other two need just the application. KEYS names the same
 * three classes as the map's keys.
 */
package viewmodel;

import android.app.Application;

import app.databinding.shared.MemorySource;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.databinding.shared.AppSuggestionHelper;
import app.memory.ProcessRepository;

import com.samsung.android.memoryguardian.presentation.home.history.HistoryViewModel;
import com.samsung.android.memoryguardian.presentation.excludedapp.viewmodel.ExcludedViewModel;
import com.samsung.android.memoryguardian.presentation.home.monitor.MonitorViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;

import memory.RetentionCache;

/**
 * Hilt's view-model component (generated code, written by hand): it creates each of the app's
 * view models, named in KEYS, with its dependencies.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
    public static final Set<String> KEYS = new HashSet<>(Arrays.asList(ExcludedViewModel.class.getName(), HistoryViewModel.class.getName(),
            MonitorViewModel.class.getName()));
    public final Application application;
    public final SavedStateHandle savedStateHandle;

    public ViewModelComponentImpl(Application application, SavedStateHandle savedStateHandle) {
        this.application = application;
        this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map and new providers are made on each call, and every get() creates its own
        // helper objects, so no two view models share a helper instance.
        Map<String, Provider<ViewModel>> providers = new HashMap<>();
        providers.put(ExcludedViewModel.class.getName(), () -> new ExcludedViewModel(new AppSuggestionHelper(application)));
        providers.put(HistoryViewModel.class.getName(), () -> new HistoryViewModel(new MemorySource(application)));
        // The repository gets the IO dispatcher and the RetentionCache from getInstance, unlike
        // the other dependencies here, which are all created new.
        providers.put(MonitorViewModel.class.getName(), () -> new MonitorViewModel(savedStateHandle,
                new ProcessRepository(application, Dispatchers.getIO(), RetentionCache.getInstance(application))));
        return providers;
    }

    /** Builds the component for one view model, with that view model's saved-state handle. */
    public static final class Builder implements ViewModelComponentBuilder {
        private final Application application;
        /**
         * Not final, because savedStateHandle(...) sets it after construction; it is still null if
         * build runs first.
         */
        private SavedStateHandle savedStateHandle;

        public Builder(Application application) {
            this.application = application;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each build makes a new component. The builder can be reused and then passes the last
            // handle set.
            return new ViewModelComponentImpl(application, savedStateHandle);
        }
    }
}
