/*
 * Carries a search suggestion as plain fields and lets it pass through a Parcel. fromResults maps
 * stored app rows to installed suggestions whose subtitle is their category's label.
 */
package search;

import android.content.Context;
import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

import app.labels.AppLabelProvider;

/**
 * One row of the search suggestions: an installed app, or the entry that searches the store for
 * the query (installed false).
 */
public class AppInfo implements SearchSuggestion {
    private final String packageName;
    private final String label;
    private final String category;
    private final String subtitle;
    private final boolean installed;

    public AppInfo(String packageName, String label, String category, String subtitle, boolean installed) {
        this.packageName = packageName;
        this.label = label;
        this.category = category;
        this.subtitle = subtitle;
        this.installed = installed;
    }

    /**
     * category keeps the stored name, subtitle its label from AppLabelProvider, which gives the
     * error title for a name it doesn't know.
     */
    public static List<AppInfo> fromResults(Context context, List<app.model.AppInfo> results) {
        final List<AppInfo> list = new ArrayList<>();
        for (app.model.AppInfo app : results) {
            list.add(new AppInfo(app.getPackageName(), app.getLabel(), app.getCategory(),
                    AppLabelProvider.getLabel(context, app.getCategory()), true));
        }
        return list;
    }

    public boolean isInstalled() {
        return installed;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCategory() {
        return category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getBody() {
        // The text the suggestion list shows for this row.
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order that createFromParcel reads them back; adding a field means
        // changing both.
        dest.writeString(packageName);
        dest.writeString(label);
        dest.writeString(category);
        dest.writeString(subtitle);
        // The boolean travels as an int, 1 for true, and is read back as in.readInt() == 1.
        dest.writeInt(installed ? 1 : 0);
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild suggestions from a Parcel.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
