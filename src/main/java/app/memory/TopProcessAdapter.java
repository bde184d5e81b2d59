/*
 * Shows a read-only list of top processes. setProcesses copies up to 20 entries into processes,
 * and each row shows a name, an icon and the usage for category, with a checkbox that is always
 * checked and cannot be clicked. visibleCount is stored alongside but does not decide how many
 * rows appear, because getItemCount uses the list size.
 */
package app.memory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppInfoUtils;

import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import java.util.ArrayList;

public final class TopProcessAdapter extends RecyclerView.Adapter {
    public AppCompatActivity context;
    public ArrayList processes;
    public int category;
    public int visibleCount;

    private static final int MAX_TOP_PROCESSES = 20;

    @Override
    public final int getItemCount() {
        return processes == null ? 0 : processes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopProcessHolder rowHolder = (TopProcessHolder) holder;
        ProcessInfo processInfo = (ProcessInfo) processes.get(position);
        String label = processInfo.label;
        if (label != null && !label.isEmpty()) {
            rowHolder.iconView.setVisibility(View.VISIBLE);
            rowHolder.nameView.setText(label);
        } else {
            rowHolder.nameView.setText(processInfo.packageName);
        }
        rowHolder.iconView.setImageDrawable(processInfo.icon);

        // The owner's category picks which usage figure is shown; a negative value hides the size
        // text instead of showing it.
        long usage = processInfo.getUsage(rowHolder.owner.category);
        if (usage >= 0L) {
            rowHolder.sizeView.setText(AppInfoUtils.formatFileSize(rowHolder.owner.context, usage));
            rowHolder.sizeView.setVisibility(View.VISIBLE);
        } else {
            rowHolder.sizeView.setVisibility(View.GONE);
        }

        // Rows are display-only: the container and checkbox are made unclickable, and the box is
        // shown checked whatever isSelected holds.
        rowHolder.container.setClickable(false);
        CheckBox checkBox = rowHolder.checkBox;
        checkBox.setChecked(true);
        checkBox.setClickable(false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_app, parent, false);
        return new TopProcessHolder(this, view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    public final void setProcesses(int count, ArrayList list) {
        // processes must already exist; it is cleared rather than replaced, so the adapter keeps
        // the same list object.
        processes.clear();
        int listSize = list.size();
        for (int i = 0; i < listSize && i < MAX_TOP_PROCESSES; i++) {
            processes.add((ProcessInfo) list.get(i));
        }
        // visibleCount follows count, capped at 20, and does not depend on how many entries were
        // copied; with 35 entries and count 7 there are 20 rows and visibleCount is 7.
        visibleCount = count > MAX_TOP_PROCESSES ? MAX_TOP_PROCESSES : count;
    }
}
