/*
 * Builds an ordinary Dialog pinned to the bottom of the window, with the optional title and one
 * text row per item of the inflated menu; unlike the library's sheet, it cannot be swiped away, so
 * no swipe dismiss event is ever reported.
 */
package com.kennyc.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import listener.SheetListener;

/**
 * Stand-in for the bottom sheet library (not served): a dialog at the bottom of the screen with a
 * title and one row per item of a menu resource.
 */
public class BottomSheet extends Dialog {

    public static final int DISMISS_EVENT_ITEM_SELECTED = 1;
    public static final int DISMISS_EVENT_MANUAL = 2;

    private final Builder builder;
    private int dismissEvent = DISMISS_EVENT_MANUAL;

    BottomSheet(final Builder builder) {
        super(builder.context, builder.style);
        this.builder = builder;
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (builder.listener != null) {
                    builder.listener.onSheetShown(BottomSheet.this, null);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (builder.listener != null) {
                    builder.listener.onSheetDismissed(BottomSheet.this, null, dismissEvent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        final LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (builder.title != null) {
            final TextView title = new TextView(context);
            title.setText(builder.title);
            title.setPadding(padding, padding, padding, padding);
            list.addView(title);
        }
        final MenuBuilder menu = new MenuBuilder(context);
        new SupportMenuInflater(context).inflate(builder.menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Each row shows only the item's title, whereas the library's rows also show the menu
            // item's icon.
            final TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.listener != null) {
                        builder.listener.onSheetItemSelected(BottomSheet.this, item, null);
                    }
                    dismissEvent = DISMISS_EVENT_ITEM_SELECTED;
                    dismiss();
                }
            });
            list.addView(row);
        }
        setContentView(list);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public static class Builder {
        private final Context context;
        private final int style;
        private String title;
        private int menuRes;
        private SheetListener listener;

        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSheet(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public Builder setListener(SheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows nothing and returns null when no menu was given.
         */
        public BottomSheet show() {
            if (menuRes == 0) {
                return null;
            }
            final BottomSheet sheet = new BottomSheet(this);
            sheet.show();
            return sheet;
        }
    }
}
