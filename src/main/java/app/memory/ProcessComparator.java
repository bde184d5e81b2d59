package app.memory;

import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import java.util.Comparator;

/**
 * kind selects the ordering: kinds 0 to 2 compare ProcessInfo, and any other kind compares byte
 * arrays.
 */
public final class ProcessComparator implements Comparator {
    public final int kind;

    public ProcessComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                ProcessInfo left = (ProcessInfo) o1;
                ProcessInfo right = (ProcessInfo) o2;
                // false sorts before true, so isSystem entries come last.
                return Boolean.compare(left.isSystem, right.isSystem);
            }
            case 1: {
                ProcessInfo left = (ProcessInfo) o1;
                ProcessInfo right = (ProcessInfo) o2;
                MemoryStatusCompanion companion = MemoryStatusFragment.tipTextColors;
                // Case-insensitive order by label; a null label throws here.
                return left.label.compareToIgnoreCase(right.label);
            }
            case 2: {
                ProcessInfo left = (ProcessInfo) o1;
                ProcessInfo right = (ProcessInfo) o2;
                return Boolean.compare(left.isSystem, right.isSystem);
            }
            // Shorter arrays sort first regardless of content, e.g. {5} comes before {0, 0}.
            default: {
                byte[] first = (byte[]) o1;
                byte[] second = (byte[]) o2;
                if (first.length != second.length) {
                    return first.length - second.length;
                }
                // Same length: first differing (signed) byte decides
                for (int i = 0; i < first.length; i++) {
                    byte b = first[i];
                    byte b1 = second[i];
                    if (b != b1) {
                        return b - b1;
                    }
                }
                return 0;
            }
        }
    }
}
