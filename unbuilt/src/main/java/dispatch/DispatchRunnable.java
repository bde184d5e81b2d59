/*
 * Wraps two objects and an int into a Runnable that performs one of four actions, selected by
 * kind. It can post a notification, change a TextView's typeface, handle an intent or settle a
 * bottom sheet. The two typed constructors fix kind 1 and kind 3, and the generic constructor
 * accepts any kind. run() casts target and source to the types its case expects.
 */
package dispatch;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.U_2;
import androidx.recyclerview.widget.t0_2;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DispatchRunnable implements Runnable {
    public final Object source;
    public final Object target;
    public final int value;
    // Selects which action run() performs.
    public final int kind;
    public DispatchRunnable(SystemForegroundService systemForegroundService, int id, Notification notification) {
        this.kind = 1;
        this.source = systemForegroundService;
        this.value = id;
        this.target = notification;
    }

    public DispatchRunnable(BottomSheetBehavior behavior, View view, int state) {
        this.kind = 3;
        this.source = behavior;
        this.target = view;
        this.value = state;
    }

    /**
     * Argument order here is target then source. Objects that do not match the chosen kind's casts
     * fail with ClassCastException only when run() executes.
     */
    public DispatchRunnable(Object target, Object source, int value, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int i = this.value;
        Object obj = this.target;
        Object obj2 = this.source;
        switch (this.kind) {
            case 0:
                ((TipActionListener) obj).handleIntent((Intent) obj2, i);
                return;
            case 1:
                ((SystemForegroundService) obj2).mNotificationManager.notify(i, (Notification) obj);
                return;
            case 2:
                TextView textView = (TextView) obj;
                t0_2 ignored = U_2.a;
                String fontVariationSettings = textView.getFontVariationSettings();
                // When the view has font variation settings, U_2.a receives null before the
                // typeface change and the saved settings after it.
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    U_2.a(textView, null);
                }
                textView.setTypeface((Typeface) obj2, i);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    U_2.a(textView, fontVariationSettings);
                    return;
                }
                return;
            // Every kind other than 0 to 2 lands here, including kind 3 from the
            // BottomSheetBehavior constructor. Value is passed as the target state.
            default:
                ((BottomSheetBehavior) obj2).startSettling((View) obj, i, false);
                return;
        }
    }
}
