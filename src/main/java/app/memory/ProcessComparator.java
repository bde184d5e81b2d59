package app.memory;

import com.samsung.android.memoryguardian.data.model.ProcessInfo;

import java.util.Comparator;

/**
 * kind selects the ordering of ProcessInfo: kinds 0 and 2 by isCleanable, kind 1 by label.
 */
public final class ProcessComparator implements Comparator {
    public final int kind;

    public ProcessComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                ProcessInfo left = (ProcessInfo) first;
                ProcessInfo right = (ProcessInfo) second;
                // false sorts before true, so cleanable entries come last.
                return Boolean.compare(left.isCleanable, right.isCleanable);
            }
            case 1: {
                ProcessInfo left = (ProcessInfo) first;
                ProcessInfo right = (ProcessInfo) second;
                // Case-insensitive order by label; a null label throws here.
                return left.label.compareToIgnoreCase(right.label);
            }
            case 2: {
                ProcessInfo left = (ProcessInfo) first;
                ProcessInfo right = (ProcessInfo) second;
                return Boolean.compare(left.isCleanable, right.isCleanable);
            }
        }
        // The other kind (a library comparator of byte arrays) stands in unbuilt/.
        return 0;
    }
}
