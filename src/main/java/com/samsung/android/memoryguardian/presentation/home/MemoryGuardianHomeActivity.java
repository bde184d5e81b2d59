/*
 * Builds the home screen: a pager whose tabs hold a status page, a history page and, when version
 * data exists, a mode settings page, plus a toolbar menu with app search, about, tips and
 * excluded-apps entries. onCreate runs the dependency-injection setup and super.onCreate first,
 * then restores search state and reuses any fragments the FragmentManager kept before wiring the
 * pager and tabs. The search item's visibility and enabled state live in searchMenuVisible and
 * searchMenuEnabled. setActive and setSearchEnabled change them, then post a SearchMenuTask to the
 * main-thread handler, and onPrepareOptionsMenu applies them. Whether the screen was opened from
 * the home screen decides both the up arrow and what back does. onDestroy clears pending posts and
 * resets static job pools in the chart library before the superclass teardown.
 */
package com.samsung.android.memoryguardian.presentation.home;

import app.ui.binding.TabbedPagerBinding;

import app.databinding.shared.Analytics;
import app.memory.MemoryStatusFragment;
import app.memory.history.HistoryFragment;

import home.SearchMenuTask;
import home.HomePagerAdapter;
import home.TabSelectListener;
import home.TabTouchListener;

import app.evrito.ChimeraUtil;
import app.evrito.ModeSettingsFragment;

import app.util.LogUtils;
import app.util.AppInfoUtils;

import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.jobs.ZoomJob;

import com.github.mikephil.charting.utils.ObjectPool;

import torberia.TorbeRiaDatabase;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.tip.TipActivity;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Main screen of Memory Guardian. Hosts the status, history and, when available, mode settings
 * tabs, and a toolbar with an app search.
 */
public class MemoryGuardianHomeActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Built lazily by getComponentManager; volatile so the double-checked read sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guard read by inject so the component lookup runs at most once per activity instance.
     */
    public boolean componentCreated = false;

    /**
     * Comes from the intent extra, defaulting to true, and is overridden by saved state. When true
     * there is no up arrow, and back finishes this activity. When false, back launches another
     * package's entry screen instead.
     */
    public boolean startFromHomeScreen;
    public TabbedPagerBinding binding;

    /**
     * Restored from saved state and passed to the status page as "key_enable_search". When true,
     * onCreateOptionsMenu expands the search view once and then clears it.
     */
    public boolean enableSearchMenu;

    public InputMethodManager inputMethodManager = null;
    public SearchView searchView = null;
    public String searchString = "";
    public MenuItem searchMenuItem = null;

    /**
     * The Status page; after recreation it is the instance the FragmentManager kept, so the
     * back-references set in onCreate point at the new activity.
     */
    public MemoryStatusFragment listFragment;

    public boolean showKeyboard;
    public boolean searchMenuVisible;
    public boolean searchMenuEnabled;
    public boolean searchExpanding;

    public int savedTabPosition = 0;

    /**
     * Main-looper handler for SearchMenuTask posts; onDestroy removes everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Hilt's injection, once, before the activity is created; nothing is injected into this
     * activity.
     */
    public final void inject() {
        if (!this.componentCreated) {
            this.componentCreated = true;
            ((MemoryGuardianHomeActivityInjector) generatedComponent()).getClass();
        }
    }

    /**
     * Reports an analytics event built from two string resources, with {@code value} attached
     * unless it is -1.
     */
    public static void reportEvent(MemoryGuardianHomeActivity activity, int screenResId, int eventResId, int value) {
        String screen = activity.getString(screenResId);
        String event = activity.getString(eventResId);
        // -1 means no value: the event is sent without a detail. Any other value is sent as a
        // string.
        if (value == -1) {
            Analytics.analyticsHelper.sendEvent(screen, event, null);
            return;
        }
        Analytics.analyticsHelper.sendEvent(screen, event, String.valueOf(value));
    }

    /**
     * Saved state wins over the intent: with intent extra false and a saved value of true, the
     * field ends up true.
     */
    public final void restoreStartState(Bundle bundle) {
        // The superclass onCreate runs here, after inject, so injection is done before the
        // framework restores fragments.
        super.onCreate(bundle);
        this.startFromHomeScreen = getIntent().getBooleanExtra("isStartFromHomeScreen", true);
        if (bundle != null) {
            this.startFromHomeScreen = bundle.getBoolean("isStartFromHomeScreen", true);
        }
        LogUtils.info("GoodGuardianBaseActivity", "onCreate isNotStartFromGoodGuardianScreen " + this.startFromHomeScreen);
    }

    /**
     * Order matters: inject first, then super.onCreate and the start-flag restore.
     */
    public final void setUpHiltComponent(Bundle bundle) {
        inject();
        restoreStartState(bundle);
    }

    /**
     * Lets onDestroy run its own cleanup before the superclass teardown.
     */
    public final void superOnDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the same key restoreStartState reads, so the start flag survives recreation.
     */
    public final void saveStartState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isStartFromHomeScreen", this.startFromHomeScreen);
    }

    /**
     * Locks (false) or unlocks the tabs, the paging and the search item, as the Status tab does
     * while it cleans.
     */
    public final void setActive(boolean active) {
        // binding is null until onCreate sets the content view, so tab and pager locking is
        // skipped before that, while the search flag is still recorded.
        if (this.binding != null) {
            for (int i = 0; i < this.binding.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = this.binding.tabLayout.getTabAt(i);
                if (tab != null) {
                    // Each tab view gets a fresh TabTouchListener carrying the flag, replacing any
                    // earlier one.
                    tab.view.setOnTouchListener(new TabTouchListener(active));
                }
            }
            this.binding.viewPager.setPagingEnabled(active);
        }
        this.searchMenuEnabled = active;
        // Posted rather than run inline, so the menu update happens on a later main-loop turn.
        this.handler.post(new SearchMenuTask(this, 1));
    }

    public final void setSearchEnabled(boolean enabled) {
        // Any tab past the first forces the search item hidden. With History selected (position 1)
        // and enabled true, both visible and enabled become false. Passing true leaves
        // searchMenuEnabled unchanged.
        if (this.binding.tabLayout.getSelectedTabPosition() > 0) {
            enabled = false;
        }
        this.searchMenuVisible = enabled;
        if (!enabled) {
            this.searchMenuEnabled = false;
        }
        this.handler.post(new SearchMenuTask(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Hide the keyboard when touching outside the toolbar.
        int[] location = new int[2];
        // location[1] is the toolbar's top edge on screen; adding its height gives the bottom
        // edge.
        this.binding.toolbar.getLocationOnScreen(location);
        int toolbarBottom = location[1] + this.binding.toolbar.getHeight();
        // A touch above or below the toolbar hides the keyboard. With top 0 and height 200, a
        // touch at y=350 hides it and y=100 does not. The event is still dispatched normally
        // either way.
        if ((motionEvent.getY() > toolbarBottom || motionEvent.getY() < location[1]) && this.inputMethodManager != null && this.searchView != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels can be created through the injection graph.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onBackPressed() {
        // handleBackNavigation runs first; finish is then called only when the screen was opened
        // from the home screen.
        handleBackNavigation();
        if (this.startFromHomeScreen) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Must come before any view work, since it performs injection and super.onCreate.
        setUpHiltComponent(bundle);
        AppInfoUtils.setFullScreenFlag(this);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // Search UI state exists only on recreation. A single saved flag drives both the visible
        // and the enabled state of the search icon.
        if (bundle != null) {
            this.showKeyboard = bundle.getBoolean("key_is_show_keyboard");
            this.searchString = bundle.getString("key_search_string", "");
            this.enableSearchMenu = bundle.getBoolean("key_enable_search_menu");
            boolean searchIconEnabled = bundle.getBoolean("key_enable_Search_icon");
            this.searchMenuEnabled = searchIconEnabled;
            this.searchMenuVisible = searchIconEnabled;
        }
        setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            // The up arrow appears only when the screen was not started from the home screen.
            actionBar.setDisplayHomeAsUpEnabled(!this.startFromHomeScreen);
        }
        this.binding.collapsingToolbar.setTitle(getString(R.string.good_guardian));

        // Prepare viewpager and tabs.
        FragmentManager fragmentManager = getSupportFragmentManager();
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(fragmentManager);
        // After recreation the FragmentManager already holds the pages in tab order. Each is
        // reused when the type at its index matches, so no duplicate fragment is added. With an
        // empty list, all pages are created fresh.
        List fragments = fragmentManager.getFragments();
        if (fragments.size() <= 0 || !(fragments.get(0) instanceof MemoryStatusFragment)) {
            this.listFragment = new MemoryStatusFragment();
        } else {
            this.listFragment = (MemoryStatusFragment) fragments.get(0);
        }
        // Propagating bundle.
        Bundle arguments = new Bundle();
        // A new arguments bundle replaces any earlier one on each create.
        arguments.putBoolean("key_enable_search", this.enableSearchMenu);
        this.listFragment.setArguments(arguments);
        homePagerAdapter.addFragment(this.listFragment, getString(R.string.status));
        // Both references are set to this activity, so the status page can call back into it for
        // search and tab locking.
        this.listFragment.homeActivity = this;
        this.listFragment.homeController = this;

        // Index 1 is reused only when at least two fragments exist and the second is a
        // HistoryFragment.
        HistoryFragment historyFragment = !(fragments.size() <= 1 || !(fragments.get(1) instanceof HistoryFragment)) ? (HistoryFragment) fragments.get(1) : new HistoryFragment();
        homePagerAdapter.addFragment(historyFragment, getString(R.string.history));

        if (ChimeraUtil.hasVersionData(getApplicationContext())) {
            ModeSettingsFragment modeSettingsFragment = (fragments.size() <= 2 || !(fragments.get(2) instanceof ModeSettingsFragment)) ? new ModeSettingsFragment() : (ModeSettingsFragment) fragments.get(2);
            homePagerAdapter.addFragment(modeSettingsFragment, getString(R.string.mode_settings));
            // With a third page, a limit of 3 keeps all pages alive while paging between them.
            this.binding.viewPager.setOffscreenPageLimit(3);
        }
        this.binding.viewPager.setAdapter(homePagerAdapter);
        // Tabs are created from the adapter's titles, so the margin code below needs this call to
        // have run.
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        this.binding.tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 0));

        // Start margin on the first tab and end margin on the last tab.
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.horizontal_padding);
        // The tab layout's first child is the strip holding the tab views. Index 0 is the first
        // tab and tabCount - 1 the last; with only one tab, both margins land on the same view.
        View firstTab = ((ViewGroup) this.binding.tabLayout.getChildAt(0)).getChildAt(0);
        ((ViewGroup.MarginLayoutParams) firstTab.getLayoutParams()).setMarginStart(horizontalPadding);
        firstTab.requestLayout();
        View lastTab = ((ViewGroup) this.binding.tabLayout.getChildAt(0)).getChildAt(this.binding.tabLayout.getTabCount() - 1);
        ((ViewGroup.MarginLayoutParams) lastTab.getLayoutParams()).setMarginEnd(horizontalPadding);
        lastTab.requestLayout();
        // "input_method" is the input method service name; dispatchTouchEvent and onDestroy use
        // the manager to hide the keyboard.
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        MenuItem excludedAppsItem = menu.findItem(R.id.excluded_apps);
        this.searchView.setQueryHint(getString(R.string.action_search_app_hint));
        // The listener also gets the excluded-apps item, so typing a query can act on it.
        this.searchView.setOnQueryTextListener(new TorbeRiaDatabase(this, excludedAppsItem));
        MenuItem searchItem = menu.findItem(R.id.search);
        this.searchMenuItem = searchItem;
        // A restored expanded search is reopened once, and the flag is cleared so a later menu
        // rebuild does not expand it again. Focus is dropped when the keyboard was not shown
        // before, so it does not pop up.
        if (this.enableSearchMenu) {
            this.searchExpanding = true;
            searchItem.expandActionView();
            this.enableSearchMenu = false;
            if (!this.showKeyboard) {
                this.searchView.clearFocus();
            }
        }
        if (this.searchString != null) {
            // Posted to the search view so it runs after the menu has been built and the view
            // attached.
            this.searchView.post(new SearchMenuTask(this, 0));
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // Drops pending SearchMenuTask posts so none runs after destroy.
        this.handler.removeCallbacksAndMessages(null);
        // Replace the chart classes' static job pools through reflection.
        Field moveViewJobPool = null;
        try {
            // The chart library keeps these pools in static fields named "pool"; setAccessible
            // allows writing them.
            moveViewJobPool = MoveViewJob.class.getDeclaredField("pool");
            moveViewJobPool.setAccessible(true);
        } catch (NoSuchFieldException e) {
            LogUtils.error("MemoryGuardian", "cleanChart get moveViewJobPool error " + e);
        }
        if (moveViewJobPool != null) {
            try {
                // The static field gets a new pool of capacity 2 with a fresh template job. A
                // failed lookup or write is only logged, and teardown continues.
                moveViewJobPool.set(null, ObjectPool.create(2, new MoveViewJob(null, 0.0f, null, null)));
            } catch (IllegalAccessException e) {
                LogUtils.error("MemoryGuardian", "cleanChart set moveViewJobPool error " + e);
            }
        }
        Field zoomJobPool = null;
        try {
            zoomJobPool = ZoomJob.class.getDeclaredField("pool");
            zoomJobPool.setAccessible(true);
        } catch (NoSuchFieldException e) {
            LogUtils.error("MemoryGuardian", "cleanChart get moveViewJobPool error " + e);
        }
        if (zoomJobPool != null) {
            try {
                zoomJobPool.set(null, ObjectPool.create(2, new ZoomJob()));
            } catch (IllegalAccessException e) {
                LogUtils.error("MemoryGuardian", "cleanChart set moveViewJobPool error " + e);
            }
        }
        // Superclass teardown runs after both pools are reset, then the keyboard is hidden if the
        // search view was ever created.
        superOnDestroy();
        if (this.inputMethodManager != null && this.searchView != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar up arrow behaves exactly like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.about) {
            String packageName = getPackageName();
            Intent intent = new Intent(this, AboutActivity.class);
            intent.putExtra("packageName", packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        // Excluded apps falls through to the end; tips opens TipActivity; any other id goes to the
        // superclass.
        if (itemId != R.id.excluded_apps) {
            if (itemId != R.id.tips) {
                return super.onOptionsItemSelected(menuItem);
            }
            Intent intent = new Intent(this, TipActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        // After opening excluded apps, the status page's arguments are replaced by a bundle
        // holding only "key_start_excluded", which drops the earlier "key_enable_search".
        this.listFragment.openExcludedApps();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_start_excluded", true);
        this.listFragment.setArguments(bundle);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Applies the flags set by onCreate, setActive and setSearchEnabled each time the menu is
        // prepared.
        menu.findItem(R.id.search).setVisible(this.searchMenuVisible);
        menu.findItem(R.id.search).setEnabled(this.searchMenuEnabled);
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Search state is saved only once the menu has created the search view. The query and
        // expanded state also need the menu item.
        if (this.searchView != null) {
            if (this.searchMenuItem != null) {
                bundle.putString("key_search_string", this.searchView.getQuery().toString());
                bundle.putBoolean("key_enable_search_menu", this.searchMenuItem.isActionViewExpanded());
            }
            bundle.putBoolean("key_enable_Search_icon", this.searchMenuVisible);
            // The keyboard counts as shown when it covers more than 100dp of the window.
            View rootView = this.searchView.getRootView();
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            DisplayMetrics displayMetrics = rootView.getResources().getDisplayMetrics();
            // Counts the keyboard as shown when the root view's bottom exceeds the visible frame's
            // by more than 100dp. With density 2.75 the threshold is 275px, so a bottom of 2400
            // against a frame of 1500 gives 900 and true.
            bundle.putBoolean("key_is_show_keyboard", (rootView.getBottom() - rect.bottom) > displayMetrics.density * 100.0f);
        }
        // Runs even without a search view, so the start flag is always saved and the superclass
        // saves its state.
        saveStartState(bundle);
    }

    /**
     * Closes the options menu when the activity stops.
     */
    @Override
    public final void onStop() {
        super.onStop();
        closeOptionsMenu();
    }

    /**
     * Double-checked locking on a volatile field creates the ActivityComponentManager once, even with concurrent
     * callers.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Logs the start flag, then picks the back path from it.
     */
    public final void handleBackNavigation() {
        LogUtils.info("GoodGuardianBaseActivity", "onBackPressed isNotStartFromGoodGuardianScreen " + this.startFromHomeScreen);
        if (this.startFromHomeScreen) {
            super.onBackPressed();
            return;
        }
        // When the other package has no launch intent, nothing happens and this activity stays
        // open.
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage("com.android.samsung.utilityapp");
        if (launchIntentForPackage != null) {
            startActivity(launchIntentForPackage);
            finish();
        }
    }
}
