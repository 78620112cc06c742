/*
 * Fixes the grid widget's theme to BLACK; the configure activity also maps this class's name to
 * the BLACK theme.
 */
package com.galrevio.appdrawer.widgets.grid;

import app.widget.BaseWidgetProvider;
import app.widget.WidgetTheme;

/**
 * The grid widget in the black theme.
 */
public class BlackWidgetProvider extends BaseWidgetProvider {

  @Override
  public WidgetTheme getTheme() {
    return WidgetTheme.BLACK;
  }

  @Override
  public Class getProviderClass() {
    return BlackWidgetProvider.class;
  }
}
