/*
 * Lays out the category filter settings as one flat RecyclerView list: a heading, one checkbox per
 * built-in smart filter, a second heading, then one checkbox per stored AppCategory. The row-type
 * checks, toAppPosition and getItemCount all depend on the length of categoryTitles, which is how
 * binding and view creation agree on what each position holds. Smart filter checkboxes read and
 * write boolean preferences, and turning on the frequent filter opens usage access settings when
 * that permission is missing. Category checkboxes write their enabled flag back inside a Realm
 * transaction.
 */
package com.galrevio.appdrawer.adapters.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import android.support.v7.widget.RecyclerView;

import com.galrevio.appdrawer.R;

import app.model.AppCategory;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import app.action.UsageAccess;

import app.labels.AppLabelProvider;

import app.prefs.Preferences;

public class CategoriesAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for string lookups, preferences-related permission checks and starting the settings
     * activity from click handlers.
     */
    public Context context;
    /**
     * Categories shown after the second heading, indexed through toAppPosition.
     */
    public OrderedRealmCollection<AppCategory> items;

    /**
     * Labels of the smart filter rows, in the order the switch in onBindViewHolder maps to
     * preference keys; its length (four here) sets where the second heading and the first category
     * fall.
     */
    public static String[] categoryTitles;

    public CategoriesAdapter(Context context,
                             OrderedRealmCollection<AppCategory> items) {
        this.context = context;
        this.items = items;
        // Rebuilt from string resources each time an adapter is constructed.
        categoryTitles = new String[] {
                context.getString(R.string.categories_all),
                context.getString(R.string.categories_recently_updated),
                context.getString(R.string.categories_recently_installed),
                context.getString(R.string.categories_frequent)
        };
    }

    // Skips both section titles and the smart filter rows
    public final int toAppPosition(int position) {
        // With four titles, rows 0 to 5 are not categories, so position 6 maps to item 0 and
        // position 9 to item 3.
        return position - categoryTitles.length - 2;
    }

    public OrderedRealmCollection<AppCategory> getItems() {
        return items;
    }

    /**
     * Only title positions reach this, so anything other than 0 (that is, position 5) gets the app
     * categories heading.
     */
    public final String getSectionTitle(int position) {
        boolean isSmart = position == 0;
        return context.getString(isSmart ? R.string.categories_smart : R.string.categories_app);
    }

    public final boolean isFilterPosition(int position) {
        // With four titles this is true for positions 1 to 4.
        return position > 0 && position <= categoryTitles.length;
    }

    public final boolean isTitlePosition(int position) {
        // With four titles the headings sit at 0 and 5.
        return position == 0 || position == categoryTitles.length + 1;
    }

    @Override
    public int getItemCount() {
        // Ten categories give 10 + 4 + 2 = 16 rows.
        return items.size() + categoryTitles.length + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 inflates a heading row and type 1 a checkbox row, matching the casts in
        // onBindViewHolder.
        return isTitlePosition(position) ? 0 : 1;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isTitlePosition(position)) {
            CategoriesAdapterTitleViewHolder titleViewHolder = (CategoriesAdapterTitleViewHolder) holder;
            titleViewHolder.textView.setText(getSectionTitle(position));

        } else if (isFilterPosition(position)) {
            CategoriesAdapterViewHolder filterHolder = (CategoriesAdapterViewHolder) holder;
            // Filter rows start at position 1, so subtracting one indexes categoryTitles from 0.
            filterHolder.checkBox.setText(categoryTitles[position - 1]);

            String preferenceKey = null;
            boolean preferenceValue = false;

            // Only the all filter defaults to on when its preference was never written; the other
            // three default to off.
            switch (position - 1) {
                case 0:
                    preferenceKey = "category_all";
                    preferenceValue = Preferences.getBoolean(preferenceKey, true);
                    break;
                case 1:
                    preferenceKey = "category_updated";
                    preferenceValue = Preferences.getBoolean("category_updated", false);
                    break;
                case 2:
                    preferenceKey = "category_installed";
                    preferenceValue = Preferences.getBoolean("category_installed", false);
                    break;
                case 3:
                    preferenceKey = "category_frequent";
                    preferenceValue = Preferences.getBoolean("category_frequent", false);
                    break;
            }

            // Reached only if a position outside the four cases gets here, leaving the row
            // unbound.
            if (preferenceKey == null) {
                return;
            }

            final String filterKey = preferenceKey;

            filterHolder.checkBox.setChecked(preferenceValue);
            // A recycled holder gets a new listener on each bind, so the handler always uses the
            // key of the row it now shows.
            filterHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox has already toggled when the click arrives, so its checked
                    // state is the value the user chose.
                    Preferences.putBoolean(filterKey,
                            filterHolder.checkBox.isChecked());

                    // The frequent filter needs usage statistics, so enabling it without that
                    // access sends the user to grant it.
                    if (filterKey.equals("category_frequent") && filterHolder.checkBox.isChecked() &&
                            !UsageAccess.hasUsageStatsPermission(context)) {
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);

                            // NEW_TASK lets the activity start from a context that may not be an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                            context.startActivity(intent);
                        } catch (Exception e) {
                            // If the settings screen can't be opened, the user is told and the
                            // filter is switched back off.
                            Toast.makeText(context,
                                    context.getString(R.string.categories_frequent_permission_denied),
                                    Toast.LENGTH_LONG).show();
                            Preferences.putBoolean(filterKey, false);
                            // Rebinding the row reads the now false preference and unchecks the
                            // box.
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                    }
                }
            });

        } else {
            final CategoriesAdapterViewHolder itemHolder = (CategoriesAdapterViewHolder) holder;
            // Position 6 with four titles reads the first category.
            final AppCategory category = items.get(toAppPosition(position));

            if (category == null) {
                return;
            }

            itemHolder.checkBox.setText(
                    AppLabelProvider.getLabel(context, category.getName()));
            itemHolder.checkBox.setChecked(category.isEnabled());

            itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Realm objects may only be changed inside a write transaction, so the flag is
                    // set between begin and commit on the default instance, which is then closed.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    category.setEnabled(itemHolder.checkBox.isChecked());
                    realm.commitTransaction();
                    realm.close();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from heading positions; every other position gets a checkbox row.
        return viewType == 0 ?
                new CategoriesAdapterTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category_title, parent, false)) :
                new CategoriesAdapterViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category, parent, false));
    }
}
