/*
 * Sorts byte arrays by length first and then by the first byte that differs, so arrays of equal
 * content compare as 0. Every kind takes the same branch. Both arguments must be byte[], or the
 * casts throw.
 */
package app.memory;

import java.util.Comparator;

/**
 * The library kind merged into the app's ProcessComparator: androidx.core's comparator of font
 * signatures (byte arrays), its default kind.
 */
public final class ProcessComparator implements Comparator {
    public final int kind;

    public ProcessComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            // Shorter arrays sort first regardless of content, e.g. {5} comes before {0, 0}.
            default: {
                byte[] first = (byte[]) o1;
                byte[] second = (byte[]) o2;
                if (first.length != second.length) {
                    // Both lengths are non-negative, so their difference cannot overflow an int.
                    return first.length - second.length;
                }
                // Same length: first differing (signed) byte decides
                for (int i = 0; i < first.length; i++) {
                    byte b = first[i];
                    byte b1 = second[i];
                    if (b != b1) {
                        // Bytes are signed, so -128 sorts before 127. For example, {1, -1} against
                        // {1, 2} gives -1 - 2 = -3.
                        return b - b1;
                    }
                }
                return 0;
            }
        }
    }
}
