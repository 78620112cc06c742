package listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into the direction it mostly went and hands it to onSwipe.
 */
public class SwipeListener extends GestureDetector.SimpleOnGestureListener
{
    public enum SwipeDirection
    {
        up, down, left, right
    }

    /**
     * Claims the down event, or the gesture's later events never arrive.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) > Math.abs(dy))
        {
            return onSwipe(dx > 0 ? SwipeDirection.right : SwipeDirection.left);
        }
        return onSwipe(dy > 0 ? SwipeDirection.down : SwipeDirection.up);
    }

    public boolean onSwipe(SwipeDirection direction)
    {
        return false;
    }
}
