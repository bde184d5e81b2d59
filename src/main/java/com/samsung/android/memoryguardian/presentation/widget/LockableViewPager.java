/*
 * A ViewPager whose swipe paging can be switched off, and whose page changes never use smooth
 * scrolling. While pagingEnabled is false, both touch hooks return false without reaching the
 * parent.
 */
package com.samsung.android.memoryguardian.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {
    public boolean pagingEnabled = true;
    public LockableViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // An IllegalArgumentException from the parent's interception is printed and treated as
            // "not intercepted", so the touch still reaches the children.
            if (!pagingEnabled || !super.onInterceptTouchEvent(motionEvent)) {
                return false;
            }
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return pagingEnabled && super.onTouchEvent(motionEvent);
    }

    @Override
    public void setCurrentItem(int item) {
        // Takes the same path as moveToItem, so both jump to the page the same way, without
        // smooth scrolling.
        super.setCurrentItem(item, false);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    /**
     * Calls the two-argument parent method directly, so it gives the same jump as
     * setCurrentItem(int).
     */
    public final void moveToItem(int item) {
        super.setCurrentItem(item, false);
    }
}
