/*
 * Stores the dock as indexed preference keys: save writes each item and then the count, and load
 * reads back that many items in order.
 */
package storage;

import java.util.ArrayList;
import java.util.List;

import app.prefs.Preferences;
import models.DockItem;

/**
 * The dock's apps in the preferences: "item_count", then "item_<i>_package" and "item_<i>_name".
 */
public class DockItemStore {

    public static List<DockItem> load() {
        final List<DockItem> items = new ArrayList<>();
        final int count = Preferences.getInt("item_count", 0);
        for (int i = 0; i < count; i++) {
            items.add(new DockItem(Preferences.getString("item_" + i + "_package", null),
                    Preferences.getString("item_" + i + "_name", null)));
        }
        return items;
    }

    public static void save(List<DockItem> items) {
        for (int i = 0; i < items.size(); i++) {
            Preferences.putString("item_" + i + "_package", items.get(i).getPackageName());
            Preferences.putString("item_" + i + "_name", items.get(i).getAppName());
        }
        // Written last, so load reads only keys this save has written; saving 2 items writes
        // item_0 and item_1, then the count 2.
        Preferences.putInt("item_count", items.size());
    }
}
