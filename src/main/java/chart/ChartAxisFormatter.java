package chart;

import text.TextHelper;

import app.util.LogUtils;

import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

import R0.c_2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ChartAxisFormatter extends c_2 {
    public final PsiChart chart;
    public final String[] suffixes;
    public final DecimalFormat decimalFormat;

    public ChartAxisFormatter(PsiChart chart) {
        this.chart = chart;
        this.suffixes = new String[]{"", "k", "m", "b", "t"};
        // Exponent is always a multiple of three and printed with two digits, which the suffix
        // lookup in b relies on.
        this.decimalFormat = new DecimalFormat("###E00");
    }

    @Override
    public final String a(float value) {
        // value counts whole days from chart.lastUpdateTime, fractions truncated: 2.7 gives 2 ×
        // 86400000 = 172800000 ms added.
        long timeInMillis = (((long) value) * 86400000) + this.chart.lastUpdateTime;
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

    @Override
    public final String b(float f) {
        StringBuilder sb = new StringBuilder();
        String format = this.decimalFormat.format(f);
        // The two-digit exponent divided by 3 selects the magnitude suffix.
        int lastDigit = Character.getNumericValue(format.charAt(format.length() - 1));
        // Exponent "03" gives index 1 ("k"), "06" gives 2 ("m"), "00" gives no suffix.
        int suffixIndex = Integer.valueOf("" + Character.getNumericValue(format.charAt(format.length() - 2)) + lastDigit).intValue() / 3;
        String replaceAll = format.replaceAll("E[0-9][0-9]", this.suffixes[suffixIndex]);
        // Drop digits before the suffix until the label is short enough and has no dangling decimal point.
        while (replaceAll.length() > 5 || replaceAll.matches("[0-9]+\\.[a-z]")) {
            // Keeps the final character, usually the suffix, and removes the one before it, e.g.
            // "1.k" becomes "1k".
            replaceAll = replaceAll.substring(0, replaceAll.length() - 2) + replaceAll.substring(replaceAll.length() - 1);
        }
        return TextHelper.appendTo(sb, replaceAll, "");
    }
}
