package scroll;

/**
 * Stand-in for the fast-scroll library's adapter interface (not served): the name of the section
 * an item belongs to, for the scroll bar's bubble.
 */
public interface StickyHeaderAdapter {
    String getSectionName(int position);
}
