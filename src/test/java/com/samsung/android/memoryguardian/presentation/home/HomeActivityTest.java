/*
 * Starts MemoryGuardianHomeActivity through Robolectric from an ACTION_MAIN intent and checks what
 * the user sees and can trigger: the tabs, the search box in the toolbar menu, the options that
 * start other activities, and Back. Every test builds the activity with open(), which runs the
 * full setup lifecycle and then drains the main looper. Each test reads the toolbar menu through
 * menu(). The Device shadow in @Config and the seeding in seed() give every test the same device
 * state before the activity is built.
 */
package com.samsung.android.memoryguardian.presentation.home;

import static com.samsung.android.memoryguardian.HostRunner.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import app.databinding.shared.Analytics;
import app.memory.MemoryStatusFragmentTest;
import app.memory.history.HistoryFragment;

import com.samsung.android.memoryguardian.HostRunner;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.tip.TipActivity;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import logs.LogRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The home screen as the launcher starts it, on the Status tab test's device and processes. */
@RunWith(HostRunner.class)
@Config(shadows = MemoryStatusFragmentTest.Device.class)
public class HomeActivityTest {
    /**
     * Runs before every test and reuses MemoryStatusFragmentTest's seeding, so both test classes
     * build their screens from one fixture.
     */
    @Before
    public void seed() {
        new MemoryStatusFragmentTest().seed();
    }

    /**
     * The isStartFromHomeScreen extra decides how Back behaves, as the last test shows. setup()
     * takes the activity through create, start, resume and visible, and idling the main looper
     * afterwards runs whatever those steps posted, so tabs and menu items exist before the caller
     * asserts.
     */
    private ActivityController<MemoryGuardianHomeActivity> open(boolean fromHomeScreen) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("isStartFromHomeScreen", fromHomeScreen);
        ActivityController<MemoryGuardianHomeActivity> controller = Robolectric.buildActivity(MemoryGuardianHomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private Menu menu(MemoryGuardianHomeActivity activity) {
        return activity.binding.toolbar.getMenu();
    }

    @Test
    public void opensWithTheTabsAndModeSettingsOnlyWithAProviderVersion() {
        MemoryGuardianHomeActivity activity = open(true).get();
        assertEquals(2, activity.binding.tabLayout.getTabCount());
        assertEquals("Status", activity.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("History", activity.binding.tabLayout.getTabAt(1).getText().toString());
        assertTrue(activity.listFragment.isAdded());

        // device(...) from HostRunner changes the seeded device, and a freshly opened activity
        // then shows a third tab. With three pages, an offscreen limit of 3 keeps every page alive
        // whichever tab is selected.
        device("2.0", "Default,Conservative", "Default");
        activity = open(true).get();
        assertEquals(3, activity.binding.tabLayout.getTabCount());
        assertEquals("Mode settings", activity.binding.tabLayout.getTabAt(2).getText().toString());
        assertEquals(3, activity.binding.viewPager.getOffscreenPageLimit());
    }

    @Test
    public void searchFiltersTheStatusListAndIsCutAt50Characters() {
        MemoryGuardianHomeActivity activity = open(true).get();
        SearchView search = activity.searchView;
        // The query "  Mem " is stored trimmed and lower-cased as "mem", and the excluded-apps
        // item stays hidden while the query is not empty.
        search.setQuery("  Mem ", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mem", activity.listFragment.processAdapter.searchText);
        assertFalse(menu(activity).findItem(R.id.excluded_apps).isVisible());

        // Sixty characters ("abcdefghij" six times) are cut to the first 50 and a toast names the
        // limit; clearing the query brings the excluded-apps item back.
        String longText = "abcdefghij".repeat(6);
        search.setQuery(longText, false);
        assertEquals(longText.substring(0, 50), search.getQuery().toString());
        assertEquals(activity.getString(R.string.maximum_number_of_characters_reached), ShadowToast.getTextOfLatestToast());
        search.setQuery("", false);
        assertTrue(menu(activity).findItem(R.id.excluded_apps).isVisible());
    }

    @Test
    public void searchShowsOnlyOnStatusAndItsStateSurvivesRecreation() {
        ActivityController<MemoryGuardianHomeActivity> controller = open(true);
        MemoryGuardianHomeActivity activity = controller.get();
        activity.binding.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu(activity).findItem(R.id.search).isVisible());
        // Selecting tab 1 is logged to the analytics store's logs_v2 table as the text
        // status/select_tab=1, which is read back here with a LIKE query.
        LogRecord event = (LogRecord) Analytics.analyticsHelper.logStore.queryLogs("SELECT * FROM logs_v2 WHERE data LIKE 'status/select_tab%'").peek();
        assertEquals("status/select_tab=1", event.data);
        activity.binding.tabLayout.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu(activity).findItem(R.id.search).isVisible());

        // The search item is expanded and filled before recreate(), so the asserts below show that
        // the expanded state and the query are both restored. They also show that the fragments
        // come back with HistoryFragment second in the fragment manager.
        menu(activity).findItem(R.id.search).expandActionView();
        activity.searchView.setQuery("maps", false);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertTrue(activity.searchMenuItem.isActionViewExpanded());
        assertEquals("maps", activity.searchView.getQuery().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof HistoryFragment);
    }

    @Test
    public void menuOpensExcludedAppsTipsAndAbout() {
        MemoryGuardianHomeActivity activity = open(true).get();
        // Each option goes straight to onOptionsItemSelected as a RoboMenuItem, and
        // getNextStartedActivity takes the started intents off the queue one by one in order.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.excluded_apps));
        Intent excluded = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.samsung.android.memoryguardian.ACTION_EXCEPTED_APPS", excluded.getAction());
        assertTrue(excluded.hasExtra("user-added"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.tips));
        assertEquals(TipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.about));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(activity.getPackageName(), about.getStringExtra("packageName"));
    }

    @Test
    public void backFinishesOrOpensTheUtilityApp() {
        MemoryGuardianHomeActivity activity = open(true).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Opened from elsewhere, the action bar shows the Up arrow, and Back does not finish while
        // nothing answers the utility app's launcher intent.
        activity = open(false).get();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Once the package manager resolves a MAIN/LAUNCHER intent for that package, Back starts
        // it and finishes; the ResolveInfo needs only an ActivityInfo with a package and a class
        // name.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.samsung.utilityapp");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.android.samsung.utilityapp";
            activityInfo.name = "Main";
        }});
        activity.onBackPressed();
        assertEquals("com.android.samsung.utilityapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }
}
