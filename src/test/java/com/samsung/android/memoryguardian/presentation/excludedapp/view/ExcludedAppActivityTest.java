/*
 * Drives the excluded-apps screen end to end under HostRunner. Apps are installed in the shadow
 * package manager, and rows are written straight into the store's DAO on the database executor.
 * The screen is opened through its intent and driven by menu, click and back calls. After each
 * step, settle() drains the store threads and the main looper, so the adapter rows, the laid-out
 * list and the stored table can be read back. The view model's mode is 0 after opening or
 * applying, 1 after Add and 2 after a long press.
 */
package com.samsung.android.memoryguardian.presentation.excludedapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.UserHandle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.databinding.shared.AppSuggestionHelper;
import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.HostRunner;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import memory.RetentionCache;

import torberia.SuggestionWriteTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The excluded-apps screen, started by its intent on apps installed in the host. */
@RunWith(HostRunner.class)
public class ExcludedAppActivityTest {
    /**
     * open() resolves this action through the manifest, so the screen is only reachable if it
     * declares the action.
     */
    static final String ACTION = "com.samsung.android.memoryguardian.ACTION_EXCEPTED_APPS";
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void modeZeroListsTheExcludedAppsInSectionsWithIconsAndStoresPassedApps() throws Exception {
        // The labels differ in case on purpose. The expected order "alpha", "Bravo" shows that the
        // sort ignores case, since a case-sensitive sort would put "Bravo" first.
        install("com.a", 10051, "Bravo");
        install("com.b", 10052, "alpha");
        install("com.c", 10053, "Charlie");
        install("com.e", 10055, "Echo");
        store(item("com.a", 10051, "suggestion", true), item("com.b", 10052, "suggestion", true),
                item("com.c", 10053, "user-added", true), item("com.d", 10054, "user-added", false));
        ProcessInfo passed = new ProcessInfo();
        passed.processName = "com.e";
        passed.uid = 10055;
        // com.e is passed as a ProcessInfo under the "user-added" extra. It is expected in the
        // store with that reason and the excluded flag false.
        ExcludedAppActivity activity = open(new Intent(ACTION).putParcelableArrayListExtra("user-added", new ArrayList<>(List.of(passed)))).get();
        // rows() reads the adapter, which shows headers as reasons, while shown() reads the
        // laid-out views, which show the header titles.
        assertEquals(List.of("[suggestion]", "alpha", "Bravo", "[user-added]", "Charlie"), rows(activity));
        assertEquals(List.of("Suggested", "alpha", "Bravo", "Added by you", "Charlie"), shown(activity));
        // Icons load on their own HandlerThread. assertSame checks that the row displays the very
        // Drawable held in the cache rather than a new one.
        assertEquals("AppIconLoaderThread", ((HandlerThread) activity.iconLoader.loaderThread).getName());
        Drawable icon = activity.iconLoader.getCachedIcon("com.a");
        assertNotNull(icon);
        assertSame(icon, ((ImageView) row(activity, "Bravo").findViewById(R.id.rowIcon)).getDrawable());
        // com.d is gone from the host, so its row goes; com.e is stored as the screen was asked to.
        assertEquals(List.of("com.e:10055 user-added Echo"), table(false));
        assertEquals(View.GONE, activity.binding.bottomBar.getVisibility());
    }

    @Test
    public void anEmptyListShowsTheEmptyText() throws Exception {
        // With nothing stored, the list is empty and the Remove item is hidden.
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        assertEquals(List.of(), rows(activity));
        assertEquals("No apps", activity.binding.emptyText.getText().toString());
        assertFalse(activity.optionsMenu.findItem(R.id.menuRemove).isVisible());
    }

    @Test
    public void addPicksAppsWithRowsAndSelectAllThenApplyExcludesThem() throws Exception {
        // Only Alpha is excluded, so Add offers Bravo and Charlie under the user-added section.
        threeApps(true, false, false);
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        menu(activity, R.id.menuAdd);
        assertEquals(List.of("[user-added]", "Bravo", "Charlie"), rows(activity));
        assertEquals("Select apps", activity.actionBarBinding.titleText.getText().toString());
        // In pick mode, tapping a row's container toggles its pick. The title counts the picks,
        // and the action button enables once one app is picked.
        click(row(activity, "Bravo").findViewById(R.id.rowContainer));
        assertEquals("1 selected", activity.actionBarBinding.titleText.getText().toString());
        assertTrue(activity.binding.actionButton.isEnabled());
        // Select all picks the remaining app, so the count goes from 1 to 2.
        click(activity.actionBarBinding.selectAllCheckBox);
        assertEquals("2 selected", activity.actionBarBinding.titleText.getText().toString());
        // Applying returns to mode 0. com.a keeps its unlabelled stored row, while the two apps
        // just added are stored with their labels.
        click(activity.binding.actionButton);
        assertEquals(0, activity.viewModel.getMode());
        assertEquals(List.of("[user-added]", "Alpha", "Bravo", "Charlie"), rows(activity));
        assertEquals("Excluded apps", activity.actionBarBinding.titleText.getText().toString());
        assertEquals(List.of("com.a:10051 user-added", "com.b:10052 user-added Bravo", "com.c:10053 user-added Charlie"), table(true));
        assertEquals(List.of(), table(false));
    }

    @Test
    public void longPressPicksAppsToRemoveAndASuggestionBecomesUserAdded() throws Exception {
        // Clock is never written to the store, yet it is expected under the suggestion section.
        // Bravo comes from the store.
        install("com.android.deskclock", 10060, "Clock");
        install("com.b", 10052, "Bravo");
        store(item("com.b", 10052, "user-added", true));
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        assertEquals(List.of("[suggestion]", "Clock", "[user-added]", "Bravo"), rows(activity));
        // A long press enters mode 2 with the pressed row already picked, shown by the "+" after
        // its label.
        assertTrue(row(activity, "Clock").performLongClick());
        settle();
        assertEquals(2, activity.viewModel.getMode());
        assertEquals(List.of("com.android.deskclock"), activity.viewModel.pendingApps);
        assertEquals(List.of("[suggestion]", "Clock+", "[user-added]", "Bravo"), rows(activity));
        click(row(activity, "Bravo").findViewById(R.id.rowContainer));
        assertEquals("2 selected", activity.actionBarBinding.titleText.getText().toString());
        // Applying in mode 2 clears the excluded flag on both picks. Clock is stored with reason
        // user-added, not suggestion, and the list ends up empty.
        menu(activity, R.id.menuApply);
        assertEquals(0, activity.viewModel.getMode());
        assertEquals(List.of(), rows(activity));
        assertEquals(List.of(), table(true));
        assertEquals(List.of("com.android.deskclock:10060 user-added Clock", "com.b:10052 user-added Bravo"), table(false));
    }

    @Test
    public void cancelMenuCancelAndBackLeaveThePicksUnsaved() throws Exception {
        threeApps(true, false, false);
        ActivityController<ExcludedAppActivity> controller = open(new Intent(ACTION));
        ExcludedAppActivity activity = controller.get();
        menu(activity, R.id.menuAdd);
        click(row(activity, "Bravo").findViewById(R.id.rowContainer));
        // In pick mode the right button cancels: Bravo's pick is dropped and the mode returns to
        // 0.
        click(activity.binding.rightButton);
        assertEquals(0, activity.viewModel.getMode());
        menu(activity, R.id.menuRemove);
        // In remove mode, the row's checkbox toggles the pick as well.
        click(row(activity, "Alpha").findViewById(R.id.rowCheckBox));
        menu(activity, R.id.menuCancel);
        assertEquals(List.of("[user-added]", "Alpha"), rows(activity));
        menu(activity, R.id.menuRemove);
        click(row(activity, "Alpha").findViewById(R.id.rowCheckBox));
        // The first back press only leaves the pick mode, and nothing is written to the store.
        // Only a second back press in mode 0 finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(0, activity.viewModel.getMode());
        assertEquals(List.of("[user-added]", "Alpha"), rows(activity));
        assertFalse(activity.isFinishing());
        assertEquals(List.of("com.a:10051 user-added Alpha"), table(true));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersHighlightsClearsAndTakesSpeech() throws Exception {
        threeApps(true, true, true);
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        // The match ignores case. In "Alpha", "ha" covers indexes 3 to 5, and in "Charlie" it
        // covers 1 to 3, which gives the spans "3-5" and "1-3".
        activity.binding.searchBar.searchText.setText("HA");
        settle();
        // Bravo has no "ha", so it is filtered out while its section header stays.
        assertEquals(List.of("[user-added]", "Alpha", "Charlie"), rows(activity));
        // The match is highlighted where it is, not only at the start of the label.
        assertEquals(List.of("3-5", "1-3"), List.of(highlight(row(activity, "Alpha")), highlight(row(activity, "Charlie"))));
        click(activity.binding.searchBar.clearButton);
        assertEquals("", activity.binding.searchBar.searchText.getText().toString());
        assertEquals(List.of("[user-added]", "Alpha", "Bravo", "Charlie"), rows(activity));
        // The voice button starts speech recognition with request code 1000. The first result,
        // "bravo", becomes the search text and filters the list.
        click(activity.binding.searchBar.voiceButton);
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.intent.getAction());
        assertEquals(1000, speech.requestCode);
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of("bravo", "brave"))));
        settle();
        assertEquals("bravo", activity.binding.searchBar.searchText.getText().toString());
        assertEquals(List.of("[user-added]", "Bravo"), rows(activity));
        // With this check on, starting an activity nothing resolves fails, so the next tap finds
        // no recogniser and shows the toast.
        shadowOf(app).checkActivities(true);
        click(activity.binding.searchBar.voiceButton);
        assertEquals("Voice input isn't available on this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceSearchIsHiddenInChina() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is restored in finally, so it is reset even when the assertion fails.
        Locale.setDefault(Locale.CHINA);
        try {
            assertEquals(View.GONE, open(new Intent(ACTION)).get().binding.searchBar.voiceButton.getVisibility());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    @Config(shadows = UserStarts.class)
    public void tappingARowOpensItsAppInfoAsItsUser() throws Exception {
        // Android uids carry the user as uid / 100000: 1010051 / 100000 = 10, so the app runs as
        // user 10 with app id 10051.
        install("com.a", 1010051, "Alpha");
        store(item("com.a", 1010051, "user-added", true));
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        click(row(activity, "Alpha").findViewById(R.id.rowContainer));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", UserStarts.intent.getAction());
        assertEquals("package:com.a", UserStarts.intent.getDataString());
        assertEquals(10, UserStarts.user.getIdentifier());
    }

    /** Keeps what an activity starts as another user (the host has one user). */
    @Implements(Activity.class)
    public static class UserStarts extends ShadowActivity {
        static Intent intent;
        static UserHandle user;

        @Implementation
        protected void startActivityAsUser(Intent intent, UserHandle user) {
            // Records the intent and user instead of starting anything, so the test can read them
            // back.
            UserStarts.intent = intent;
            UserStarts.user = user;
        }
    }

    @Test
    @Config(shadows = BadgedIcons.class)
    public void iconsAreBadgedForTheUserTheAppRunsAs() throws Exception {
        // The app runs in user 10's work profile.
        ShadowProcess.setUid(1010099);
        threeApps(true, false, false);
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        assertNotNull(activity.iconLoader.getCachedIcon("com.a"));
        // 1010099 / 100000 = 10, the user the badge is asked for.
        assertEquals(10, BadgedIcons.user.getIdentifier());
    }

    /** Keeps the user that an icon is badged for (the host draws no badge). */
    @Implements(className = "android.app.ApplicationPackageManager")
    public static class BadgedIcons extends ShadowApplicationPackageManager {
        static UserHandle user;

        @Implementation
        protected Drawable getUserBadgedIcon(Drawable icon, UserHandle user) {
            // Returns the icon unchanged, so the cached icon is the original Drawable.
            BadgedIcons.user = user;
            return icon;
        }
    }

    @Test
    public void aNewSuggestionKeepsTheOffersAndVersionsStoredBefore() throws Exception {
        install("com.android.deskclock", 10060, "Clock");
        install("com.android.dialer", 10061, "Phone");
        // As after an update that suggests more apps: Clock was offered before, at the version
        // installed, and the user took it out of the excluded apps.
        app.getSharedPreferences("pref_key_block_add_suggestion", Context.MODE_PRIVATE).edit()
                .putStringSet("block_add_suggestion", Set.of("com.android.deskclock")).commit();
        // The entry pairs the package with versionCode 1, the version install() sets.
        app.getSharedPreferences("pref_key_version_code", Context.MODE_PRIVATE).edit().putStringSet("version_code", Set.of("com.android.deskclock:1")).commit();
        store(item("com.android.deskclock", 10060, "user-added", false));
        // The screen is opened twice. The second open shows the state the first one left, with
        // Clock neither re-suggested nor re-stored, and only Phone offered.
        open(new Intent(ACTION));
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        assertEquals(List.of("[suggestion]", "Phone"), rows(activity));
        assertEquals(List.of("com.android.deskclock:10060 user-added"), table(false));
    }

    @Test
    public void repositoryDropsGoneDisabledAndTwiceStoredAppsAndSortsEachSection() throws Exception {
        install("com.a", 10051, "bravo");
        install("com.b", 10052, "Alpha");
        install("com.c", 10053, "charlie");
        install("com.e", 10055, "Echo");
        // com.e is installed but disabled, so it is expected to be left out.
        app.getPackageManager().setApplicationEnabledSetting("com.e", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // com.d is not installed, com.e is disabled, and com.a is stored twice, under uids 10051
        // and 10099. com.b has reason "other".
        store(item("com.a", 10051, "suggestion", true), item("com.b", 10052, "other", true), item("com.c", 10053, "user-added", true),
                item("com.d", 10054, "suggestion", true), item("com.e", 10055, "suggestion", true), item("com.a", 10099, "suggestion", true));
        List<String> rows = new ArrayList<>();
        // Calls the repository helper directly, without the screen.
        for (AppItem item : new AppSuggestionHelper(app).getExcludedApps()) {
            rows.add(item.header ? "[" + item.reason + "]" : item.packageNameUid + " " + item.appName);
        }
        // Only com.a:10099 of the twice-stored app remains, and com.b's "other" is listed under
        // the suggestion header. Each section sorts without regard to case ("Alpha" before
        // "bravo").
        assertEquals(List.of("[suggestion]", "com.b:10052 Alpha", "com.a:10099 bravo", "[user-added]", "com.c:10053 charlie"), rows);
        // The dropped rows are gone from the store as well, and com.b keeps its stored reason
        // "other".
        assertEquals(List.of("com.a:10099 suggestion", "com.b:10052 other", "com.c:10053 user-added"), table(true));
    }

    @Test
    public void selectAllPicksTheShownRowsAndSetAppExcludedKeepsOneEntryPerApp() throws Exception {
        threeApps(false, false, false);
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        menu(activity, R.id.menuAdd);
        // "r" matches Bravo and Charlie but not Alpha, so select all picks only those two shown
        // rows.
        activity.binding.searchBar.searchText.setText("r");
        settle();
        click(activity.actionBarBinding.selectAllCheckBox);
        assertEquals(List.of("[user-added]", "Bravo+", "Charlie+"), rows(activity));
        assertTrue(activity.viewModel.pendingApps.containsAll(List.of("com.b", "com.c")));
        assertFalse(activity.viewModel.pendingApps.contains("com.a"));
        // Once the filter is cleared, Alpha shows unpicked, so the select-all box unchecks while
        // the count stays at 2.
        activity.binding.searchBar.searchText.setText("");
        settle();
        assertFalse(activity.actionBarBinding.selectAllCheckBox.isChecked());
        assertEquals("2 selected", activity.actionBarBinding.titleText.getText().toString());
        // Unpicking com.b, picking com.a twice and unpicking com.x, which was never picked, must
        // leave one com.a, one com.c and no com.b.
        activity.setAppPending("com.b", false);
        activity.setAppPending("com.a", true);
        activity.setAppPending("com.a", true);
        activity.setAppPending("com.x", false);
        List<String> pending = activity.viewModel.pendingApps;
        assertEquals(List.of(1, 1, 0), List.of(Collections.frequency(pending, "com.a"), Collections.frequency(pending, "com.c"),
                Collections.frequency(pending, "com.b")));
    }

    @Test
    public void menuAndBottomBarFollowOrientationAndMode() throws Exception {
        threeApps(true, false, false);
        ExcludedAppActivity activity = open(new Intent(ACTION)).get();
        // The order is add, remove, cancel, apply. Mode 0 shows only Add and Remove.
        assertEquals(List.of(true, true, false, false), menuShown(activity));
        menu(activity, R.id.menuAdd);
        // In portrait pick mode every menu item hides, and the actions move to the visible bottom
        // bar.
        assertEquals(List.of(false, false, false, false), menuShown(activity));
        assertEquals(View.VISIBLE, activity.binding.bottomBar.getVisibility());
        // In landscape, Cancel and Apply show in the menu, Apply takes the mode's action as its
        // title, and the bottom bar hides.
        RuntimeEnvironment.setQualifiers("+land");
        activity = open(new Intent(ACTION)).get();
        menu(activity, R.id.menuRemove);
        assertEquals(List.of(false, false, true, true), menuShown(activity));
        assertEquals("Remove", activity.optionsMenu.findItem(R.id.menuApply).getTitle().toString());
        assertEquals(View.GONE, activity.binding.bottomBar.getVisibility());
        menu(activity, R.id.menuAdd);
        assertEquals("Add", activity.optionsMenu.findItem(R.id.menuApply).getTitle().toString());
        click(activity.binding.rightButton);
        threeApps(true, true, true);
        activity = open(new Intent(ACTION)).get();
        menu(activity, R.id.menuAdd);
        // Nothing to add: neither the menu nor the bottom bar offers the actions.
        assertEquals(List.of(false, false, false, false), menuShown(activity));
        assertEquals(View.GONE, activity.binding.bottomBar.getVisibility());
    }

    @Test
    public void passedAppsAreStoredOnlyWhenTheScreenOpensInModeZero() throws Exception {
        install("com.e", 10055, "Echo");
        ProcessInfo passed = new ProcessInfo();
        passed.processName = "com.e";
        passed.uid = 10055;
        ActivityController<ExcludedAppActivity> controller = open(new Intent(ACTION).putParcelableArrayListExtra("user-added", new ArrayList<>(List.of(passed))));
        // The passed app is already stored when the screen opens in mode 0, before the Add menu's
        // action has any effect.
        menu(controller.get(), R.id.menuAdd);
        assertEquals(List.of("com.e:10055 user-added Echo"), table(false));
        AppItem stored = item("com.e", 10055, "user-added", false);
        MemoryRoomDataBase.executor.submit(new SuggestionWriteTask(RetentionCache.appItemRepository, stored, 1)).get();
        // Made again in mode 1 (as on rotation), the screen does not store the passed apps again.
        controller.recreate();
        settle();
        // After recreate the mode is still 1, not 0, so the passed apps are not stored a second
        // time.
        assertEquals(1, controller.get().viewModel.getMode());
        assertEquals(List.of(), table(false));
    }

    // ---- helpers

    /** Alpha, Bravo and Charlie (com.a, com.b, com.c), user-added, excluded as given. */
    void threeApps(boolean a, boolean b, boolean c) throws Exception {
        install("com.a", 10051, "Alpha");
        install("com.b", 10052, "Bravo");
        install("com.c", 10053, "Charlie");
        store(item("com.a", 10051, "user-added", a), item("com.b", 10052, "user-added", b), item("com.c", 10053, "user-added", c));
    }

    static void menu(ExcludedAppActivity activity, int id) throws Exception {
        // The menu item carries only its id and goes straight to onOptionsItemSelected, followed
        // by settle().
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        settle();
    }

    static void click(View view) throws Exception {
        // settle() runs after the click so that the work it started has finished before any
        // assert.
        view.performClick();
        settle();
    }

    /** Whether menu items add, remove, cancel and apply show. */
    static List<Boolean> menuShown(ExcludedAppActivity activity) {
        List<Boolean> shown = new ArrayList<>();
        for (int id : new int[]{R.id.menuAdd, R.id.menuRemove, R.id.menuCancel, R.id.menuApply}) {
            shown.add(activity.optionsMenu.findItem(id).isVisible());
        }
        return shown;
    }

    /** Where the highlight of a row's label starts and ends. */
    static String highlight(View row) {
        Spanned label = (Spanned) ((TextView) row.findViewById(R.id.rowLabel)).getText();
        // Assumes the label carries at least one ForegroundColorSpan, and reads only the first.
        ForegroundColorSpan span = label.getSpans(0, label.length(), ForegroundColorSpan.class)[0];
        return label.getSpanStart(span) + "-" + label.getSpanEnd(span);
    }

    static List<String> sorted(List<String> list) {
        // Sorts a copy, so table() results do not depend on the order the store returns its rows.
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    void install(String packageName, int uid, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        // nonLocalizedLabel gives the package manager a label without any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static AppItem item(String packageName, int uid, String reason, boolean excluded) {
        // The key joins package and uid, as in "com.a:10051". These items carry no label, which is
        // why their table() rows end after the reason.
        return new AppItem(packageName + ":" + uid, packageName, uid, reason, false, excluded, "");
    }

    void store(AppItem... items) throws Exception {
        // getInstance comes first so that appItemRepository is set before the task reads it. The
        // insert runs on the database executor, and get() waits for it.
        RetentionCache.getInstance(app);
        MemoryRoomDataBase.executor.submit(() -> {
            RetentionCache.appItemRepository.dao.insertAll(List.of(items));
            return null;
        }).get();
    }

    /** The rows the store holds with that excluded flag: "key reason [label]". */
    static List<String> table(boolean excluded) throws Exception {
        // Settles first so that writes the screen queued are in the store before it is read.
        settle();
        List<String> rows = new ArrayList<>();
        for (Object row : RetentionCache.appItemRepository.queryExcluded(excluded)) {
            AppItem item = (AppItem) row;
            // trim drops the trailing space left when the label is empty.
            rows.add((item.packageNameUid + " " + item.reason + " " + item.appName).trim());
        }
        return sorted(rows);
    }

    /** Starts the screen as the system would: the intent resolves to it through the manifest. */
    ActivityController<ExcludedAppActivity> open(Intent intent) throws Exception {
        // The class is filled in from the manifest's match, so every test also checks that the
        // action resolves to this screen.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, so the menu and
        // list exist before settling.
        ActivityController<ExcludedAppActivity> controller = Robolectric.buildActivity(ExcludedAppActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** Lets the store's threads, the filter and the main thread finish what they were given. */
    static void settle() throws Exception {
        // Each of the 15 rounds waits for the store executor, sleeps 5 ms for other threads such
        // as the filter, then runs the main looper's tasks. Rounds repeat because each step can
        // post work for the others.
        for (int i = 0; i < 15; i++) {
            HostRunner.idleStore();
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The adapter's rows: "[section]" for a header, the label (with "+" when picked) for an app. */
    static List<String> rows(ExcludedAppActivity activity) {
        List<String> rows = new ArrayList<>();
        for (Object row : activity.adapter.allItems) {
            AppItem item = (AppItem) row;
            rows.add(item.header ? "[" + item.reason + "]" : item.appName + (item.checked ? "+" : ""));
        }
        return rows;
    }

    /** The texts that the list shows on screen, in order. */
    static List<String> shown(ExcludedAppActivity activity) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = layOut(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A header is told apart as a ViewGroup with exactly one child and read through
            // headerTitle. Every other row is read through rowLabel.
            TextView text = row.findViewById(row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1 ? R.id.headerTitle : R.id.rowLabel);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The list as the screen lays it out. */
    static ViewGroup layOut(ExcludedAppActivity activity) {
        ViewGroup list = activity.binding.itemList;
        // Measures and lays out the list at exactly 1080×1920, so it attaches child views for its
        // rows. Without layout it would have no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The app row on screen with that label. */
    static View row(ExcludedAppActivity activity, String label) {
        // Searches only rows laid out on screen. Headers have no rowLabel, so they are skipped.
        ViewGroup list = layOut(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.rowLabel);
            if (text != null && text.getText().toString().equals(label)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }
}
