/*
 * Shows a list of apps and lets the user switch between viewing (mode 0), picking apps to exclude
 * (mode 1) and picking excluded apps to remove (mode 2). Mode changes go through postMode into the
 * view model's mode LiveData, which ExcludedStateObserver instances observe. The toolbar menu, the
 * bottom buttons and the select-all box all act on the adapter's checked items and pass them to
 * the view model. Apps passed in the launching intent are saved as user-added items on creation.
 * The shared icon loader gets a new background thread in onStart, which is quit in onStop.
 */
package com.samsung.android.memoryguardian.presentation.excludedapp.view;

import memory.RetentionCache;

import app.ui.binding.AppListLayoutBinding;
import app.ui.binding.CheckableItemBinding;

import app.excluded.listener.AppBarOffsetListener;
import app.excluded.listener.BackPressedCallback;
import app.excluded.listener.BaseExcludedActivity;
import app.excluded.listener.ExcludedAppAdapter;
import app.excluded.listener.ExcludedStateObserver;
import app.excluded.listener.SearchEditorActionListener;
import app.excluded.listener.SearchTextWatcher;
import app.excluded.listener.SelectedItemUpdater;

import app.databinding.shared.AppSuggestionHelper;

import app.util.AppInfoUtils;
import app.util.BackgroundTintHelper;
import app.util.CountryUtils;
import app.util.IconLoadHandler;

import app.excluded.model.AppItem;

import storage.SavedPackages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.common.WrapContentLinearLayoutManager;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.presentation.excludedapp.viewmodel.ExcludedViewModel;
import com.samsung.android.view.RoundedCorners;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ExcludedAppActivity extends BaseExcludedActivity implements View.OnClickListener {
    public final BackPressedCallback backPressedCallback;
    public final SearchTextWatcher searchTextWatcher;
    public ExcludedViewModel viewModel;
    public AppListLayoutBinding binding;
    public CheckableItemBinding actionBarBinding;
    public ExcludedAppAdapter adapter;
    public BackgroundTintHelper iconLoader;
    public Menu optionsMenu;
    public boolean voiceSearchSupported;
    public ActionBar actionBar;

    /**
     * Mode 0 is the plain viewing state, and modes 1 and 2 are the add and remove selection
     * states, as applySelectionMode and updateMenuVisibility treat them.
     */
    public static final int MODE_VIEW = 0;

    public ExcludedAppActivity() {
        backPressedCallback = new BackPressedCallback(this);
        searchTextWatcher = new SearchTextWatcher(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used for speech recognition in onClick.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data != null) {
                // Only the first recognition result is used; it replaces the search text, which
                // also fires searchTextWatcher.
                ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                if (results != null && !results.isEmpty()) {
                    String spokenText = results.get(0);
                    binding.searchBar.searchText.setText(spokenText);
                }
            }
        }

    }

    @Override
    public final void onDestroy() {
        // Drops the references that this activity and its adapter hold to the shared icon loader;
        // BackgroundTintHelper.instance itself stays set for the next activity.
        iconLoader = null;
        adapter.imageLoader = null;
        super.onDestroy();
        
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any later step in onCreate touches views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_excluded_app);
        Context appContext = getApplicationContext();
        // Uses double-checked locking so the shared loader is built once, from the application
        // context rather than from this activity.
        if (BackgroundTintHelper.instance == null) {
            synchronized (BackgroundTintHelper.class) {
                if (BackgroundTintHelper.instance == null) {
                    BackgroundTintHelper.instance = new BackgroundTintHelper(appContext);
                }
            }
        }
        iconLoader = BackgroundTintHelper.instance;
        viewModel = new ViewModelProvider(this).get(ExcludedViewModel.class);

        // Expects the extra to hold ProcessInfo items, which carry only uid and processName after
        // parceling.
        ArrayList<ProcessInfo> suggestions = getIntent().getParcelableArrayListExtra("user-added");
        // Imports the passed apps only when getMode() is 0 and the extra is non-empty.
        if (viewModel.getMode() == 0 && suggestions != null && suggestions.size() > 0) {
            // Stores the passed apps that are not saved yet as user-added items.
            AppSuggestionHelper suggestionHelper = viewModel.suggestionHelper;
            suggestionHelper.getClass();
            HashSet<String> savedPackages = new HashSet<>(SavedPackages.getSavedPackages());
            ArrayList<AppItem> newItems = new ArrayList<>();
            for (ProcessInfo info : suggestions) {
                String processName = info.processName;
                // Skips blank names and packages that are already saved; the saved set is not
                // updated inside the loop, so a name that appears twice in the extra yields two
                // items.
                if (!TextUtils.isEmpty(processName) && !savedPackages.contains(processName)) {
                    int uid = info.uid;
                    // Joins the name and the uid; for example, a process "a.b" with uid 10100
                    // gives the key "a.b:10100".
                    String key = processName + ":" + uid;
                    String appLabel = AppInfoUtils.getAppName((Context) suggestionHelper.context, processName);
                    newItems.add(new AppItem(key, processName, uid, "user-added", false, false, appLabel));
                }
            }
            ((RetentionCache) suggestionHelper.retentionCache).getClass();
            // All new items are saved in one call, even when the list is empty.
            RetentionCache.appItemRepository.saveItems(newItems);
        }
        // The callback is tied to this activity's lifecycle, so it stops receiving back presses
        // once the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // Nothing in this class hides the loading view again.
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.itemList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        RoundedCorners.setRoundedCorners(binding.itemList, 15);
        RoundedCorners.setRoundedCornerColor(binding.itemList, 15, getColor(R.color.excluded_corner));
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        actionBarBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.custom_actionbar, toolbar, true);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        actionBarBinding.selectAllCheckBox.setOnClickListener(this);
        binding.collapsingToolbar.setTitle(getString(R.string.excluded_apps_title));
        binding.searchBar.clearButton.setOnClickListener(this);
        binding.searchBar.voiceButton.setOnClickListener(this);
        binding.searchBar.voiceButton.setTooltipText(getText(R.string.excluded_voice_search));
        binding.searchBar.clearButton.setTooltipText(getText(R.string.excluded_clear_search));
        binding.searchBar.searchText.addTextChangedListener(searchTextWatcher);

        binding.searchBar.searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // The adapter is given the mode as it stands now; hostActivity lets it call back into this
        // activity, as the select-all branch in onClick does.
        adapter = new ExcludedAppAdapter(this, iconLoader, viewModel.getMode());
        adapter.hostActivity = this;
        binding.itemList.setAdapter(adapter);
        binding.emptyText.setText(null);
        invalidateOptionsMenu();
        binding.actionButton.setOnClickListener(this);
        binding.rightButton.setOnClickListener(this);
        // An observer registered with this activity as its owner is removed when the activity is
        // destroyed.
        viewModel.modeLiveData.observe(this, new ExcludedStateObserver(this, 1));

        AppInfoUtils.setFullScreenFlag(this);

        // voiceSearchSupported is the inverse of the China check; in China the voice button is
        // hidden.
        boolean isChinaVersion = CountryUtils.isChinaCountry();
        voiceSearchSupported = !isChinaVersion;
        if (isChinaVersion) {
            binding.searchBar.voiceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // optionsMenu is stored before inflation, so updateMenuVisibility can find the menu items
        // once the menu exists.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_excluded_app, menu);
        viewModel.modeLiveData.observe(this, new ExcludedStateObserver(this,0));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        ArrayList<AppItem> apps;
        // The toolbar's home arrow behaves like the system back button.
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else if (id == R.id.menuCancel) {
            apps = adapter.getSelectedItems();
            for (AppItem appItem : apps) {
                appItem.checked = false;
            }
            viewModel.updateExcludedApps(apps);
            postMode(MODE_VIEW, true);
            return true;
        } else if (id == R.id.menuAdd) {
            apps = adapter.getSelectedItems();

            // Add marks the currently checked items as excluded first, then enters mode 1.
            applySelectionMode(1, apps);
            postMode(1, true);

            return true;

        } else if (id == R.id.menuRemove) {

            // Remove only switches to mode 2; no item is changed.
            postMode(2, true);

            return true;
        }
        // Apply runs the current mode's change on the checked items, then leaves through the back
        // path; in mode 0 the items are saved unchanged.
        if (id == R.id.menuApply) {
            apps = adapter.getSelectedItems();
            applySelectionMode(viewModel.getMode(), apps);
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Menu visibility depends on orientation, so it is recomputed when the configuration
        // changes.
        updateMenuVisibility();
        AppInfoUtils.setFullScreenFlag(this);

    }

    @Override
    public void onClick(View view) {
        int id= view.getId();
        // This is read before the branches, so every click, including one on the voice or clear
        // button, asks the adapter for its selection.
        ArrayList<AppItem>selectedItems = adapter.getSelectedItems();
        // Same effect as the R.id.menuCancel menu action.
        if (id == R.id.rightButton) {
            binding.itemList.stopScroll();
            for (AppItem appItem : selectedItems) {
                appItem.checked = false;
            }
            viewModel.updateExcludedApps(selectedItems);
            postMode(0, true);
        }

        else if (id == R.id.leftButton) {
            // Applies the current mode to the checked items, as menuApply does, but stays on this
            // screen and returns to mode 0.
            binding.itemList.stopScroll();
            applySelectionMode(viewModel.getMode(), selectedItems);
            postMode(0, true);
        }

        else if (view.getId() == R.id.voiceButton) {
            // Request code 1000 links this launch to onActivityResult; when no speech recognizer
            // is installed, a toast is shown instead.
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
            intent.putExtra("android.speech.extra.PROMPT", "Try saying something");
            try {
                startActivityForResult(intent, 1000);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, this.getString(R.string.excluded_no_speech_recognizer), Toast.LENGTH_LONG).show();
            }
        }

        else if (id == R.id.clearButton) {
            // Hides the keyboard before emptying the search box.
            this.hideKeyboard();
            binding.searchBar.searchText.setText("");
            return;
        }

        else if (id == R.id.selectAllCheckBox) {
            // The checkbox's new state is copied to every item in allItems.
            boolean checked = actionBarBinding.selectAllCheckBox.isChecked();

            ExcludedAppAdapter adapter = this.adapter;
            ArrayList<AppItem> allItems = adapter.allItems;
            for(AppItem item:allItems) {
                item.checked = checked;
            }
            ArrayList<String> itemPackages = new ArrayList<>();
            allItems.forEach(new SelectedItemUpdater(itemPackages, 0));
            ExcludedAppActivity activity= adapter.hostActivity;
            // Copies the pending list into a HashSet: checking adds the packages without
            // duplicates, and unchecking passes the set to a SelectedItemUpdater with 1. The list
            // written back does not keep its old order.
            HashSet<String> recordedApps = new HashSet<>(activity.viewModel.pendingApps);
            if (checked) {
                recordedApps.addAll(itemPackages);
            } else {

                itemPackages.forEach(new SelectedItemUpdater(recordedApps, 1));

            }
            activity.viewModel.pendingApps = new ArrayList<>(recordedApps);
            // Redraws every row, then publishes the new selected count and enables the action
            // button only when at least one package is selected.
            adapter.notifyDataSetChanged();
            viewModel.selectedCountLiveData.setValue(adapter.getSelectedPackages().size());
            binding.actionButton.setEnabled(!adapter.getSelectedPackages().isEmpty());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        BackgroundTintHelper helper = iconLoader;
        helper.getClass();

        // Each onStart makes a new thread, and onStop quits it.
        HandlerThread thread = new HandlerThread("AppIconLoaderThread");
        helper.loaderThread = thread;
        thread.start();
        // getLooper blocks until the started thread has prepared its looper.
        Looper looper = ((HandlerThread) helper.loaderThread).getLooper();
        // getLooper returns null only if the thread is not alive; in that case loaderHandler
        // keeps its previous handler.
        if (looper != null) {
            helper.loaderHandler = new IconLoadHandler(helper, looper);
        }
        // mainHandler is built without a looper argument, unlike loaderHandler.
        helper.mainHandler = new IconLoadHandler(helper);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // quitSafely lets messages that are already due finish before the looper stops; a null
        // thread means onStart has never run.
        HandlerThread thread = (HandlerThread) iconLoader.loaderThread;
        if (thread != null) {
            thread.quitSafely();
        }
    }

    public final boolean isEmptyForMode(int mode) {
        // && binds before ||, so this is true for mode 1 with no suggested apps or for mode 2 with
        // no excluded apps; mode 0 always gives false.
        return (viewModel.suggestedApps.size() == 0) && mode == 1 || viewModel.excludedApps.size() == 0 && mode == 2;
    }

    public final void postMode(int mode, boolean clearSearch) {
        if (clearSearch) {
            // Clearing the text fires searchTextWatcher before the new mode is set.
            binding.searchBar.searchText.setText("");
        }
        // setValue delivers the mode to active observers at once, and it must run on the main
        // thread.
        viewModel.modeLiveData.setValue(mode);
    }

    public final void updateMenuVisibility() {
        // Menu items are hidden before the menu exists, in portrait, in mode 0, or when the mode's
        // list is empty.
        if (optionsMenu == null || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || viewModel.getMode() == 0 || isEmptyForMode(viewModel.getMode())) {
            Menu menu = optionsMenu;
            if (menu != null) {
                menu.findItem(R.id.menuCancel).setVisible(false);
                optionsMenu.findItem(R.id.menuApply).setVisible(false);
                if (viewModel.getMode() == 0 || isEmptyForMode(viewModel.getMode())) {
                    return;
                }
                binding.bottomBar.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }

        optionsMenu.findItem(R.id.menuCancel).setVisible(true);
        optionsMenu.findItem(R.id.menuApply).setVisible(true);
        if (viewModel.getMode() == 1) {
            optionsMenu.findItem(R.id.menuApply).setTitle(R.string.excluded_add);
        } else {
            optionsMenu.findItem(R.id.menuApply).setTitle(R.string.excluded_remove);
        }
        binding.bottomBar.setVisibility(View.GONE);
    }


    /**
     * Mode 1 marks items excluded; mode 2 un-excludes them and sets reason "user-added" when the
     * package is a suggestion package; other modes save items unchanged.
     */
    public final void applySelectionMode(int mode, ArrayList<AppItem> selectedItems) {
        // This set is loaded for every mode, though only mode 2 reads it.
        Set<String> suggestionPackages = SavedPackages.getSuggestionPackages(this);

        if (mode == 1) {
            for (AppItem item : selectedItems) {
                // Clearing checked in both modes means no item stays selected after the change is
                // applied.
                item.checked = false;
                item.excluded = true;
            }
        } else if (mode == 2) {
            for (AppItem item : selectedItems) {
                item.checked = false;
                item.excluded = false;
                if (suggestionPackages.contains(item.packageName)) {
                    item.reason = "user-added";
                }
            }
        }

        // Items are passed on even when the list is empty.
        viewModel.updateExcludedApps(selectedItems);
    }

    /**
     * selected is unboxed, so a null value throws NullPointerException. The HashSet copy makes
     * adding a name twice or removing an absent name harmless, but the list written back does not
     * keep its order.
     */
    public final void setAppPending(String packageName, Boolean selected) {
        HashSet<String> pendingSet = new HashSet<>(viewModel.pendingApps);
        if(selected){
            pendingSet.add(packageName);
        }else{
            pendingSet.remove(packageName);
        }
        viewModel.pendingApps = new ArrayList<>(pendingSet);
    }

    public final void hideKeyboard() {
        // The keyboard is hidden only when the input method service is active and some view in
        // this window has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
