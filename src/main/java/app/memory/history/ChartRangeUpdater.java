package app.memory.history;

import android.graphics.DashPathEffect;

import app.util.LogUtils;

import chart.XAxis;

import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

import data.LineDataSet;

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

   /**
    * Assumes owner._binding is set. If it is null, this throws NullPointerException.
    */
   @Override
   public final void run() {
      PsiChart psiChart = this.owner._binding.psiChart;
      long startTime = this.startTime;
      psiChart.startTime = startTime;
      long endTime = this.endTime;
      // Whole days between the start and the day before the end.
      psiChart.dayCount = (endTime - 86400000L - startTime) / 86400000L;

      XAxis xAxis = psiChart.binding.lineChart.getXAxis();
      xAxis.v = true;
      xAxis.y = 0.0F;
      xAxis.z = Math.abs(xAxis.x - 0.0F);
      // Integer division truncates. For example, an end exactly 8 days after the start gives
      // dayCount 7, so the axis spans 0 to 7.
      float days = psiChart.dayCount;
      xAxis.w = true;
      xAxis.x = days;
      xAxis.z = Math.abs(days - xAxis.y);
      if (psiChart.dayCount <= 28L) {
         // Label count follows the largest divisor of the day count up to 4.
         int divisor = 4;
         while (divisor >= 1) {
            if (psiChart.dayCount % divisor != 0L) {
               divisor--;
               continue;
            }

            int labelCount = divisor + 1;
            if (labelCount > 25) {
               labelCount = 25;
            }

            // Never fewer than two labels.
            xAxis.n = labelCount < 2 ? 2 : labelCount;
            xAxis.o = true;
            break;
         }

         psiChart.chartView.f(1.0F);
      } else {
         // Spans longer than 28 days always get five labels.
         xAxis.n = 5;
         xAxis.o = true;
      }

      // The four free-memory sets share every setting and the "Free memory" label. They differ
      // only in color resource.
      psiChart.firstFreeMemorySet = new LineDataSet(new ArrayList<>(), "Free memory");
      psiChart.firstFreeMemorySet.i(psiChart.getContext().getColor(2131099676));
      LineDataSet first = psiChart.firstFreeMemorySet;
      first.w = true;
      first.s = psiChart.getContext().getColor(2131099676);
      first.t = null;
      first.u = 255;
      first.l(1.0F);
      first.G = false;
      first.F = false;
      first.k();
      first.f = false;
      first.x = 3;
      first.C = 0.2F;
      first.d = false;

      psiChart.secondFreeMemorySet = new LineDataSet(new ArrayList<>(), "Free memory");
      psiChart.secondFreeMemorySet.i(psiChart.getContext().getColor(2131099675));
      LineDataSet second = psiChart.secondFreeMemorySet;
      second.w = true;
      second.s = psiChart.getContext().getColor(2131099675);
      second.t = null;
      second.u = 255;
      second.l(1.0F);
      second.G = false;
      second.F = false;
      second.k();
      second.f = false;
      second.x = 3;
      second.C = 0.2F;
      second.d = false;

      psiChart.thirdFreeMemorySet = new LineDataSet(new ArrayList<>(), "Free memory");
      psiChart.thirdFreeMemorySet.i(psiChart.getContext().getColor(2131099677));
      LineDataSet third = psiChart.thirdFreeMemorySet;
      third.w = true;
      third.s = psiChart.getContext().getColor(2131099677);
      third.t = null;
      third.u = 255;
      third.l(1.0F);
      third.G = false;
      third.F = false;
      third.k();
      third.f = false;
      third.x = 3;
      third.C = 0.2F;
      third.d = false;

      psiChart.fourthFreeMemorySet = new LineDataSet(new ArrayList<>(), "Free memory");
      psiChart.fourthFreeMemorySet.i(psiChart.getContext().getColor(2131099678));
      LineDataSet fourth = psiChart.fourthFreeMemorySet;
      fourth.w = true;
      fourth.s = psiChart.getContext().getColor(2131099678);
      fourth.t = null;
      fourth.u = 255;
      fourth.l(1.0F);
      fourth.G = false;
      fourth.F = false;
      fourth.k();
      fourth.f = false;
      fourth.x = 3;
      fourth.C = 0.2F;
      fourth.d = false;

      psiChart.memoryLimitSet = new LineDataSet(new ArrayList<>(), "Mem. limit");
      // The limit line is drawn dashed, with 5 units on and 5 units off.
      psiChart.memoryLimitSet.D = new DashPathEffect(new float[]{5.0F, 5.0F}, 0.0F);
      LineDataSet limit = psiChart.memoryLimitSet;
      limit.l(1.0F);
      limit.G = false;
      limit.F = false;
      limit.f = false;
      limit.x = 2;
      limit.d = false;
      limit.i(psiChart.getContext().getColor(2131100348));
      limit.p = false;
      limit.q = false;
      limit.d = true;

      psiChart.memoryHistorySet = new LineDataSet(new ArrayList<>(), "Mem. history");
      psiChart.memoryHistorySet.i(psiChart.getContext().getColor(2131100349));
      LineDataSet history = psiChart.memoryHistorySet;
      history.w = true;
      history.t = psiChart.getContext().getDrawable(2131230865);
      int historyColor = psiChart.getContext().getColor(2131100349);
      // The color list is created lazily and then cleared, so the history set ends up with exactly
      // one color.
      if (history.y == null) {
         history.y = new ArrayList<>();
      }

      history.y.clear();
      history.y.add(Integer.valueOf(historyColor));
      history.l(1.5F);
      history.G = false;
      history.F = false;
      history.f = false;
      history.x = 3;
      history.C = 0.2F;
      history.d = false;

      StringBuilder message = new StringBuilder();
      message.append("startTime: ");
      // A new formatter is built for each timestamp, using the locale from LogUtils.
      SimpleDateFormat format = new SimpleDateFormat("HH:mm dd/MM", LogUtils.getSupportedLocale());
      Date date = new Date(startTime);
      message.append(format.format(date));
      message.append(" - endTime: ");
      format = new SimpleDateFormat("HH:mm dd/MM", LogUtils.getSupportedLocale());
      date = new Date(endTime);
      message.append(format.format(date));
      LogUtils.debug("MemoryGuardian", message.toString());
      // The debug line logs readable times, while the info line logs raw epoch milliseconds.
      LogUtils.info("MemoryGuardian", "startTime: " + startTime + " - endTime: " + endTime);
   }
}
