/*
 * Fixes the grid widget's theme to DARK; the configure activity also maps this class's name to the
 * DARK theme.
 */
package com.galrevio.appdrawer.widgets.grid;

import app.widget.BaseWidgetProvider;
import app.widget.WidgetTheme;

/**
 * The grid widget in the dark theme.
 */
public class DarkWidgetProvider extends BaseWidgetProvider {

  @Override
  public WidgetTheme getTheme() {
    return WidgetTheme.DARK;
  }

  @Override
  public Class getProviderClass() {
    return DarkWidgetProvider.class;
  }
}
