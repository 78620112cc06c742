package app.model;

import io.realm.RealmObject;

/**
 * One category of the installed apps; enabled categories get a page in the drawer.
 */
public class AppCategory extends RealmObject {
    private String name;
    private boolean enabled = true;
    private CategoryTitle localizedCategoryTitle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLocalizedCategoryTitle(CategoryTitle localizedCategoryTitle) {
        this.localizedCategoryTitle = localizedCategoryTitle;
    }
}
