/*
 * Wraps one broadcast receiver that start registers and stop removes, and forwards each
 * close-system-dialogs broadcast to the listener according to its reason.
 */
package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports presses of the home and recents keys, which the system announces with its
 * close-system-dialogs broadcast and a "reason" extra.
 */
public class HomeKeyWatcher
{
    private final Context context;
    private Listener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String reason = intent.getStringExtra("reason");
            // Broadcasts with no reason, or arriving while no listener is set, are ignored; any
            // other reason falls through both branches.
            if (listener == null || reason == null)
            {
                return;
            }
            if (reason.equals("homekey"))
            {
                listener.onHomePressed();
            }
            else if (reason.equals("recentapps"))
            {
                listener.onRecentsPressed();
            }
        }
    };

    public HomeKeyWatcher(Context context)
    {
        this.context = context;
    }

    /**
     * May be replaced at any time; the receiver reads the field anew on each broadcast.
     */
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void start()
    {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Must follow start; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public void stop()
    {
        context.unregisterReceiver(receiver);
    }

    public interface Listener
    {
        void onHomePressed();

        void onRecentsPressed();
    }
}
