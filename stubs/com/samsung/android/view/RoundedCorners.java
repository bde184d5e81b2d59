package com.samsung.android.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Stands in for the device maker's rounded corners on stock views (semSetRoundedCorners,
 * semSetRoundedCornerColor): the view's background becomes its fill colour with the chosen
 * corners rounded, drawn over the corner colour. Corners: 1 top left, 2 top right, 4 bottom left,
 * 8 bottom right.
 */
public final class RoundedCorners {
    /** Per view: the rounded corners, the corner colour and the fill colour. */
    private static final WeakHashMap<View, int[]> STATE = new WeakHashMap<>();

    public static void setRoundedCorners(View view, int corners) {
        state(view)[0] = corners;
        draw(view);
    }

    public static void setRoundedCornerColor(View view, int corners, int color) {
        state(view)[1] = color;
        draw(view);
    }

    private static int[] state(View view) {
        int[] state = STATE.get(view);
        if (state == null) {
            Drawable background = view.getBackground();
            int fill = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
            state = new int[]{0, Color.TRANSPARENT, fill};
            STATE.put(view, state);
        }
        return state;
    }

    private static void draw(View view) {
        int[] state = STATE.get(view);
        float radius = 20 * view.getResources().getDisplayMetrics().density;
        float topLeft = (state[0] & 1) != 0 ? radius : 0;
        float topRight = (state[0] & 2) != 0 ? radius : 0;
        float bottomLeft = (state[0] & 4) != 0 ? radius : 0;
        float bottomRight = (state[0] & 8) != 0 ? radius : 0;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(state[2]);
        shape.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        view.setBackground(new LayerDrawable(new Drawable[]{new ColorDrawable(state[1]), shape}));
    }
}
