package logs;

/** Stand-in for the analytics service's log record: one row of the log database. */
public class LogRecord {
    public String id;
    public String data;
    public long timestamp;
    public int logType;
}
