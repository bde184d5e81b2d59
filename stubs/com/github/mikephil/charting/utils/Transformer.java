package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/**
 * Stand-in for the chart library's transformer: values to pixels (value matrix, then the view
 * port's touch matrix, then the content offset) and back.
 */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private final Matrix valueToPx = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Maps xMin..xMin+deltaX and yMin..yMin+deltaY onto the content area. */
    public void prepareMatrix(float xMin, float deltaX, float yMin, float deltaY) {
        float width = viewPortHandler.contentRect.width();
        float height = viewPortHandler.contentRect.height();
        valueToPx.reset();
        valueToPx.postTranslate(-xMin, -yMin);
        // A zero range scales by 1 here, where the library uses a scale of 0 for it.
        valueToPx.postScale(deltaX == 0 ? 1 : width / deltaX, deltaY == 0 ? 1 : -height / deltaY);
        valueToPx.postTranslate(0, height);
    }

    public void pointValuesToPixel(float[] points) {
        valueToPx.mapPoints(points);
        viewPortHandler.matrixTouch.mapPoints(points);
        for (int i = 0; i < points.length; i += 2) {
            points[i] += viewPortHandler.contentRect.left;
            points[i + 1] += viewPortHandler.contentRect.top;
        }
    }

    /** The x value at a pixel x. */
    public float pixelToValueX(float px) {
        Matrix inverse = new Matrix();
        Matrix all = new Matrix(valueToPx);
        all.postConcat(viewPortHandler.matrixTouch);
        all.invert(inverse);
        float[] point = {px - viewPortHandler.contentRect.left, 0};
        inverse.mapPoints(point);
        return point[0];
    }
}
