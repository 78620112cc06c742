/*
 * Draws grid widgets that list the apps of one category and handles the broadcasts those widgets
 * send back. onUpdate builds a RemoteViews for each widget id. It sets the header's title, tap
 * action and colour, and binds the grid to WidgetService, which supplies the cells. Header taps
 * and cell taps come back to the class from getProviderClass and reach onReceive. There they
 * refresh all widgets, launch an app, or open MainActivity on a category. onDeleted drops the
 * stored settings of removed widgets.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.galrevio.appdrawer.R;
import com.galrevio.appdrawer.activities.MainActivity;
import com.galrevio.appdrawer.widgets.grid.WidgetService;

import app.action.AppActions;
import app.action.Locales;
import app.action.Themes;
import app.action.WidgetPrefs;
import app.labels.AppLabelProvider;
import app.prefs.Preferences;

/**
 * Abstract base class for widget providers
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
  private static final String TAG = "BaseWidgetProviderLog";

  /**
   * Called once per widget id inside onUpdate, so every widget of one provider gets the same frame
   * layout.
   */
  public abstract WidgetTheme getTheme();
  /**
   * Used as the receiver of the widgets' own broadcasts and to find this provider's widget ids on
   * action_update, so it must name the concrete subclass.
   */
  public abstract Class getProviderClass();

  @Override
  public void onUpdate(Context ctx, final AppWidgetManager mgr, int[] ids) {
    Log.d(TAG, "onUpdate");

    // Later lookups such as getString and AppLabelProvider.getLabel use the locale-wrapped
    // context, and super.onUpdate receives that same context.
    ctx = Locales.applyLocale(ctx);

    for (int id : ids) {
      int layoutId;

      // Only DARK and BLACK have their own layouts; LIGHT and any other value fall to the light
      // layout.
      switch (getTheme()) {
        case DARK: {
          layoutId = R.layout.widget_grid_dark;
          break;
        }
        case BLACK: {
          layoutId = R.layout.widget_grid_black;
          break;
        }
        default: {
          layoutId = R.layout.widget_grid_light;
          break;
        }
      }

      final RemoteViews views = new RemoteViews(ctx.getPackageName(), layoutId);

      final String category = WidgetPrefs.getWidgetCategory(id);

      // A widget with no stored category gets no updateAppWidget call at all in this pass.
      if(category != null) {
        views.setTextViewText(R.id.appTitle, AppLabelProvider.getLabel(ctx, category));

        Intent openCategoryIntent = new Intent(ctx, getProviderClass());
        openCategoryIntent.setAction("action_launch_category");
        openCategoryIntent.putExtra("package", category);

        // Intents that differ only in extras match as PendingIntents, so the category's hashCode
        // as request code keeps one tap target per category. For example, two categories with
        // different hashes each keep their own "package" extra.
        PendingIntent openCategoryPendingIntent = PendingIntent.getBroadcast(ctx, category.hashCode(), openCategoryIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setOnClickPendingIntent(R.id.appLinearLayout, openCategoryPendingIntent);

        Intent widgetServiceIntent = new Intent(ctx, WidgetService.class);
        widgetServiceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Extras are ignored when intents are compared, so the intent's own URI goes into its
        // data. Widget 5 and widget 7 then get distinct service intents and separate grid
        // factories.
        widgetServiceIntent.setData(Uri.parse(widgetServiceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        views.setRemoteAdapter(R.id.gridView, widgetServiceIntent);
        views.setTextViewText(R.id.emptyView, ctx.getString(R.string.widgets_grid_empty));
        views.setEmptyView(R.id.gridView, R.id.emptyView);

        Intent launchAppIntent = new Intent(ctx, getProviderClass());
        launchAppIntent.setAction("action_launch_app");

        // Template shared by all cells; it is mutable so each cell's fill-in intent from
        // WidgetGridFactory can add its "package" extra before it arrives here as
        // action_launch_app.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, launchAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.gridView, pendingIntent);

        // Maps the primary colour resource to a matching header drawable; a colour not listed goes
        // to the default label, which falls through to the blue header.
        int primaryColor = Themes.getPrimaryColorRes();
        switch (primaryColor) {
          case R.color.colorPrimaryRed:
            views.setInt(R.id.appLinearLayout, "setBackgroundResource", R.drawable.widget_grid_header_red);
            break;
          case R.color.colorPrimaryPurple:
            views.setInt(R.id.appLinearLayout, "setBackgroundResource", R.drawable.widget_grid_header_purple);
            break;
          case R.color.colorPrimaryOrange:
            views.setInt(R.id.appLinearLayout, "setBackgroundResource", R.drawable.widget_grid_header_orange);
            break;
          case R.color.colorPrimaryGreen:
            views.setInt(R.id.appLinearLayout, "setBackgroundResource", R.drawable.widget_grid_header_green);
            break;
          case R.color.colorPrimaryGray:
            views.setInt(R.id.appLinearLayout, "setBackgroundResource", R.drawable.widget_grid_header_gray);
            break;
          default:
          case R.color.colorPrimaryBlue:
            views.setInt(R.id.appLinearLayout, "setBackgroundResource", R.drawable.widget_grid_header);
            break;
        }

        mgr.updateAppWidget(id, views);
      }
    }

    super.onUpdate(ctx, mgr, ids);
  }

  @Override
  public void onReceive(Context ctx, Intent intent) {
    // The framework's handling runs first, so standard widget broadcasts still reach onUpdate and
    // onDeleted; the custom actions below are checked afterwards.
    super.onReceive(ctx, intent);

    final String action = intent.getAction();

    if (action == null) return;
    Log.d(TAG, "onReceiveAction: " + action);

    switch (action) {
      case "action_update": {
        final AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
        ComponentName thisWidget = new ComponentName(ctx, getProviderClass());
        // Ids of every widget belonging to the provider class, so one action_update broadcast
        // refreshes all of them.
        int[] ids = mgr.getAppWidgetIds(thisWidget);

        onUpdate(ctx, mgr, ids);
        break;
      }
      case "action_launch_app": {
        final String pkg = intent.getStringExtra("package");

        // No "package" extra means there is no app to launch, so the tap is ignored.
        if (pkg == null) return;

        AppActions.launchAppAndCount(ctx, pkg);
        break;
      }
      case "action_launch_category": {
        final String category = intent.getStringExtra("package");

        // The category is stored as received, without a null check, before MainActivity starts.
        Preferences.putString("category", category);

        Intent launch = new Intent(ctx, MainActivity.class);
        // The start comes from a broadcast receiver context rather than an activity, which
        // requires the new-task flag.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(launch);
        break;
      }
    }
  }

  @Override
  public void onDeleted(Context ctx, int[] ids) {
    Log.d(TAG, "onDelete");

    for (int id : ids) {
      // Each removed id has its per-widget settings cleared before the framework's own deletion
      // handling.
      WidgetPrefs.clearWidgetSettings(id);
    }

    super.onDeleted(ctx, ids);
  }
}
