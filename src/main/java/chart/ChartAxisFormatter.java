package chart;

import app.util.LogUtils;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ChartAxisFormatter extends ValueFormatter {
    public final PsiChart chart;

    public ChartAxisFormatter(PsiChart chart) {
        this.chart = chart;
    }

    @Override
    public final String getFormattedValue(float value) {
        // value counts whole days from chart.startTime, fractions truncated: 2.7 gives 2 ×
        // 86400000 = 172800000 ms added.
        long timeInMillis = (((long) value) * 86400000) + this.chart.startTime;
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        // Round to the nearest day: afternoon times move to the next midnight.
        if (instance.get(11) >= 12) {
            instance.add(6, 1);
        }
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        // This log shows the unrounded time; the label uses the rounded calendar.
        Date date = new Date(timeInMillis);
        Locale supportedLocale2 = LogUtils.getSupportedLocale();
        LogUtils.debug("MemoryGuardian", "timeMillis: " + timeInMillis + " - " + new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", supportedLocale2).format(date));
        long timeInMillis2 = instance.getTimeInMillis();
        Date date2 = new Date(timeInMillis2);
        Locale supportedLocale3 = LogUtils.getSupportedLocale();
        String format2 = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", supportedLocale3).format(date2);
        long timeInMillis3 = instance.getTimeInMillis();
        Date date3 = new Date(timeInMillis3);
        Locale supportedLocale4 = LogUtils.getSupportedLocale();
        LogUtils.debug("MemoryGuardian", "c: " + format2 + " - " + new SimpleDateFormat("h a", supportedLocale4).format(date3));
        long timeInMillis4 = instance.getTimeInMillis();
        Locale supportedLocale5 = LogUtils.getSupportedLocale();
        // Vietnamese puts the day before the month; every other locale gets month first.
        String pattern = supportedLocale5.toLanguageTag().startsWith("vi-VN") ? "d MMM" : "MMM d";
        return new SimpleDateFormat(pattern, supportedLocale5).format(new Date(timeInMillis4));
    }
}
