/*
 * Shows three mode options, hides those the provider's supported modes lack, and lets the user
 * pick one and apply it. The pick lives in selectedMode until Apply is clicked. showMode redraws
 * the options and enables Apply only when the pick differs from ChimeraUtil.getCurrentMode. Apply
 * disables the controls and hands the pick to a ModeApplier on a background thread, whose
 * main-thread DispatchRunnable turns the option buttons back on. onAttach must run before
 * onCreateView, because onCreateView reads activity.
 */
package app.evrito;

import app.ui.binding.RamBoosterBinding;

import app.databinding.shared.Analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.samsung.android.memoryguardian.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModeSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * The pending choice, which reaches the provider only through Apply.
     */
    public GuardMode selectedMode = GuardMode.DEFAULT;
    public boolean restoredFromState;
    public RamBoosterBinding binding;
    public AppCompatActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_customize, container, false);
        this.selectedMode = GuardMode.DEFAULT;
        if (savedInstanceState != null) {
            // The saved value is the serialized GuardMode from onSaveInstanceState. If none was
            // saved, the provider's current mode is used.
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
        // The right option, FAST_SWITCHING, is shown only when the supported modes mention
        // Conservative.
        boolean showFastSwitchingMode = ChimeraUtil.supportsConservative(this.activity.getApplicationContext());
        this.binding.boosterRight.setVisibility(showFastSwitchingMode ? View.VISIBLE : View.GONE);
        this.binding.boosterRight.setDividerVisible(showFastSwitchingMode);
        this.binding.boosterCenter.setOnClickListener(this);
        boolean showHeavyAppMode = true;
        // Retries the load when earlier calls left version empty, since supportedMode is read
        // directly below.
        if (TextUtils.isEmpty(ChimeraUtil.version)) {
            ChimeraUtil.loadData(this.activity);
        }
        // The center option, FOCUS_ONE_APP, is shown only when the supported modes mention
        // Aggressive, so a null or empty value hides it.
        if (TextUtils.isEmpty(ChimeraUtil.supportedMode) || !ChimeraUtil.supportedMode.contains("Aggressive")) {
            showHeavyAppMode = false;
        }
        this.binding.boosterCenter.setVisibility(!showHeavyAppMode ? View.GONE : View.VISIBLE);
        this.binding.boosterCenter.setDividerVisible(showHeavyAppMode);
        // INVISIBLE keeps the bar's space in the layout, and DispatchRunnable later sets it to
        // GONE.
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
        // Only a restored view is redrawn here, using the saved pick rather than the provider's
        // mode.
        if (this.restoredFromState) {
            showMode(this.selectedMode);
        }
    }

    /**
     * Disabled options are made unclickable and dimmed to 40 percent alpha rather than disabled,
     * and setApplyEnabled uses the same alpha for Apply.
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
        // Ordinals 0, 1 and 2 are DEFAULT, FOCUS_ONE_APP and FAST_SWITCHING, which select the
        // left, center and right option. Reordering GuardMode would change this mapping.
        int ordinal = newMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    this.binding.boosterRight.setSelectedState(true);
                    this.binding.boosterLeft.setSelectedState(false);
                    this.binding.boosterCenter.setSelectedState(false);
                    this.binding.statusText.setText(R.string.mode_status_fast_switching);
                }
            } else {
                this.binding.boosterCenter.setSelectedState(true);
                this.binding.boosterRight.setSelectedState(false);
                this.binding.boosterLeft.setSelectedState(false);
                this.binding.statusText.setText(R.string.mode_status_focus);
            }
        } else {
            this.binding.boosterLeft.setSelectedState(true);
            this.binding.boosterRight.setSelectedState(false);
            this.binding.boosterCenter.setSelectedState(false);
            this.binding.statusText.setText(R.string.mode_status_default);
        }
        // Queries the provider on each redraw. For example, when the provider holds Default and
        // the backup holds Conservative, the current mode is FAST_SWITCHING, so picking the right
        // option leaves Apply disabled.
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
        if (v.getId() == R.id.actionButton) {

            String trackLabel = this.activity.getString(R.string.analytics_screen_mode_settings);
            String trackAction = this.activity.getString(R.string.analytics_event_apply_mode);
            String modeCode;
            // These analytics codes differ from the enum ordinals: FAST_SWITCHING sends 1 and
            // FOCUS_ONE_APP sends 2.
            if (this.selectedMode == GuardMode.DEFAULT) {
                modeCode = "0";
            } else if (this.selectedMode == GuardMode.FAST_SWITCHING) {
                modeCode = "1";
            } else {
                modeCode = "2";
            }
            Analytics.analyticsHelper.sendEvent(trackLabel,trackAction,modeCode);

            // The controls are disabled before the work starts, so no second Apply or new pick can
            // happen while a write runs. DispatchRunnable later re-enables only the options.
            this.binding.progressBar.setVisibility(View.VISIBLE);
            setApplyEnabled(false);
            setButtonsEnabled(false);
            // Every click creates a new single-thread executor, which ends once its task is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            ModeApplier modeApplier = new ModeApplier();
            modeApplier.fragment = this;
            modeApplier.mode = this.selectedMode;
            modeApplier.activity = this.activity;
            // The handler is bound to the main looper so that DispatchRunnable touches the views
            // on the UI thread.
            modeApplier.handler = new Handler(this.activity.getMainLooper());
            executor.execute(modeApplier);
            executor.shutdown();
        } else {
            // Any other view leaves selectedMode unchanged but still redraws.
            if (v.getId() == R.id.boosterLeft) {
                this.selectedMode = GuardMode.DEFAULT;
            } else if (v.getId() == R.id.boosterRight) {
                this.selectedMode = GuardMode.FAST_SWITCHING;
            } else if (v.getId() == R.id.boosterCenter) {
                this.selectedMode = GuardMode.FOCUS_ONE_APP;
            }
            showMode(this.selectedMode);
        }
    }

    /**
     * The host must be an AppCompatActivity, or the cast below throws ClassCastException.
     */
    @Override
    public final void onAttach(Context context) {
        // The activity is stored before anything else runs, because onCreateView() and the click
        // handler read it.
        this.activity = (AppCompatActivity) context;
        super.onAttach(context);
    }
}
