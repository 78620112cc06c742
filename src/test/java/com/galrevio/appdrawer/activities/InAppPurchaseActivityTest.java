/*
 * Checks that under Robolectric a purchase attempt ends unpaid: the screen toasts and stays open,
 * the purchase flag stays false and the drawer, built first, keeps its banner.
 */
package com.galrevio.appdrawer.activities;

import static org.junit.Assert.*;

import android.view.View;

import com.galrevio.appdrawer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.PlusBilling;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

    @Test
    public void purchaseIsAnsweredUnpaidAndTheDrawerKeepsItsAds() {
        final MainActivity drawer = Robolectric.buildActivity(MainActivity.class).setup().get();
        final InAppPurchaseActivity screen = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        assertEquals(screen.getString(R.string.menu_plus), screen.getTitle().toString());
        // The buy click gets the not-purchased answer instead of closing the screen.
        screen.findViewById(R.id.buyButton).performClick();
        assertEquals(screen.getString(R.string.plus_not_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(PlusBilling.isPurchased());
        assertEquals(View.VISIBLE, drawer.bannerFrame.getVisibility());
    }
}
