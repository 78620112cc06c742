package com.galrevio.appdrawer.widgets.grid;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.WidgetGridFactory;

/**
 * Hands each grid widget the factory that fills its grid.
 */
public class WidgetService extends RemoteViewsService {

  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return new WidgetGridFactory(getApplicationContext(), intent);
  }
}
