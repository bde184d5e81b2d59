/*
 * Runs the home screen: a collapsing toolbar over a tab pager with a monitor tab, a history tab
 * and, when CustomizeUtils.isEnabled allows it, a customize tab, plus a search menu item that
 * drives the monitor fragment. onCreate reads any saved query and expanded state before setupTabs
 * builds the pager, and onCreateOptionsMenu later re-expands the search item and writes the query
 * back. The monitor fragment calls back through setTabsEnabled, updateSearchVisibility and
 * hideLoading. Those callbacks and the tab listener change the shared flags searchVisible and
 * tabsEnabled, which reach the menu only in onPrepareOptionsMenu, so each change is followed by
 * invalidateOptionsMenu.
 */
package com.samsung.android.memoryguardian.presentation.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s_2;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.home.tip.TipActivity;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import customize.CustomizeFragment;
import customize.CustomizeUtils;
import logging.Logger;

import l2.f_2;

import monitor.MonitorFragment;

public class HomeActivity extends base.BaseActivity
        implements MonitorFragment.LoadingListener, MonitorFragment.ViewStateListener {

    public databinding.ActivityHomeBinding binding;
    /**
     * Set at the end of onCreate; hideKeyboard checks it for null, so a call before then does
     * nothing.
     */
    public InputMethodManager inputMethodManager = null;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu; restoreSearchQuery and
     * onSaveInstanceState read it after that point.
     */
    public SearchView searchView = null;
    /**
     * Holds the query text read from saved state until restoreSearchQuery writes it into the
     * search view and clears it.
     */
    public String searchQuery = "";
    public MenuItem searchMenuItem = null;

    public MonitorFragment monitorFragment;

    /**
     * Read by the tab listener before it is overwritten, so it names the tab being left when the
     * analytics event is sent.
     */
    public int selectedTab = 0; // 0: MonitorFragment, 1: HistoryFragment, 2: CustomizeFragment
    public boolean searchVisible;
    public boolean tabsEnabled;

    /**
     * Set from saved state in onCreate, copied into the monitor fragment's arguments in setupTabs,
     * and cleared after onCreateOptionsMenu expands the search item.
     */
    public boolean restoreSearchExpanded;
    /**
     * True between expanding the restored search item and the next query callback, which then
     * skips one search if a restored query is waiting.
     */
    public boolean searchExpandPending;

    public final void cleanChart() {
        // Resets the static job pools of the chart library through reflection.
        Field field = null;
        // If field "m" is not found, field stays null and the assignment below is skipped instead
        // of throwing.
        try {
            field = h2.a_2.class.getDeclaredField("m");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Logger.log("MemoryGuardian", "cleanChart get moveViewJobPool error " + e);
        }

        if (field != null) {
            try {
                // The target is null because the field is static; its new value is the result of
                // f_2.a with 2 and a fresh h2.a_2 built from null and zero arguments.
                field.set(null, f_2.a(2, new h2.a_2(null, 0f, 0f, null, null)));
            } catch (IllegalAccessException e) {
                Logger.log("MemoryGuardian", "cleanChart set moveViewJobPool error " + e);
            }
        }

        // Cleared so that a failed lookup of "q" leaves null rather than the Field from the first
        // step.
        field = null;
        try {
            field = h2.c_2.class.getDeclaredField("q");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Logger.log("MemoryGuardian", "cleanChart get moveViewJobPool error " + e);
        }

        if (field != null) {
            try {
                field.set(null, f_2.a(2, new h2.c_2(null,
                        0f, 0f, 0f, 0f, null, null, null)));
            } catch (IllegalAccessException e) {
                Logger.log("MemoryGuardian", "cleanChart set moveViewJobPool error " + e);
            }
        }
    }

    @Override
    public void hideLoading() {
        binding.loadingIndicator.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        if (inputMethodManager != null && searchView != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    /**
     * Passing false fills the box without sending the text to the query listener; clearing the
     * field makes the restored text apply once.
     */
    private void restoreSearchQuery() {
        searchView.setQuery(searchQuery, false);
        searchQuery = "";
    }

    public final void setupTabs() {
        setSupportActionBar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Both of these calls get true only when isRootScreen() returns false.
            actionBar.v(!isRootScreen());
            actionBar.s(!isRootScreen());
            actionBar.x(R.string.app_name);
        }

        binding.collapsingToolbar.setTitle(getString(R.string.app_name));

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager);
        // After the activity is recreated, this list holds the fragments the manager kept, so each
        // tab slot reuses the fragment at the same index when its type matches and makes a new one
        // otherwise; for example [MonitorFragment, HistoryFragment] reuses both, and an empty list
        // creates both.
        List<Fragment> activeFragmentList = fragmentManager.getFragments();

        monitorFragment = (activeFragmentList.size() > 0 && activeFragmentList.get(0) instanceof MonitorFragment)
                ? ((MonitorFragment) activeFragmentList.get(0)) : new MonitorFragment();
        final Bundle args = new Bundle();
        args.putBoolean("key_enable_search", restoreSearchExpanded);
        // setArguments replaces the whole bundle, so key_enable_search is the only key it carries
        // after this call.
        monitorFragment.setArguments(args);
        adapter.addFragment(monitorFragment, getString(R.string.monitor));
        // Set on reused fragments as well as new ones so that callbacks reach this activity
        // instance.
        monitorFragment.setLoadingListener(this);
        monitorFragment.setViewStateListener(this);

        final history.HistoryFragment historyFragment = (activeFragmentList.size() > 1 && activeFragmentList.get(1) instanceof history.HistoryFragment)
                ? ((history.HistoryFragment) activeFragmentList.get(1)) : new history.HistoryFragment();
        adapter.addFragment(historyFragment, getString(R.string.history));

        // The analytics status is 1 when the third tab is added and 0 when it is not.
        if (CustomizeUtils.isEnabled(this)) {
            analytics.Analytics.getInstance().sendStatus(R.string.status_CustomizeTab, 1L, null);
            final CustomizeFragment customizeFragment = (activeFragmentList.size() > 2 && activeFragmentList.get(2) instanceof CustomizeFragment)
                    ? ((CustomizeFragment) activeFragmentList.get(2)) : new CustomizeFragment();
            adapter.addFragment(customizeFragment, getString(R.string.customize));
            // Raised to 3 only when the customize tab exists, so all three pages can stay loaded.
            binding.viewPager.setOffscreenPageLimit(3);
        } else {
            analytics.Analytics.getInstance().sendStatus(R.string.status_CustomizeTab, 0L, null);
        }

        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.t(new TabLayout.d_2() {
            @Override
            public void b(TabLayout.Tab tab) {
                // Positions 0 and 1 map to the monitor and history screens, and any higher value
                // maps to the customize screen; for example, leaving tab 0 for tab 2 sends the
                // monitor screen id with value 2, and only then does selectedTab become 2.
                int screenId = (selectedTab == 0)
                        ? R.string.screen_MemoryGuardian_monitor_page
                        : ((selectedTab == 1) ? R.string.screen_MemoryGuardian_history_page : R.string.screen_MemoryGuardian_customize_page);
                analytics.Analytics.getInstance().sendEvent(screenId, R.string.event_Select_tab, tab.getPosition());

                selectedTab = tab.getPosition();
                // Only the monitor tab shows the search item, and selecting it also scrolls the
                // monitor list to the top.
                if (tab.getPosition() == 0) {
                    searchVisible = true;
                    invalidateOptionsMenu();
                    monitorFragment.scrollToTop();
                } else {
                    searchVisible = false;
                    invalidateOptionsMenu();
                }
            }

            @Override
            public void a(TabLayout.Tab tab) {
            }

            @Override
            public void c(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void setTabsEnabled(boolean enabled) {
        // binding is null before onCreate has set it; in that case the flag is still stored and
        // the menu still refreshed.
        if (binding != null) {
            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                if (tab != null) {
                    // Each tab's view is disabled one by one so that taps are blocked, and the
                    // pager below gets the same flag.
                    tab.view.setEnabled(enabled);
                }
            }
            binding.viewPager.setPagingEnabled(enabled);
        }

        tabsEnabled = enabled;
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; on the root screen the activity is also finished
        // explicitly.
        if (isRootScreen()) {
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults are set before setupTabs and the first menu pass so that the search item starts
        // visible and enabled.
        tabsEnabled = true;
        searchVisible = true;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // Saved values must be read before setupTabs, because setupTabs copies
        // restoreSearchExpanded into the monitor fragment's arguments.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString("key_search_string", "");
            restoreSearchExpanded = savedInstanceState.getBoolean("key_enable_search_menu");
        }

        setupTabs();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_memory_guardian, menu);
        // The search view is taken from the inflated menu here, and this is the first point at
        // which hideKeyboard can act.
        searchView = ((SearchView) menu.findItem(R.id.action_search).getActionView());
        final MenuItem excludedAppItem = menu.findItem(R.id.action_excluded_app);
        searchView.setQueryHint(getString(R.string.search_app));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean a(String query) {
                // An empty query shows the excluded-apps item and enables search in the monitor
                // fragment; a non-empty query hides the item and disables it.
                if (query.length() == 0) {
                    excludedAppItem.setVisible(true);
                    monitorFragment.setSearchEnabled(true);
                } else {
                    excludedAppItem.setVisible(false);
                    monitorFragment.setSearchEnabled(false);
                }

                // Text over 50 characters raises a toast and is cut to its first 50 without being
                // sent on, so no search runs in that pass; for example 60 characters becomes 50.
                if (query.length() > 50) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.maximum_number_of_characters_reached),
                            Toast.LENGTH_SHORT).show();
                    searchView.setQuery(query.substring(0, 50), false);
                } else {
                    analytics.Analytics.getInstance()
                            .sendEvent(R.string.screen_MemoryGuardian_monitor_page, R.string.event_Search, -1);

                    // prevent search trigger from exiting when expanding search menu
                    if (!searchQuery.isEmpty() && searchExpandPending) {
                        searchExpandPending = false;
                        return false;
                    }

                    // The query is trimmed and lowercased, so "  Chrome " searches for "chrome".
                    monitorFragment.search(query.trim().toLowerCase());
                    searchExpandPending = false;
                }

                // Every path returns false, which leaves the SearchView's default handling in
                // place.
                return false;
            }

            @Override
            public boolean b(String newText) {
                return false;
            }
        });

        searchMenuItem = menu.findItem(R.id.action_search);

        // The pending flag is set before expansion so that the guard in the listener sees it;
        // restoreSearchExpanded is then cleared so that later menu rebuilds do not expand the item
        // again.
        if (restoreSearchExpanded) {
            searchExpandPending = true; // prevent search trigger from exiting when expanding search menu
            searchMenuItem.expandActionView();
            restoreSearchExpanded = false;
        }

        if (searchQuery != null) {
            // Posting defers the write until the search view has handled its own queued work,
            // including the expansion above.
            searchView.post(this::restoreSearchQuery);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy.
        cleanChart();

        super.onDestroy();
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_excluded_app) {
            monitorFragment.showExcludedApps();
            // The new bundle replaces the one setupTabs set, so key_enable_search is dropped and
            // key_start_excluded is recorded.
            final Bundle args = new Bundle();
            args.putBoolean("key_start_excluded", true);
            monitorFragment.setArguments(args);
            return true;
        } else if (id == R.id.action_about) {
            AboutActivity.launch(this, getPackageName());
            return true;
        } else if (id == R.id.action_tip) {
            startActivity(new Intent(this, TipActivity.class));
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The only place where searchVisible and tabsEnabled reach the menu: the first sets
        // visibility and the second sets whether the item is enabled.
        menu.findItem(R.id.action_search).setVisible(searchVisible);
        menu.findItem(R.id.action_search).setEnabled(tabsEnabled);
        return true;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saved only once the menu exists, under the same keys that onCreate reads back.
        if (searchMenuItem != null) {
            outState.putString("key_search_string", searchView.getQuery().toString());
            outState.putBoolean("key_enable_search_menu", searchMenuItem.isActionViewExpanded());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void updateSearchVisibility(boolean visible) {
        // Any tab other than the monitor forces visible to false, whatever the caller asked for.
        if (binding.tabLayout.getSelectedTabPosition() > 0) {
            visible = false;
        }
        searchVisible = visible;
        // Hiding search also clears tabsEnabled, which disables the search item, but showing it
        // never sets tabsEnabled back to true; for example, false on the monitor tab leaves search
        // hidden and disabled.
        if (!searchVisible) {
            tabsEnabled = false;
        }
        invalidateOptionsMenu();
    }
}
