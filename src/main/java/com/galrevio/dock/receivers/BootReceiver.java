/*
 * Starts the dock service on any broadcast it receives; the service itself checks whether the dock
 * is enabled.
 */
package com.galrevio.dock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrevio.dock.services.DockService;

public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        DockService.startDock(context);
    }
}
