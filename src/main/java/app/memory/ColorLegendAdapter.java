package app.memory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.memoryguardian.R;

import java.util.HashMap;

import torberia.DeviceMemory;

/**
 * Rows are taken from colorNames by position, but the count comes from colorMap, so both must hold
 * the same number of entries.
 */
public final class ColorLegendAdapter extends RecyclerView.Adapter {
    public AppCompatActivity context;
    public HashMap colorMap;
    public String[] colorNames;

    @Override
    public final int getItemCount() {
        return colorMap.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorLegendHolder h = (ColorLegendHolder) holder;
        String name = colorNames[position];
        // Each name must be a key in colorMap; a missing name gives null, and unboxing it throws.
        int cacheId = ((Integer) colorMap.get(name));
        Context context = h.owner.context;
        int color = context.getColor((Integer) DeviceMemory.colorResources.get(cacheId));
        h.iconView.setColorFilter(color);
        h.titleView.setText(name);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item, parent, false);
        return new ColorLegendHolder(this, view);
    }
}
