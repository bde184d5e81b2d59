package com.samsung.android.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the device maker's tip popup: a plain PopupWindow with the message and an action
 * button, shown at the target position over the parent view's window. It reports state 2 when
 * shown and 0 when dismissed to its state listener.
 */
public class SemTipPopup {
    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    private final View parent;
    private final TextView message;
    private final Button action;
    private final PopupWindow window;
    private OnStateChangeListener listener;
    private int x;
    private int y;

    public SemTipPopup(View parent) {
        this.parent = parent;
        LinearLayout content = new LinearLayout(parent.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(24, 16, 24, 16);
        message = new TextView(parent.getContext());
        action = new Button(parent.getContext());
        content.addView(message);
        content.addView(action);
        window = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0xFF303030));
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public void setAction(CharSequence text, View.OnClickListener onClick) {
        action.setText(text);
        action.setOnClickListener(onClick);
    }

    public void setTargetPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setBackgroundColor(int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setActionTextColor(int color) {
        action.setTextColor(color);
    }

    /** Expanded or as a small hint: this stand-in always shows the whole tip. */
    public void setExpanded(boolean expanded) {
    }

    /** Shows the tip at the target position; the direction (1, top right) is not drawn. */
    public void show(int direction) {
        window.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        if (listener != null) {
            listener.onStateChanged(2);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss(boolean animate) {
        window.dismiss();
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }
}
