/*
 * Robolectric tests of the ad path, using a local HTTP server on a free loopback port that serves
 * a JSON ad list, a 404 and a banner image. The static AdBanner.ads list is cleared before and
 * after each test, since as a static it would carry one test's ads into the next. The tests cover
 * the fallback from MoPub through AdMob to the house banner in WidgetActivity and the parsing of
 * the list. They also cover count-weighted and in-turn choice that skip this app's own ad, and the
 * link each ad type opens.
 */
package com.drabedex.ads;

import static com.drabedex.widget.battery.dashboard.AppSetup.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.dashboard.WidgetActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  private HttpServer server;
  private String base;

  @Before
  public void setUp() throws IOException {
    newProcess();
    AdBanner.ads = null;
    // Port 0 asks the system for any free port, and base is built from the port actually bound.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Of the three entries, the first is complete, the second has no link and the third has a
    // count that is not a number. The list test expects the second dropped and the third kept with
    // count 0.
    serve("/ads", 200, ("{\"ads\":[{\"image\":\"a.png\",\"link\":\"example.org/a\",\"type\":\"1\",\"count\":\"2\"},"
        + "{\"image\":\"b.png\",\"type\":\"0\"},{\"image\":\"c.png\",\"link\":\"c.app\",\"type\":\"0\",\"count\":\"many\"}]}").getBytes(StandardCharsets.UTF_8));
    serve("/missing", 404, new byte[0]);
    // The image file is read relative to the working directory, so the tests must run from the
    // module root.
    serve("/banner.png", 200, Files.readAllBytes(Paths.get("src/main/res/drawable/ad_background.png")));
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void tearDown() {
    server.stop(0);
    AdBanner.ads = null;
  }

  private void serve(String path, int status, byte[] body) {
    server.createContext(path, exchange -> {
      // For HttpServer, -1 means no response body, while 0 would mean a chunked body of unknown
      // length.
      exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
      // Closing the body stream completes the exchange.
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
  }

  /**
   * Builds an Ad directly, bypassing the JSON parser, so the choice tests set count and type
   * exactly.
   */
  private static Ad ad(String image, String link, String type, int count) {
    Ad ad = new Ad();
    ad.imageUrl = image;
    ad.link = link;
    ad.type = type;
    ad.count = count;
    return ad;
  }

  private static AdBanner banner(Activity activity) {
    LinearLayout container = new LinearLayout(activity);
    container.addView(new View(activity));
    return new AdBanner(container);
  }

  @Test
  public void theAdChainRunsFromMoPubThroughAdMobToTheHouseBannerAndItsLink() throws InterruptedException {
    List<Ad> list = new ArrayList<Ad>();
    // One house ad with a locally served image and type "0", whose bare package link becomes a
    // market URI.
    list.add(ad(base + "/banner.png", "com.example.other", "0", 3));
    AdBanner.ads = list;
    acceptEula();
    // acceptEula and openForWidget come from AppSetup; the screen is opened for widget id 3.
    WidgetActivity activity = openForWidget(3);
    ImageView house = (ImageView) activity.findViewById(Ids.adBannerViewId);
    assertNotNull("AdMob's failure brings the house banner", house);
    // The list and the image load on background threads; their results come back to the main looper.
    for (long end = System.currentTimeMillis() + 10000; house.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
      idle();
      Thread.sleep(20);
    }
    assertEquals(View.VISIBLE, house.getVisibility());
    // One more idle runs whatever the main looper still holds before the other ad views are
    // checked.
    idle();
    assertNull("the loaded banner hides MoPub", activity.findViewById(Ids.mopubViewId));
    assertNull("the loaded banner hides AdMob", activity.findViewById(Ids.adMobViewId));

    house.performClick();
    // Type "0" turns the bare package name into a market details URI.
    assertEquals("market://details?id=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void anAdMobAdHidesMoPubAndTheBanner() {
    acceptEula();
    WidgetActivity activity = openForWidget(3);
    assertNotNull(activity.findViewById(Ids.adMobViewId));
    // After activity.j() and an idle, the assertions expect only the AdMob view left in the
    // layout.
    activity.j();
    idle();
    assertNull(activity.findViewById(Ids.mopubViewId));
    assertNull(activity.findViewById(Ids.adBannerViewId));
    assertNotNull(activity.findViewById(Ids.adMobViewId));
  }

  @Test
  public void theAdListIsReadOverHttpSkippingBrokenEntries() throws AdException {
    List<Ad> ads = AdFetcher.fetchAds(base + "/ads");
    // Two of the three entries come back: the one without a link is dropped, and "many" parses to
    // count 0 without failing the list.
    assertEquals(2, ads.size());
    assertEquals("example.org/a", ads.get(0).link);
    assertEquals(2, ads.get(0).count);
    assertEquals("c.app", ads.get(1).link);
    assertEquals(0, ads.get(1).count);
    try {
      // A 404 must surface as AdException, not as an empty list.
      AdFetcher.fetchAds(base + "/missing");
      fail("an HTTP error is an AdException");
    } catch (AdException expected) {
    }
  }

  @Test
  public void adsAreChosenByTheirCountSkippingThisAppsOwn() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    List<Ad> list = new ArrayList<Ad>();
    // This entry has the largest count, but its link is this app's package, so it is never chosen
    // and its counter stays 0.
    list.add(ad("own.png", activity.getPackageName(), "0", 5));
    list.add(ad("a.png", "a", "1", 1));
    list.add(ad("b.png", "b", "2", 2));
    AdBanner.ads = list;
    AdBanner banner = banner(activity);
    // With counts 1 and 2, a.png is shown once and b.png twice, and each showing raises that
    // image's counter in banner.prefs.
    String[] expected = {"a.png", "b.png", "b.png"};
    for (String image : expected) {
      AdBanner.selectAd(banner);
      assertEquals(image, banner.currentAd.imageUrl);
    }
    assertEquals(1, banner.prefs.getInt("a.png", 0));
    assertEquals(2, banner.prefs.getInt("b.png", 0));
    assertEquals(0, banner.prefs.getInt("own.png", 0));
  }

  @Test
  public void adsAreChosenInTurnSkippingThisAppsOwn() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    List<Ad> list = new ArrayList<Ad>();
    list.add(ad("a.png", "a", "1", 0));
    list.add(ad("own.png", activity.getPackageName(), "0", 0));
    list.add(ad("b.png", "b", "1", 0));
    AdBanner.ads = list;
    AdBanner banner = banner(activity);
    // With sequential set, entries are taken in list order, wrapping at the end and passing over
    // the own-package entry: a, b, a, b.
    banner.sequential = true;
    String[] expected = {"a.png", "b.png", "a.png", "b.png"};
    for (String image : expected) {
      AdBanner.selectAd(banner);
      assertEquals(image, banner.currentAd.imageUrl);
    }
  }

  @Test
  public void aTapOpensTheAdsMarketHttpOrHttpsLinkAndTheBannerChoosesItNoMore() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    String[] types = {"0", "1", "2"};
    String[] expected = {"market://details?id=x.y", "http://x.y", "https://x.y"};
    List<Ad> list = new ArrayList<Ad>();
    // Images i0 to i2 follow list order, which the loop below expects selectAd to take one by one.
    for (int i = 0; i < types.length; i++)
      list.add(ad("i" + i, "x.y", types[i], 4));
    AdBanner.ads = list;
    AdBanner banner = banner(activity);
    for (int i = 0; i < types.length; i++) {
      AdBanner.selectAd(banner);
      assertEquals("i" + i, banner.currentAd.imageUrl);
      AdLauncher.open(banner.currentAd, activity);
      assertEquals(expected[i], shadowOf(activity).getNextStartedActivity().getDataString());
    }
    // After all three were opened, selectAd finds nothing left to choose and leaves currentAd
    // null.
    banner.currentAd = null;
    AdBanner.selectAd(banner);
    assertNull(banner.currentAd);
    // An unknown type "7" starts no activity.
    AdLauncher.open(ad("i9", "x.y", "7", 4), activity);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
