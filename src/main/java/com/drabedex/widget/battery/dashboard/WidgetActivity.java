/*
 * Specialises the shared widget screen for the dashboard widget. It supplies a pager adapter, a
 * type name, two ad unit names, the dashboard updater, the widget layout and the licenses dialog.
 * The inner adapter creates the first three pages only the first time each position is asked for
 * and caches them in fields it reaches. Later requests reuse the cached view, and other positions
 * go to MainPagerAdapter.
 */
package com.drabedex.widget.battery.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drabedex.widget.battery.dashboard.about.LicenseDialogFactory;
import com.drabedex.widget.battery.dashboard.history.LogFileLoader;
import com.drabedex.widget.battery.dashboard.history.MonitorStopper;
import com.drabedex.widget.battery.dashboard.history.StatsController;
import com.drabedex.widget.battery.dashboard.widget.DashboardWidgetUpdater;
import com.drabedex.widget.battery.pager.MainPagerAdapter;
import com.drabedex.widget.battery.update.WidgetUpdater;

/**
 * The dashboard widget's screen: summary, settings and charts pages of its own, and the licenses
 * dialog.
 */
public final class WidgetActivity extends com.drabedex.widget.battery.WidgetActivity
{
  @Override
  protected MainPagerAdapter createPagerAdapter()
  {
    return new DashboardPagerAdapter();
  }

  @Override
  protected String getWidgetType()
  {
    // Returned as is to the shared screen as the kind of this widget.
    return "dashboard";
  }

  @Override
  protected String getAdUnitId()
  {
    return "ad-unit-mopub";
  }

  @Override
  protected String getAdMobUnitId()
  {
    return "ad-unit-admob";
  }

  @Override
  protected WidgetUpdater getWidgetUpdater()
  {
    // A shared updater comes from getInstance, not a new one for each screen.
    return DashboardWidgetUpdater.getInstance();
  }

  @Override
  protected int getLayoutId(Context context)
  {
    // This is the same R.layout.widget that BatteryWidget fills for the home screen.
    return R.layout.widget;
  }

  @Override
  protected Dialog onCreateDialog(int dialogId)
  {
    // The licenses dialog is managed under this id; its OK button dismisses the same id.
    if (dialogId == R.string.dialog_eula)
    {
      return LicenseDialogFactory.createLicenseDialog(this);
    }
    // Any other id is left to the shared screen's own dialogs.
    return super.onCreateDialog(dialogId);
  }

  /**
   * Builds pages 0 to 2 for this widget; pages 3 and 4 come from MainPagerAdapter.
   */
  private final class DashboardPagerAdapter extends MainPagerAdapter
  {
    DashboardPagerAdapter()
    {
      // Passes the outer activity and the widgetId it holds at this moment.
      super(WidgetActivity.this, WidgetActivity.this.widgetId);
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
      View page;
      switch (position)
      {
        case 0:
          // A page view is created only once; later requests for the position return the cached
          // one.
          if (summaryView == null)
          {
            summaryView = new MonitorStopper(widgetId, activity);
            // Battery broadcasts received by the screen refresh this page.
            batteryView = summaryView;
          }
          page = summaryView;
          break;
        case 1:
          if (settingsView == null)
          {
            settingsView = new StatsController(widgetId, activity);
          }
          page = settingsView;
          break;
        case 2:
          if (chartsView == null)
          {
            chartsView = new LogFileLoader(widgetId, activity);
          }
          page = chartsView;
          break;
        default:
          // Returns before the addView below, leaving these positions wholly to the superclass.
          return super.instantiateItem(container, position);
      }
      ((ViewPager) container).addView(page);
      // The page view itself is the item object, which ViewPager hands back in later adapter
      // calls.
      return page;
    }
  }
}
