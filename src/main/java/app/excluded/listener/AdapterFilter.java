/*
 * Filters and regroups list data for two RecyclerView adapters, picked by the type passed at
 * construction. performFiltering stores the search text on the target adapter, picks matching rows
 * from that adapter's full list and returns them as FilterResults. publishResults then installs
 * the rows on the adapter and updates the host screen's empty text, select-all and count controls.
 * For type 0 the stored text links the two steps: publishResults compares it with its constraint,
 * so results of a search that has since been replaced are dropped.
 */
package app.excluded.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.excluded.model.AppItem;
import app.memory.MemoryStatusFragment;
import app.memory.ProcessComparator;
import app.memory.SearchableProcessAdapter;
import app.sorting.UsageComparator;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;
import com.samsung.android.memoryguardian.presentation.excludedapp.view.ExcludedAppActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One Filter serving two adapters, chosen by type. Type 0 filters ExcludedAppAdapter rows and
 * type 1 filters SearchableProcessAdapter processes. performFiltering runs on the Filter's worker
 * thread and publishResults runs on the UI thread. The library's cursor filter merged into this
 * class stands in unbuilt/.
 */
public final class AdapterFilter extends Filter {
    /**
     * Picks the branch in both callbacks: 0 for ExcludedAppAdapter, 1 for
     * SearchableProcessAdapter. Any other value makes performFiltering return null.
     */
    public final int type;
    /**
     * Held as Filterable and cast back to the concrete adapter in each branch, so the adapter's
     * class must match type or a ClassCastException follows.
     */
    public Filterable target;

    public AdapterFilter(RecyclerView.Adapter adapter, int type) {
        this.type = type;
        this.target = (Filterable) adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        switch (this.type) {
            case 0 -> {
                ExcludedAppAdapter adapter = (ExcludedAppAdapter) this.target;
                adapter.hostActivity.binding.itemList.stopScroll();
                ArrayList<AppItem> matches = new ArrayList<>();
                // Written here and read again in publishResults. Each later filter call overwrites
                // it, which is how publishResults recognises results for an older search.
                adapter.textFilter = constraint.toString();
                if (adapter.textFilter.isEmpty()) {
                    // Header rows are never carried into the results. publishResults adds header
                    // rows again only for groups that end up non-empty.
                    for (AppItem app : (ArrayList<AppItem>) adapter.sourceItems) {
                        if (!app.header) {
                            matches.add(app);
                        }
                    }
                } else {
                    for (AppItem app : (ArrayList<AppItem>) adapter.sourceItems) {
                        // The app name is lowercased before the contains check, while the stored
                        // filter text is used as given. Example: name "Maps" with text "ap"
                        // matches.
                        if (!app.header && app.appName.toLowerCase().contains(adapter.textFilter)) {
                            matches.add(app);
                        }
                    }
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = matches;
                return filterResults;
            }
            case 1 -> {
                String constraintText = constraint.toString();
                SearchableProcessAdapter adapter = (SearchableProcessAdapter) this.target;
                // Stored on the adapter before matching, the same way textFilter is for type 0.
                adapter.searchText = constraintText;
                ArrayList<ProcessInfo> result = new ArrayList();
                if (adapter.searchText.isEmpty()) {
                    for (ProcessInfo proc : (ArrayList<ProcessInfo>) adapter.allProcesses) {
                        // Category -1 keeps every process. Any other category keeps only processes
                        // whose usage in it is nonzero. Example: with category 2, a process whose
                        // getUsage(2) is 0 is dropped even when the search is empty.
                        if (adapter.category == -1 || proc.getUsage(adapter.category) != 0L) {
                            result.add(proc);
                        }
                    }
                } else {
                    for (ProcessInfo proc : (ArrayList<ProcessInfo>) adapter.allProcesses) {
                        // The label is lowercased, and searchText is compared as given.
                        String procName = proc.label.toLowerCase();
                        if (adapter.category == -1 || proc.getUsage(adapter.category) != 0L) {
                            if (procName.contains(adapter.searchText)) {
                                result.add(proc);
                            }
                        }
                    }
                }
                if (adapter.category != -1) {
                    // Only a category list is sorted. ProcessComparator(0) decides first and
                    // UsageComparator(2, this) breaks ties, then reversed() inverts the whole
                    // combined order, tie-breaker included.
                    result.sort(new ProcessComparator(0).thenComparing(new UsageComparator(2, this)).reversed());
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = result;
                return filterResults;
            }
        }
        // Reached only for a type other than 0 or 1.
        return null;
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        switch(this.type) {
            case 0 -> {
                ExcludedAppAdapter adapter = (ExcludedAppAdapter) this.target;
                // Drops results whose constraint no longer equals the text set by the latest
                // performFiltering. Example: typing "ma" and then "map" sets textFilter to "map",
                // so results for "ma" arriving afterwards are logged and ignored, and allItems
                // stays untouched.
                if(!TextUtils.equals(adapter.textFilter, constraint)) {
                    Log.i("ExcludedAdapter", "publishResults mTextFilter: " + adapter.textFilter + " constraint: " + constraint);
                    return;
                }

                // Cleared before the null check, so results that carry no list leave allItems
                // empty.
                adapter.allItems.clear();
                if(results.values != null) {
                    List filteredInfo = (List)results.values;
                    ArrayList userAdded = new ArrayList();
                    ArrayList notUserAdded = new ArrayList();
                    Iterator iterator = filteredInfo.iterator();

                    while(iterator.hasNext()) {
                        AppItem item = (AppItem)iterator.next();
                        // Items are split by reason. Exactly "user-added" goes to the second
                        // group, and every other reason, null included, goes to the first.
                        if("user-added".equals(item.reason)) {
                            userAdded.add(item);
                        } else {
                            notUserAdded.add(item);
                        }
                    }

                    if(!notUserAdded.isEmpty()) {
                        // Each non-empty group is preceded by a section row whose reason
                        // onBindViewHolder maps to a header title. Example: two suggested apps and
                        // one user-added app give five rows: section row, two apps, section row,
                        // one app.
                        adapter.allItems.add(new AppItem("null", "null", 123, "suggestion", true, false, "null"));
                        adapter.allItems.addAll(notUserAdded);
                    }

                    if(!userAdded.isEmpty()) {
                        adapter.allItems.add(new AppItem("null", "null", 123, "user-added", true, false, "null"));
                        adapter.allItems.addAll(userAdded);
                    }
                }

                ExcludedAppActivity activity = adapter.hostActivity;
                int itemCount = adapter.allItems.size();
                // In mode 1 with no suggested apps, the no-apps text is shown no matter what
                // matched.
                if(activity.viewModel.suggestedApps.size() == 0 && activity.viewModel.getMode() == 1) {
                    activity.actionBarBinding.selectAllLayout.setVisibility(View.GONE);
                    activity.binding.emptyText.setVisibility(View.VISIBLE);
                    activity.binding.emptyText.setText(R.string.excluded_no_apps);
                } else if(itemCount > 0) {
                    activity.binding.emptyText.setVisibility(View.INVISIBLE);
                    // Mode 0 leaves the select-all layout as it is.
                    if(activity.viewModel.getMode() != 0) {
                        activity.actionBarBinding.selectAllLayout.setVisibility(View.VISIBLE);
                    }

                    // Counts the checked non-header rows of the activity's adapter. The button,
                    // the LiveData and the select-all state below all follow this count.
                    int selectedCount = activity.adapter.getSelectedPackages().size();
                    activity.binding.actionButton.setEnabled(selectedCount > 0);
                    activity.viewModel.selectedCountLiveData.setValue(selectedCount);
                    CompoundButton selectAll = activity.actionBarBinding.selectAllCheckBox;
                    int appCount = 0;
                    Iterator itemIterator = activity.adapter.allItems.iterator();

                    while(itemIterator.hasNext()) {
                        AppItem appItem = (AppItem)itemIterator.next();
                        if(!appItem.header) {
                            ++appCount;
                        }
                    }

                    boolean allSelected = false;
                    // Example: four app rows under two headers with four checked gives a checked
                    // select-all. Three checked leaves it unchecked.
                    if(selectedCount == appCount) {
                        allSelected = true;
                    }

                    selectAll.setChecked(allSelected);
                } else {
                    // Select-all is hidden only while a search text is present.
                    if(constraint.length() > 0) {
                        activity.actionBarBinding.selectAllLayout.setVisibility(View.GONE);
                    }

                    // Discards cached row views before the list is redrawn empty.
                    activity.binding.itemList.getRecycledViewPool().clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.binding.emptyText.setVisibility(View.VISIBLE);
                    activity.binding.emptyText.setText(R.string.excluded_no_apps);
                    activity.viewModel.selectedCountLiveData.setValue(0);
                }

                (new Handler(Looper.getMainLooper())).post(new MultiTaskRunnable(0, this));
                Log.i("ExcludedAdapter", "publishResults contains mTextFilter: " + adapter.textFilter + " constraint: " + constraint);
            }
            case 1 -> {
                ArrayList values = (ArrayList)results.values;
                SearchableProcessAdapter adapter = (SearchableProcessAdapter)this.target;
                // Assigned before the null check, so a result without a list also clears
                // visibleProcesses and skips the screen update.
                adapter.visibleProcesses = values;
                if(adapter.visibleProcesses != null) {
                    MemoryStatusFragment fragment = adapter.fragment;
                    int size = values.size();
                    // Only view mode 0 switches between the card and the status text. When
                    // animateUpdates is false, a non-empty result leaves these views as they were.
                    if(fragment.viewModel.viewMode == 0) {
                        if(size == 0) {
                            fragment.binding.cardView.setVisibility(View.GONE);
                            fragment.binding.statusText.setVisibility(View.VISIBLE);
                        } else if(fragment.animateUpdates) {
                            fragment.binding.cardView.setVisibility(View.VISIBLE);
                            fragment.binding.cardView.setCardBackgroundColor(fragment.binding.cardView.getContext().getColor(R.color.status_list_card));
                            fragment.binding.topList.setVisibility(View.VISIBLE);
                            fragment.binding.statusText.setVisibility(View.GONE);
                        }
                    }

                    // Select-all is refreshed from the adapter's own check before the rows are
                    // redrawn.
                    adapter.fragment.updateSelectAll(adapter.allSelectedChecked());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
