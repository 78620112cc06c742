package app.items;

/**
 * A page of the drawer that is not an app category, such as ALL: its id and its title.
 */
public class CategoryItem {
    private final String id;
    private final String title;

    public CategoryItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
