/*
 * Holds the data for one launcher activity: its package, its shown name, its activity class, and
 * the package's install and last update times. AppsRefreshTask copies these fields into AppInfo
 * rows and compares updateTime with the stored time to tell when a cached icon is out of date.
 */
package app.entry;

/**
 * One launcher activity found by InstalledApps.loadInstalledApps.
 */
public class InstalledApp {
    private final String packageName;
    private final String appName;
    private final String activityName;
    private final long installTime;
    private final long updateTime;

    public InstalledApp(String packageName, String appName, String activityName, long installTime, long updateTime) {
        this.packageName = packageName;
        this.appName = appName;
        this.activityName = activityName;
        this.installTime = installTime;
        this.updateTime = updateTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getActivityName() {
        return activityName;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
