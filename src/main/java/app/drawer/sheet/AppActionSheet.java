/*
 * Builds a bottom sheet of actions for one installed app, found by package name in the default
 * Realm. The constructor opens a Realm, loads the matching AppInfo, sets the title and menu, and
 * registers a listener that sends each selected item to editing, app settings, uninstall, a
 * home-screen shortcut or hiding. The Realm stays open while the sheet is showing, because the
 * edit dialog and the hide and undo transactions use it. It is closed only when the sheet is
 * dismissed.
 */
package app.drawer.sheet;

import android.content.Context;
import android.view.MenuItem;

import com.kennyc.bottomsheet.BottomSheet;
import com.galrevio.appdrawer.R;

import snack.SnackBuilder;
import snack.SnackCallback;
import snack.SnackTheme;

import app.model.AppInfo;

import app.refresh.AppsRefreshTask;

import app.dialog.EditAppDialog;

import io.realm.Realm;

import app.action.AppActions;
import app.action.AppIcons;
import app.action.Themes;

import listener.SheetListener;

public class AppActionSheet extends BottomSheet.Builder {

    public AppActionSheet(final Context context, final String packageName) {
        // The style is chosen before anything else: the dark sheet style when
        // Themes.isCustomTheme() is true, otherwise the light one.
        super(context, Themes.isCustomTheme() ? R.style.Main_BottomSheet_Dark : R.style.Main_BottomSheet_Light);

        final Realm realm = Realm.getDefaultInstance();
        final AppInfo appInfo =
                realm.where(AppInfo.class).equalTo("packageName", packageName).findFirst();
        // When no record matches, the constructor returns without setting a title, menu or
        // listener, so the builder stays empty.
        if (appInfo == null) {
            // No listener gets set, so nothing else would close this instance
            realm.close();
            return;
        }

        setTitle(appInfo.getLabel());
        setSheet(R.menu.menu_main_bottomsheet);
        setListener(new SheetListener() {
            @Override
            public void onSheetShown(BottomSheet bs, Object object) {

            }

            @Override
            public void onSheetItemSelected(BottomSheet bs, MenuItem item, Object object) {
                switch (item.getItemId()) {
                    case R.id.edit:
                        // The dialog receives the same open realm, which this listener closes only
                        // on dismissal.
                        new EditAppDialog(context, realm, packageName);
                        break;
                    case R.id.info:
                        AppActions.openAppSettings(context, packageName);
                        break;
                    case R.id.uninstall:
                        AppActions.uninstallApp(context, packageName);
                        break;
                    case R.id.homescreen:
                        AppActions.addShortcut(context, packageName, appInfo.getActivityName());
                        break;
                    case R.id.hide:
                        // Realm allows changes to a managed object only inside a write
                        // transaction, so the hidden flag is set between begin and commit, and the
                        // refresh task then reloads the app list.
                        realm.beginTransaction();
                        appInfo.setHidden(true);
                        realm.commitTransaction();
                        new AppsRefreshTask(context, null, null).execute();

                        // A snackbar shown for 5000 ms names the hidden app and offers an action
                        // that reverses the change.
                        SnackBuilder.with(context).setTheme(Themes.isCustomTheme() ? SnackTheme.DARK : SnackTheme.LIGHT).setDuration(5000).setIcon(AppIcons.getAppIcon(context, appInfo.getPackageName()), false)
                                .setMessage(context.getString(R.string.main_bottomsheet_hide_app, appInfo.getLabel()))
                                .setActionText(context.getString(R.string.main_bottomsheet_hide_revert))
                                .setCallback(new SnackCallback() {
                                    @Override
                                    public void onActionClicked(SnackBuilder builder) {
                                        builder.dismiss();
                                        // The undo path repeats the hide steps with the flag set
                                        // back to false, then refreshes the list again.
                                        realm.beginTransaction();
                                        appInfo.setHidden(false);
                                        realm.commitTransaction();
                                        new AppsRefreshTask(context, null, null).execute();
                                    }
                                }).show();
                        break;
                }
            }

            @Override
            public void onSheetDismissed(BottomSheet bs, Object object, int dismissType) {
                // Closing here balances the getDefaultInstance call made in the constructor.
                realm.close();
            }
        });
    }
}
