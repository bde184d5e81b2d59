package com.samsung.android.utilityapp.common;

import app.util.FloatPair;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose text follows the system font scale, capped at 1.2.
 */
public class GGCommonButton extends AppCompatButton {
    /**
     * width holds the unscaled text size in pixels; height holds the applied scale.
     */
    public final FloatPair fontScaler = new FloatPair(0);

    public GGCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FloatPair floatPair = this.fontScaler;
        floatPair.height = 1.0f;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float textSize;
        FloatPair floatPair = this.fontScaler;
        if (!(newConfig == null || newConfig.fontScale == floatPair.height)) {
            floatPair.height = newConfig.fontScale;
            float height = floatPair.height;
            if (height > 1.2f) {
                floatPair.height = ((float) 1.2d);
            }
            // Example: base 24px at scale 1.5 is clamped to 1.2, giving 28.8px.
            textSize = floatPair.width * floatPair.height;
            // Unit 0 is pixels, so the platform does not scale the value again.
            setTextSize(0, textSize);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        float textSize;
        FloatPair floatPair = this.fontScaler;
        floatPair.height = getResources().getConfiguration().fontScale;
        // The base is taken from the inflated size and the unclamped scale, before clamping.
        // Example: 36px at scale 1.5 gives a base of 24px, then 28.8px is set.
        floatPair.width = getTextSize() / floatPair.height;
        float height = floatPair.height;
        if (height > 1.2f) {
            floatPair.height = ((float) 1.2d);
        }
        textSize = floatPair.width * floatPair.height;
        setTextSize(0, textSize);
    }
}
