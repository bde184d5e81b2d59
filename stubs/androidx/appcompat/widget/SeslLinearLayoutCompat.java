/*
 * Adds nothing to LinearLayoutCompat.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's UI library's linear layout: a plain LinearLayoutCompat. */
public class SeslLinearLayoutCompat extends LinearLayoutCompat {
    public SeslLinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
