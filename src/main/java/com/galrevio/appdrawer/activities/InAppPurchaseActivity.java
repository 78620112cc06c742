/*
 * Offers the Plus purchase. The buy button starts PlusBilling.purchase, and its callback shows a
 * long toast with the outcome. The screen closes only when the purchase went through; otherwise it
 * stays open so the button can be pressed again.
 */
package com.galrevio.appdrawer.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.galrevio.appdrawer.BaseActivity;
import com.galrevio.appdrawer.R;

import billing.PlusBilling;

/**
 * The offer of Plus, which takes the ads away. The purchase goes through the store's billing.
 */
public class InAppPurchaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemes(R.style.Activity_Light, R.style.Activity_Dark, R.style.Activity_Black);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_purchase);
        setScreenTitle(R.string.menu_plus);

        findViewById(R.id.buyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listener holds this activity, which it needs for the toast and for
                // finish.
                PlusBilling.purchase(new PlusBilling.Listener() {
                    @Override
                    public void onPurchaseFinished(boolean purchased) {
                        Toast.makeText(InAppPurchaseActivity.this,
                                purchased ? R.string.plus_purchased : R.string.plus_not_purchased,
                                Toast.LENGTH_LONG).show();
                        if (purchased) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow that setScreenTitle turns on, closes the screen.
        finish();
        return true;
    }
}
