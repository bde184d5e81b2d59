/*
 * A NestedScrollView whose scrolling can be switched off with setEnableScrolling.
 */
package com.samsung.android.memoryguardian.presentation.home.monitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableScrollView extends NestedScrollView {
    public boolean scrollingEnabled = true;

    public LockableScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While disabled, the && short-circuits, so the parent is never consulted and the touch is
        // neither intercepted nor used to scroll.
        return scrollingEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return scrollingEnabled && super.onTouchEvent(motionEvent);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        scrollingEnabled = enableScrolling;
    }
}
