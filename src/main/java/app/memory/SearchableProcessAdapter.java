/*
 * Lists the processes in visibleProcesses as selectable rows and supplies an AdapterFilter for
 * searching. Binding gives each row a label, a highlighted title, a usage size for the current
 * category and a checkbox that mirrors the entry's isSelected. Only cleanable rows can be ticked,
 * and only while selectable is set. A tap on the row is forwarded to the checkbox, whose own
 * listener is an ExcludedAppClickListener. The selection is read back through getCheckedProcesses,
 * getCleanableProcesses and allSelectedChecked, which all look only at cleanable rows in
 * visibleProcesses.
 */
package app.memory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.excluded.listener.AdapterFilter;
import app.excluded.listener.ExcludedAppClickListener;
import app.util.AppInfoUtils;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import java.util.ArrayList;

import torberia.TorbeRiaDatabase;

public final class SearchableProcessAdapter extends RecyclerView.Adapter implements Filterable {
    public ArrayList allProcesses;
    public ArrayList visibleProcesses;
    public ArrayList unselectedIndices;
    public AppCompatActivity context;
    public MemoryStatusFragment fragment;
    public int category;
    public int highlightColor;
    public TorbeRiaDatabase highlighter;
    public String searchText;
    public boolean selectable;

    @Override
    public final int getItemCount() {
        return visibleProcesses == null ? 0 : visibleProcesses.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProcessHolder bindingViewHolder = (ProcessHolder) holder;
        // A null or empty list leaves the holder untouched instead of reading a position that does
        // not exist.
        if (visibleProcesses == null || visibleProcesses.isEmpty()) return;

        ProcessInfo processInfo = (ProcessInfo) visibleProcesses.get(position);
        // Listeners are rebuilt on every bind so they capture this position's ProcessInfo;
        // otherwise a recycled holder would act on its previous entry.
        bindingViewHolder.checkBox.setOnClickListener(new ExcludedAppClickListener(this, processInfo, bindingViewHolder, 1));
        // setOnClickListener also makes the container clickable, which is why the clickable state
        // is set again further down from selectable and isCleanable.
        bindingViewHolder.container.setOnClickListener(new ActionClickListener(0, bindingViewHolder));

        String label;
        String appLabel = processInfo.label;
        String packageName = processInfo.packageName;
        String processName = processInfo.processName;

        ImageView iconView = bindingViewHolder.iconView;
        // The icon is hidden first and shown again only when the entry has an app label, so a
        // recycled row never keeps an icon from an earlier binding.
        iconView.setVisibility(View.GONE);
        if (appLabel != null && !appLabel.isEmpty()) {
            iconView.setVisibility(View.VISIBLE);
            label = appLabel;
        } else if (packageName != null && !packageName.isEmpty()) {
            label = packageName;
        } else if (processName != null && !processName.isEmpty()) {
            label = processName;
        } else {
            label = "Unknown Application";
        }

        SearchableProcessAdapter owner = bindingViewHolder.owner;
        // Before display, the title goes through the owner's highlighter together with its
        // highlightColor and the search text.
        bindingViewHolder.titleView.setText(owner.highlighter.highlight(owner.highlightColor, label, owner.searchText));

        iconView.setImageDrawable(processInfo.icon);

        // Usage is looked up by the owner's category; a negative result hides the size text.
        long usage = processInfo.getUsage(owner.category);
        TextView sizeView = bindingViewHolder.sizeView;
        if (usage >= 0L) {
            sizeView.setText(AppInfoUtils.formatFileSize(owner.context, usage));
            sizeView.setVisibility(View.VISIBLE);
        } else {
            sizeView.setVisibility(View.GONE);
        }

        boolean isCleanable = processInfo.isCleanable;
        // Only cleanable rows stay fully opaque and, when selectable is set, clickable and
        // checkable; other rows are dimmed to 60%.
        bindingViewHolder.container.setAlpha(isCleanable ? 1.0F : 0.6F);
        bindingViewHolder.container.setClickable(owner.selectable && isCleanable);

        boolean canCheck = owner.selectable && isCleanable;
        CheckBox checkBox = bindingViewHolder.checkBox;
        // A disabled checkbox ignores taps even though its click listener is set above, and it
        // still shows the entry's isSelected state.
        checkBox.setEnabled(canCheck);
        checkBox.setChecked(processInfo.isSelected);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_app, parent, false);
        return new ProcessHolder(this, view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ProcessHolder bindingViewHolder = (ProcessHolder) holder;
    }

    @Override
    public final Filter getFilter() {
        return new AdapterFilter(this, 1);
    }

    /**
     * True only if at least one cleanable row is shown and every such row is selected; an empty
     * list, or one with no such rows, gives false.
     */
    public final boolean allSelectedChecked() {
        // visibleProcesses must be non-null here, unlike in getItemCount, which treats null as an
        // empty list.
        if (visibleProcesses.size() == 0) return false;
        boolean checkedAny = false;
        for (ProcessInfo processInfo : (ArrayList<ProcessInfo>) visibleProcesses) {
            if (processInfo.isCleanable) {
                if (!processInfo.isSelected) return false;
                checkedAny = true;
            }
        }
        return checkedAny;
    }

    public final ArrayList getCheckedProcesses() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < visibleProcesses.size(); i++) {
            ProcessInfo processInfo = (ProcessInfo) visibleProcesses.get(i);
            // Null entries are skipped, and the result keeps the display order of
            // visibleProcesses.
            if (processInfo != null && processInfo.isCleanable && processInfo.isSelected) {
                list.add(processInfo);
            }
        }
        return list;
    }

    /**
     * Returns every shown cleanable row, whether it is selected or not.
     */
    public final ArrayList getCleanableProcesses() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < visibleProcesses.size(); i++) {
            ProcessInfo info = (ProcessInfo) visibleProcesses.get(i);
            if (info.isCleanable) {
                list.add(info);
            }
        }
        return list;
    }
}
