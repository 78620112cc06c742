/*
 * Checks under Robolectric that a BOOT_COMPLETED broadcast makes the app start DockService.
 */
package com.galrevio.dock.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galrevio.dock.services.DockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootStartsTheDock() {
        final Application app = RuntimeEnvironment.getApplication();
        // Robolectric delivers the broadcast to manifest receivers through the main looper. Idling
        // delivers it before the started service is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
