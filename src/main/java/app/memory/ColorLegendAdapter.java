/*
 * Feeds a RecyclerView legend in which each row pairs a name from colorNames with a tinted icon.
 * The icon color comes from the category that colorMap stores for that name, mapped to a resource
 * by DeviceMemory.colorResources and resolved through the activity.
 */
package app.memory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.memoryguardian.R;

import java.util.HashMap;

import torberia.DeviceMemory;

public final class ColorLegendAdapter extends RecyclerView.Adapter {
    public AppCompatActivity context;
    public HashMap colorMap;
    public String[] colorNames;

    @Override
    public final int getItemCount() {
        // The count comes from colorMap, but rows read colorNames by position, so colorNames needs
        // at least as many entries as the map. Every name shown must also be a key, because a
        // missing key unboxes null and throws NullPointerException.
        return colorMap.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorLegendHolder legendHolder = (ColorLegendHolder) holder;
        String name = colorNames[position];
        int category = (Integer) colorMap.get(name);
        int color = legendHolder.owner.context.getColor(DeviceMemory.colorResources.get(category));
        legendHolder.iconView.setColorFilter(color);
        legendHolder.titleView.setText(name);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item, parent, false);
        return new ColorLegendHolder(this, view);
    }
}
