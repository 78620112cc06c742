package swipeback;

/**
 * Stand-in for the swipe-back library (not served): which edge the pull starts from.
 */
public class SwipeBackConfig {
    final SwipeDirection position;

    SwipeBackConfig(SwipeDirection position) {
        this.position = position;
    }

    public static class Builder {
        private SwipeDirection position = SwipeDirection.TOP;

        public Builder position(SwipeDirection position) {
            this.position = position;
            return this;
        }

        public SwipeBackConfig build() {
            return new SwipeBackConfig(position);
        }
    }
}
