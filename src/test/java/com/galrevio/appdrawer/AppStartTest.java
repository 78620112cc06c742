/*
 * Checks that launching the "drawer" entry through AppStart puts the intro title among the shown
 * texts, dialog texts included.
 */
package com.galrevio.appdrawer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheDrawerThroughItsLauncherEntry() throws Exception {
        assertTrue(AppStart.launch("drawer").contains(RuntimeEnvironment.getApplication().getString(R.string.intro_title)));
    }
}
