/*
 * Drives ModeSettingsFragment inside a plain AppCompatActivity. open adds the fragment by tag into
 * the content view and commits at once, so its binding is ready when open returns. Tests set the
 * provider with HostRunner.device first, then read back the provider mode through
 * ChimeraUtil.loadData and the backup from ChimeraUtil's preference file. ModeApplier is also run
 * directly, and one landscape test checks the binding's view mapping.
 */
package app.evrito;

import static com.samsung.android.memoryguardian.HostRunner.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.shared.Analytics;
import app.ui.binding.RamBoosterAltBindingImpl;

import com.samsung.android.memoryguardian.HostRunner;
import com.samsung.android.memoryguardian.R;

import logs.LogRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The Mode settings tab, hosted in an AppCompatActivity. */
@RunWith(HostRunner.class)
public class ModeSettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can reach the activity after open, to recreate it or to hand it to
     * ModeApplier.
     */
    private ActivityController<AppCompatActivity> host;

    private ModeSettingsFragment open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ModeSettingsFragment fragment = new ModeSettingsFragment();
        // commitNow runs the transaction synchronously, and the tag "mode" is how the restored
        // fragment is found after recreation.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "mode").commitNow();
        return fragment;
    }

    private String backup() {
        // Reads with an empty default, so a missing backup and an empty one look the same.
        return app.getSharedPreferences(app.getPackageName() + "GG.MG.ChimeraUtil", Context.MODE_PRIVATE).getString("backup_chimera_mode", "");
    }

    private String providerMode() {
        ChimeraUtil.loadData(app);
        return ChimeraUtil.currentMode;
    }

    @Test
    public void chooseAndApplyAMode() throws Exception {
        device("2.0", "Default,Aggressive,Conservative", "Default");
        ModeSettingsFragment fragment = open();
        assertEquals(app.getString(R.string.mode_status_default), fragment.binding.statusText.getText().toString());
        // boosterLeft stands for Default, boosterCenter for Aggressive (focus) and boosterRight
        // for Conservative, as the checks below show.
        assertTrue(fragment.binding.boosterLeft.radioButton.isChecked());

        fragment.binding.boosterCenter.performClick();
        assertTrue(fragment.binding.actionButton.isEnabled());
        fragment.binding.actionButton.performClick();
        // Right after apply, the progress bar shows and the items stop taking clicks until the
        // change finishes.
        assertEquals(View.VISIBLE, fragment.binding.progressBar.getVisibility());
        assertFalse(fragment.binding.boosterLeft.isClickable());
        // Waiting 2.3 seconds and then idling the main looper lets the apply's delayed work finish
        // before the checks.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Aggressive", providerMode());
        assertEquals("Aggressive", backup());
        assertEquals(app.getString(R.string.mode_status_focus), fragment.binding.statusText.getText().toString());
        assertTrue(fragment.binding.boosterCenter.radioButton.isChecked());
        assertFalse(fragment.binding.actionButton.isEnabled());
        assertEquals(View.GONE, fragment.binding.progressBar.getVisibility());
        assertTrue(fragment.binding.boosterLeft.isClickable());
        // peek reads the head of the returned rows. Its data names the screen, the action and the
        // applied mode's number, here 2 for Aggressive.
        LogRecord event = (LogRecord) Analytics.analyticsHelper.logStore.queryLogs("SELECT * FROM logs_v2").peek();
        assertEquals("mode_settings/apply_mode=2", event.data);
    }

    @Test
    public void supportedModesDecideTheItems() {
        // Each case lists the supported modes and the expected visibility of boosterRight and
        // boosterCenter, where 0 is View.VISIBLE and 8 is View.GONE. Without Aggressive the center
        // item is gone, and without Conservative the right one is.
        String[][] cases = {{"Default", "8", "8"}, {"Default,Conservative", "0", "8"}, {"Default,Aggressive", "8", "0"}};
        for (String[] testCase : cases) {
            device("2.0", testCase[0], "Default");
            ModeSettingsFragment fragment = open();
            assertEquals(View.VISIBLE, fragment.binding.boosterLeft.getVisibility());
            assertEquals(Integer.parseInt(testCase[1]), fragment.binding.boosterRight.getVisibility());
            assertEquals(Integer.parseInt(testCase[2]), fragment.binding.boosterCenter.getVisibility());
        }
    }

    @Test
    public void applyIsEnabledOnlyForAChangeAndTheChangeSurvivesRecreation() {
        device("2.0", "Default,Aggressive,Conservative", "Conservative");
        ModeSettingsFragment fragment = open();
        // Conservative is current, so the right item starts checked and apply starts disabled.
        assertTrue(fragment.binding.boosterRight.radioButton.isChecked());
        assertFalse(fragment.binding.actionButton.isEnabled());
        fragment.binding.boosterLeft.performClick();
        assertTrue(fragment.binding.actionButton.isEnabled());
        // Going back to the current mode disables apply again, so enablement depends on differing
        // from the current mode, not on any click having happened.
        fragment.binding.boosterRight.performClick();
        assertFalse(fragment.binding.actionButton.isEnabled());

        fragment.binding.boosterCenter.performClick();
        // recreate destroys and rebuilds the activity. The fragment comes back from saved state
        // under its tag, with the pending Focus choice still selected and apply still enabled.
        host.recreate();
        ModeSettingsFragment restored = (ModeSettingsFragment) host.get().getSupportFragmentManager().findFragmentByTag("mode");
        assertEquals(GuardMode.FOCUS_ONE_APP, restored.selectedMode);
        assertTrue(restored.binding.boosterCenter.radioButton.isChecked());
        assertTrue(restored.binding.actionButton.isEnabled());
    }

    @Test
    public void applierWritesEachModeAsTheTableSays() {
        // Columns are version, mode to apply, expected provider mode and expected backup. Below
        // 3.0, FAST_SWITCHING goes only to the backup and the provider stays at Default; from 3.0
        // the provider gets Conservative as well.
        String[][] rows = {
                {"2.0", "FAST_SWITCHING", "Default", "Conservative"},
                {"3.0", "FAST_SWITCHING", "Conservative", "Conservative"},
                {"2.0", "DEFAULT", "Default", "Default"},
        };
        for (String[] row : rows) {
            device(row[0], "Default,Aggressive,Conservative", "Aggressive");
            // Its fields are set directly and run is called on the test thread, so the checks can
            // follow immediately.
            ModeApplier applier = new ModeApplier();
            applier.fragment = open();
            applier.activity = host.get();
            applier.mode = GuardMode.valueOf(row[1]);
            applier.handler = new android.os.Handler(Looper.getMainLooper());
            applier.run();
            assertEquals(row[2], providerMode());
            assertEquals(row[3], backup());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void bindingMapsTheLandscapeLayoutsViews() {
        // The land qualifier makes resources pick the landscape fragment_customize, whose binding
        // class is RamBoosterAltBindingImpl.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RamBoosterAltBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(host.get()), R.layout.fragment_customize, null, false);
        assertEquals(R.id.boosterLeft, binding.boosterLeft.getId());
        assertEquals(R.id.boosterCenter, binding.boosterCenter.getId());
        assertEquals(R.id.actionButton, binding.actionButton.getId());
        // The root is the scroll view itself. It has no plain tag and carries the binding under
        // R.id.dataBinding, where DataBindingUtil looks for it.
        assertEquals(binding.getRoot(), binding.scrollView);
        assertEquals(null, binding.getRoot().getTag());
        assertEquals(binding, binding.getRoot().getTag(R.id.dataBinding));
    }
}
