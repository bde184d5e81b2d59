/*
 * Adds nothing to ProgressBar.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the device maker's UI library progress bar: a plain ProgressBar.
 */
public class SeslProgressBar extends ProgressBar {
    public SeslProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
