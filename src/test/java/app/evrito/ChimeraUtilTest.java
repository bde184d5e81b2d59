/*
 * Each test sets the provider's state through HostRunner.device (version, supported modes, current
 * mode) and then calls ChimeraUtil. Results are checked against GuardMode, against the provider's
 * current mode as reloaded by loadData, and against the backup stored in ChimeraUtil's preference
 * file.
 */
package app.evrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import static com.samsung.android.memoryguardian.HostRunner.device;

import com.samsung.android.memoryguardian.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The memory-mode rules: mapping, backup, version, and each branch of the repair. */
@RunWith(HostRunner.class)
public class ChimeraUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The backup key lives in this file, whose name is the package name followed directly by
     * GG.MG.ChimeraUtil, with no separator.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName() + "GG.MG.ChimeraUtil", Context.MODE_PRIVATE);
    }

    private String providerMode() {
        // loadData refreshes the static currentMode from the provider, so the value returned is
        // the provider's and not a stale one.
        ChimeraUtil.loadData(app);
        return ChimeraUtil.currentMode;
    }

    @Test
    public void providerModesMapToGuardModes() {
        device("2.0", "Default,Aggressive,Conservative", "Aggressive");
        assertEquals(GuardMode.FOCUS_ONE_APP, ChimeraUtil.getCurrentMode(app));
        device("2.0", "Default,Aggressive,Conservative", "Conservative");
        assertEquals(GuardMode.FAST_SWITCHING, ChimeraUtil.getCurrentMode(app));
        device("2.0", "Default,Aggressive,Conservative", "Default");
        assertEquals(GuardMode.DEFAULT, ChimeraUtil.getCurrentMode(app));
    }

    @Test
    public void conservativeBackupIsFastSwitchingAndMovesToTheProviderFromVersion3() {
        device("2.0", "Default,Conservative", "Default");
        // Below version 3 the backup takes precedence: getCurrentMode reports FAST_SWITCHING from
        // it while the provider stays at Default.
        ChimeraUtil.saveBackupMode(app, "Conservative");
        assertEquals(GuardMode.FAST_SWITCHING, ChimeraUtil.getCurrentMode(app));
        assertEquals("Default", providerMode());
        assertEquals("Conservative", prefs().getString("backup_chimera_mode", null));

        // From 3.0 the same backup is written to the provider and then set to an empty string
        // rather than removed, which is why the read with a null default still returns "".
        device("3.0", "Default,Conservative", "Default");
        assertEquals(GuardMode.FAST_SWITCHING, ChimeraUtil.getCurrentMode(app));
        assertEquals("Conservative", providerMode());
        assertEquals("", prefs().getString("backup_chimera_mode", null));
    }

    @Test
    public void versionDecidesDataAndOsSupport() {
        // An empty version means no data. 2.5 counts as OS-supported but without Conservative, and
        // 3.1 is the other way round.
        device("", "", "");
        assertFalse(ChimeraUtil.hasVersionData(app));
        device("2.5", "Default", "Default");
        assertTrue(ChimeraUtil.hasVersionData(app));
        assertTrue(ChimeraUtil.isOsSupported());
        assertFalse(ChimeraUtil.supportsConservative(app));
        device("3.1", "Default,Conservative", "Default");
        assertTrue(ChimeraUtil.hasVersionData(app));
        assertFalse(ChimeraUtil.isOsSupported());
        assertTrue(ChimeraUtil.supportsConservative(app));
    }

    @Test
    public void repairChangesNothingOutsideConservativeOnASupportedOs() {
        // Each row lacks one condition for a repair: no version, no Conservative among the
        // supported modes, a current mode other than Conservative, or version 3.
        String[][] states = {
                {"", "Default,Conservative", "Conservative"},
                {"2.0", "Default,Aggressive", "Conservative"},
                {"2.0", "Default,Conservative", "Aggressive"},
                {"3.0", "Default,Conservative", "Conservative"},
        };
        for (String[] state : states) {
            device(state[0], state[1], state[2]);
            int broadcasts = shadowOf(app).getBroadcastIntents().size();
            ChimeraUtil.reapplyConservativeMode(app);
            // With an empty version the provider reports no mode, so loadData leaves currentMode
            // null; otherwise the mode must come back unchanged.
            assertEquals(state[0].isEmpty() ? null : state[2], providerMode());
            assertEquals("", prefs().getString("backup_chimera_mode", ""));
            // Comparing broadcast counts before and after shows the call sent no broadcast.
            assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
        }
    }
}
