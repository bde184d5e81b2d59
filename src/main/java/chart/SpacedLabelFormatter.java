/*
 * In mode 0, axis values become truncated integers, and values below 100 get one trailing space;
 * any other mode returns three spaces for every value.
 */
package chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class SpacedLabelFormatter extends ValueFormatter {
    public final int mode;

    public SpacedLabelFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public final String getFormattedValue(float value) {
        switch (mode) {
            case 0:
                StringBuilder label = new StringBuilder();
                label.append((int) value);
                label.append((int) value < 100 ? " " : "");
                return label.toString();
            default:
                return "   ";
        }
    }
}
