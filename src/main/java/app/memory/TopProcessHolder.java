/*
 * Caches the views of one top-process row, found once by id in the same select_app layout and ids
 * that ProcessHolder uses.
 */
package app.memory;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.memoryguardian.R;

/**
 * Row views for the top-process list; it keeps its owning adapter so binding can read that
 * adapter's category and activity.
 */
public final class TopProcessHolder extends RecyclerView.ViewHolder {
    public final TopProcessAdapter owner;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView sizeView;
    public final CheckBox checkBox;
    public final LinearLayout container;

    public TopProcessHolder(TopProcessAdapter adapter, View view) {
        super(view);
        // The adapter is stored at construction, so a holder stays tied to the adapter that
        // created it whenever it is rebound.
        owner = adapter;
        iconView = view.findViewById(R.id.select_app_icon);
        nameView = view.findViewById(R.id.select_app_name);
        sizeView = view.findViewById(R.id.select_app_size);
        checkBox = view.findViewById(R.id.select_app_checkbox);
        container = view.findViewById(R.id.select_app_list_container);
    }
}
