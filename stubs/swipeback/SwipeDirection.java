package swipeback;

/**
 * Stand-in for the swipe-back library (not served): the edge a pull to close starts from.
 */
public enum SwipeDirection {
    TOP
}
