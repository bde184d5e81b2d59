package app.evrito;

import app.ui.binding.RamBoosterBinding;

import app.databinding.shared.Analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModeSettingsFragment extends Fragment implements View.OnClickListener {

    public GuardMode selectedMode = GuardMode.DEFAULT;
    public boolean restoredFromState;
    public RamBoosterBinding binding;
    public AppCompatActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (RamBoosterBinding) DataBindingUtil.inflate(inflater, 2131492894, container, false);
        this.selectedMode = GuardMode.DEFAULT;
        // A restored selection wins over the provider's mode. The provider is used only when the
        // bundle has no saved mode.
        if (savedInstanceState != null) {
            GuardMode modeFromResumeBundle = (GuardMode) savedInstanceState.get("key_temp_mode");
            this.selectedMode = modeFromResumeBundle == null ? ChimeraUtil.getCurrentMode(this.activity.getApplicationContext()) : modeFromResumeBundle;
            // This flag makes onResume() redraw the restored selection.
            this.restoredFromState = true;
        } else {
            this.selectedMode = ChimeraUtil.getCurrentMode(this.activity.getApplicationContext());
        }
        this.binding.actionButton.setOnClickListener(this);
        this.binding.boosterLeft.setOnClickListener(this);
        this.binding.boosterLeft.setDividerVisible(false);
        this.binding.boosterRight.setOnClickListener(this);
        boolean showFastSwitchingMode = ChimeraUtil.supportsConservative(this.activity.getApplicationContext());
        // The fast-switching button appears only when the provider lists "Conservative".
        this.binding.boosterRight.setVisibility(showFastSwitchingMode ? View.VISIBLE : View.GONE);
        this.binding.boosterRight.setDividerVisible(showFastSwitchingMode);
        this.binding.boosterCenter.setOnClickListener(this);
        boolean showHeavyAppMode = true;
        AppCompatActivity activity = this.activity;
        // This reads the cache directly, so the provider is loaded first if nothing is cached yet.
        if (TextUtils.isEmpty(ChimeraUtil.version)) {
            ChimeraUtil.loadData(activity);
        }
        if (TextUtils.isEmpty(ChimeraUtil.supportedMode) || !ChimeraUtil.supportedMode.contains("Aggressive")) {
            showHeavyAppMode = false;
        }
        this.binding.boosterCenter.setVisibility(!showHeavyAppMode ? View.GONE : View.VISIBLE);
        this.binding.boosterCenter.setDividerVisible(showHeavyAppMode);
        this.binding.progressBar.setVisibility(View.INVISIBLE);
        showMode(this.selectedMode);
        return this.binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSaveInstanceState(Bundle saveInstanceState) {
        // Saves the unapplied selection so that onCreateView() can restore it.
        saveInstanceState.putSerializable("key_temp_mode", this.selectedMode);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.restoredFromState) {
            showMode(this.selectedMode);
        }
    }

    /**
     * Disabled buttons ignore clicks and are drawn at 40% alpha.
     */
    public final void setButtonsEnabled(boolean enable) {
        this.binding.boosterLeft.setClickable(enable);
        this.binding.boosterLeft.setAlpha(enable ? 1.0f : 0.4f);
        this.binding.boosterRight.setClickable(enable);
        this.binding.boosterRight.setAlpha(enable ? 1.0f : 0.4f);
        this.binding.boosterCenter.setClickable(enable);
        this.binding.boosterCenter.setAlpha(enable ? 1.0f : 0.4f);
    }

    public final void showMode(GuardMode newMode) {
        boolean canApply;
        // Ordinal 0 is DEFAULT, 1 is FOCUS_ONE_APP and 2 is FAST_SWITCHING, as in GuardMode.
        int i = newMode.ordinal();
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    this.binding.boosterRight.setSelectedState(true);
                    this.binding.boosterLeft.setSelectedState(false);
                    this.binding.boosterCenter.setSelectedState(false);
                    this.binding.statusText.setText(2131820694);
                }
            } else {
                this.binding.boosterCenter.setSelectedState(true);
                this.binding.boosterRight.setSelectedState(false);
                this.binding.boosterLeft.setSelectedState(false);
                this.binding.statusText.setText(2131820696);
            }
        } else {
            this.binding.boosterLeft.setSelectedState(true);
            this.binding.boosterRight.setSelectedState(false);
            this.binding.boosterCenter.setSelectedState(false);
            this.binding.statusText.setText(2131820692);
        }
        // Every call queries the provider again. Apply is enabled only when the selection differs
        // from the mode currently applied.
        if (ChimeraUtil.getCurrentMode(this.activity.getApplicationContext()) != newMode) {
            canApply = true;
        } else {
            canApply = false;
        }
        setApplyEnabled(canApply);
    }

    public final void setApplyEnabled(boolean enable) {
        this.binding.actionButton.setAlpha(enable ? 1.0f : 0.4f);
        this.binding.actionButton.setEnabled(enable);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == 2131296349) {

            String trackLabel = this.activity.getString(2131820779);
            String trackAction = this.activity.getString(2131820633);
            String s;
            // The analytics codes do not follow ordinal order: DEFAULT is "0", FAST_SWITCHING is
            // "1" and FOCUS_ONE_APP is "2".
            if (this.selectedMode == GuardMode.DEFAULT) {
                s = "0";
            } else if (this.selectedMode == GuardMode.FAST_SWITCHING) {
                s = "1";
            } else {
                s = "2";
            }
            Analytics.analyticsHelper.sendEvent(trackLabel,trackAction,s);

            // The UI stays locked until ModeApplier posts DispatchRunnable kind 0 back on the main
            // looper.
            this.binding.progressBar.setVisibility(View.VISIBLE);
            setApplyEnabled(false);
            setButtonsEnabled(false);
            // Every click creates a new single-thread executor, which ends once its task is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            GuardMode mode = this.selectedMode;
            AppCompatActivity activity2 = this.activity;
            ModeApplier modeApplier = new ModeApplier();
            modeApplier.fragment = this;
            modeApplier.mode = mode;
            modeApplier.activity = activity2;
            Looper mainLooper = activity2.getMainLooper();
            modeApplier.handler = new Handler(mainLooper);
            executor.execute(modeApplier);
            executor.shutdown();
        } else {
            if (v.getId() == 2131296448) {
                this.selectedMode = GuardMode.DEFAULT;
            } else if (v.getId() == 2131296493) {
                this.selectedMode = GuardMode.FAST_SWITCHING;
            } else if (v.getId() == 2131296673) {
                this.selectedMode = GuardMode.FOCUS_ONE_APP;
            }
            // An unmatched view id keeps the current selection and only redraws it.
            showMode(this.selectedMode);
        }
    }

    @Override
    public final void onAttach(Context j2) {
        // The activity is stored before anything else runs, because onCreateView() and the click
        // handler read it.
        this.activity = (AppCompatActivity) j2;
        super.onAttach(j2);
    }
}
