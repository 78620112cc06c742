/*
 * A Realm row for one app, holding its launch target, its editable and system labels, its
 * category, its install and update times and a launch count. The sort key is a lower-cased copy of
 * a label that the grid sorts by, and it does not follow setLabel: any caller that changes label
 * must also call setSortKey, as AppsRefreshTask does with sortKeyOf for new rows. A row stays
 * after its app is gone, with installed set to false.
 */
package app.model;

import java.util.Locale;

import io.realm.RealmObject;

/**
 * One installed app as the drawer shows it. The label can be edited; defaultLabel keeps the one
 * the system gave, and sortKey orders the grid by the label.
 */
public class AppInfo extends RealmObject {
    private String packageName;
    private String activityName;
    private String defaultLabel;
    private String label;
    private String sortKey;
    private String category;
    private CategoryTitle localizedCategoryTitle;
    private boolean installed;
    private boolean hidden;
    private long installTime;
    private long updateTime;
    private int launchCount;

    /**
     * Locale.ROOT keeps the key the same whatever the device language; for example, "Maps" gives
     * "maps", and a null label gives an empty key.
     */
    public static String sortKeyOf(String label) {
        return label == null ? "" : label.toLowerCase(Locale.ROOT);
    }

    /**
     * Key for the current label, which may have been edited; it is only stored once a caller
     * passes it to setSortKey.
     */
    public String buildSortKey() {
        return sortKeyOf(label);
    }

    /**
     * Key the row would have with the label the system gave.
     */
    public String getDefaultSortKey() {
        return sortKeyOf(defaultLabel);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDefaultLabel() {
        return defaultLabel;
    }

    public void setDefaultLabel(String defaultLabel) {
        this.defaultLabel = defaultLabel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLocalizedCategoryTitle(CategoryTitle localizedCategoryTitle) {
        this.localizedCategoryTitle = localizedCategoryTitle;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }
}
