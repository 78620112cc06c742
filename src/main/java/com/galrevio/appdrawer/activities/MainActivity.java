/*
 * Hosts the app drawer's main screen: a category pager under a floating search bar, with
 * pull-to-close, optional banner ads and a first-run dialog. onCreate binds views, opens the
 * Realm, creates the shared icon cache and wires the pager and search bar, all of which depend on
 * those three being ready. Search text runs a Realm query on every change, and the first match is
 * kept as selectedResult for the keyboard's search action. Child screens launched from the menu
 * report back through onActivityResult to rebuild categories, and onStop/onResume reset search
 * state and consume one-shot preferences and intent extras.
 */
package com.galrevio.appdrawer.activities;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.categories.CategoryPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.galrevio.appdrawer.BaseActivity;
import com.galrevio.appdrawer.R;

import app.drawer.sheet.AppActionSheet;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import app.prefs.Preferences;

import search.AppInfo;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import swipe.SwipeBack;
import swipeback.SwipeBackConfig;
import swipeback.SwipeBackHelper;
import swipeback.SwipeDirection;

import app.refresh.AppsRefreshTask;

import app.action.AppActions;
import app.action.AppIcons;

import utils.ActivityUtils;
import utils.JobServiceUtils;
import app.action.StatusBarHelper;

import app.dialog.IntroDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MainActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.searchBar)
    FloatingSearchView searchBar;
    @BindView(R.id.tabStrip)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bannerFrame)
    FrameLayout bannerFrame;
    @BindView(R.id.adsPlaceHolder)
    View adsPlaceHolder;

    private SwipeBackHelper swipeBackHelper;
    private CategoryPagerAdapter pagerAdapter;

    /**
     * First suggestion of the current query; null while the query is blank, which makes the
     * keyboard search action do nothing.
     */
    private AppInfo selectedResult;
    /**
     * Built once while the first-run flag is set and reused on later resumes so the same dialog is
     * not stacked twice.
     */
    private MaterialDialog welcomeDialog;
    private AdView adView;

    // Realm related
    private Realm realm;

    // Common
    private Map<String, Drawable> iconCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set custom themes
        applyThemes(R.style.Main_Light,
                R.style.Main_Dark,
                R.style.Main_Black);

        // applyThemes runs before super.onCreate and setContentView, so anything it sets on the
        // activity is in place before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any use of the bound view fields below; it fills them through
        // MainActivity_ViewBinding.
        ButterKnife.bind(this);

        // Setup swipe back
        swipeBackHelper = SwipeBack.attach(this, new SwipeBackConfig.Builder()
                .position(SwipeDirection.TOP)
                .build());
        // Swipe-to-close follows the pullToClose preference, on by default; onActivityResult
        // re-reads it after settings may have changed it.
        swipeBackHelper.setEnabled(Preferences.getBoolean("pullToClose", true));

        // Make status bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content draw behind the status bar, which is why the spacer view and search bar
            // margin below are sized by the status bar height.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);

            // Set custom height for status bar
            ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
            statusBarParams.height = statusBarHeight;
            statusBarView.setLayoutParams(statusBarParams);
            statusBarView.setVisibility(View.VISIBLE);

            // Move search bar down to accommodate transparent status bar
            FrameLayout.LayoutParams searchBarParams = (FrameLayout.LayoutParams)
                    searchBar.findViewById(R.id.search_query_section).getLayoutParams();
            // Pushes the query box down by the status bar height, e.g. a 10px top margin with a
            // 63px status bar becomes 73px.
            searchBarParams.setMargins(searchBarParams.leftMargin,
                    searchBarParams.topMargin + statusBarHeight,
                    searchBarParams.rightMargin,
                    searchBarParams.bottomMargin);
        }

        // Setup Realm
        realm = Realm.getDefaultInstance();

        // Setup cache
        iconCache = new ConcurrentHashMap<>();

        setupViewPager();
        setupSearchBar();

        JobServiceUtils.schedule(this, false);

    }

    private void setupViewPager() {
        // Setup view pager
        pagerAdapter = new CategoryPagerAdapter(this,
                getSupportFragmentManager(),
                swipeBackHelper,
                viewPager,
                tabStrip,
                realm,
                iconCache);
        // The adapter receives the same swipe helper, Realm and icon cache created in onCreate, so
        // setupViewPager must run after them.
        viewPager.setAdapter(pagerAdapter);

        // Update pull to close depending on current visible category in pager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Re-evaluated on every scroll state change, so swipe-to-close always matches the
                // page the pager settles on.
                updatePullToClose();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Locks swipe-to-close when the current page's fragment is loaded and unlocks it otherwise;
     * also called when search focus clears and after returning from a child screen.
     */
    private void updatePullToClose() {
        if (pagerAdapter.isFragmentLoaded(viewPager.getCurrentItem())) {
            swipeBackHelper.lock();
        } else {
            swipeBackHelper.unlock();
        }
    }

    private void setupSearchBar() {
        // Configure the keyboard for searching
        final EditText searchInput = searchBar.findViewById(R.id.search_bar_text);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_ACTION_SEARCH);

        // Set actions inside text edit
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and only when a query has produced
                // a first result; returning false leaves other actions to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH
                        || selectedResult == null) {
                    return false;
                }

                // Launch the first result or search it in market
                if (selectedResult.isInstalled()) {
                    AppActions.launchAppAndCount(MainActivity.this, selectedResult.getPackageName());
                } else {
                    AppActions.searchInPlayStore(MainActivity.this, selectedResult.getPackageName());
                }
                return true;
            }
        });

        searchBar.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                // Swipe-to-close is locked while typing; onFocusCleared hands control back to
                // updatePullToClose.
                swipeBackHelper.lock();

                // Set search bar text and hint
                String query = searchBar.getQuery();
                // Clears and then re-sets the same query, so the box shows the current text again
                // as focus is gained before the hint switches to the search prompt.
                searchBar.setSearchText(null);
                searchBar.setSearchText(query);
                searchBar.setSearchHint(getString(R.string.main_search));

                // Show keyboard
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(searchBar, 0);
                }
            }

            @Override
            public void onFocusCleared() {
                updatePullToClose();

                // Set search bar hint
                searchBar.setSearchHint(getString(R.string.app_name));

                // Hide keyboard
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(),
                            0);
                }
            }
        });

        searchBar.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                // User clicked on an extra menu item
                switch (item.getItemId()) {
                    case R.id.categories:
                        // The request codes 111, 123 and 321 are the ones onActivityResult checks
                        // to rebuild the categories; the purchase screen is started without a
                        // result and triggers no rebuild.
                        startActivityForResult(new Intent(MainActivity.this,
                                        CategoriesActivity.class),
                                111);
                        break;
                    case R.id.hidden:
                        startActivityForResult(new Intent(MainActivity.this,
                                        HiddenAppsActivity.class),
                                123);
                        break;
                    case R.id.settings:
                        startActivityForResult(new Intent(MainActivity.this,
                                        SettingsActivity.class),
                                321);
                        break;
                    case R.id.plus:
                    case R.id.plusMenu:
                        MainActivity.this.startActivity(new Intent(MainActivity.this,
                                InAppPurchaseActivity.class));
                        break;
                    case R.id.homescreenShortcut:
                        AppActions.addShortcut(
                                MainActivity.this,
                                MainActivity.this.getPackageName(),
                                getString(R.string.app_name)
                        );
                        break;
                }
            }
        });

        searchBar.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // User changed text, make sure it's not empty
                String text = newQuery.trim();
                // Blank or whitespace-only text clears suggestions and selectedResult, so the
                // keyboard search action then does nothing.
                if (text.isEmpty()) {
                    searchBar.clearSuggestions();
                    selectedResult = null;
                    return;
                }

                // Search installed apps by name, label & category
                RealmResults<app.model.AppInfo> results = realm.where(app.model.AppInfo.class)
                        .equalTo("installed", true)
                        .beginGroup()
                            .contains("packageName", text, Case.INSENSITIVE)
                            .or()
                            .contains("activityName", text, Case.INSENSITIVE)
                            .or()
                            .contains("defaultLabel", text, Case.INSENSITIVE)
                            .or()
                            .contains("label", text, Case.INSENSITIVE)
                            .or()
                            .contains("category", text, Case.INSENSITIVE)
                            .or()
                            .contains("localizedCategoryTitle.categoryTitle",
                                    text,
                                    Case.INSENSITIVE)
                        .endGroup()
                        .sort(
                                new String[]{"launchCount", "label"},
                                new Sort[]{Sort.DESCENDING,
                                        Sort.ASCENDING}
                        )
                        .findAll();

                // Sort keys and directions pair by index: launchCount descending first, then label
                // ascending to break ties. Both arrays must keep the same length.
                List<AppInfo> matchingApps = AppInfo.fromResults(MainActivity.this,
                        results);

                // Show one of searching through Google Play results if there's no other match
                if (matchingApps.isEmpty()) {
                    // With no match, one non-installed entry built from the query text is offered,
                    // so clicking it or pressing search opens a Play Store search for that text.
                    matchingApps.add(new AppInfo(text, text, text,
                            getString(R.string.main_search_play), false));
                }
                searchBar.swapSuggestions(matchingApps);

                // Save first result to know where to navigate to when really searching
                selectedResult = matchingApps.get(0);
            }
        });

        // Draw dropdown's views by ourselves
        searchBar.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView,
                                        ImageView leftIcon,
                                        TextView title,
                                        SearchSuggestion item,
                                        int itemPosition) {
                // Draw drop-down view depending on AppInfo
                final AppInfo appInfo = (AppInfo) item;

                TextView subtitle = suggestionView.findViewById(R.id.subtitle);
                // Gives the title the subtitle's text color so both lines of a suggestion look
                // alike.
                title.setTextColor(subtitle.getCurrentTextColor());

                // App's name or message to be displayed to user
                String displayString;
                if (appInfo.isInstalled()) {
                    // Installed apps whose category is the ERROR or MISSING marker show a fixed
                    // message instead of their own subtitle.
                    switch (appInfo.getCategory()) {
                        case "ERROR":
                            displayString = getString(R.string.categories_error_title);
                            break;
                        case "MISSING":
                            displayString = getString(R.string.categories_missing_title);
                            break;
                        default:
                            displayString = appInfo.getSubtitle();
                            break;
                    }
                } else {
                    displayString = appInfo.getSubtitle();
                }
                subtitle.setText(displayString);

                // App's icon or play icon for Google Play searches
                if (!appInfo.isInstalled()) {
                    leftIcon.setImageResource(R.drawable.play_icon);
                } else {
                    // Icons come from the shared cache keyed by package name, so scrolling
                    // suggestions does not reload the same icon.
                    leftIcon.setImageDrawable(AppIcons.getCachedAppIcon(MainActivity.this,
                            iconCache,
                            appInfo.getPackageName()));
                }

                // Click to launch or search, long click for app actions
                suggestionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (appInfo.isInstalled()) {
                            AppActions.launchAppAndCount(MainActivity.this, appInfo.getPackageName());
                        } else {
                            AppActions.searchInPlayStore(MainActivity.this, appInfo.getPackageName());
                        }
                    }
                });
                suggestionView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!appInfo.isInstalled()) {
                            // Play Store search entries have no action sheet; returning false
                            // leaves the long press unhandled.
                            return false;
                        }
                        suggestionView.performHapticFeedback(
                                HapticFeedbackConstants.LONG_PRESS);
                        new AppActionSheet(MainActivity.this, appInfo.getPackageName()).show();
                        // Clearing focus closes the suggestions and keyboard so the action sheet
                        // is not hidden behind them.
                        MainActivity.this.searchBar.clearSearchFocus();
                        return true;
                    }
                });
            }
        });
    }

    private void setupAds() {
        // Start Admob
        MobileAds.initialize(this, AppConfig.getString("admob_app_id"));

        // Without show_banner_ads set, no AdView is created and adView stays null, which the
        // lifecycle methods below check before touching it.
        if (AppConfig.getBoolean("show_banner_ads")) {
            // Create an ad in the banner frame
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AppConfig.getString("banner_ad_unit_id"));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The placeholder is shown until a real banner loads, then hidden so only the
                    // ad remains.
                    adsPlaceHolder.setVisibility(View.GONE);
                }
            });
            adView.loadAd(buildAdRequest());

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerFrame.addView(adView, params);
            bannerFrame.setVisibility(View.VISIBLE);

            // Show ads placeholder to show ads
            adsPlaceHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until an ad loads, tapping the placeholder opens a fixed Play Store listing.
                    AppActions.openInPlayStore(MainActivity.this,
                            "com.example.findmycarandroidwear");
                }
            });
            adsPlaceHolder.setVisibility(View.VISIBLE);
        }
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    @Override
    public void onNonPlusVersion() {
        super.onNonPlusVersion();
        // Only the non-plus variant gets ads and the extra overflow menu.
        setupAds();
        searchBar.inflateOverflowMenu(R.menu.menu_main_non_plus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refresh hidden apps and categories if needed
        if (requestCode == 111
                || requestCode == 123
                || requestCode == 321) {
            // Any of the three menu screens may have changed categories or hidden apps, so the
            // pager rebuilds them regardless of the result code.
            pagerAdapter.rebuildCategories();
        }

        // Refresh swipe back status
        swipeBackHelper.setEnabled(Preferences.getBoolean("pullToClose", true));
        // Runs for every result, since settings may have changed pullToClose and the current page
        // may have changed too.
        updatePullToClose();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen instead of the default back behaviour.
        AppActions.goToHomeScreen(this);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The pages stop following the stored categories once the drawer is gone.
        pagerAdapter.close();
        // The Realm is closed only after the adapter that was given it in setupViewPager has been
        // closed.
        realm.close();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Update intent
        setIntent(intent);
    }

    @Override
    protected void onStop() {
        // If user exited while searching, restore to a normal state
        if (searchBar.isSearchBarFocused()
                || !searchBar.getQuery().isEmpty()) {
            searchBar.clearSuggestions();
            searchBar.clearQuery();
            searchBar.clearSearchFocus();
        }

        // Scroll to the first page if not kept before
        if (!Preferences.getBoolean("keepPosition", false)) {
            // Unless keepPosition is set, the next start shows the first page, jumping there
            // without animation.
            viewPager.setCurrentItem(0, false);
            pagerAdapter.refreshFragments();
        }

        // Enable swipe to close the activity
        swipeBackHelper.unlock();

        super.onStop();
    }

    @Override
    protected void onPause() {
        // Hide keyboard
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden on every pause, not only when search focus clears.
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(),
                    0);
        }

        // Hide ad when not in view
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume ad when in view
        if (adView != null) {
            adView.resume();
        }

        // Refresh Realm if needed
        if (realm.isClosed()) {
            // Reopens the Realm if it was closed while the activity was away, so later queries
            // have an open instance.
            realm = Realm.getDefaultInstance();
        }

        // While firstTimeCheck stays true, the intro dialog is shown on each resume and category
        // handling is skipped.
        if (Preferences.getBoolean("firstTimeCheck", true)) {
            // Show welcome dialog
            if (welcomeDialog == null) {
                welcomeDialog = IntroDialog.buildIntroDialog(this, iconCache);
            }
            if (!welcomeDialog.isShowing()) {
                welcomeDialog.show();
            }
        } else {
            // Null out dialog to make sure it's show again as needed
            welcomeDialog = null;

            // Check if a category was requested and show it
            String chosenCategory = Preferences.getString("category", null);
            if (chosenCategory != null) {
                pagerAdapter.selectCategory(chosenCategory);
                // The chosen category is a one-shot request: removing it stops later resumes from
                // jumping to it again.
                Preferences.remove("category");
            } else {
                // Load new categories on start if needed
                new AppsRefreshTask(this, iconCache, null).execute();
            }
        }

        // Check if intent specifies something explicitly
        Intent intent = getIntent();
        if (intent.getBooleanExtra("search", false)) {
            swipeBackHelper.lock();
            searchBar.requestFocus();
            searchBar.setSearchFocused(true);
            // The extra is removed after focusing search so later resumes with the same intent do
            // not refocus the bar.
            getIntent().removeExtra("search");
        }

        ActivityUtils.handleResume(this);
    }
}
