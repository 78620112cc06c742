/*
 * Lists every stored app category, sorted by its localized title, as the widget's choices. A tap
 * saves that category and a theme for the widget id, asks the widgets to update and returns OK to
 * the host.
 */
package com.galrevio.appdrawer.widgets.grid;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galrevio.appdrawer.BaseActivity;
import com.galrevio.appdrawer.R;

import java.util.ArrayList;
import java.util.List;

import app.action.WidgetPrefs;
import app.action.WidgetUpdater;
import app.labels.AppLabelProvider;
import app.model.AppCategory;
import app.widget.WidgetTheme;
import io.realm.Realm;

/**
 * The grid widgets' configure activity: stores the chosen category and the provider's theme for
 * the widget; leaving without a choice cancels the widget.
 */
public class WidgetConfigureActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    applyThemes(R.style.Activity_Light, R.style.Activity_Dark, R.style.Activity_Black);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_widget_configure);
    setTitle(R.string.menu_categories);
    // Stays in effect unless a row is tapped, since only the click handler replaces it with
    // RESULT_OK.
    setResult(RESULT_CANCELED);

    // INVALID_APPWIDGET_ID when the launching intent carries no widget id.
    final int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

    final Realm realm = Realm.getDefaultInstance();
    // Copied out of Realm so the list stays usable after the realm is closed two lines down; the
    // sort follows the link into CategoryTitle.
    final List<AppCategory> categories = realm.copyFromRealm(realm.where(AppCategory.class)
            .sort("localizedCategoryTitle.categoryTitle").findAll());
    realm.close();
    final List<String> labels = new ArrayList<>();
    for (AppCategory category : categories) {
      // Labels are built in the same order as categories, so a list position indexes both.
      labels.add(AppLabelProvider.getLabel(this, category.getName()));
    }

    final ListView listView = findViewById(R.id.listView);
    listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The theme follows the provider class the widget is bound to: dark and black by class
        // name, LIGHT for anything else.
        final String provider = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetInfo(appWidgetId).provider.getClassName();
        WidgetTheme theme = WidgetTheme.LIGHT;
        if (provider.equals(DarkWidgetProvider.class.getName())) {
          theme = WidgetTheme.DARK;
        } else if (provider.equals(BlackWidgetProvider.class.getName())) {
          theme = WidgetTheme.BLACK;
        }
        WidgetPrefs.setWidgetCategory(appWidgetId, categories.get(position).getName());
        WidgetPrefs.setWidgetTheme(appWidgetId, theme);
        WidgetUpdater.sendWidgetUpdate(getApplicationContext());

        // The host expects the widget id back with RESULT_OK to keep the widget.
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        finish();
      }
    });
  }
}
