/*
 * Frame layout at the dock overlay's root that consumes every key event and reports each to a
 * listener, which DockService uses to hide the dock.
 */
package com.galrevio.dock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout
{

    private BackPressListener listener;

    public CustomFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Returns true without calling super, so no key reaches the children; a press sends down and
     * up events, calling the listener twice, and hideDock ignores the second.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Catch any key event, such as back, to dismiss the dock
        if (listener != null)
        {
            listener.onBackPressed();
        }
        return true;
    }

    public void setListener(BackPressListener listener)
    {
        this.listener = listener;
    }

    public interface BackPressListener
    {
        void onBackPressed();
    }
}
