package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/** Stand-in for the chart library's component base: shown or not, offsets, text size and color. */
public abstract class ComponentBase {
    public boolean enabled = true;
    public float yOffset = Utils.convertDpToPixel(5f);
    public float textSize = Utils.convertDpToPixel(10f);
    public int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Unlike the library, no clamp to 6 to 24 dp.
     */
    public void setTextSize(float sizeDp) {
        textSize = Utils.convertDpToPixel(sizeDp);
    }
}
