/*
 * Holds a legend row's icon and title, found once by id when the row is created, and keeps its
 * adapter so binding can reach that adapter's activity for color lookups.
 */
package app.memory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.memoryguardian.R;

public final class ColorLegendHolder extends RecyclerView.ViewHolder {
    public final ColorLegendAdapter owner;
    public final ImageView iconView;
    public final TextView titleView;

    public ColorLegendHolder(ColorLegendAdapter adapter, View view) {
        super(view);
        owner = adapter;
        iconView = view.findViewById(R.id.label_image);
        titleView = view.findViewById(R.id.label_item_title);
    }
}
