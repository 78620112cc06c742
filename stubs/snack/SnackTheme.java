package snack;

/**
 * Stand-in for the snackbar library's themes (not served).
 */
public enum SnackTheme {
    LIGHT,
    DARK
}
