/*
 * Wraps a LineChart inflated from layout_psi_chart and sets it up for horizontal dragging and
 * X-only scaling. The left axis is fixed to 0–100, the legend and description are hidden, and the
 * wrapper listens to the chart's own gestures. On each scale gesture it records the chart's X
 * scale and lowest visible X, maps the scale to a zoom level from 0 to 3, and acts only when that
 * level changes. getZoomState and the two setters let callers read or preset the recorded state.
 */
package com.samsung.android.memoryguardian.presentation.widget;

import app.ui.binding.ChartBinding;

import app.databinding.shared.Analytics;

import scheduler.ChartSelectListener;

import app.util.LogUtils;

import chart.ChartAxisFormatter;

import chart.SpacedLabelFormatter;

import renderer.PsiXAxisRenderer;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.listener.OnChartGestureListener;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.samsung.android.memoryguardian.R;

import java.util.ArrayList;

public class PsiChart extends FrameLayout implements OnChartGestureListener {
    public final ChartBinding binding;
    public final LineData chartData;
    public final ViewPortHandler viewPortHandler;
    public long startTime;
    public long dayCount;
    public LineDataSet firstFreeMemorySet;
    public LineDataSet secondFreeMemorySet;
    public LineDataSet thirdFreeMemorySet;
    public LineDataSet fourthFreeMemorySet;
    public LineDataSet memoryLimitSet;
    public LineDataSet memoryHistorySet;
    /**
     * Starts at 0, the band for an unscaled chart, so no zoom event is sent until the scale first
     * reaches 1.5.
     */
    public int zoomLevel = 0;
    public float scaleXNow = 0.0F;
    /**
     * Until a scale gesture or a setter runs, getZoomState reports the pair (-1, 0).
     */
    public float transXNow = -1.0F;

    public PsiChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LineData data = new LineData();
        // Each max starts at -Float.MAX_VALUE and each min at Float.MAX_VALUE, the usual seed for
        // a running min/max, so the first value compared replaces both.
        data.yMax = -Float.MAX_VALUE;
        data.yMin = Float.MAX_VALUE;
        data.xMax = -Float.MAX_VALUE;
        data.xMin = Float.MAX_VALUE;
        data.leftAxisMax = -Float.MAX_VALUE;
        data.leftAxisMin = Float.MAX_VALUE;
        data.rightAxisMax = -Float.MAX_VALUE;
        data.rightAxisMin = Float.MAX_VALUE;
        data.dataSets = new ArrayList<>();
        chartData = data;
        // Inflated without attaching, then added as this view's child at the end of the
        // constructor.
        binding = DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService("layout_inflater"), R.layout.layout_psi_chart, this, false);
        viewPortHandler = binding.lineChart.getViewPortHandler();
        PsiXAxisRenderer xAxisRenderer = new PsiXAxisRenderer(viewPortHandler, binding.lineChart.getXAxis(), binding.lineChart.getTransformer(YAxis.AxisDependency.LEFT));
        binding.lineChart.setXAxisRenderer(xAxisRenderer);
        binding.lineChart.getDescription().enabled = false;
        binding.lineChart.setTouchEnabled(true);
        binding.lineChart.setDrawGridBackground(false);
        binding.lineChart.setDragEnabled(true);
        binding.lineChart.setScaleXEnabled(true);
        binding.lineChart.setScaleYEnabled(false);
        binding.lineChart.setPinchZoom(false);
        binding.lineChart.setLongClickable(false);
        binding.lineChart.setDoubleTapToZoomEnabled(false);
        binding.lineChart.setExtraBottomOffset(16.0F);
        // Registers this view, so the chart's gesture callbacks such as onChartScale come back
        // here.
        binding.lineChart.setOnChartGestureListener(this);
        binding.lineChart.setExtraRightOffset(3.0F);
        binding.lineChart.setNoDataText(getContext().getString(R.string.app_name_sub));
        int color = getContext().getColor(R.color.chart_foreground);
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.drawAxisLine = true;
        xAxis.position = XAxis.XAxisPosition.BOTTOM;
        xAxis.drawGridLines = true;
        // The intervals are 10 pixels on and 20000 off, so each vertical grid line draws only a
        // short dash at its start followed by a gap longer than the chart.
        xAxis.gridDashEffect = new DashPathEffect(new float[]{10.0f, 20000.0f}, 0.0f);
        xAxis.setTextSize(11.0f);
        xAxis.textColor = getContext().getColor(R.color.chart_foreground);
        xAxis.valueFormatter = new ChartAxisFormatter(this);
        xAxis.yOffset = Utils.convertDpToPixel(10.0f);
        YAxis axisLeft = binding.lineChart.getAxisLeft();
        // The left axis is pinned to 0–100 so its scale does not follow the data; six forced
        // labels then land at 0, 20, 40, 60, 80 and 100.
        axisLeft.customMinimum = true;
        axisLeft.axisMinimum = 0.0f;
        axisLeft.axisRange = Math.abs(axisLeft.axisMaximum - 0.0f);
        axisLeft.customMaximum = true;
        axisLeft.axisMaximum = 100.0f;
        axisLeft.axisRange = Math.abs(100.0f - axisLeft.axisMinimum);
        axisLeft.drawGridLines = true;
        axisLeft.gridColor = getContext().getColor(R.color.date_picker_divider);
        axisLeft.drawAxisLine = false;
        axisLeft.labelCount = 6;
        axisLeft.forceLabels = true;
        axisLeft.setTextSize(12.0f);
        axisLeft.textColor = color;
        axisLeft.valueFormatter = new SpacedLabelFormatter(0);
        YAxis axisRight = binding.lineChart.getAxisRight();
        axisRight.drawAxisLine = false;
        axisRight.drawGridLines = false;
        axisRight.setTextSize(12.0f);
        axisRight.valueFormatter = new SpacedLabelFormatter(1);
        binding.lineChart.getLegend().enabled = false;
        binding.lineChart.setOnChartValueSelectedListener(new ChartSelectListener(9, this));
        addView(binding.getRoot());
    }

    /** A pinch that scales the chart updates the zoom level. */
    @Override
    public void onChartScale(MotionEvent event, float scaleX, float scaleY) {
        updateZoomLevel();
    }

    public final void updateZoomLevel() {
        // Records the scale and lowest visible X together, so the pair from getZoomState describes
        // the same moment.
        float scaleX = binding.lineChart.getScaleX();
        transXNow = binding.lineChart.getLowestVisibleX();
        scaleXNow = scaleX;
        LogUtils.debug("MemoryGuardian", "setOnChartGestureListener: onChartScale: currentScaleX=" + scaleX + " - " + viewPortHandler.scaleX);
        int zoomLevel;
        // Bands: below 1.5 is level 0, below 2.5 is 1, below 4.5 is 2, and anything higher is 3;
        // for example, a scale of 3.0 fails the first two tests and gives level 2.
        if (scaleX < 1.5F) {
            zoomLevel = 0;
        } else if (scaleX < 2.5F) {
            zoomLevel = 1;
        } else if (scaleX < 4.5F) {
            zoomLevel = 2;
        } else {
            zoomLevel = 3;
        }

        // Pinching within one band sends nothing; crossing into a new band sends one analytics
        // event with the new level as text, and clears any highlight without notifying the
        // selection listener.
        if (zoomLevel != this.zoomLevel) {
            this.zoomLevel = zoomLevel;
            String screen = getContext().getString(R.string.monitor_analytics_another_category);
            String event = getContext().getString(R.string.graph_zoom);
            Analytics.analyticsHelper.sendEvent(screen, event, String.valueOf(this.zoomLevel));
            binding.lineChart.highlightValue(null, false);
        }
    }

    public Pair<Float, Float> getZoomState() {
        return new Pair<>(transXNow, scaleXNow);
    }

    /**
     * Both setters only store a value; they do not move or rescale the chart.
     */
    public void setScaleXNow(float scaleXNow) {
        this.scaleXNow = scaleXNow;
    }

    public void setTransXNow(float transXNow) {
        this.transXNow = transXNow;
    }
}
