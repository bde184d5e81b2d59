package app.memory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.G_2;
import androidx.recyclerview.widget.i0;

import com.samsung.android.memoryguardian.R;

import java.util.HashMap;

import torberia.DeviceMemory;

/**
 * Rows are taken from colorNames by position, but the count comes from colorMap, so both must hold
 * the same number of entries.
 */
public final class ColorLegendAdapter extends G_2 {
    public androidx.appcompat.app.j activity;
    public HashMap colorMap;
    public String[] colorNames;

    @Override
    public final int a() {
        return colorMap.size();
    }

    @Override
    public final void e(i0 holder, int position) {
        ColorLegendHolder h = (ColorLegendHolder) holder;
        String name = colorNames[position];
        // Each name must be a key in colorMap; a missing name gives null, and unboxing it throws.
        int cacheId = ((Integer) colorMap.get(name));
        Context context = h.owner.activity;
        int color = context.getColor((Integer) DeviceMemory.colorResources.get(cacheId));
        h.iconView.setColorFilter(color);
        h.titleView.setText(name);
    }

    @Override
    public final i0 f(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item, parent, false);
        return new ColorLegendHolder(this, view);
    }
}
