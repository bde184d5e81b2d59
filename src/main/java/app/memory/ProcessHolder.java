/*
 * Holds one row of the searchable process list, finding its views once by id in the select_app
 * layout; owner lets binding read the adapter's highlighter, category, activity and selectable
 * flag.
 */
package app.memory;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.memoryguardian.R;

public final class ProcessHolder extends RecyclerView.ViewHolder {
    public final SearchableProcessAdapter owner;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView sizeView;
    /**
     * ActionClickListener kind 0 calls performClick on this checkbox, so a tap on the row
     * container runs the same handler as a tap on the box.
     */
    public final CheckBox checkBox;
    public final LinearLayout container;

    public ProcessHolder(SearchableProcessAdapter adapter, View view) {
        super(view);
        owner = adapter;
        iconView = view.findViewById(R.id.select_app_icon);
        titleView = view.findViewById(R.id.select_app_name);
        sizeView = view.findViewById(R.id.select_app_size);
        checkBox = view.findViewById(R.id.select_app_checkbox);
        container = view.findViewById(R.id.select_app_list_container);
    }
}
