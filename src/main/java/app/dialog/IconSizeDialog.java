/*
 * Lets the user pick an icon size multiplier with a seek bar that previews the size on a sample
 * icon and shows the multiplier as text. Each progress step is one tenth, and toScale maps
 * progress 0 to 0.7. The bar is preset from the stored multiplier. Confirming saves the current
 * scale and invokes the callback, while the negative button saves nothing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrevio.appdrawer.R;

import app.action.IconSizes;
import app.action.Themes;

import com.afollestad.materialdialogs.MaterialDialog;
import android.support.v4.content.ContextCompat;
import com.afollestad.materialdialogs.DialogAction;

public class IconSizeDialog {

    public IconSizeDialog(Context context, final Callback callback) {
        // Set up icon size dialog content view
        View content = LayoutInflater.from(context)
                .inflate(R.layout.dialog_icon_size, null);

        // Set up the icon ImageView.
        final ImageView icon = content.findViewById(R.id.imageView);

        final SeekBar seekBar = content.findViewById(R.id.seekBar);
        final TextView label = content.findViewById(R.id.textView);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for programmatic setProgress calls as well as for drags, which is how the
            // initial preview and label get filled in.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // keep on updating icon size as the progress changes
                final float scale = toScale(seekBar);

                final int sizePx = IconSizes.getIconSizePx(context, scale);
                IconSizes.setViewSize(icon, sizePx);

                label.setText(IconSizes.formatMultiplier(scale));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // ignore
            }
        });

        // Initialize
        // setProgress calls the listener only on a change, and the bar starts at 0: starting from
        // the top, 70% calls it too.
        seekBar.setProgress(seekBar.getMax());
        // This is the inverse of toScale. A stored multiplier of 1.2 gives round(12 - 7) = 5, and
        // toScale(5) = 0.5 + 0.7 = 1.2. Rounding absorbs float error in the stored multiplier.
        seekBar.setProgress(Math.round(IconSizes.getIconMultiplier() * 10 - 7));

        // Construct and show dialog
        new ThemedDialog(context)
                .title(context.getString(R.string.settings_icon_size))
                .titleColor(Color.WHITE)
                .customView(content, true)
                .backgroundColor(ContextCompat.getColor(
                        context, Themes.getPrimaryColorRes()))
                .positiveText(R.string.button_positive)
                .positiveColor(Color.WHITE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The scale is read from the bar at confirm time, so the saved value is
                        // the one last previewed.
                        final float scale = toScale(seekBar);
                        IconSizes.setIconMultiplier(scale);

                        callback.onConfirm();
                    }
                })
                .negativeText(R.string.button_negative)
                .negativeColor(Color.WHITE)
                .show();
    }

    public final float toScale(SeekBar seekBar) {
        // The float cast keeps the tenths: progress 3 gives 0.3 + 0.7 = 1.0.
        return (float) seekBar.getProgress() / 10 + 0.7f;
    }

    /**
     * Simple callback interface called when dialog is confirmed.
     */
    public interface Callback {
        void onConfirm();
    }
}
