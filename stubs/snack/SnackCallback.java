package snack;

/**
 * Stand-in for the snackbar library's callback (not served): called when the action is tapped.
 */
public interface SnackCallback {
    void onActionClicked(SnackBuilder builder);
}
