/*
 * Base activity opened for a battery widget. onCreate starts the battery service, builds an ad
 * container holding a MoPub view, records the widget id in preferences, confirms placement once
 * the EULA is accepted, and sets up a tabbed pager that a battery receiver keeps current. Each ad
 * listener callback posts a task that changes which ad view the shared adContainer shows.
 * onDestroy releases the ads, unregisters the receiver and updates the widgets. Subclasses supply
 * the pager adapter, widget type, ad unit ids, updater and layout id.
 */
package com.drabedex.widget.battery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.astuetz.viewpager.extensions.SwipeyTabsView;
import com.drabedex.ads.AdBanner;
import com.drabedex.ads.AdListener;
import com.drabedex.theme.ThemeManager;
import com.drabedex.utils.tools.ints.IntArrayUtils;
import com.drabedex.utils.tools.rating.RatePrompt;
import com.drabedex.utils.tools.views.ViewCleaner;
import com.drabedex.widget.battery.eula.EulaDialog;
import com.drabedex.widget.battery.pager.MainPagerAdapter;
import com.drabedex.widget.battery.pager.TabViewFactory;
import com.drabedex.widget.battery.service.BatteryServiceController;
import com.drabedex.widget.battery.theme.ThemeProvider;
import com.drabedex.widget.battery.ui.BatteryInfoView;
import com.drabedex.widget.battery.ui.dialog.InfoDialog;
import com.drabedex.widget.battery.update.WidgetUpdater;
import com.google.ads.AdView;
import com.google.ads.b;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.ae;
import com.mopub.mobileads.af;

public abstract class WidgetActivity extends Activity implements AdListener, b, ae, af {
  /**
   * Zero means no widget id arrived in the launch extras.
   */
  protected int widgetId = 0;
  /**
   * Set by a back key event; it makes onDestroy end the whole process.
   */
  private boolean backPressed = false;
  private boolean openedDirectly = false;
  /**
   * True only after a fresh creation with no saved state, until the first onResume.
   */
  private boolean firstStart = false;

  public static boolean sAdsHidden = false;
  /**
   * These package-private ad fields are shared with the ad task classes, which read and replace
   * them on the UI thread.
   */
  LinearLayout adContainer;
  AdView adMobView;
  MoPubView mopubView;
  AdBanner adBanner;
  private com.astuetz.viewpager.extensions.h tabsAdapter;
  private MainPagerAdapter pagerAdapter;
  private ViewPager viewPager;
  private SwipeyTabsView tabsView;
  protected BatteryInfoView batteryView;
  private BroadcastReceiver batteryReceiver = new BatteryChangeReceiver(this);

  protected abstract MainPagerAdapter createPagerAdapter();
  protected abstract String getWidgetType();
  protected abstract String getAdUnitId();
  protected abstract String getAdMobUnitId();
  protected abstract WidgetUpdater getWidgetUpdater();
  protected abstract int getLayoutId(Context context);

  @Override
  public final void onLoaded() {
    // Each listener callback posts its ad change through runOnUiThread, since the tasks change
    // views.
    runOnUiThread(new AdHideTask(this));
  }

  @Override
  public final void a(MoPubView arg) {
    runOnUiThread(new AdCleanupTask(this));
  }

  /**
   * Logs, then posts AdLoadTask, which adds and loads the AdMob view.
   */
  @Override
  public final void g() {
    Log.d("MoPub", "MoPub ad failed. Loading AdMob backfill.");
    runOnUiThread(new AdLoadTask(this));
  }

  /**
   * Logs, then posts AdShowTask, which creates and loads the AdBanner.
   */
  @Override
  public final void h() {
    Log.d("MoPub", "AdMob backfill failed.");
    runOnUiThread(new AdShowTask(this));
  }

  @Override
  public final void i() {
  }

  /**
   * Logs, then posts MoPubHideTask, which removes the MoPub view.
   */
  @Override
  public final void j() {
    Log.d("MoPub", "AdMob backfill loaded.");
    runOnUiThread(new MoPubHideTask(this));
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event != null)
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        backPressed = true;
    return super.dispatchKeyEvent(event);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The theme is set before super.onCreate and setContentView, so the inflated views use it.
    setTheme(ThemeManager.getThemeStyle(this));
    super.onCreate(bundle);
    firstStart = (bundle == null);
    LanguagePrefs.applyLanguage(this);
    setContentView(LayoutIds.widgetActivity);

    // A missing intent or missing extras end the activity before any setup.
    Intent intent = getIntent();
    if (intent == null) {
      finish();
    } else {
      Bundle extras = intent.getExtras();
      if (extras == null) {
        finish();
      } else {
        widgetId = extras.getInt("appWidgetId", 0);
        openedDirectly = extras.getBoolean("n", false);
        BatteryServiceController.start(this);
        BatteryServiceController.refresh(this);
        // Builds a 320 by 53 dp container, converted to pixels for this display, and inserts it at
        // child index 5 of the root layout.
        if (adContainer == null) {
          ViewGroup rootLayout = (ViewGroup) findViewById(IdRes.rootLayout);
          adContainer = new LinearLayout(this);
          adContainer.setBackgroundResource(DrawableRes.backgroundDrawable);
          adContainer.setLayoutParams(new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0f, getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53.0f, getResources().getDisplayMetrics())));
          adContainer.setOnClickListener(new ContainerClickListener(this));
          rootLayout.addView(adContainer, 5);
        }

        // Created once. It gets the subclass ad unit id and this activity through both a(ae) and
        // a(af), and then a() is called on it.
        if (mopubView == null) {
          mopubView = new MoPubView(this, null);
          mopubView.setId(Ids.mopubViewId);
          mopubView.c(getAdUnitId());
          mopubView.a((ae) this);
          mopubView.a((af) this);
          mopubView.a();
        }

        if (adContainer.findViewById(Ids.mopubViewId) == null)
          adContainer.addView(mopubView);

        // The EULA check runs before the widget id checks, so it happens even when the activity
        // then finishes.
        boolean accepted = EulaDialog.checkEula(this, widgetId);
        // Without a widget id, only a launch with extra "n" set stays open.
        if (widgetId == 0) {
          if (!openedDirectly) {
            finish();
            return;
          }
        } else {
          String currentIds;
          String widgetType = getWidgetType();
          SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
          // For the first widget, "wid" is created holding only this id, and no "ws" type entry is
          // written.
          if (!defaultSharedPreferences.contains("wid"))
            defaultSharedPreferences.edit().putString("wid", Integer.toString(widgetId)).commit();
          else {
            currentIds = defaultSharedPreferences.getString("wid", "");
            // A new id is appended and its type is saved under "ws" plus the id. An id already
            // listed leaves the list unchanged, though it is still rewritten.
            if (!IntArrayUtils.contains(widgetId, currentIds)) {
              String wId = IntArrayUtils.appendValue(widgetId, currentIds);
              // Type is stored under "ws"+id, the key BatteryWidget removes on deletion.
              defaultSharedPreferences.edit().putString("ws" + Integer.toString(widgetId), widgetType).commit();
              currentIds = wId;
            }
            defaultSharedPreferences.edit().putString("wid", currentIds).commit();
          }
          if (accepted) {
            intent = new Intent();
            intent.putExtra("appWidgetId", widgetId);
            // RESULT_OK confirms widget placement to the host only after the EULA is accepted.
            setResult(RESULT_OK, intent);
          }
        }

        // Registered here and unregistered in onDestroy; each broadcast refreshes batteryView
        // through BatteryChangeReceiver.
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        viewPager = (ViewPager)findViewById(IdRes.viewPager);
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        tabsView = (SwipeyTabsView)findViewById(IdRes.swipeyTabs);
        tabsAdapter = new TabViewFactory(this);
        // The light theme gets the dark tab colour, and any other theme gets the light one.
        if (ThemeManager.getThemeStyle(this) == ThemeIds.themeLight)
          tabsView.setBackgroundColor(getResources().getColor(ColorRes.colorDark));
        else
          tabsView.setBackgroundColor(getResources().getColor(ColorRes.colorLight));
        tabsView.a(tabsAdapter);
        tabsView.a(viewPager);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "d5d" counts launches. A read of 0 to 3 stores one more. A read of 4 stores 5 and shows
        // feedback dialog 300 if the language allows it, so the prompt comes on the fifth launch;
        // after that this code leaves the count at 5.
        int count = defaultSharedPreferences.getInt("d5d", 0);
        if (count == 4) {
          defaultSharedPreferences.edit().putInt("d5d", ++count).commit();
          if (FeedbackLanguageCheck.isFeedbackAllowed(this))
            showDialog(300);
        } else {
          if (count < 4)
            defaultSharedPreferences.edit().putInt("d5d", ++count).commit();
        }

        RatePrompt.showIfDue(getString(Ids.appName), getPackageName(), this);
        ((ViewGroup)findViewById(IdRes.rootLayout)).setBackgroundResource(ThemeManager.getThemeProvider(this).getPrimaryBackground());
      }
    }
  }

  /**
   * Dialog 300 is the feedback prompt: confirm opens the email chooser and cancel uses
   * DialogCancelListener. The EULA and info ids get their own dialogs, and other ids fall back to
   * the default.
   */
  @Override
  protected Dialog onCreateDialog(int dialogId) {
    Dialog dialog;
    if (300 == dialogId) {
      AlertDialog alert = new AlertDialog.Builder(this).create();
      dialog = alert;
      alert.setTitle(Ids.feedbackTitle);
      alert.setMessage(getString(Ids.feedbackMessage));
      alert.setIcon(android.R.drawable.ic_dialog_info);
      alert.setButton2(getString(android.R.string.cancel), new DialogCancelListener(this));
      alert.setButton(getString(Ids.feedbackButton), new FeedbackEmailListener(this));
      alert.setOnKeyListener(new DialogKeyListener(this));
    } else if (Ids.eulaDialog == dialogId) {
      dialog = com.drabedex.widget.battery.ui.dialog.EulaDialog.create(this);
    } else if (Ids.infoDialog == dialogId) {
      dialog = InfoDialog.create(this);
    } else
      dialog = super.onCreateDialog(dialogId);
    return dialog;
  }

  /**
   * Teardown releases each ad view, unregisters the receiver and updates the widgets, each step in
   * its own try so that one failure does not skip the rest.
   */
  @Override
  protected void onDestroy() {
    if (mopubView != null)
      try {
        mopubView.b();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

    if (adBanner != null)
      try {
        adBanner.destroy();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

    if (adMobView != null)
      try {
        adMobView.a();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

    try {
      // Unregistering throws if onCreate ended before registering the receiver; that exception is
      // ignored.
      unregisterReceiver(batteryReceiver);
    } catch(Exception e) {
    }

    try {
      // Widgets are updated through the subclass updater with the application context.
      getWidgetUpdater().update(getApplicationContext());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    super.onDestroy();
    ThemeProvider.reset();
    ViewCleaner.recycleView(this, IdRes.rootLayout);
    // After a back press the process exits, once the cleanup above has run.
    if (backPressed) {
      System.gc();
      System.exit(0);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Tabs are refreshed to the current page on every resume except the first one after a fresh
    // creation, where onCreate has just set them up.
    if (!firstStart)
      tabsView.c(viewPager.getCurrentItem());
    firstStart = false;
  }
}
