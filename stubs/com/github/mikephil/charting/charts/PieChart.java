package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * Stand-in for the chart library's pie chart: the slices drawn plainly over maxAngle degrees from
 * the rotation angle (the highlighted one pushed outwards), the hole, the ring around it and the
 * centre text; a tap on a slice highlights it and tells the selection listener, a tap on it again
 * or outside the slices clears the highlight.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private boolean drawSlicesUnderHole = true;
    /**
     * Only stored: slices get no entry labels or value labels here, while the library draws both
     * by default.
     */
    private boolean drawEntryLabels = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float maxAngle = 360f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextSize(Utils.convertDpToPixel(12f));
        centerPaint.setColor(Color.BLACK);
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** The angle, 90 to 360 degrees, that the slices share. */
    public void setMaxAngle(float angle) {
        maxAngle = Math.max(90f, Math.min(360f, angle));
    }

    @Override
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    /** A pie's highlight points at the slice at index highlight.x. */
    @Override
    protected Entry entryFor(Highlight highlight) {
        return data.getDataSets().get(0).getEntryForIndex((int) highlight.x);
    }

    private float radius() {
        float left = Utils.convertDpToPixel(extraLeftOffset);
        float right = Utils.convertDpToPixel(extraRightOffset);
        float top = Utils.convertDpToPixel(extraTopOffset);
        float bottom = Utils.convertDpToPixel(extraBottomOffset);
        return Math.max(0f, Math.min(getWidth() - left - right, getHeight() - top - bottom) / 2f - Utils.convertDpToPixel(8f));
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (PieEntry entry : set.entries) {
            total += Math.abs(entry.getValue());
        }
        return total;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSets().isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTapEnabled) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            PieDataSet set = data.getDataSets().get(0);
            float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle + 720f) % 360f);
            Highlight tapped = null;
            if (Math.hypot(dx, dy) <= radius() && angle <= maxAngle && total(set) > 0f) {
                float start = 0f;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    start += Math.abs(set.getEntryForIndex(i).getValue()) / total(set) * maxAngle;
                    if (angle <= start) {
                        tapped = new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
                        break;
                    }
                }
            }
            if (tapped != null && highlighted != null && highlighted.x == tapped.x) {
                tapped = null;
            }
            highlightValue(tapped, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        PieDataSet set = data.getDataSets().get(0);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        float total = total(set);
        Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Without slices under the hole, each slice is drawn as its part of the ring.
        boolean ring = drawHole && !drawSlicesUnderHole;
        float inner = radius * holeRadius / 100f;
        float r = ring ? (radius + inner) / 2f : radius;
        if (ring) {
            slicePaint.setStyle(Paint.Style.STROKE);
            slicePaint.setStrokeWidth(radius - inner);
        }
        // The space between slices, as the angle it takes at the drawn radius.
        float gap = (float) Math.toDegrees(set.sliceSpace / Math.max(1f, r));
        float start = rotationAngle;
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * maxAngle;
            // The library draws a highlighted slice with its outer radius grown by the set's
            // selection shift (18 dp by default); here the whole slice moves 6 dp outwards along
            // its middle.
            float shift = highlighted != null && (int) highlighted.x == i ? Utils.convertDpToPixel(6f) : 0f;
            double middle = Math.toRadians(start + sweep / 2f);
            float sx = cx + (float) Math.cos(middle) * shift;
            float sy = cy + (float) Math.sin(middle) * shift;
            slicePaint.setColor(set.colors.get(i % set.colors.size()));
            canvas.drawArc(new RectF(sx - r, sy - r, sx + r, sy + r),
                    start + gap / 2f, Math.max(0f, sweep - gap), !ring, slicePaint);
            start += sweep;
        }
        if (drawHole) {
            // The see-through ring from the hole's edge out to the transparent circle, then the hole.
            Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            holePaint.setStyle(Paint.Style.STROKE);
            holePaint.setStrokeWidth(Math.max(0f, radius * (transparentCircleRadius - holeRadius) / 100f));
            holePaint.setColor(transparentCircleColor);
            holePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * (transparentCircleRadius + holeRadius) / 200f, holePaint);
            holePaint.setStyle(Paint.Style.FILL);
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, holePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            int width = (int) Math.max(1f, radius * holeRadius / 100f * 1.6f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
