/*
 * Supplies a ViewPager with one MainFragment page per category: first the built-in categories
 * switched on in Preferences, then each enabled AppCategory row from Realm in ascending title
 * order. The constructor and a Realm change listener both call rebuildCategories, which swaps in a
 * fresh fragment list and notifies the pager twice so old pages are dropped before new ones
 * appear. Counts, titles and items all index the same combined order, built-ins first. close
 * detaches the listener.
 */
package app.categories;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.fragments.MainFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import swipeback.SwipeBackHelper;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

import app.model.AppCategory;
import app.items.CategoryItem;
import app.labels.AppLabelProvider;
import app.prefs.Preferences;
import app.action.UsageAccess;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter
{
    public final RealmResults<AppCategory> categoryResults;
    /**
     * One page per position: built-in pages fill indices 0 to categories.size()-1, and Realm rows
     * follow.
     */
    public List<MainFragment> fragments;
    /**
     * Built-in categories chosen from Preferences; isReady treats a null list as not ready.
     */
    public List<CategoryItem> categories;
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public Activity activity;
    public Map<String, Drawable> icons;
    public SwipeBackHelper swipeBackHelper;
    
    public CategoryPagerAdapter(final Activity activity, final FragmentManager fragmentManager, final SwipeBackHelper swipeBackHelper, final ViewPager viewPager, final PagerSlidingTabStrip tabStrip, final Realm realm, final Map<String, Drawable> icons) {
        super(fragmentManager);
        this.activity = activity;
        this.swipeBackHelper = swipeBackHelper;
        this.viewPager = viewPager;
        this.tabStrip = tabStrip;
        this.icons = icons;
        this.fragments = new ArrayList<MainFragment>();
        // getCategoryTitle maps positions past the built-ins onto rows in this same sorted order.
        this.categoryResults = realm.where(AppCategory.class).equalTo("enabled", Boolean.TRUE).sort("localizedCategoryTitle.categoryTitle", Sort.ASCENDING).findAll();
        this.categoryResults.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<AppCategory>>() {
            @Override
            public void onChange(final RealmResults<AppCategory> results, final OrderedCollectionChangeSet changeSet) {
                if (!activity.isFinishing()) {
                    CategoryPagerAdapter.this.rebuildCategories();
                }
            }
        });
        // Builds the first set of pages at once; later rebuilds come from the listener.
        this.rebuildCategories();
    }
    
    @Override
    public int getCount() {
        // Reports no pages until the query is valid and the built-in list exists, so the pager
        // does not ask for fragments before then.
        if (!this.isReady()) {
            return 0;
        }
        return this.fragments.size();
    }
    
    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE: each notifyDataSetChanged makes the pager discard and recreate all pages.
        return POSITION_NONE;
    }
    
    @Override
    public CharSequence getPageTitle(final int position) {
        // Any failure, such as a position past both lists, yields an empty title instead of an
        // exception; a null title falls back to the error string.
        try {
            String title = this.getCategoryTitle(position);
            if (title == null) {
                title = this.activity.getString(R.string.categories_error_title);
            }
            return title.toUpperCase();
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    @Override
    public Fragment getItem(final int position) {
        if (this.isReady()) {
            return this.fragments.get(position);
        }
        return null;
    }
    
    @Override
    public Parcelable saveState() {
        // The pages are built anew from the stored rows, so none is handed to a restarted activity.
        return null;
    }
    
    /**
     * Removes every listener on the query, so later Realm changes no longer trigger rebuilds.
     */
    public void close() {
        this.categoryResults.removeAllChangeListeners();
    }
    
    /**
     * True only when that page's fragment reports isScrolled; position must lie within fragments.
     */
    public boolean isFragmentLoaded(final int position) {
        return this.fragments != null && this.fragments.get(position).isScrolled();
    }
    
    public final String getCategoryTitle(final int position) {
        if (!this.isReady()) {
            return null;
        }
        if (position < this.categories.size()) {
            return this.categories.get(position).getTitle();
        }
        // Positions past the built-ins index the sorted rows: with two built-ins, position 3 reads
        // row 1.
        final AppCategory appCategory = this.categoryResults.get(position - this.categories.size());
        if (appCategory == null) {
            return null;
        }
        return AppLabelProvider.getLabel(this.activity, appCategory.getName());
    }
    
    /**
     * A query stops being valid once its Realm is closed, so this also guards use after closing.
     */
    public final boolean isReady() {
        return this.categoryResults != null && this.categoryResults.isValid() && this.categories != null;
    }
    
    @SuppressLint({ "NewApi" })
    public void rebuildCategories() {
        // Switches the frequently-used page off when usage-stats access is missing, so it is not
        // shown without permission.
        if (Preferences.getBoolean("category_frequent", false) && !UsageAccess.hasUsageStatsPermission(this.activity)) {
            Preferences.putBoolean("category_frequent", false);
        }
        // Rebuilt from Preferences on each call, in a fixed order: ALL, recently updated, recently
        // installed, frequently used.
        this.categories = new ArrayList<CategoryItem>();
        if (Preferences.getBoolean("category_all", true)) {
            this.categories.add(new CategoryItem("ALL", this.activity.getString(R.string.categories_all)));
        }
        if (Preferences.getBoolean("category_updated", false)) {
            this.categories.add(new CategoryItem("RECENTLY_UPDATED", this.activity.getString(R.string.categories_recently_updated)));
        }
        if (Preferences.getBoolean("category_installed", false)) {
            this.categories.add(new CategoryItem("RECENTLY_INSTALLED", this.activity.getString(R.string.categories_recently_installed)));
        }
        if (Preferences.getBoolean("category_frequent", false)) {
            this.categories.add(new CategoryItem("FREQUENTLY_USED", this.activity.getString(R.string.categories_frequent_label)));
        }
        if (!this.isReady()) {
            return;
        }
        // Guarantees at least one page: with no built-ins and no enabled rows, ALL is switched
        // back on and added.
        if (this.categories.size() == 0 && this.categoryResults.size() == 0) {
            Preferences.putBoolean("category_all", true);
            this.categories.add(new CategoryItem("ALL", this.activity.getString(R.string.categories_all)));
        }
        final int columnCount = Preferences.getInt("grid_column_count", 4);
        // Publishing an empty list first, together with POSITION_NONE from getItemPosition, makes
        // the pager drop every old page before the new ones arrive.
        this.tabStrip.setVisibility(View.GONE);
        this.fragments = new ArrayList<MainFragment>();
        this.notifyDataSetChanged();
        final List<MainFragment> fragments = new ArrayList<MainFragment>();
        // Row pages are added first; the inserts at index i below push them behind the built-ins.
        for (final AppCategory appCategory : this.categoryResults) {
            final MainFragment fragment = new MainFragment();
            fragment.configure(this.swipeBackHelper, columnCount, this.icons, appCategory.getName());
            fragments.add(fragment);
        }
        // Inserting at i keeps the built-ins in list order ahead of the rows, matching
        // getCategoryTitle: with ALL and one row, ALL lands at 0 and the row at 1.
        for (int i = 0; i < this.categories.size(); ++i) {
            final MainFragment fragment = new MainFragment();
            fragment.configure(this.swipeBackHelper, columnCount, this.icons, this.categories.get(i).getId());
            fragments.add(i, fragment);
        }
        this.fragments = fragments;
        this.notifyDataSetChanged();
        // A single page gets no tabs; the strip shows only for two or more pages.
        this.tabStrip.setVisibility((this.getCount() > 1) ? View.VISIBLE : View.GONE);
        if (Preferences.getBoolean("keepPosition", false)) {
            this.restorePosition();
        }
    }
    
    /**
     * Despite its name, only scrolls each current page to the top; nothing is rebuilt.
     */
    public void refreshFragments() {
        for (final MainFragment mainFragment : this.fragments) {
            mainFragment.scrollToTop();
        }
    }
    
    /**
     * Jumps without animation to the first page whose fragment category id equals categoryId; an
     * id that matches no page changes nothing.
     */
    public void selectCategory(final String categoryId) {
        for (int i = 0; i < this.fragments.size(); ++i) {
            final MainFragment fragment = this.fragments.get(i);
            if (fragment != null && fragment.getCategoryId() != null && fragment.getCategoryId().equals(categoryId)) {
                this.viewPager.setCurrentItem(i, false);
                this.restorePosition();
                break;
            }
        }
    }
    
    /**
     * Runs the drag 50 ms later on the tab strip's message queue; the drag totals 1 - 2 + 1 = 0
     * pixels, so the page ends where it began, and any exception from the pager is ignored.
     */
    public final void restorePosition() {
        this.tabStrip.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nudge the pager back and forth with a short fake drag
                    CategoryPagerAdapter.this.viewPager.beginFakeDrag();
                    CategoryPagerAdapter.this.viewPager.fakeDragBy(1.0f);
                    CategoryPagerAdapter.this.viewPager.fakeDragBy(-2.0f);
                    CategoryPagerAdapter.this.viewPager.fakeDragBy(1.0f);
                    CategoryPagerAdapter.this.viewPager.endFakeDrag();
                }
                catch (Exception ex) {}
            }
        }, 50L);
    }
}
