/*
 * Applies a start and end time to the history fragment's PsiChart when run, and needs
 * owner._binding to be set by then. It stores the start and a whole-day count, then fixes the x
 * axis to run from 0 to that count, with a label count that depends on the count. It then replaces
 * the chart's six line data sets with new, empty ones and styles each: four filled free-memory
 * bands, a dashed stepped limit line and a history line. Last, it logs the range once as formatted
 * dates and once as raw milliseconds.
 */
package app.memory.history;

import android.graphics.DashPathEffect;

import app.util.LogUtils;

import com.github.mikephil.charting.components.XAxis;

import com.github.mikephil.charting.data.LineDataSet;
import com.samsung.android.memoryguardian.R;
import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ChartRangeUpdater implements Runnable {
   public final HistoryFragment owner;
   public final long startTime;
   public final long endTime;

   public ChartRangeUpdater(HistoryFragment owner, long startTime, long endTime) {
      this.owner = owner;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   @Override
   public final void run() {
      PsiChart psiChart = this.owner._binding.psiChart;
      long startTime = this.startTime;
      psiChart.startTime = startTime;
      long endTime = this.endTime;
      // Whole days between the start and the day before the end.
      psiChart.dayCount = (endTime - 86400000L - startTime) / 86400000L;

      XAxis xAxis = psiChart.binding.lineChart.getXAxis();
      // Each bound is set with its custom flag and the range is then recomputed, so after both
      // steps axisRange equals the day count minus 0.
      xAxis.customMinimum = true;
      xAxis.axisMinimum = 0.0F;
      xAxis.axisRange = Math.abs(xAxis.axisMaximum - 0.0F);
      float days = psiChart.dayCount;
      xAxis.customMaximum = true;
      xAxis.axisMaximum = days;
      xAxis.axisRange = Math.abs(days - xAxis.axisMinimum);
      // Spans of 28 days or fewer get a label count fitted to the day count; longer spans always
      // get 5 forced labels.
      if (psiChart.dayCount <= 28L) {
         // Label count follows the largest divisor of the day count up to 4.
         int divisor = 4;
         // Any count is divisible by 1, so the loop always ends with 2 to 5 labels. For example, 6
         // days: 4 fails and 3 divides, giving 4 labels; 7 days falls through to 1, giving 2
         // labels; 0 days gives 5 labels.
         while (divisor >= 1) {
            if (psiChart.dayCount % divisor != 0L) {
               divisor--;
               continue;
            }

            int labelCount = divisor + 1;
            if (labelCount > 25) {
               labelCount = 25;
            }

            xAxis.labelCount = labelCount < 2 ? 2 : labelCount;
            xAxis.forceLabels = true;
            break;
         }

         // Caps horizontal zoom at 1x, but only for short spans; longer spans keep the view port's
         // existing limit.
         psiChart.viewPortHandler.setMaximumScaleX(1.0F);
      } else {
         xAxis.labelCount = 5;
         xAxis.forceLabels = true;
      }

      // All four free-memory sets share one label and one style and differ only in color: an
      // opaque fill (alpha 255), a 1-pixel line, no circles or values, cubic Bezier smoothing at
      // intensity 0.2, and highlighting off.
      psiChart.firstFreeMemorySet = new LineDataSet(new ArrayList<>(), "Free memory");
      psiChart.firstFreeMemorySet.setColor(psiChart.getContext().getColor(R.color.chart_free_memory_2));
      LineDataSet first = psiChart.firstFreeMemorySet;
      first.drawFilled = true;
      first.fillColor = psiChart.getContext().getColor(R.color.chart_free_memory_2);
      first.fillDrawable = null;
      first.fillAlpha = 255;
      first.setLineWidth(1.0F);
      first.drawCircleHole = false;
      first.drawCircles = false;
      first.notifyDataSetChanged();
      first.drawValues = false;
      first.mode = LineDataSet.Mode.CUBIC_BEZIER;
      first.cubicIntensity = 0.2F;
      first.highlightEnabled = false;

      psiChart.secondFreeMemorySet = new LineDataSet(new ArrayList<>(), "Free memory");
      psiChart.secondFreeMemorySet.setColor(psiChart.getContext().getColor(R.color.chart_free_memory_1));
      LineDataSet second = psiChart.secondFreeMemorySet;
      second.drawFilled = true;
      second.fillColor = psiChart.getContext().getColor(R.color.chart_free_memory_1);
      second.fillDrawable = null;
      second.fillAlpha = 255;
      second.setLineWidth(1.0F);
      second.drawCircleHole = false;
      second.drawCircles = false;
      second.notifyDataSetChanged();
      second.drawValues = false;
      second.mode = LineDataSet.Mode.CUBIC_BEZIER;
      second.cubicIntensity = 0.2F;
      second.highlightEnabled = false;

      psiChart.thirdFreeMemorySet = new LineDataSet(new ArrayList<>(), "Free memory");
      psiChart.thirdFreeMemorySet.setColor(psiChart.getContext().getColor(R.color.chart_free_memory_3));
      LineDataSet third = psiChart.thirdFreeMemorySet;
      third.drawFilled = true;
      third.fillColor = psiChart.getContext().getColor(R.color.chart_free_memory_3);
      third.fillDrawable = null;
      third.fillAlpha = 255;
      third.setLineWidth(1.0F);
      third.drawCircleHole = false;
      third.drawCircles = false;
      third.notifyDataSetChanged();
      third.drawValues = false;
      third.mode = LineDataSet.Mode.CUBIC_BEZIER;
      third.cubicIntensity = 0.2F;
      third.highlightEnabled = false;

      psiChart.fourthFreeMemorySet = new LineDataSet(new ArrayList<>(), "Free memory");
      psiChart.fourthFreeMemorySet.setColor(psiChart.getContext().getColor(R.color.chart_free_memory_4));
      LineDataSet fourth = psiChart.fourthFreeMemorySet;
      fourth.drawFilled = true;
      fourth.fillColor = psiChart.getContext().getColor(R.color.chart_free_memory_4);
      fourth.fillDrawable = null;
      fourth.fillAlpha = 255;
      fourth.setLineWidth(1.0F);
      fourth.drawCircleHole = false;
      fourth.drawCircles = false;
      fourth.notifyDataSetChanged();
      fourth.drawValues = false;
      fourth.mode = LineDataSet.Mode.CUBIC_BEZIER;
      fourth.cubicIntensity = 0.2F;
      fourth.highlightEnabled = false;

      // The limit line is drawn dashed, 5 on and 5 off, and stepped, so each value holds flat
      // until the next point.
      psiChart.memoryLimitSet = new LineDataSet(new ArrayList<>(), "Mem. limit");
      psiChart.memoryLimitSet.dashPathEffect = new DashPathEffect(new float[]{5.0F, 5.0F}, 0.0F);
      LineDataSet limit = psiChart.memoryLimitSet;
      limit.setLineWidth(1.0F);
      limit.drawCircleHole = false;
      limit.drawCircles = false;
      limit.drawValues = false;
      limit.mode = LineDataSet.Mode.STEPPED;
      limit.highlightEnabled = false;
      limit.setColor(psiChart.getContext().getColor(R.color.psi_limit_line));
      limit.drawVerticalHighlightIndicator = false;
      limit.drawHorizontalHighlightIndicator = false;
      // This overrides the false set a few lines above, so limit points can be highlighted, but
      // with both indicator lines turned off no crosshair is drawn.
      limit.highlightEnabled = true;

      // The history line is filled with a drawable rather than a flat color and is slightly
      // thicker than the other sets, at 1.5.
      psiChart.memoryHistorySet = new LineDataSet(new ArrayList<>(), "Mem. history");
      psiChart.memoryHistorySet.setColor(psiChart.getContext().getColor(R.color.psi_history_line));
      LineDataSet history = psiChart.memoryHistorySet;
      history.drawFilled = true;
      history.fillDrawable = psiChart.getContext().getDrawable(R.drawable.psi_history_fill);
      int historyColor = psiChart.getContext().getColor(R.color.psi_history_line);
      // The circle color list is created lazily and then cleared, so the history set ends up with
      // exactly one circle color.
      if (history.circleColors == null) {
         history.circleColors = new ArrayList<>();
      }

      history.circleColors.clear();
      history.circleColors.add(historyColor);
      history.setLineWidth(1.5F);
      history.drawCircleHole = false;
      history.drawCircles = false;
      history.drawValues = false;
      history.mode = LineDataSet.Mode.CUBIC_BEZIER;
      history.cubicIntensity = 0.2F;
      history.highlightEnabled = false;

      // Uses the local start and end copies. Each time is formatted as "HH:mm dd/MM" in the locale
      // that LogUtils supports.
      StringBuilder message = new StringBuilder();
      message.append("startTime: ");
      SimpleDateFormat format = new SimpleDateFormat("HH:mm dd/MM", LogUtils.getSupportedLocale());
      Date date = new Date(startTime);
      message.append(format.format(date));
      message.append(" - endTime: ");
      format = new SimpleDateFormat("HH:mm dd/MM", LogUtils.getSupportedLocale());
      date = new Date(endTime);
      message.append(format.format(date));
      LogUtils.debug("MemoryGuardian", message.toString());
      LogUtils.info("MemoryGuardian", "startTime: " + startTime + " - endTime: " + endTime);
   }
}
