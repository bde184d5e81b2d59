/*
 * Turns a chart x value, counted in days from the chart's start time, into a short month-and-day
 * axis label. The value becomes epoch milliseconds and is rounded to the nearest local midnight
 * through a Calendar. Both the raw and the rounded time are logged, and the rounded date is then
 * formatted in the supported locale.
 */
package chart;

import app.util.LogUtils;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ChartAxisFormatter extends ValueFormatter {
    /**
     * Supplies startTime, the epoch-millisecond origin that x value zero maps to.
     */
    public final PsiChart chart;

    public ChartAxisFormatter(PsiChart chart) {
        this.chart = chart;
    }

    @Override
    public final String getFormattedValue(float value) {
        // value counts whole days from chart.startTime, fractions truncated: 2.7 gives 2 ×
        // 86400000 = 172800000 ms added.
        long timeInMillis = (((long) value) * 86400000) + this.chart.startTime;
        // Calendar.getInstance uses the default time zone, so the hour check and the midnight
        // reset work in local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // Round to the nearest day: afternoon times move to the next midnight.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Clearing every time field after the optional day bump leaves midnight of the chosen day:
        // 13:40 on the 4th becomes 00:00 on the 5th.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date = new Date(timeInMillis);
        LogUtils.debug("MemoryGuardian", "timeMillis: " + timeInMillis + " - " + new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", LogUtils.getSupportedLocale()).format(date));
        Date roundedDate = new Date(calendar.getTimeInMillis());
        String roundedTime = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", LogUtils.getSupportedLocale()).format(roundedDate);
        LogUtils.debug("MemoryGuardian", "c: " + roundedTime + " - " + new SimpleDateFormat("h a", LogUtils.getSupportedLocale()).format(roundedDate));
        Locale locale = LogUtils.getSupportedLocale();
        // A vi-VN tag gives "d MMM", as in 5 Mar; any other tag gives "MMM d", as in Mar 5.
        String pattern = locale.toLanguageTag().startsWith("vi-VN") ? "d MMM" : "MMM d";
        return new SimpleDateFormat(pattern, locale).format(roundedDate);
    }
}
