/*
 * A single test method runs the steps in order because each feeds the next. The sticky broadcast
 * must exist before the service's monitor registers, and the screen must be open before its
 * started-service intent can be read. System properties such as -Dlevel override each battery
 * extra, with the defaults written beside them. draw and printTexts produce the output, and
 * chartLabel reads a chart's label through its data field by reflection.
 */
package com.drabedex.widget.battery.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.drabedex.utils.ui.chartview.integerchart.ChartIntegerData;
import com.drabedex.utils.ui.chartview.integerchart.ChartIntegerView;
import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.dashboard.service.BatteryService;

/**
 * Starts the app as Android would, under Robolectric (not part of the test run; see the README):
 * places a dashboard widget, delivers a battery broadcast from the command line's values, opens
 * the widget's screen, accepts the EULA, runs the battery service the screen starts, then writes a picture of each tab and of the widget to
 * target/start/ and prints the texts each shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
  /**
   * These names label the picture files and printed headings, indexed by pager position.
   */
  private static final String[] TABS = {"summary", "settings", "charts", "details", "info"};

  @Test
  public void start() throws IOException {
    // Runs AsyncTask work on the calling thread, so results exist before each tab is drawn.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    Application app = RuntimeEnvironment.getApplication();
    File out = new File("target/start");
    out.mkdirs();

    int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(BatteryWidget.class, R.layout.widget);
    Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
    // Integer.getInteger reads the system property of that name, such as -Dlevel=15. It falls back
    // to the default when the property is unset or not a number.
    battery.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 80));
    battery.putExtra(BatteryManager.EXTRA_SCALE, Integer.getInteger("scale", 100));
    battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 305));
    battery.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 4100));
    battery.putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_CHARGING));
    battery.putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD));
    battery.putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", BatteryManager.BATTERY_PLUGGED_AC));
    battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("technology", "Li-ion"));
    // Because the broadcast is sticky, a receiver registered later still gets this reading when it
    // registers.
    app.sendStickyBroadcast(battery);
    shadowOf(Looper.getMainLooper()).idle();

    Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
    configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    // The screen is opened as a configure request for the new widget.
    WidgetActivity activity = Robolectric.buildActivity(WidgetActivity.class, configure).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // On a first open nothing has accepted the EULA, so its dialog is the latest one. Without that
    // dialog, getLatestDialog would return null and the click would throw.
    ShadowDialog.getLatestDialog().findViewById(IdRes.eulaAccept).performClick();
    // The screen started the battery service; its monitor receives the sticky broadcast.
    Robolectric.buildService(BatteryService.class, shadowOf(app).getNextStartedService()).create();
    shadowOf(Looper.getMainLooper()).idle();

    ViewPager pager = (ViewPager) activity.findViewById(IdRes.viewPager);
    // The whole window is drawn, so each picture shows the tab strip as well as the page.
    View decor = activity.getWindow().getDecorView();
    for (int tab = 0; tab < TABS.length; tab++) {
      // Passing false skips the scroll animation, so the page is already in place once the looper
      // idles.
      pager.setCurrentItem(tab, false);
      shadowOf(Looper.getMainLooper()).idle();
      draw(decor, decor.getWidth(), decor.getHeight(), new File(out, "tab" + tab + "-" + TABS[tab] + ".png"));
      System.out.println("== tab " + tab + " (" + TABS[tab] + ")");
      // Pages sit side by side. Only the child whose left edge equals the pager's scroll offset is
      // on screen, so only its texts are printed.
      for (int i = 0; i < pager.getChildCount(); i++) {
        if (pager.getChildAt(i).getLeft() == pager.getScrollX())
          printTexts(pager.getChildAt(i));
      }
    }

    View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    // The widget view is drawn outside any window, so it is given a fixed size of 160 by 160
    // pixels.
    draw(widget, 160, 160, new File(out, "widget.png"));
    System.out.println("== widget " + widgetId);
    printTexts(widget);
    System.out.println("Pictures written to " + out.getAbsolutePath());
  }

  /** The label a chart draws, read from its data. */
  private static Object chartLabel(View chart) {
    // Reads the chart's data field, then that object's label field. A missing field returns the
    // exception itself, so the printout shows it and the run goes on.
    try {
      Field data = ChartIntegerView.class.getDeclaredField("data");
      data.setAccessible(true);
      Field label = ChartIntegerData.class.getDeclaredField("label");
      label.setAccessible(true);
      return label.get(data.get(chart));
    } catch (ReflectiveOperationException e) {
      return e;
    }
  }

  private static void draw(View view, int width, int height, File file) throws IOException {
    // EXACTLY specs force the given size whatever the view asks for. Laying out at the origin
    // makes the bitmap cover the whole view.
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    try (FileOutputStream stream = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
  }

  private static void printTexts(View view) {
    // Hidden views and everything under them are skipped, and empty text views print nothing. A
    // chart prints its label instead of text.
    if (view.getVisibility() != View.VISIBLE)
      return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      System.out.println("  " + ((TextView) view).getText());
    if (view instanceof ChartIntegerView)
      System.out.println("  chart: " + chartLabel(view));
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        printTexts(((ViewGroup) view).getChildAt(i));
    }
  }
}
