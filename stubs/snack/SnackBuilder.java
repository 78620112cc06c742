package snack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the snackbar library (not served), over the design library's Snackbar: a message
 * with an icon and one action at the bottom of the activity that the context is.
 */
public class SnackBuilder {
    private final Context context;
    private SnackTheme theme = SnackTheme.LIGHT;
    private int duration = Snackbar.LENGTH_LONG;
    private Drawable icon;
    private String message;
    private String actionText;
    private SnackCallback callback;
    private Snackbar snackbar;

    private SnackBuilder(Context context) {
        this.context = context;
    }

    public static SnackBuilder with(Context context) {
        return new SnackBuilder(context);
    }

    public SnackBuilder setTheme(SnackTheme theme) {
        this.theme = theme;
        return this;
    }

    public SnackBuilder setDuration(int durationMs) {
        this.duration = durationMs;
        return this;
    }

    public SnackBuilder setIcon(Drawable icon, boolean tint) {
        this.icon = icon;
        return this;
    }

    public SnackBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public SnackBuilder setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public SnackBuilder setCallback(SnackCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        final View parent = ((Activity) context).findViewById(android.R.id.content);
        snackbar = Snackbar.make(parent, message, duration);
        snackbar.setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onActionClicked(SnackBuilder.this);
                }
            }
        });
        final boolean dark = theme == SnackTheme.DARK;
        snackbar.getView().setBackgroundColor(dark ? Color.DKGRAY : Color.WHITE);
        final TextView text = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        text.setTextColor(dark ? Color.WHITE : Color.BLACK);
        if (icon != null) {
            final int size = (int) text.getTextSize() * 2;
            icon.setBounds(0, 0, size, size);
            text.setCompoundDrawables(icon, null, null, null);
        }
        snackbar.show();
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
