/*
 * Fixes the grid widget's theme to LIGHT, the theme the configure activity also gives any provider
 * it doesn't recognise.
 */
package com.galrevio.appdrawer.widgets.grid;

import app.widget.BaseWidgetProvider;
import app.widget.WidgetTheme;

/**
 * The grid widget in the light theme.
 */
public class LightWidgetProvider extends BaseWidgetProvider {

  @Override
  public WidgetTheme getTheme() {
    return WidgetTheme.LIGHT;
  }

  @Override
  public Class getProviderClass() {
    return LightWidgetProvider.class;
  }
}
