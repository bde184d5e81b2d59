package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in for the chart library's view port: the content area inside the chart's offsets and the
 * touch matrix (x scale and translation) that zoom and drag change, kept within the content.
 */
public class ViewPortHandler {
    public final RectF contentRect = new RectF();
    public final Matrix matrixTouch = new Matrix();
    public float chartWidth;
    public float chartHeight;
    public float scaleX = 1f;
    public float transX;
    public float minScaleX = 1f;
    public float maxScaleX = Float.MAX_VALUE;

    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        chartWidth = width;
        chartHeight = height;
        contentRect.set(left, top, width - right, height - bottom);
        refresh(new Matrix(matrixTouch));
    }

    public boolean hasChartDimens() {
        return chartWidth > 0 && chartHeight > 0;
    }

    public void setMaximumScaleX(float scale) {
        // Any value below 1, including 0, becomes 1 here; in the library, 0 removes the limit.
        maxScaleX = Math.max(scale, 1f);
        refresh(new Matrix(matrixTouch));
    }

    /** Sets the touch matrix, held within the scale limits and the content's edges. */
    public void refresh(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only x is held in range here; the library also limits the y scale and the y translation.
        scaleX = Math.min(Math.max(minScaleX, values[Matrix.MSCALE_X]), maxScaleX);
        float maxTrans = -contentRect.width() * (scaleX - 1f);
        transX = Math.max(Math.min(values[Matrix.MTRANS_X], 0f), maxTrans);
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MTRANS_X] = transX;
        matrixTouch.setValues(values);
    }
}
