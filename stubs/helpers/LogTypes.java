package helpers;

/** Stand-in for the analytics service's log types: 1 is a status ("dvc") log, others events. */
public final class LogTypes {
    public static String toText(int logType) {
        return logType == 1 ? "dvc" : "evt";
    }

    private LogTypes() {
    }
}
