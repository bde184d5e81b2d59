/*
 * Turns a float into a short axis label: the value is written in engineering notation, the
 * two-digit exponent is swapped for a magnitude suffix, and digits before the suffix are trimmed
 * until the label fits in five characters. The chart passed to the constructor is not stored.
 */
package chart;

import text.TextHelper;

import com.samsung.android.memoryguardian.presentation.widget.PsiChart;

import R0.c_2;

import java.text.DecimalFormat;

public final class ChartAxisFormatter extends c_2 {
    /**
     * Indexed by the exponent divided by three, so the table covers exponents 00 through 12.
     */
    public final String[] suffixes;
    public final DecimalFormat decimalFormat;

    public ChartAxisFormatter(PsiChart chart) {
        this.suffixes = new String[]{"", "k", "m", "b", "t"};
        // Exponent is always a multiple of three and printed with two digits, which the suffix
        // lookup in b relies on.
        this.decimalFormat = new DecimalFormat("###E00");
    }

    @Override
    public final String b(float f) {
        StringBuilder sb = new StringBuilder();
        // With at most three integer digits, the exponent comes out as a multiple of three; for
        // 1500 the exponent part is E03, which becomes the suffix k.
        String format = this.decimalFormat.format(f);
        // The two-digit exponent divided by 3 selects the magnitude suffix.
        int lastDigit = Character.getNumericValue(format.charAt(format.length() - 1));
        // Exponent "03" gives index 1 ("k"), "06" gives 2 ("m"), "00" gives no suffix.
        int suffixIndex = Integer.valueOf("" + Character.getNumericValue(format.charAt(format.length() - 2)) + lastDigit).intValue() / 3;
        // Only the E and its two digits are replaced, so the mantissa text stays as formatted.
        // Trimming example: a label such as 12.34k has six characters, so the loop drops the 4 to
        // give 12.3k, which is five characters with no dangling point, and the loop stops.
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
