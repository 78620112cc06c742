package swipeback;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Stand-in for the swipe-back library (not served): closes the activity when the user pulls its
 * screen down from the top by more than a quarter of its height. setEnabled switches it on and
 * off; lock and unlock hold it off for a while, e.g. while a list is scrolled.
 */
public class SwipeBackHelper {
    private final Activity activity;
    private boolean enabled = true;
    private boolean locked;
    private float downX;
    private float downY;

    public SwipeBackHelper(Activity activity, SwipeBackConfig config) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    /**
     * Sees every touch of the activity's window before its views do.
     */
    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                final float dy = event.getRawY() - downY;
                final float dx = event.getRawX() - downX;
                final int height = activity.getWindow().getDecorView().getHeight();
                if (enabled && !locked && dy > height / 4f && dy > Math.abs(dx)) {
                    activity.finish();
                }
                break;
        }
    }
}
