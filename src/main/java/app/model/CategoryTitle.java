package app.model;

import io.realm.RealmObject;

/**
 * The label of a category in the app's language, linked from AppInfo and AppCategory so that
 * queries can sort and search by it.
 */
public class CategoryTitle extends RealmObject {
    private String categoryTitle;

    public CategoryTitle() {
    }

    public CategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
}
