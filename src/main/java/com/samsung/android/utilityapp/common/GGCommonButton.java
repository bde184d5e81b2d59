package com.samsung.android.utilityapp.common;

import app.util.FloatPair;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose text follows the system font scale, capped at 1.2.
 */
public class GGCommonButton extends AppCompatButton {
    /**
     * baseTextSize holds the unscaled text size in pixels; fontScale holds the applied scale.
     */
    public final FloatPair fontScaler = new FloatPair(0);

    public GGCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fontScaler.fontScale = 1.0f;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FloatPair floatPair = this.fontScaler;
        if (!(newConfig == null || newConfig.fontScale == floatPair.fontScale)) {
            floatPair.fontScale = newConfig.fontScale;
            if (floatPair.fontScale > 1.2f) {
                floatPair.fontScale = 1.2f;
            }
            // Example: base 24px at scale 1.5 is clamped to 1.2, giving 28.8px.
            // The size is in pixels, so the platform does not scale the value again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, floatPair.baseTextSize * floatPair.fontScale);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        FloatPair floatPair = this.fontScaler;
        floatPair.fontScale = getResources().getConfiguration().fontScale;
        // The base is taken from the inflated size and the unclamped scale, before clamping.
        // Example: 36px at scale 1.5 gives a base of 24px, then 28.8px is set.
        floatPair.baseTextSize = getTextSize() / floatPair.fontScale;
        if (floatPair.fontScale > 1.2f) {
            floatPair.fontScale = 1.2f;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, floatPair.baseTextSize * floatPair.fontScale);
    }
}
