/*
 * Reacts to a LiveData value in one of two roles chosen by mode. Mode 0 shows or hides the add and
 * remove menu items for the selection mode carried in value. Any other mode rebuilds the screen
 * for the new selection mode: it sets the bottom bar, the action button, select-all and the up
 * arrow, then reloads that mode's list, re-checks apps still in pendingApps, gives the adapter a
 * copy and starts a filter with the current search text.
 */
package app.excluded.listener;

import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.Observer;

import app.excluded.model.AppItem;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ExcludedStateObserver implements Observer {
    public final ExcludedAppActivity activity;
    /**
     * 0 handles the menu, and any other value runs the screen rebuild.
     */
    public final int mode;

    public ExcludedStateObserver(ExcludedAppActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0 -> {
                // optionsMenu is used without a null check, so the menu must exist before a value
                // arrives.
                MenuItem addMenu = activity.optionsMenu.findItem(R.id.menuAdd);
                MenuItem removeMenu = activity.optionsMenu.findItem(R.id.menuRemove);
                // In any selection mode both menu items are hidden. In mode 0, removeMenu shows
                // only when excluded apps exist.
                if ((Integer) value != 0) {
                    addMenu.setVisible(false);
                    removeMenu.setVisible(false);
                } else {
                    removeMenu.setVisible(activity.viewModel.excludedApps.size() != 0);
                    addMenu.setVisible(true);
                }
                activity.updateMenuVisibility();
            }
            default -> {
                // value is the selection mode. 0 shows the excluded list, 1 uses suggested apps
                // with the add label, and 2 uses excluded apps with the remove label.
                if ((Integer) value == 0) {
                    activity.binding.bottomBar.setVisibility(View.GONE);
                    // The excluded list is reloaded from suggestionHelper, so the description text
                    // follows the current set.
                    activity.viewModel.excludedApps = activity.viewModel.suggestionHelper.getExcludedApps();
                    if (!activity.viewModel.excludedApps.isEmpty()) {
                        activity.binding.descriptionText.setVisibility(View.VISIBLE);
                    } else {
                        activity.binding.descriptionText.setVisibility(View.GONE);
                    }
                } else if ((Integer) value == 1) {
                    // The bottom bar shows only when this mode's list has entries. The action
                    // button starts disabled until an app is checked.
                    if (activity.viewModel.suggestedApps.size() == 0) {
                        activity.binding.bottomBar.setVisibility(View.GONE);
                    } else {
                        activity.binding.bottomBar.setVisibility(View.VISIBLE);
                    }
                    activity.binding.actionButton.setText(R.string.excluded_add);
                    activity.binding.descriptionText.setVisibility(View.GONE);
                    activity.binding.actionButton.setEnabled(false);
                } else if ((Integer) value == 2) {
                    if (activity.viewModel.excludedApps.size() == 0) {
                        activity.binding.bottomBar.setVisibility(View.GONE);
                    } else {
                        activity.binding.bottomBar.setVisibility(View.VISIBLE);
                    }
                    activity.binding.actionButton.setText(R.string.excluded_remove);
                    activity.binding.descriptionText.setVisibility(View.GONE);
                    activity.binding.actionButton.setEnabled(false);
                }

                if ((Integer) value != 0) {
                    // isEmptyForMode decides whether select-all is offered. When it is offered it
                    // starts unchecked and the up arrow is hidden.
                    if (!activity.isEmptyForMode((Integer) value)) {
                        activity.actionBarBinding.selectAllLayout.setVisibility(View.VISIBLE);
                        activity.actionBarBinding.selectAllCheckBox.setChecked(false);
                        activity.actionBar.setDisplayHomeAsUpEnabled(false);
                    } else {
                        activity.actionBarBinding.selectAllLayout.setVisibility(View.GONE);
                        activity.actionBar.setDisplayHomeAsUpEnabled(true);
                    }
                } else {
                    activity.actionBarBinding.selectAllLayout.setVisibility(View.GONE);
                    activity.actionBar.setDisplayHomeAsUpEnabled(true);
                }

                // A SelectionObserver for the new mode follows the selected count from
                // selectedCountLiveData.
                activity.viewModel.selectedCountLiveData.observe(activity, new SelectionObserver((Integer) value, activity));
                // Read by onBindViewHolder to show or hide the row checkboxes.
                activity.adapter.selectionMode = (Integer) value;
                activity.binding.loadingView.setVisibility(View.VISIBLE);

                ArrayList modeApps = new ArrayList();
                // Copied into a HashSet for fast package lookups while the reloaded apps are
                // marked.
                HashSet pendingApps = new HashSet(activity.viewModel.pendingApps);
                if ((Integer) value != 0) {
                    if ((Integer) value == 2) {
                        // Reloaded lists hold fresh items, so checks are reapplied from
                        // pendingApps, and an app is checked only if its package name is pending.
                        activity.viewModel.excludedApps = activity.viewModel.suggestionHelper.getExcludedApps();
                        Iterator excludedIterator = activity.viewModel.excludedApps.iterator();

                        while (excludedIterator.hasNext()) {
                            AppItem app = (AppItem) excludedIterator.next();
                            if (pendingApps.contains(app.packageName)) {
                                app.checked = true;
                            }
                        }

                        modeApps = activity.viewModel.excludedApps;
                    }

                    if ((Integer) value == 1) {
                        activity.viewModel.suggestedApps = activity.viewModel.suggestionHelper.getSuggestedApps();
                        Iterator suggestedIterator = activity.viewModel.suggestedApps.iterator();

                        while (suggestedIterator.hasNext()) {
                            AppItem app = (AppItem) suggestedIterator.next();
                            if (pendingApps.contains(app.packageName)) {
                                app.checked = true;
                            }
                        }

                        modeApps = activity.viewModel.suggestedApps;
                    }
                } else {
                    modeApps = activity.viewModel.excludedApps;
                    // Leaving selection drops all pending choices and unchecks every app row
                    // currently in allItems.
                    activity.viewModel.pendingApps.clear();
                    Iterator itemIterator = activity.adapter.allItems.iterator();

                    while (itemIterator.hasNext()) {
                        AppItem item = (AppItem) itemIterator.next();
                        if (item.checked && !item.header) {
                            item.checked = false;
                        }
                    }
                }

                // sourceItems gets a copy of the list, while the items themselves are shared.
                // Filtering reuses the current search text, and its results arrive later through
                // publishResults.
                activity.adapter.sourceItems = new ArrayList(modeApps);
                activity.adapter.filter.filter(activity.adapter.textFilter);
                // Redraws right away with whatever allItems holds at this moment.
                activity.adapter.notifyDataSetChanged();

                // pendingApps can be non-empty here only in modes 1 and 2, because mode 0 cleared
                // it above. Matching rows are checked and the count is set to the number of
                // pending packages.
                if (!activity.viewModel.pendingApps.isEmpty()) {
                    ExcludedAppAdapter adapter = activity.adapter;
                    HashSet pendingPackages = new HashSet(activity.viewModel.pendingApps);
                    Iterator itemIterator = adapter.allItems.iterator();

                    while (itemIterator.hasNext()) {
                        AppItem item = (AppItem) itemIterator.next();
                        if (pendingPackages.contains(item.packageName)) {
                            item.checked = true;
                        }
                    }

                    adapter.notifyDataSetChanged();

                    activity.viewModel.selectedCountLiveData.setValue(activity.viewModel.pendingApps.size());
                    // Example: five apps in this mode's list and five pending packages check
                    // select-all. Fewer pending packages leave it unchecked, as set above.
                    if (modeApps.size() == activity.viewModel.pendingApps.size()) {
                        activity.actionBarBinding.selectAllCheckBox.setChecked(true);
                    }
                }

                // The empty text follows the mode's full list, not the filtered rows.
                if (modeApps.isEmpty()) {
                    activity.binding.emptyText.setText(activity.getText(R.string.excluded_no_apps));
                } else {
                    activity.binding.emptyText.setText(null);
                }

                // The loading view is shown and hidden within this one call, since all the loading
                // above runs synchronously.
                activity.binding.loadingView.setVisibility(View.GONE);
                activity.binding.itemList.setNestedScrollingEnabled(true);
                activity.hideKeyboard();
            }
        }
    }
}
