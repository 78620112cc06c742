/*
 * Acts as the grid adapter for one widget. The constructor reads the widget id from the service
 * intent built in BaseWidgetProvider and looks up that widget's theme and category once.
 * onDataSetChanged loads the installed, non-hidden apps of that category, sorted by label, into a
 * detached list. getCount, getViewAt and getItemId all read that list. Each cell carries a fill-in
 * intent with the app's package, which merges into the provider's template.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.galrevio.appdrawer.R;

import java.util.List;

import app.action.AppIcons;
import app.action.WidgetPrefs;
import app.model.AppInfo;
import io.realm.Realm;

/**
 * Adapter for the grid widget
 */
public class WidgetGridFactory implements RemoteViewsService.RemoteViewsFactory {
  /**
   * Stays null until onDataSetChanged loads it, and also after that if the id is invalid or no
   * category is stored.
   */
  public List<AppInfo> items;
  public String category;
  public int appWidgetId;
  public WidgetTheme theme;

  public Context context = null;

  public WidgetGridFactory(Context ctx, Intent intent) {
    context = ctx;
    // Without the extra, the id is INVALID_APPWIDGET_ID and onDataSetChanged never loads items.
    appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    theme = WidgetPrefs.getWidgetTheme(appWidgetId);
    category = WidgetPrefs.getWidgetCategory(appWidgetId);
  }

  @Override
  public void onCreate() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public int getCount() {
    // Reports zero rather than failing when items has not been loaded.
    return items != null ? items.size() : 0;
  }

  @Override
  public RemoteViews getViewAt(int position) {
    int layoutId;

    switch (theme) {
      case DARK: {
        layoutId = R.layout.widget_grid_dark_item;
        break;
      }
      case BLACK: {
        layoutId = R.layout.widget_grid_black_item;
        break;
      }
      default: {
        layoutId = R.layout.widget_grid_light_item;
        break;
      }
    }

    final RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);

    final AppInfo appInfo = items.get(position);
    // A null entry still yields a blank cell of the themed layout.
    if (appInfo == null) return views;

    final String itemPackageName = appInfo.getPackageName();

    views.setTextViewText(R.id.textView, appInfo.getLabel());

    // Icon of the app
    Bitmap appIcon = AppIcons.getAppIconBitmap(context, itemPackageName);
    // Without an icon the image view keeps whatever the item layout defines.
    if (appIcon != null) {
      views.setImageViewBitmap(R.id.imageView, appIcon);
    }

    Intent fillInIntent = new Intent();
    fillInIntent.putExtra("package", itemPackageName);
    // The same intent goes on the icon, label and whole cell, so a tap on any of them launches the
    // app.
    views.setOnClickFillInIntent(R.id.imageView, fillInIntent);
    views.setOnClickFillInIntent(R.id.textView, fillInIntent);
    views.setOnClickFillInIntent(R.id.root, fillInIntent);

    return views;
  }

  @Override
  public RemoteViews getLoadingView() {
    return null;
  }

  @Override
  public int getViewTypeCount() {
    // One cell layout per factory, because the theme is fixed per widget.
    return 1;
  }

  @Override
  public long getItemId(int position) {
    final AppInfo appInfo = items.get(position);
    if (appInfo == null) return -1;
    // Package-name hash serves as the stable id promised by hasStableIds; a null entry maps to -1.
    return appInfo.getPackageName().hashCode();
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public void onDataSetChanged() {
    if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && category != null) {
      final Realm realm = Realm.getDefaultInstance();
      // copyFromRealm detaches the results so the list stays readable after the Realm is closed
      // below.
      items = realm.copyFromRealm(realm.where(AppInfo.class)
              .equalTo("installed", true)
              .equalTo("hidden", false)
              .equalTo("category", category)
              .sort("label")
              .findAll()
      );
      realm.close();
    }
  }
}
