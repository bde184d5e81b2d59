package chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class SpacedLabelFormatter extends ValueFormatter {
    public final int mode;

    public SpacedLabelFormatter(int i) {
        mode = i;
    }

    @Override
    public final String getFormattedValue(float value) {
        switch (mode) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append((int) value);
                int i2 = (int) value;
                // Values under 100 get a trailing space, padding short labels toward three-digit
                // width.
                sb.append(i2 < 100 ? " " : "");
                return sb.toString();
            default:
                // Any other mode yields a blank three-space label.
                return "   ";
        }
    }
}
