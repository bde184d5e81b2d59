/*
 * All data sets are drawn against the left axis through one transformer, which getTransformer
 * returns for either side, while the library keeps one transformer per axis and draws each set
 * against its own axis dependency.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's line chart: the data sets drawn plainly as straight lines
 * (dashed and filled as set) over the axes' ranges, the y axes' labels and grid, the x axis through
 * its renderer; a drag moves and a two-finger pinch scales the x axis (telling the gesture
 * listener), a tap highlights the nearest value of a set that allows it. Zooms and moves asked
 * for before the chart has a size wait for it.
 */
public class LineChart extends Chart<LineData> {
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer transformer = new Transformer(viewPortHandler);
    protected XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    protected boolean dragEnabled = true;
    protected boolean scaleXEnabled = true;
    /**
     * scaleYEnabled, pinchZoom, doubleTapToZoomEnabled and drawGridBackground are only stored:
     * this stub never scales y, zooms on a double tap or fills a grid background, which the
     * library does as these flags allow.
     */
    protected boolean scaleYEnabled = true;
    protected boolean pinchZoom;
    protected boolean doubleTapToZoomEnabled = true;
    protected boolean drawGridBackground = true;
    private final List<Runnable> jobs = new ArrayList<>();
    private final Matrix savedMatrix = new Matrix();
    private float touchStartX;
    private float touchStartSpacing;
    private boolean moved;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
            xAxis.calculate(data.xMin, data.xMax);
            axisLeft.calculate(data.yMin, data.yMax);
            // Both y axes take the raw data minimum and maximum; the library adds space above and
            // below (10 percent of the range by default) and gives each axis the range of its own
            // sets.
            axisRight.calculate(data.yMin, data.yMax);
            prepareMatrix();
        }
    }

    /** The x scale of the view port (1: not zoomed). */
    @Override
    public float getScaleX() {
        return viewPortHandler.scaleX;
    }

    public float getLowestVisibleX() {
        return Math.max(xAxis.axisMinimum, transformer.pixelToValueX(viewPortHandler.contentRect.left));
    }

    /** Scales the view port by these factors around the pixel point x, y (y isn't scaled here). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        whenSized(() -> {
            Matrix matrix = new Matrix(viewPortHandler.matrixTouch);
            matrix.postScale(scaleX, 1f, x - viewPortHandler.contentRect.left, 0f);
            viewPortHandler.refresh(matrix);
            invalidate();
        });
    }

    public void fitScreen() {
        viewPortHandler.refresh(new Matrix());
        invalidate();
    }

    /** Moves the view port so that its left edge shows the x value. */
    public void moveViewToX(float xValue) {
        whenSized(() -> {
            float pixelsPerValue = viewPortHandler.contentRect.width() * viewPortHandler.scaleX / xAxis.axisRange;
            Matrix matrix = new Matrix(viewPortHandler.matrixTouch);
            matrix.postTranslate(-(xValue - getLowestVisibleX()) * pixelsPerValue, 0f);
            viewPortHandler.refresh(matrix);
            invalidate();
        });
    }

    private void whenSized(Runnable job) {
        if (viewPortHandler.hasChartDimens()) {
            prepareMatrix();
            job.run();
        } else {
            jobs.add(job);
        }
    }

    private void prepareMatrix() {
        transformer.prepareMatrix(xAxis.axisMinimum, xAxis.axisRange, axisLeft.axisMinimum, axisLeft.axisRange);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        paint.setTextSize(axisLeft.textSize);
        float left = paint.measureText(axisLeft.getFormattedLabel(axisLeft.axisMaximum)) + Utils.convertDpToPixel(8f);
        paint.setTextSize(axisRight.textSize);
        float right = paint.measureText(axisRight.getFormattedLabel(axisRight.axisMaximum)) + Utils.convertDpToPixel(extraRightOffset + 8f);
        float bottom = xAxis.textSize + xAxis.yOffset + Utils.convertDpToPixel(extraBottomOffset);
        viewPortHandler.setChartDimens(width, height, left, axisLeft.textSize, right, bottom);
        prepareMatrix();
        for (Runnable job : jobs) {
            job.run();
        }
        jobs.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        prepareMatrix();
        RectF content = viewPortHandler.contentRect;
        drawYAxis(canvas, axisLeft, content.left - Utils.convertDpToPixel(4f), Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, content.right + Utils.convertDpToPixel(4f), Paint.Align.LEFT);
        xAxisRenderer.renderAxis(canvas);
        canvas.save();
        canvas.clipRect(content);
        // The library also draws, by default, a circle at each entry, the value labels and a
        // highlight line at the highlighted value; this draws only the lines and fills.
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, content);
        }
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float textX, Paint.Align align) {
        if (!axis.enabled) {
            return;
        }
        RectF content = viewPortHandler.contentRect;
        paint.setTextSize(axis.textSize);
        paint.setTextAlign(align);
        paint.setStrokeWidth(1f);
        for (float value : axis.labelValues(axis.axisMinimum, axis.axisMaximum)) {
            float y = content.bottom - (value - axis.axisMinimum) / axis.axisRange * content.height();
            if (axis.drawGridLines) {
                paint.setColor(axis.gridColor);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axis.textColor);
            canvas.drawText(axis.getFormattedLabel(value), textX, y + axis.textSize / 3f, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, RectF content) {
        if (set.getEntryCount() == 0) {
            return;
        }
        float[] points = new float[set.getEntryCount() * 2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            points[2 * i] = set.getEntryForIndex(i).getX();
            points[2 * i + 1] = set.getEntryForIndex(i).getY();
        }
        transformer.pointValuesToPixel(points);
        Path line = new Path();
        line.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            line.lineTo(points[i], points[i + 1]);
        }
        if (set.drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(points[points.length - 2], content.bottom);
            fill.lineTo(points[0], content.bottom);
            fill.close();
            if (set.fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                Rect bounds = new Rect();
                content.round(bounds);
                set.fillDrawable.setBounds(bounds);
                set.fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(Utils.convertDpToPixel(set.lineWidth));
        paint.setPathEffect(set.dashPathEffect);
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                moved = false;
                savedMatrix.set(viewPortHandler.matrixTouch);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchStartSpacing = Math.abs(event.getX(0) - event.getX(1));
                savedMatrix.set(viewPortHandler.matrixTouch);
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                Matrix matrix = new Matrix(savedMatrix);
                if (event.getPointerCount() > 1 && scaleXEnabled && touchStartSpacing > 0) {
                    float scale = Math.abs(event.getX(0) - event.getX(1)) / touchStartSpacing;
                    float center = (event.getX(0) + event.getX(1)) / 2f - viewPortHandler.contentRect.left;
                    matrix.postScale(scale, 1f, center, 0f);
                    viewPortHandler.refresh(matrix);
                    if (gestureListener != null) {
                        // Of the gesture listener's callbacks only onChartScale is called here;
                        // the library also reports gesture start and end, translations and taps.
                        gestureListener.onChartScale(event, scale, 1f);
                    }
                } else if (event.getPointerCount() == 1 && dragEnabled && Math.abs(event.getX() - touchStartX) > 8f) {
                    moved = true;
                    matrix.postTranslate(event.getX() - touchStartX, 0f);
                    viewPortHandler.refresh(matrix);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // The library clears the highlight when the tap hits the value already
                    // highlighted and ignores values beyond a maximum distance; this always
                    // highlights the nearest value.
                    highlightValue(nearestHighlight(transformer.pixelToValueX(event.getX())), true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** The entry nearest to x among the sets that allow highlighting, or null. */
    private Highlight nearestHighlight(float x) {
        Highlight nearest = null;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            LineDataSet set = data.getDataSets().get(i);
            for (Entry entry : set.highlightEnabled ? set.entries : new ArrayList<Entry>()) {
                if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.x - x)) {
                    nearest = new Highlight(entry.getX(), entry.getY(), i);
                }
            }
        }
        return nearest;
    }
}
