package app.memory.history;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.shared.MemorySource;
import app.ui.binding.PsiChartBinding;
import app.util.LogUtils;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.history.HistoryViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import handlers.HistoryObserver;

import java.util.Calendar;

import memory.HistoryLoadTask;
import memory.RetentionCache;

import scheduler.ChartSelectListener;

/**
 * Hilt-injected fragment for the history chart. The chart's zoom state is saved to the view model
 * and restored from it.
 */
public class HistoryFragment extends Fragment implements GeneratedComponentManager<Object> {
   public ContextWrapper componentContext;
   public volatile FragmentComponentManager componentManager;
   public PsiChartBinding _binding;
   public HistoryViewModel viewModel;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The binding survives view recreation and is inflated only the first time.
      if (this._binding == null) {
         this._binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
      }

      this.viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
      return this._binding.getRoot();
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Zeroing lastSampleTime makes the next six-hour check pass, so returning to this screen
      // reloads when no data is cached.
      this.viewModel.lastSampleTime = 0L;
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Loading only happens when nothing, or nothing but null, has been posted yet.
      if (this.viewModel.historyLiveData.getValue() == null) {
         HistoryViewModel viewModel = this.viewModel;
         LogUtils.debug("MemoryGuardian", "start");
         // Reload when at least six hours have passed since the last sample.
         if (System.currentTimeMillis() - viewModel.lastSampleTime >= 21600000L) {
            MemorySource source = viewModel.source;
            ChartSelectListener updater = viewModel.updater;
            RetentionCache cache = source.retentionCache;
            // Midnight at the start of the next day.
            Calendar calendar = Calendar.getInstance();
            // For example, 15:20 on one day becomes 00:00:00.000 of the next, rolling over the
            // year if needed.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long timeInMillis = calendar.getTimeInMillis();
            new HistoryLoadTask(cache, updater, source.context, timeInMillis, calendar).execute(new Void[0]);
         }
      }

      float scaleX = this.viewModel.scaleX;
      // 0 for scale and -1 for translation mean nothing was saved. onPause() stores only values other
      // than these.
      if (scaleX != 0.0F) {
         this._binding.psiChart.setScaleXNow(scaleX);
      }

      float transX = this.viewModel.transX;
      if (transX != -1.0F) {
         this._binding.psiChart.setTransXNow(transX);
      }

      // The observer is bound to this fragment's lifecycle; onPause removes it, so each resume
      // leaves one observer.
      this.viewModel.historyLiveData.observe(this, new HistoryObserver(1, this));
   }

   @Override
   public final void onPause() {
      super.onPause();
      this.viewModel.historyLiveData.removeObservers(this);
      Pair<Float, Float> zoomState = this._binding.psiChart.getZoomState();
      // zoomState.first is kept in transX and later applied as translation. zoomState.second is
      // kept in scaleX and applied as scale.
      if (zoomState.first != -1.0F) {
         this.viewModel.transX = zoomState.first;
      }

      if (zoomState.second != 0.0F) {
         this.viewModel.scaleX = zoomState.second;
      }
   }

   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking. The volatile field ensures other threads see a fully built
      // manager.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so that the app's view models are built by Hilt.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Context getContext() {
      // With no host context, this returns null rather than wrapping a null context.
      if (super.getContext() == null) {
         return null;
      }

      initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      Context context = this.componentContext;
      boolean sameActivity;
      if (context != null) {
         // Unwraps context wrappers down to the Activity. Re-attaching to a different Activity
         // throws, because the component context is bound to the first one.
         while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper)context).getBaseContext();
         }

         sameActivity = context == activity;
      } else {
         sameActivity = true;
      }

      if (!sameActivity) {
         throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      }

      initializeComponentContext();
      // Both attach callbacks reach this point. The flag makes injection run only once.
      if (!this.injected) {
         this.injected = true;
         ((HistoryFragmentInjector)generatedComponent()).getClass();
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initializeComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((HistoryFragmentInjector)generatedComponent()).getClass();
      }
   }
}
