/*
 * Drives the dashboard widget and its battery service under Robolectric. Readings enter through
 * BatteryMonitor.readBattery or a broadcast. DashboardWidgetUpdater renders them into each placed
 * widget, and DashboardConfig appends them as JSON lines to a log file that LogFileLoader charts.
 * Every test starts from newProcess, and setUp runs AsyncTask work on the calling thread, so log
 * writes and chart loads finish before the next assertion.
 */
package com.drabedex.widget.battery.dashboard;

import static com.drabedex.widget.battery.dashboard.AppSetup.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.drabedex.utils.tools.media.MediaPlayerService;
import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.dashboard.config.DashboardConfig;
import com.drabedex.widget.battery.dashboard.history.LogFileLoader;
import com.drabedex.widget.battery.dashboard.history.MonitorStopper;
import com.drabedex.widget.battery.dashboard.service.BatteryService;
import com.drabedex.widget.battery.dashboard.widget.DashboardWidgetUpdater;
import com.drabedex.widget.battery.service.BatteryMonitor;
import com.drabedex.widget.battery.ui.BatteryInfoView;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
  private final AppWidgetManager widgets = AppWidgetManager.getInstance(app());
  /**
   * The path is built by plain string concatenation, so any separator must come from getFileName.
   */
  private final File log = new File(Environment.getExternalStorageDirectory() + new DashboardConfig().getFileName());

  @Before
  public void setUp() {
    newProcess();
    // Background work runs at once, so its results can be read right after.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  private int placeWidget() {
    // The shadow host assigns the id. The stored widget list is then written by hand in the format
    // the app reads.
    int id = shadowOf(widgets).createWidget(BatteryWidget.class, R.layout.widget);
    String ids = prefs().getString("wid", "");
    // Ids are joined with "#": a first widget 7 stores "7", and a second widget 8 makes it "7#8".
    prefs().edit().putString("wid", ids.isEmpty() ? "" + id : ids + "#" + id).commit();
    return id;
  }

  private List<String> logLines() throws IOException {
    return Files.readAllLines(log.toPath());
  }

  private void writeLog(int lines, int length) throws IOException {
    log.getParentFile().mkdirs();
    try (FileWriter writer = new FileWriter(log)) {
      // The fixed JSON text is 32 characters while t has three digits and l two, which holds for
      // fewer than 100 lines. x is zero-padded to length - 32, so each line is exactly length
      // characters plus its newline.
      for (int i = 0; i < lines; i++)
        writer.write(String.format("{\"t\":%d,\"l\":%d,\"v\":4000,\"x\":\"%0" + (length - 32) + "d\"}\n", 200 + i, 90 - i % 50, i));
    }
  }

  @Test
  public void theWidgetShowsWhatItsSwitchesAllowAndOpensItsScreen() {
    int id = placeWidget();
    // "b" shows the temperature and "a1a" set to "1" picks Fahrenheit. For the reading 305, the
    // test expects 30°C and 86°F, with the fraction dropped rather than rounded.
    prefs().edit().putBoolean("b" + id, true).putString("a1a" + id, "1").commit();
    BatteryMonitor.readBattery(battery(64, 305, 4100, BatteryManager.BATTERY_STATUS_CHARGING));
    DashboardWidgetUpdater.getInstance().update(app());
    View widget = shadowOf(widgets).getViewFor(id);
    assertEquals("64%", text(widget, R.id.widget_level));
    assertEquals("86°F", text(widget, R.id.widget_temperature));
    assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_temperature).getVisibility());
    assertEquals(View.GONE, widget.findViewById(R.id.widget_voltage).getVisibility());

    // The temperature view is hidden here but still gets its Celsius text, as the last text
    // assertion below checks. Voltage is shown with an "mV" suffix.
    prefs().edit().putBoolean("b" + id, false).putBoolean("c" + id, true).putString("a1a" + id, "0").commit();
    DashboardWidgetUpdater.getInstance().update(app());
    widget = shadowOf(widgets).getViewFor(id);
    assertEquals(View.GONE, widget.findViewById(R.id.widget_temperature).getVisibility());
    assertEquals("4100mV", text(widget, R.id.widget_voltage));
    assertEquals("30°C", text(widget, R.id.widget_temperature));

    // The tap must start WidgetActivity carrying this widget's id.
    widget.findViewById(R.id.widget_root).performClick();
    Intent screen = shadowOf(app()).getNextStartedActivity();
    assertEquals(WidgetActivity.class.getName(), screen.getComponent().getClassName());
    assertEquals(id, screen.getIntExtra("appWidgetId", 0));
  }

  @Test
  public void removingWidgetsDropsEveryRemovedId() {
    // Id 4 has no "ws" key, and deleting it must not fail. Deleting 4 and 6 from "4#5#6" leaves
    // "5".
    prefs().edit().putString("wid", "4#5#6").putString("ws5", "dashboard").putString("ws6", "dashboard").commit();
    new BatteryWidget().onDeleted(app(), new int[] {4, 6});
    assertEquals("5", prefs().getString("wid", null));
    assertFalse(prefs().contains("ws6"));

    // The same cleanup runs when a deletion broadcast for one id arrives through onReceive.
    // Removing the last id leaves an empty string, not a missing key.
    new BatteryWidget().onReceive(app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra("appWidgetId", 5));
    assertEquals("", prefs().getString("wid", null));
    assertFalse(prefs().contains("ws5"));
  }

  @Test
  public void theServiceKeepsTheReadingsAndPushesThemToEveryWidgetWhileItRuns() {
    int first = placeWidget();
    int second = placeWidget();
    // create registers the service's receiver, and the broadcast is only delivered once the looper
    // idles. After destroy, a later reading of 50 must leave the level at 77.
    ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create();
    app().sendBroadcast(battery(77, 300, 4000, BatteryManager.BATTERY_STATUS_CHARGING));
    idle();
    assertEquals(77, BatteryMonitor.level);
    assertEquals("77%", text(shadowOf(widgets).getViewFor(first), R.id.widget_level));
    assertEquals("77%", text(shadowOf(widgets).getViewFor(second), R.id.widget_level));

    service.destroy();
    app().sendBroadcast(battery(50, 300, 4000, BatteryManager.BATTERY_STATUS_CHARGING));
    idle();
    assertEquals(77, BatteryMonitor.level);
  }

  @Test
  public void bootStartsTheServiceAndReArmsLoggingOnlyWhenWidgetsExist() {
    // "aa" turns logging on. With no widget stored under "wid", boot must start neither the
    // service nor the logging alarm.
    prefs().edit().putBoolean("aa", true).commit();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    idle();
    assertNull(shadowOf(app()).getNextStartedService());
    assertNull(alarms.getNextScheduledAlarm());

    placeWidget();
    app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    idle();
    assertEquals("com.drabedex.widget.battery.dashboard.ACTION_START", shadowOf(app()).getNextStartedService().getAction());
    // With no interval stored under "ab1", the test expects 300000 ms, five minutes.
    assertEquals(300000, alarms.getNextScheduledAlarm().getIntervalMs());
  }

  @Test
  public void theSummaryPagesShutdownStopsTheService() throws Exception {
    BatteryInfoView page = new MonitorStopper(0, app());
    // onShutdown is declared on BatteryInfoView and reached by reflection. The page must stop the
    // service whose intent carries ACTION_START.
    java.lang.reflect.Method shutdown = BatteryInfoView.class.getDeclaredMethod("onShutdown");
    shutdown.setAccessible(true);
    shutdown.invoke(page);
    assertEquals("com.drabedex.widget.battery.dashboard.ACTION_START", shadowOf(app()).getNextStoppedService().getAction());
  }

  @Test
  public void theLoggingAlarmAppendsOneJsonLineAtEachInterval() throws Exception {
    BatteryMonitor.readBattery(battery(81, 296, 4050, BatteryManager.BATTERY_STATUS_CHARGING));
    prefs().edit().putBoolean("aa", true).putString("ab1", "900000").commit();
    // Scheduling writes one line at once, before any alarm fires.
    new DashboardConfig().scheduleAlarm(app());
    assertEquals(1, logLines().size());

    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    assertEquals(900000, alarm.getIntervalMs());
    // Sending the alarm's PendingIntent delivers what the alarm would, and idle lets its receiver
    // append the second line. In each entry, "l" is the level, "t" the temperature in tenths, "v"
    // the voltage, and "t1" a clock time such as "9:05".
    alarm.operation.send();
    idle();
    List<String> lines = logLines();
    assertEquals(2, lines.size());
    JSONObject entry = new JSONObject(lines.get(1));
    assertEquals(81, entry.getInt("l"));
    assertEquals(296, entry.getInt("t"));
    assertEquals(4050, entry.getInt("v"));
    assertTrue(entry.getString("t1").matches("\\d{1,2}:\\d\\d.*"));
  }

  @Test
  public void aLogPastItsSizeKeepsItsNewestLinesWithinTheSize() throws Exception {
    BatteryMonitor.level = 70;
    prefs().edit().putString("g1g", "2000").commit();
    // 100 lines of 100 bytes each make 10000 bytes against a 2000-byte limit. The newest 20 lines
    // (indices 80 to 99) fill exactly 2000 bytes, and the new reading follows them, which gives 21
    // lines.
    writeLog(100, 99);
    String line80 = logLines().get(80);
    new DashboardConfig().startWriteTask(app());
    List<String> lines = logLines();
    assertEquals(21, lines.size());
    assertEquals(line80, lines.get(0));
    assertEquals(70, new JSONObject(lines.get(20)).getInt("l"));

    // Each line takes its break too: 9 of the 10 lines fit in 995 bytes, so the oldest goes.
    prefs().edit().putString("g1g", "995").commit();
    writeLog(10, 99);
    List<String> before = logLines();
    new DashboardConfig().startWriteTask(app());
    lines = logLines();
    assertEquals(10, lines.size());
    assertEquals(before.subList(1, 10), lines.subList(0, 9));
    assertEquals(70, new JSONObject(lines.get(9)).getInt("l"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void theChartsAreDrawnFromTheLogOrSayWhyNot() throws IOException {
    // Logging is on but no file exists, so the loader must toast the reason instead of drawing.
    prefs().edit().putBoolean("aa", true).commit();
    new LogFileLoader(0, app());
    assertEquals("The log file was not found. Turn logging on in Settings.", ShadowToast.getTextOfLatestToast());

    ShadowToast.reset();
    // The 30 lines have levels falling from 90 to 61, which gives the chart a line to draw.
    writeLog(30, 60);
    LogFileLoader charts = new LogFileLoader(0, app());
    assertEquals(0, ShadowToast.shownToastCount());
    View chart = charts.findViewById(IdRes.levelChartView);
    // The loader is built directly, not placed in a window, so the chart is measured and laid out
    // by hand before drawing. The test then counts pixels of the colour it expects for the level
    // line, and more than 100 means a line was drawn.
    chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
    chart.layout(0, 0, 300, 150);
    Bitmap bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
    chart.draw(new Canvas(bitmap));
    int line = 0;
    for (int x = 0; x < 300; x++)
      for (int y = 0; y < 150; y++)
        if (bitmap.getPixel(x, y) == 0xFF1E88E5)
          line++;
    assertTrue("line pixels: " + line, line > 100);
  }

  @Test
  public void warningsShowOncePerCrossingOpenTheScreenAndGoWhenTurnedOff() {
    NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    acceptEula();
    int id = placeWidget();
    // "h" turns warnings on. "i1i" 15 is the low level in percent, and "j1j" 450 is the hot limit
    // in tenths, that is 45°C: 460 is over it and 440 under it.
    prefs().edit().putBoolean("h", true).putString("i1i", "15").putString("j1j", "450").commit();
    WidgetActivity activity = openForWidget(id);
    Robolectric.buildService(BatteryService.class).create();
    // Clearing what the screen and service started means getNextStartedService afterwards returns
    // only what the readings start.
    shadowOf(app()).clearStartedServices();

    app().sendBroadcast(battery(14, 460, 3700, BatteryManager.BATTERY_STATUS_DISCHARGING));
    idle();
    // The low and hot warnings use notification ids 1 and 2. The crossing also starts
    // MediaPlayerService with the default notification sound.
    assertEquals("Battery low: 14%", shadowOf(shadowOf(notifications).getNotification(1)).getContentText());
    Notification hot = shadowOf(notifications).getNotification(2);
    assertEquals("Battery hot: 46°C", shadowOf(hot).getContentText());
    Intent sound = shadowOf(app()).getNextStartedService();
    assertEquals(MediaPlayerService.class.getName(), sound.getComponent().getClassName());
    assertEquals("CODE_default_notification", sound.getStringExtra("INTENT_SongPath"));
    Intent tap = shadowOf(hot.contentIntent).getSavedIntent();
    assertEquals(WidgetActivity.class.getName(), tap.getComponent().getClassName());
    assertTrue(tap.getBooleanExtra("n", false));

    // At 16% the level is above 15, so the low notification goes. 470 stays over the limit, so no
    // new sound starts, because a warning fires only when a reading crosses the limit. 440 then
    // drops under and 455 goes back over, which is a new crossing and starts the sound again.
    app().sendBroadcast(battery(16, 470, 3700, BatteryManager.BATTERY_STATUS_DISCHARGING));
    idle();
    assertNull(shadowOf(notifications).getNotification(1));
    assertNull(shadowOf(app()).getNextStartedService());
    app().sendBroadcast(battery(16, 440, 3700, BatteryManager.BATTERY_STATUS_DISCHARGING));
    app().sendBroadcast(battery(16, 455, 3700, BatteryManager.BATTERY_STATUS_DISCHARGING));
    idle();
    assertNotNull(shadowOf(app()).getNextStartedService());

    pager(activity);
    // Turning warnings off writes false to "h" and must cancel both notifications.
    activity.findViewById(IdRes.warnings_toggle).performClick();
    assertFalse(prefs().getBoolean("h", true));
    assertEquals(0, shadowOf(notifications).size());

    // Turned on again in the open screen: the current reading is judged at once, the next one too.
    activity.findViewById(IdRes.warnings_toggle).performClick();
    assertEquals("Battery hot: 45°C", shadowOf(shadowOf(notifications).getNotification(2)).getContentText());
    // 13% is under 15 and 400 is under the hot limit, so the low warning is shown and the hot one
    // is removed.
    app().sendBroadcast(battery(13, 400, 3700, BatteryManager.BATTERY_STATUS_DISCHARGING));
    idle();
    assertEquals("Battery low: 13%", shadowOf(shadowOf(notifications).getNotification(1)).getContentText());
    assertNull(shadowOf(notifications).getNotification(2));
  }

  /**
   * Makes page 1 current and drains the looper, so that page's views exist before the toggle is
   * looked up.
   */
  private static void pager(WidgetActivity activity) {
    ((android.support.v4.view.ViewPager) activity.findViewById(IdRes.viewPager)).setCurrentItem(1);
    idle();
  }
}
