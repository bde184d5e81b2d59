package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's x-axis renderer: the axis's labels over the visible range,
 * spaced evenly by its label count and written by its formatter below the content, with a grid
 * line at each label and the axis line.
 */
public class XAxisRenderer {
    protected final ViewPortHandler viewPortHandler;
    protected final XAxis xAxis;
    protected final Transformer transformer;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.transformer = transformer;
    }

    public void renderAxis(Canvas canvas) {
        if (!xAxis.enabled) {
            return;
        }
        RectF content = viewPortHandler.contentRect;
        float min = Math.max(xAxis.axisMinimum, transformer.pixelToValueX(content.left));
        float max = Math.min(xAxis.axisMaximum, transformer.pixelToValueX(content.right));
        paint.setTextSize(xAxis.textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(1f);
        for (float value : xAxis.labelValues(min, max)) {
            float[] point = {value, 0};
            transformer.pointValuesToPixel(point);
            if (xAxis.drawGridLines) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.gridColor);
                paint.setPathEffect(xAxis.gridDashEffect);
                canvas.drawLine(point[0], content.bottom, point[0], content.top, paint);
                paint.setPathEffect(null);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.textColor);
            // Labels always go below the content here, while the library places them by the axis's
            // position setting.
            canvas.drawText(xAxis.getFormattedLabel(value), point[0], content.bottom + xAxis.yOffset + xAxis.textSize, paint);
        }
        if (xAxis.drawAxisLine) {
            // The axis line takes the grid colour here; the library draws it in the axis's own
            // line colour.
            paint.setColor(xAxis.gridColor);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }
}
