/*
 * Robolectric tests that drive WidgetActivity through its widget setup entry, its EULA dialog, a
 * five-page pager with a tab strip, and the prompts it may show on start. They check results
 * through shadows of the activity, dialogs, toasts and alarm manager, and through the stored
 * preferences. Most tests follow one path: accept the EULA, open the activity for a widget id,
 * move the pager to a page, let the looper run, then click views and read back preferences,
 * started intents or dialog state. The feedback and rating tests seed start counters in
 * preferences before opening, so that a chosen open crosses the threshold. The last test calls the
 * '#'-joined id list helpers directly.
 */
package com.drabedex.widget.battery.dashboard;

import static com.drabedex.widget.battery.dashboard.AppSetup.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.astuetz.viewpager.extensions.SwipeyTabsView;
import com.drabedex.utils.tools.ints.IntArrayUtils;
import com.drabedex.widget.battery.FeedbackLanguageCheck;
import com.drabedex.widget.battery.IdRes;
import com.drabedex.widget.battery.dashboard.config.DashboardConfig;
import com.drabedex.widget.battery.service.BatteryMonitor;

@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest {
  @Before
  public void setUp() {
    newProcess();
  }

  /**
   * Looks the pager up in the given activity each time, since tests open several activities in
   * turn; the cast fails if that id holds another view type.
   */
  private static ViewPager pager(Activity activity) {
    return (ViewPager) activity.findViewById(IdRes.viewPager);
  }

  private static WidgetActivity openOnPage(int page) {
    // Accepting first keeps the EULA dialog from appearing; the first test shows that it appears
    // otherwise and holds the result at CANCELED.
    acceptEula();
    WidgetActivity activity = openForWidget(3);
    pager(activity).setCurrentItem(page);
    // Lets the work posted by the page change run before the caller asserts on the page.
    idle();
    return activity;
  }

  /** The mail that a chooser started by the activity carries. */
  private static Intent nextMail(Activity activity) {
    // The activity wraps the mail in a chooser; the assertion fails at once if some other intent
    // was started, and the wrapped mail intent is returned.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  private static void pick(View listRow, int item) {
    listRow.performClick();
    // The item index is zero-based within the list dialog that the row click opened.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    idle();
  }

  @Test
  public void placingAWidgetAnswersOkWithItsIdOnceTheEulaIsAccepted() {
    WidgetActivity activity = openForWidget(7);
    // Until the EULA is accepted, the setup result stays CANCELED.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    ShadowDialog.getLatestDialog().findViewById(IdRes.eulaAccept).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("appWidgetId", 0));
    // Widget ids are kept as a '#'-joined list, so after widgets 7 and 9 it reads "7#9".
    assertEquals("7", prefs().getString("wid", ""));

    // Acceptance is stored by now, so this open answers OK at once with no click and records
    // widget 9's setting under "ws9".
    WidgetActivity second = openForWidget(9);
    assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
    assertEquals("7#9", prefs().getString("wid", ""));
    assertEquals("dashboard", prefs().getString("ws9", null));
  }

  @Test
  public void decliningTheEulaOrOpeningWithoutAWidgetClosesTheScreen() {
    WidgetActivity activity = openForWidget(7);
    ShadowDialog.getLatestDialog().findViewById(IdRes.eulaDecline).performClick();
    assertTrue(activity.isFinishing());
    // Declining must not store an acceptance, so the dialog appears again on the next open.
    assertFalse(app().getSharedPreferences("eula", 0).contains("eula.accepted"));

    acceptEula();
    // With the EULA accepted, an intent without a widget id finishes the activity unless the
    // boolean extra "n" is true; a false value counts the same as a missing one.
    assertTrue(open(new Intent()).isFinishing());
    assertTrue(open(new Intent().putExtra("n", false)).isFinishing());
    assertFalse(open(new Intent().putExtra("n", true)).isFinishing());
  }

  @Test
  public void theTabStripFollowsThePagerAndATapSwitchesThePage() {
    WidgetActivity activity = openOnPage(1);
    SwipeyTabsView tabs = (SwipeyTabsView) activity.findViewById(IdRes.swipeyTabs);
    // Five tabs, one per pager page, and tab 1 carries the label "Settings".
    assertEquals(5, tabs.getChildCount());
    assertEquals("Settings", ((TextView) tabs.getChildAt(1)).getText().toString());
    assertTrue(tabs.getChildAt(1).isSelected());

    // A tap moves the pager to the index of the tapped tab, and the page listener then moves the
    // selection.
    tabs.getChildAt(4).performClick();
    idle();
    assertEquals(4, pager(activity).getCurrentItem());
    assertTrue(tabs.getChildAt(4).isSelected());
    assertFalse(tabs.getChildAt(1).isSelected());

    // A page change made in code also reaches the tab strip through the page listener; level_text
    // shows that page 0 is the battery summary.
    pager(activity).setCurrentItem(0);
    idle();
    assertTrue(tabs.getChildAt(0).isSelected());
    assertNotNull(activity.findViewById(IdRes.level_text));
  }

  /**
   * Extends SecurityException because checkExit may only refuse an exit by throwing one, so
   * System.exit unwinds with this exception and its status instead of ending the test JVM.
   */
  private static final class ExitCalled extends SecurityException {
    final int status;

    ExitCalled(int status) {
      this.status = status;
    }
  }

  @Test
  @SuppressWarnings("removal")
  public void theBackKeyEndsTheProcess() {
    acceptEula();
    ActivityController<WidgetActivity> controller = Robolectric.buildActivity(WidgetActivity.class,
        new Intent().putExtra("appWidgetId", 3)).setup();
    // Both key down and key up are sent, as a real press would deliver them; the activity must be
    // finishing before the teardown below.
    controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertTrue(controller.get().isFinishing());

    System.setSecurityManager(new SecurityManager() {
      // Left empty so every other permission check passes, including the setSecurityManager(null)
      // call in the finally block; only exit is intercepted.
      @Override
      public void checkPermission(java.security.Permission permission) {
      }

      @Override
      public void checkExit(int status) {
        throw new ExitCalled(status);
      }
    });
    try {
      // Teardown must call System.exit with status 0; if it returns normally, fail reports that.
      controller.pause().stop().destroy();
      fail("the process should end");
    } catch (ExitCalled exit) {
      assertEquals(0, exit.status);
    } finally {
      // Removes the manager even when an assertion fails, so later tests can exit as usual.
      System.setSecurityManager(null);
    }
  }

  @Test
  public void theSummaryFollowsEachBatteryBroadcastAndOpensBatteryUsage() {
    WidgetActivity activity = openOnPage(0);
    // Temperature is given in tenths of a degree: 312 is shown as "31°C", so 31.2 loses its
    // fraction. Health and technology are asserted although this call does not pass them.
    app().sendBroadcast(battery(55, 312, 4012, BatteryManager.BATTERY_STATUS_DISCHARGING));
    idle();
    assertEquals("55%", text(activity.getWindow().getDecorView(), IdRes.level_text));
    assertEquals("31°C", text(activity.getWindow().getDecorView(), IdRes.temperature_text));
    assertEquals("4012mV", text(activity.getWindow().getDecorView(), IdRes.voltage_text));
    assertEquals("Discharging", text(activity.getWindow().getDecorView(), IdRes.status_text));
    assertEquals("Good", text(activity.getWindow().getDecorView(), IdRes.health_text));
    assertEquals("Li-ion", text(activity.getWindow().getDecorView(), IdRes.technology_text));

    // A second broadcast checks that the views update on every broadcast and not only on the
    // first.
    app().sendBroadcast(battery(54, 318, 3990, BatteryManager.BATTERY_STATUS_FULL));
    idle();
    assertEquals("54%", text(activity.getWindow().getDecorView(), IdRes.level_text));
    assertEquals("Full", text(activity.getWindow().getDecorView(), IdRes.status_text));

    activity.findViewById(IdRes.power_usage_info).performClick();
    assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void loggingOnSchedulesTheAlarmAndOffCancelsItAndDeletesTheLog() {
    // Runs AsyncTask work inline on the calling thread, so the log file exists by the time the
    // click returns.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    BatteryMonitor.level = 60;
    File log = new File(Environment.getExternalStorageDirectory() + new DashboardConfig().getFileName());
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    WidgetActivity activity = openOnPage(1);
    View interval = activity.findViewById(IdRes.log_interval_pref);
    // The interval row is enabled only while logging is on.
    assertFalse(interval.isEnabled());

    activity.findViewById(IdRes.logging_toggle).performClick();
    assertTrue(prefs().getBoolean("aa", false));
    assertTrue(interval.isEnabled());
    // 300000 ms is a five-minute repeating interval.
    assertEquals(300000, alarms.getNextScheduledAlarm().getIntervalMs());
    assertTrue(log.exists());

    // A second click turns logging off, which cancels the alarm and deletes the log file.
    activity.findViewById(IdRes.logging_toggle).performClick();
    assertFalse(prefs().getBoolean("aa", true));
    assertFalse(interval.isEnabled());
    assertTrue(alarms.getScheduledAlarms().isEmpty());
    assertFalse(log.exists());
  }

  @Test
  public void theThemeAndLanguageRowsStoreTheChoiceAndTellItAppliesNextStart() {
    WidgetActivity activity = openOnPage(1);
    pick(activity.findViewById(IdRes.theme_pref), 1);
    // Item 1 is stored as the string "1", not as an int.
    assertEquals("1", prefs().getString("com.drabedex.theme_a", null));
    assertEquals("The change applies on the next start.", ShadowToast.getTextOfLatestToast());

    // Cleared so the next assertion cannot pass on the toast from the theme choice.
    ShadowToast.reset();
    pick(activity.findViewById(IdRes.language_pref), 2);
    assertEquals("de", prefs().getString("f1", null));
    assertEquals("The change applies on the next start.", ShadowToast.getTextOfLatestToast());
    // Item 2 stores the code "de" while the row summary shows the language name.
    assertEquals("Deutsch", text(activity.findViewById(IdRes.language_pref), android.R.id.summary));
  }

  @Test
  public void aNewTemperatureUnitSwapsTheThresholdLabels() {
    WidgetActivity activity = openOnPage(1);
    View soundRow = activity.findViewById(IdRes.high_temperature_pref);
    // The summary is read from the same row view before and after, so the label must change in
    // place: 45°C is 45 × 9 / 5 + 32 = 113°F.
    assertEquals("45°C", text(soundRow, android.R.id.summary));
    pick(activity.findViewById(IdRes.temperature_unit_pref), 1);
    assertEquals("1", prefs().getString("a1a3", null));
    assertEquals("113°F", text(soundRow, android.R.id.summary));
  }

  @Test
  public void theDetailsPageShowsTheBannerAreaUnlessAdsAreHidden() {
    WidgetActivity activity = openOnPage(3);
    View second = activity.findViewById(IdRes.secondLayout);
    assertEquals(View.VISIBLE, second.getVisibility());
    activity.findViewById(IdRes.linkLayout).performClick();
    Intent link = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    assertEquals("http", link.getData().getScheme());

    // The flag is static and set only after the page was built, so a new DetailsView is made to
    // show the hidden-ads layout.
    com.drabedex.widget.battery.WidgetActivity.sAdsHidden = true;
    View hidden = new com.drabedex.widget.battery.ui.DetailsView(activity);
    assertEquals(View.GONE, hidden.findViewById(IdRes.secondLayout).getVisibility());
    assertEquals("Ads are hidden.", text(hidden, IdRes.thirdValueText));
  }

  @Test
  public void theInfoRowsOpenTheWebsiteTheLicensesTheMailsAndTheDialogs() {
    WidgetActivity activity = openOnPage(4);
    activity.findViewById(IdRes.websiteRow).performClick();
    Intent website = shadowOf(activity).getNextStartedActivity();
    activity.findViewById(IdRes.linkLayout).performClick();
    // The website row and the link layout must open the same address.
    assertEquals(website.getData(), shadowOf(activity).getNextStartedActivity().getData());

    activity.findViewById(IdRes.feedbackRow).performClick();
    // With no topic, the subject keeps both spaces around the empty middle part; "(en)" is the
    // language in use.
    assertEquals("Battery Widget 3.0 -  (en)", nextMail(activity).getStringExtra(Intent.EXTRA_SUBJECT));
    activity.findViewById(IdRes.supportRow).performClick();
    Intent support = nextMail(activity);
    assertEquals("Battery Widget 3.0 - Support (en)", support.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("Please describe your question:", support.getStringExtra(Intent.EXTRA_TEXT));

    int[] rows = {IdRes.versionRow, IdRes.eulaRow, IdRes.termsRow};
    String[] titles = {"Licenses", "EULA", "Terms of use"};
    // Each row opens its own dialog on top of the ones before, so all three are showing together.
    AlertDialog[] dialogs = new AlertDialog[rows.length];
    for (int i = 0; i < rows.length; i++) {
      activity.findViewById(rows[i]).performClick();
      dialogs[i] = (AlertDialog) ShadowDialog.getLatestDialog();
      assertTrue(dialogs[i].isShowing());
      assertEquals(titles[i], shadowOf(dialogs[i]).getTitle().toString());
    }
    // Each dialog's button closes that dialog only.
    for (int i = rows.length - 1; i >= 0; i--) {
      // Dialogs are closed newest first, and after each close the inner loop checks that every
      // older one is still showing.
      dialogs[i].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      idle();
      // The title is the assertion message, so a failure names the dialog.
      assertFalse(titles[i], dialogs[i].isShowing());
      for (int open = 0; open < i; open++)
        assertTrue(titles[open], dialogs[open].isShowing());
    }
  }

  @Test
  public void theFifthStartAsksForFeedbackAndSendOpensTheMail() {
    acceptEula();
    // Seeded with 3, the next open makes the fourth start with no prompt, and the one after it is
    // the fifth.
    prefs().edit().putInt("d5d", 3).commit();
    openForWidget(3);
    assertNull(ShadowDialog.getLatestDialog());

    WidgetActivity fifth = openForWidget(3);
    AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Feedback", shadowOf(prompt).getTitle().toString());
    prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(prompt.isShowing());
    assertEquals("Battery Widget 3.0 - Feedback (en)", nextMail(fifth).getStringExtra(Intent.EXTRA_SUBJECT));

    // Cleared so that the null check sees only a dialog from this open.
    ShadowDialog.reset();
    openForWidget(3);
    assertNull(ShadowDialog.getLatestDialog());
    // The counter stops at 5, so no later start asks again.
    assertEquals(5, prefs().getInt("d5d", 0));
  }

  @Test
  public void cancelOrBackClosesTheFeedbackPrompt() {
    acceptEula();
    // Seeded with 4, so the very next open is the fifth start.
    prefs().edit().putInt("d5d", 4).commit();
    openForWidget(3);
    AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
    prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(prompt.isShowing());

    // Seeded again, since the first prompt moved the counter past the threshold.
    prefs().edit().putInt("d5d", 4).commit();
    openForWidget(3);
    prompt = (AlertDialog) ShadowDialog.getLatestDialog();
    // A key down alone is enough to close the prompt.
    prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    idle();
    assertFalse(prompt.isShowing());
  }

  @Test
  public void feedbackIsNotAskedForInTheListedLanguages() {
    // "pt-rBR" blocks feedback: no prompt even on the fifth start, and the support row is gone
    // from page 4.
    prefs().edit().putString("f1", "pt-rBR").commit();
    assertFalse(FeedbackLanguageCheck.isFeedbackAllowed(app()));
    acceptEula();
    prefs().edit().putInt("d5d", 4).commit();
    WidgetActivity activity = openOnPage(4);
    assertNull(ShadowDialog.getLatestDialog());
    assertEquals(View.GONE, activity.findViewById(IdRes.supportRow).getVisibility());

    // "default" falls back to the JVM locale, so Italian blocks feedback while an explicit "de"
    // allows it.
    prefs().edit().putString("f1", "default").commit();
    Locale.setDefault(new Locale("it"));
    assertFalse(FeedbackLanguageCheck.isFeedbackAllowed(app()));
    prefs().edit().putString("f1", "de").commit();
    assertTrue(FeedbackLanguageCheck.isFeedbackAllowed(app()));
  }

  private static Dialog rateAfterStarts(long starts, long daysAgo) {
    // daysAgo is long, so the product is computed in long: 6 days is 6 × 24 × 3600 × 1000 =
    // 518400000 ms before now.
    app().getSharedPreferences("abcd", 0).edit().putLong("abcdef", starts)
        .putLong("abcdefg", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000).commit();
    // Cleared so the returned dialog comes from this open, or is null if none appeared.
    ShadowDialog.reset();
    openForWidget(3);
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void theRatingPromptComesFromTheTenthStartFiveDaysOn() {
    acceptEula();
    // 8 starts and 6 days: too few starts. 9 starts and 4 days: too soon. 9 starts and 6 days
    // gives the tenth start past five days, so the prompt shows.
    assertNull(rateAfterStarts(8, 6));
    assertNull(rateAfterStarts(9, 4));
    Dialog prompt = rateAfterStarts(9, 6);
    withText(prompt.getWindow().getDecorView(), "Rate").performClick();
    assertFalse(prompt.isShowing());
    Intent market = shadowOf(app()).getNextStartedActivity();
    // The store address carries the app's package name.
    assertEquals("market://details?id=com.drabedex.widget.battery.dashboard", market.getDataString());
    // After Rate, even 20 starts and 30 days bring no prompt.
    assertNull(rateAfterStarts(20, 30));
  }

  @Test
  public void laterPostponesTheRatingPromptAndNeverStopsIt() {
    acceptEula();
    Dialog prompt = rateAfterStarts(12, 6);
    withText(prompt.getWindow().getDecorView(), "Later").performClick();
    assertFalse(prompt.isShowing());
    openForWidget(3);
    // No reset came before this open, so the latest dialog is the one already closed; Later shows
    // nothing on this start.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    // The same seed brings the prompt back, so Later only postpones it.
    prompt = rateAfterStarts(12, 6);
    withText(prompt.getWindow().getDecorView(), "Never").performClick();
    // Never sets a stored flag that keeps the prompt away at any count.
    assertTrue(app().getSharedPreferences("abcd", 0).getBoolean("abcde", false));
    assertNull(rateAfterStarts(20, 30));
  }

  @Test
  public void widgetIdListsAddAndRemoveWholeEntries() {
    // Appending to an empty list gives "4" with no leading '#'.
    assertEquals("4", IntArrayUtils.appendValue(4, ""));
    assertEquals("1#2#4", IntArrayUtils.appendValue(4, "1#2"));
    assertTrue(IntArrayUtils.contains(12, "3#12"));
    // Only whole entries match, so 2 is not found in "3#12" although "12" contains the digit.
    assertFalse(IntArrayUtils.contains(2, "3#12"));
    // Every copy of 12 is removed, and removing an absent value leaves the list as it was.
    assertEquals("3", IntArrayUtils.removeValue(12, "3#12#12"));
    assertEquals("3#12", IntArrayUtils.removeValue(5, "3#12"));
  }
}
