/*
 * Immutable pair of a package name and a display name, the two values DockItemStore writes and
 * reads per dock slot.
 */
package models;

/**
 * An app chosen for the dock.
 */
public class DockItem {
    private final String packageName;
    private final String appName;

    public DockItem(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
