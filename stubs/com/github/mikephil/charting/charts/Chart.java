package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the chart library's base chart view: it keeps the data the app sets, the
 * components, the view port and the listeners, highlights values (telling the selection
 * listener), and shows the no-data text while there is no data.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String noDataText = "No chart data available.";
    protected OnChartValueSelectedListener selectionListener;
    protected OnChartGestureListener gestureListener;
    protected boolean touchEnabled = true;
    protected float extraBottomOffset;
    protected float extraRightOffset;
    protected Highlight highlighted;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Recomputes what depends on the data. */
    public abstract void notifyDataSetChanged();

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffset = offsetDp;
    }

    public void setExtraRightOffset(float offsetDp) {
        extraRightOffset = offsetDp;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Highlights the value (null: none) and, if asked, tells the selection listener. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        // Unlike the library, which clears the highlight and calls onNothingSelected when no entry
        // is found for it, this keeps the highlight and tells the listener nothing in that case.
        highlighted = highlight;
        if (callListener && selectionListener != null) {
            if (highlight == null) {
                selectionListener.onNothingSelected();
            } else {
                Entry entry = entryFor(highlight);
                if (entry != null) {
                    selectionListener.onValueSelected(entry, highlight);
                }
            }
        }
        invalidate();
    }

    /** The entry a highlight points at: the one of its data set at its x. */
    protected Entry entryFor(Highlight highlight) {
        // The library gives null for a data-set index past the end and takes the entry closest to
        // x; this throws on such an index and needs an exact x match.
        for (Entry entry : data.getDataSets().get(highlight.dataSetIndex).entries) {
            if (entry.getX() == highlight.x) {
                return entry;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(xAxis.textSize * 1.2f);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
