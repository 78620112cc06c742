package iconswitch;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the launcher-icon switching library (not served): enables one activity-alias of
 * the launcher and disables the others through the PackageManager.
 */
public class LauncherIconSwitcher {
    private final Context context;
    private final String enabled;
    private final List<String> disabled;
    private final String packageName;

    private LauncherIconSwitcher(Builder builder) {
        context = builder.context;
        enabled = builder.enabled;
        disabled = builder.disabled;
        packageName = builder.packageName;
    }

    public void apply() {
        final PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(packageName, enabled),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        for (String name : disabled) {
            pm.setComponentEnabledSetting(new ComponentName(packageName, name),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static class Builder {
        private final Context context;
        private String enabled;
        private List<String> disabled = new ArrayList<>();
        private String packageName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enable(String component) {
            enabled = component;
            return this;
        }

        public Builder disable(List<String> components) {
            disabled = components;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public LauncherIconSwitcher build() {
            return new LauncherIconSwitcher(this);
        }
    }
}
