package app.widget;

/**
 * Theme of a single widget
 */
public enum WidgetTheme {
  LIGHT(0),
  DARK(1),
  BLACK(2);

  public int getValue() {
    return value;
  }

  /**
   * Numeric code 0, 1 or 2 in declaration order.
   */
  public int value;

  private WidgetTheme(int v) {
    value = v;
  }
}
