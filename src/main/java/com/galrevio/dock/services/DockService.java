/*
 * Runs a bottom-anchored overlay window holding a small swipe tab and a grid of apps. onCreate
 * checks the enabled preference and the overlay permission, then addOverlay attaches the inflated
 * view with hiddenParams and initDock wires the listeners, themes and grid. showDock and hideDock
 * switch the window between the two layout param sets and animate the tab and dock, and the
 * dockVisible flag makes repeated calls do nothing. Key presses, home and recents, touches on the
 * dock layout itself and app launches all end in hideDock. The static startDock, stopDock and
 * restartDock methods control the service from other contexts.
 */
package com.galrevio.dock.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.galrevio.appdrawer.R;
import com.galrevio.dock.activities.DockSettingsActivity;
import com.galrevio.dock.views.CustomFrameLayout;

import app.action.Locales;
import app.action.DimensionUtils;

import adapters.AppAdapter;

import listeners.SwipeListener;

import app.prefs.Preferences;

import app.action.AppActions;
import helpers.HomeKeyWatcher;
import helpers.PermissionHelper;

public class DockService extends Service
{
    private WindowManager windowManager;
    private View overlayView;
    private View tabLayout;
    /**
     * Holds the last animation started; each show or hide replaces it with a new one.
     */
    private Animation currentAnimation;
    private HomeKeyWatcher homeKeyWatcher;
    private View dockLayout;
    private RecyclerView dockRecycler;
    /**
     * True while the dock is expanded; showDock and hideDock return early when it already matches,
     * so each transition runs once per change.
     */
    private boolean dockVisible;
    private GestureDetectorCompat swipeHandler;
    /**
     * hiddenParams is not focusable and not touch modal, so key events and outside touches go to
     * other windows; shownParams has no flags, so the window can take focus and key events, which
     * CustomFrameLayout turns into hideDock calls.
     */
    private WindowManager.LayoutParams hiddenParams, shownParams;

    @Override
    public IBinder onBind(Intent intent)
    {
        // The service is only started and stopped, never bound.
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context so resources resolved by this service use the locale that Locales
        // applies.
        super.attachBaseContext(Locales.applyLocale(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Log.d("DockServiceLog", "onConfigurationChanged");
        // Restart service when the configuration changes
        stopSelf();
        // The start request is issued after stopSelf, so it follows the stop; a fresh onCreate
        // then re-reads preferences and re-inflates the overlay with the new configuration.
        startDock(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d("DockServiceLog", "onCreate");
        // Do not start when the dock is disabled
        if (!Preferences.getBoolean("dockServiceEnabled", false))
        {
            Log.d("DockServiceLog", "Flag disabled, stopping service");
            stopSelf();
            return;
        }
        // Do we have an overlay permission?
        if (PermissionHelper.hasOverlayPermission(this))
        {
            // Get window manager
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Without a window manager no overlay can be added, so the service stops instead of
            // failing later.
            if (windowManager == null)
            {
                stopSelf();
                return;
            }
            addOverlay();
        }
        else
        {
            Log.d("DockServiceLog", "Permission denied, stopping service");
            // Update flag
            Preferences.putBoolean("dockServiceEnabled", false);
            stopSelf();
        }
    }

    @Override
    public void onDestroy()
    {
        Log.d("DockServiceLog", "onDestroy");
        // Remove overlay and listeners
        if (homeKeyWatcher != null)
        {
            homeKeyWatcher.stop();
        }
        if (windowManager != null && overlayView != null)
        {
            windowManager.removeView(overlayView);
            // Cleared so the view is never removed twice.
            overlayView = null;
        }
        super.onDestroy();
    }

    private void addOverlay()
    {
        Log.d("DockServiceLog", "Adding overlay view");
        // Create a new layout param for our view
        hiddenParams = new WindowManager.LayoutParams
                (
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                                WindowManager.LayoutParams.TYPE_PHONE :
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY),
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT
                );
        shownParams = new WindowManager.LayoutParams
                (
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                                WindowManager.LayoutParams.TYPE_PHONE :
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY),
                        0,
                        PixelFormat.TRANSLUCENT
                );
        // Bottom center
        hiddenParams.gravity = shownParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Layout inflater to inflate our views
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate our overlay view
        overlayView = layoutInflater.inflate(R.layout.overlay_dock, null);
        // The window starts with hiddenParams, matching dockVisible's initial false value.
        windowManager.addView(overlayView, hiddenParams);
        // initDock looks up children of the inflated overlay, so it must run after inflation.
        initDock(overlayView);
    }

    public static void startDock(Context c)
    {
        // The application context keeps the intent independent of the caller's lifetime; onCreate
        // decides whether the service stays.
        c.startService(new Intent(c.getApplicationContext(), DockService.class));
    }

    private void initDock(View view)
    {
        Log.d("DockServiceLog", "Initializing dock");
        // Get the views
        final CustomFrameLayout background = view.findViewById(R.id.root);
        tabLayout = view.findViewById(R.id.tabLayout);
        final View tabView = view.findViewById(R.id.tabView);
        dockLayout = view.findViewById(R.id.dockLayout);
        dockRecycler = view.findViewById(R.id.dockRecyclerView);

        // Set tab height according to height pref
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        // A taller tab gives a larger swipe area: sensitivity 0 gives 14dp, 2 gives 22dp, and 1 or
        // any other value gives 18dp.
        switch (Preferences.getInt("dockSwipeSensitivity", 1))
        {
            case 0:
                layoutParams.height = (int) DimensionUtils.dpToPx(14.0f, this);
                break;

            case 2:
                layoutParams.height = (int) DimensionUtils.dpToPx(22.0f, this);
                break;

            default:
                layoutParams.height = (int) DimensionUtils.dpToPx(18.0f, this);
        }
        tabLayout.setLayoutParams(layoutParams);

        // Hide dock on a key press such as back
        background.setListener(new CustomFrameLayout.BackPressListener()
        {
            @Override
            public void onBackPressed()
            {
                Log.d("DockServiceLog", "Back button pressed");
                hideDock();
            }
        });

        // Hide dock if home button pressed
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new HomeKeyWatcher.Listener()
        {
            @Override
            public void onHomePressed()
            {
                Log.d("DockServiceLog", "Home button pressed");
                hideDock();
            }

            @Override
            public void onRecentsPressed()
            {
                Log.d("DockServiceLog", "Recents button pressed");
                hideDock();
            }
        });
        homeKeyWatcher.start();

        // Theme tab
        switch(Preferences.getInt("tab_theme",0))
        {
            default:
            {
                tabView.setBackgroundResource(R.drawable.tab_light_border);
                break;
            }
            case 1:
            {
                tabView.setBackgroundResource(R.drawable.tab_dark_border);
                break;
            }
            case 2:
            {
                tabView.setBackgroundResource(R.drawable.tab_light);
                break;
            }
            case 3:
            {
                tabView.setBackgroundResource(R.drawable.tab_dark);
                break;
            }
            case 4:
            {
                tabView.setBackgroundResource(R.drawable.tab_transparent);
                break;
            }

        }

        // Theme dock
        switch(Preferences.getInt("dock_theme",0))
        {
            default:
            {
                dockRecycler.setBackgroundResource(R.drawable.dock_dark);
                break;
            }
            case 1:
            {
                dockRecycler.setBackgroundResource(R.drawable.dock_light);
                break;
            }
        }

        // Show dock when the tab is swiped up, or go to the launcher if already shown
        swipeHandler = new GestureDetectorCompat(this, new SwipeListener(){
            @Override
            public boolean onSwipe(SwipeDirection direction)
            {
                if(direction == SwipeDirection.up)
                {
                    if (Preferences.getBoolean("dock_vibrate", true))
                    {
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        if (v != null)
                        {
                            v.vibrate(20);
                        }
                    }

                    if (!dockVisible)
                    {
                        showDock();
                    }
                    else
                    {
                        Log.d("DockServiceLog", "Going to launcher...");
                        hideDock();
                        AppActions.goToHomeScreen(DockService.this);
                    }
                }
                return super.onSwipe(direction);
            }
        });

        // All tab touches feed the gesture detector, whose result becomes the touch result.
        tabLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return swipeHandler.onTouchEvent(event);
            }
        });

        // Hide dock if outside of the dock rect is touched
        dockLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Every touch reaching the dock layout itself hides the dock and is consumed;
                // touches handled by child views do not reach this listener.
                hideDock();
                return true;
            }
        });

        // Launch the app when clicked
        AppSelectionListener appSelectionListener = new AppSelectionListener()
        {
            @Override
            public void onAppSelected(String packageName)
            {
                Log.d("DockServiceLog", "Opening app...");
                hideDock();
                AppActions.launchAppAndCount(DockService.this, packageName);
            }
        };

        // Create and assign the apps adapter
        AppAdapter appsAdapter = new AppAdapter(this, appSelectionListener);
        dockRecycler.setAdapter(appsAdapter);

        // Calculate grid size
        int gridSize = Math.min(Preferences.getInt("grid_size", 4), Preferences.getInt("item_count", 0));
        if (gridSize < 1)
        {
            gridSize = 1;
        }

        // Create grid manager with the grid size and assign it
        GridLayoutManager gridManager = new GridLayoutManager(this, gridSize, RecyclerView.VERTICAL, false);
        dockRecycler.setLayoutManager(gridManager);

        // Show help if empty
        View emptyView = view.findViewById(R.id.emptyView);
        // With no items the help view is shown; tapping it hides the dock and opens the settings
        // screen, and FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a service
        // rather than an activity.
        if(Preferences.getInt("item_count", 0) == 0)
        {
            emptyView.setVisibility(View.VISIBLE);

            emptyView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideDock();
                    startActivity(new Intent(DockService.this, DockSettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }

    /**
     * Switches the window to shownParams first so it can take focus, then fades the tab from 1 to
     * 0 over 100ms; only when the fade ends does the tab stay transparent and the dock become
     * visible.
     */
    private void showDock()
    {
        // Only if the dock is hidden
        if (dockVisible)
        {
            return;
        }

        // Set flag
        dockVisible = true;

        Log.d("DockServiceLog", "Showing dock");
        // Show the actual overlay now
        windowManager.updateViewLayout(overlayView, shownParams);

        // Fade out animation
        currentAnimation = new AlphaAnimation(1f, 0f);
        currentAnimation.setDuration(100);
        currentAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                tabLayout.setAlpha(0);
                dockLayout.setVisibility(View.VISIBLE);
            }
        });

        // Start the animation
        dockLayout.clearAnimation();
        tabLayout.startAnimation(currentAnimation);
    }

    public static void stopDock(Context c)
    {
        // Stops the service, whose onDestroy removes the overlay and stops the home key watcher.
        c.stopService(new Intent(c.getApplicationContext(), DockService.class));
    }

    /**
     * Switches back to hiddenParams first, then slides the dock down 1000 pixels over 150ms; at
     * the end the dock is gone, the tab stays transparent for another 300ms before reappearing,
     * and the list returns to its first item for the next show.
     */
    private void hideDock()
    {
        if (!dockVisible)
        {
            return;
        }

        // Set flag
        dockVisible = false;

        Log.d("DockServiceLog", "Hiding dock");

        // Show the touch-catcher overlay now
        windowManager.updateViewLayout(overlayView, hiddenParams);

        // Slide down animation
        currentAnimation = new TranslateAnimation(0, 0, 0, 1000);
        currentAnimation.setDuration(150);
        currentAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                dockLayout.setVisibility(View.GONE);
                tabLayout.setAlpha(0);

                // Delay fading the tab back in
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.setAlpha(1);
                    }
                }, 300);

                dockRecycler.scrollToPosition(0);
            }
        });

        // Start the animation
        tabLayout.clearAnimation();
        dockLayout.startAnimation(currentAnimation);
    }

    /**
     * Stops and restarts with the same intent so a running instance is destroyed and a new one
     * runs initDock again, picking up changed preferences such as tab height, themes and grid
     * size.
     */
    public static void restartDock(Context c)
    {
        Intent intent = new Intent(c.getApplicationContext(), DockService.class);
        c.stopService(intent);
        c.startService(intent);
    }

    /**
     * Called by the adapter with the package name of the tapped app.
     */
    public interface AppSelectionListener
    {
        void onAppSelected(String packageName);
    }
}
