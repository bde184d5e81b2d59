/*
 * Plain data holder for one listed app, with public fields set either directly or through the full
 * constructor.
 */
package app.excluded.model;

/**
 * A row of app_item_table: an app of one user (key "package:uid") with why it is listed
 * ("suggestion" or "user-added") and whether cleaning leaves it alone.
 */
public class AppItem {
    public String packageName;
    public String packageNameUid;
    public int uid;
    public String reason;
    public boolean header;
    public boolean checked;
    public boolean excluded;
    public String appName;

    /**
     * Leaves every field at its default: null strings, uid 0 and all flags false.
     */
    public AppItem() {
    }

    /**
     * checked is not a parameter, so it always starts false here.
     */
    public AppItem(String packageNameUid, String packageName, int uid, String reason, boolean header, boolean excluded, String appName) {
        this.packageNameUid = packageNameUid;
        this.packageName = packageName;
        this.uid = uid;
        this.reason = reason;
        this.header = header;
        this.excluded = excluded;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
