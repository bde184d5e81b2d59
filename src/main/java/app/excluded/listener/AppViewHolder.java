/*
 * Holds the views of one app row, looked up once by id when the row is inflated, so binding does
 * not search the layout again. The static getters hand the container and divider to
 * ExcludedAppAdapter for its corner and divider styling.
 */
package app.excluded.listener;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.memoryguardian.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final ImageView icon;
    public final TextView label;
    public final RelativeLayout container;
    public final View divider;

    public AppViewHolder(View view) {
        super(view);
        this.icon = view.findViewById(R.id.rowIcon);
        this.label = view.findViewById(R.id.rowLabel);
        this.checkBox = view.findViewById(R.id.rowCheckBox);
        this.container = view.findViewById(R.id.rowContainer);
        this.divider = view.findViewById(R.id.rowDivider);
    }

    /**
     * Static accessors used by ExcludedAppAdapter when it picks the divider and corners for a row.
     */
    public static View getDivider(AppViewHolder holder) {
        return holder.divider;
    }

    public static RelativeLayout getContainer(AppViewHolder holder) {
        return holder.container;
    }
}
