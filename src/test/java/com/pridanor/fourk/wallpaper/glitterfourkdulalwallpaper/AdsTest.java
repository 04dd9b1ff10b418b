/*
 * Drives the ad flow under Robolectric. Each test writes one placement's rule into the stored
 * config through launchWith and relaunches the launcher activity henry. It then reads the daily
 * show and click counts back from AdManager, along with the value stored under "infrared". Rules
 * follow the eight-field order AdRule parses. A wait above 0 sends the ad through the gafur wait
 * screen, while 0 shows it within the launch. Every key below is passed as it stands to stored(),
 * which reads the string table the app saved in its preferences.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AdsTest extends AppTest {

    @Test
    public void admobLaunchAdCountsWaitsOnGafurThenShows() throws Exception {
        // Caps 5 and 5, minr 0, everyr 1, dailyr 101, wait 300. The launch counts a show under
        // "yadav" and under "welding", yet "infrared" still holds the "hernandez" value because
        // the ad itself waits for gafur's result.
        henry gallery = launchWith(c -> c.cruises21 = rule(stored("sadly"), "unit", 5, 5, 0, 1, 101, 300)).get();
        assertEquals(1, AdManager.showsToday(gallery, stored("yadav")));
        assertEquals(1, AdManager.showsToday(gallery, stored("welding")));
        assertEquals(stored("hernandez"), stored("infrared"));
        // The launch started gafur for a result, and building gafur from that same intent carries
        // the "lorenzo" text and the "bnet" delay.
        Intent wait = shadowOf(gallery).getNextStartedActivityForResult().intent;
        gafur screen = Robolectric.buildActivity(gafur.class, wait).setup().get();
        assertEquals(stored("chevy"), ((TextView) screen.findViewById(R.id.lorenzo)).getText().toString());
        // A plain idle runs only what is already due, so the 300 ms post has not fired and the
        // screen stays open until the clock is advanced by 300 ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is handed back to henry by hand. On RESULT_OK henry shows the ad, and
        // "infrared" turns to the "adhere" value.
        shadowOf(gallery).receiveResult(wait, Activity.RESULT_OK, null);
        assertEquals(stored("adhere"), stored("infrared"));
    }

    @Test
    public void waitScreenLeftEarlyGivesNoOkAndNoAd() throws Exception {
        henry gallery = launchWith(c -> c.cruises21 = rule(stored("sadly"), "unit", 5, 5, 0, 1, 101, 300)).get();
        Intent wait = shadowOf(gallery).getNextStartedActivityForResult().intent;
        ActivityController<gafur> screen = Robolectric.buildActivity(gafur.class, wait).setup();
        // Leaving before the delay destroys gafur, and onDestroy removes the pending callback, so
        // idling 500 ms afterwards still leaves RESULT_CANCELED.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
        shadowOf(gallery).receiveResult(wait, Activity.RESULT_CANCELED, null);
        // A cancelled wait leaves "infrared" at "hernandez", so no ad was shown.
        assertEquals(stored("hernandez"), stored("infrared"));
    }

    @Test
    public void launchAdWithoutWaitShowsAtOnce() throws Exception {
        // With wait 0 no activity is started for a result; the show is counted and "infrared"
        // reaches "adhere" within the launch.
        henry gallery = launchWith(c -> c.cruises21 = rule(stored("sadly"), "unit", 5, 5, 0, 1, 101, 0)).get();
        assertNull(shadowOf(gallery).getNextStartedActivityForResult());
        assertEquals(1, AdManager.showsToday(gallery, stored("yadav")));
        assertEquals(stored("adhere"), stored("infrared"));
    }

    @Test
    public void facebookLaunchAdShowsAtOnce() throws Exception {
        henry gallery = launchWith(c -> c.cruises21 = rule(stored("boise"), "fb-unit", 5, 5, 0, 1, 101, 300)).get();
        // The network under "boise" stores its ad in AdManager's private static fbInterstitial,
        // read here by reflection. It carries "fb-unit" as its placement id, is not loaded under
        // the test, and starts no wait screen despite the wait of 300.
        java.lang.reflect.Field field = AdManager.class.getDeclaredField("fbInterstitial");
        field.setAccessible(true);
        com.facebook.ads.InterstitialAd ad = (com.facebook.ads.InterstitialAd) field.get(null);
        assertEquals("fb-unit", ad.getPlacementId());
        assertFalse(ad.isAdLoaded());
        assertNull(shadowOf(gallery).getNextStartedActivityForResult());
    }

    @Test
    public void unityLaunchAdShowsOnceReadyAndCountsItsFinish() throws Exception {
        // For the network under "shripad", the unit id holds a part before '#' and the placement
        // "launch-video" that the Unity calls below address.
        henry gallery = launchWith(c -> c.cruises21 = rule(stored("shripad"), "game#launch-video", 5, 5, 0, 1, 101, 0)).get();
        assertFalse(UnityAds.isReady("launch-video"));
        // A SKIPPED finish counts no click, while a COMPLETED finish counts one under "yadav" and
        // one under "welding".
        UnityAds.getListener().onUnityAdsFinish("launch-video", UnityAds.FinishState.SKIPPED);
        assertEquals(0, AdManager.clicksToday(gallery, stored("yadav")));
        UnityAds.getListener().onUnityAdsFinish("launch-video", UnityAds.FinishState.COMPLETED);
        assertEquals(1, AdManager.clicksToday(gallery, stored("yadav")));
        assertEquals(1, AdManager.clicksToday(gallery, stored("welding")));
        // A launch whose gallery rule uses "preload-video" leaves "launch-video" ready again. The
        // next launch finds it ready, shows it, and so leaves it not ready.
        launchWith(c -> c.cruises22 = rule(stored("shripad"), "game#preload-video", 5, 5, 0, 1, 101, 0));
        assertTrue("filled again by the gallery's preload", UnityAds.isReady("launch-video"));
        launch();
        assertFalse("a placement already ready shows at once", UnityAds.isReady("launch-video"));
    }

    @Test
    public void launchAdGatesHold() throws Exception {
        // The config object is reused, so each change below adds to the ones before. With show cap
        // 1, the first launch shows and the second is stopped by the cap.
        henry gallery = launchWith(c -> c.cruises21 = rule(stored("sadly"), "unit", 1, 5, 0, 1, 101, 0)).get();
        String placement = stored("yadav");
        assertEquals(1, AdManager.showsToday(gallery, placement));
        launch();
        assertEquals("daily show cap", 1, AdManager.showsToday(gallery, placement));
        AdConfig config = config();
        // Show cap 9 but dailyr 1: this launch adds no show.
        config.cruises21 = rule(stored("sadly"), "unit", 9, 5, 0, 1, 1, 0);
        storeConfig(config);
        launch();
        assertEquals("draw over dailyr", 1, AdManager.showsToday(gallery, placement));
        config.cruises21 = rule(stored("sadly"), "unit", 9, 5, 0, 1, 101, 0);
        // A boots value of 0 stores prakashparkash as false and blocks the show.
        config.boots = 0;
        storeConfig(config);
        launch();
        assertFalse(prefs().getBoolean("prakashparkash", true));
        assertEquals("launch draw over boots", 1, AdManager.showsToday(gallery, placement));
        config.boots = 100;
        storeConfig(config);
        // The "performed" preference at 1 blocks the show; setting it back to 0 lets the next
        // launch count the second show.
        prefs().edit().putLong("performed", 1).commit();
        launch();
        assertEquals("performed", 1, AdManager.showsToday(gallery, placement));
        prefs().edit().putLong("performed", 0).commit();
        launch();
        assertEquals(2, AdManager.showsToday(gallery, placement));
        // With the network name "nowhere" no show is counted, no wait screen starts, and
        // "infrared" is left at the "lifting" value. No toast appears because the stored marker
        // has not turned debug on.
        config.cruises21 = rule("nowhere", "unit", 9, 5, 0, 1, 101, 0);
        storeConfig(config);
        henry unknown = launch().get();
        assertEquals("unknown network", 2, AdManager.showsToday(gallery, placement));
        assertNull(shadowOf(unknown).getNextStartedActivityForResult());
        assertEquals(stored("lifting"), stored("infrared"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryAdPreloadsAndShowsAfterEnoughViews() throws Exception {
        // trojans 0, seized 2 and a gallery rule make the gallery preload "gallery-unit" into
        // AdManager.adMobInterstitialRemind, which is loaded at once under the test.
        ActivityController<henry> controller = launchWith(c -> {
            c.trojans = 0;
            c.seized = 2;
            c.cruises22 = rule(stored("sadly"), "gallery-unit", 5, 5, 0, 1, 101, 0);
        });
        henry gallery = controller.get();
        String placement = stored("yellow");
        InterstitialAd preloaded = AdManager.adMobInterstitialRemind;
        assertEquals("gallery-unit", preloaded.getAdUnitId());
        assertTrue(preloaded.isLoaded());
        // From a scrollCount of 0 in this config, five views keep the ad loaded and the sixth
        // shows it, counting one show under "yellow".
        gallery.scrollCount = 0;
        views(gallery, 5);
        assertTrue(preloaded.isLoaded());
        views(gallery, 1);
        assertFalse(preloaded.isLoaded());
        assertEquals(1, AdManager.showsToday(gallery, placement));
        assertEquals(stored("adhere"), stored("infrared"));

        // Each pause and resume puts a new, loaded interstitial in place. A foreign
        // remindPlacement is also set back to the gallery's placement.
        controller.pause().resume();
        InterstitialAd reloaded = AdManager.adMobInterstitialRemind;
        assertNotSame(preloaded, reloaded);
        assertTrue(reloaded.isLoaded());
        AdManager.remindPlacement = "another";
        controller.pause().resume();
        assertNotSame(reloaded, AdManager.adMobInterstitialRemind);
        assertEquals(placement, AdManager.remindPlacement);

        // With wait 200 and scrollCount at 0 again, two views add nothing and the third counts the
        // show and starts gafur with bnet 200. The ad stays loaded until RESULT_OK comes back.
        AdConfig config = config();
        config.cruises22 = rule(stored("sadly"), "gallery-unit", 5, 5, 0, 1, 101, 200);
        storeConfig(config);
        gallery.scrollCount = 0;
        views(gallery, 2);
        assertEquals(1, AdManager.showsToday(gallery, placement));
        views(gallery, 1);
        assertEquals(2, AdManager.showsToday(gallery, placement));
        Intent wait = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(gafur.class.getName(), wait.getComponent().getClassName());
        assertEquals(200, wait.getLongExtra("bnet", 0));
        assertTrue(AdManager.adMobInterstitialRemind.isLoaded());
        shadowOf(gallery).receiveResult(wait, Activity.RESULT_OK, null);
        assertFalse(AdManager.adMobInterstitialRemind.isLoaded());
    }

    @Test
    public void galleryAdClicksCountAndStopAtTheCap() throws Exception {
        henry gallery = launchWith(c -> {
            c.trojans = 0;
            c.cruises22 = rule(stored("sadly"), "gallery-unit", 5, 1, 0, 1, 101, 0);
        }).get();
        String placement = stored("yellow");
        // The listener's onAdLeftApplication counts a click under "yellow" and under "welding".
        AdManager.adMobInterstitialRemind.getAdListener().onAdLeftApplication();
        assertEquals(1, AdManager.clicksToday(gallery, placement));
        assertEquals(1, AdManager.clicksToday(gallery, stored("welding")));
        // Click cap 1 is now reached, so six views leave the ad loaded and count no show.
        gallery.scrollCount = 0;
        views(gallery, 6);
        assertTrue(AdManager.adMobInterstitialRemind.isLoaded());
        assertEquals(0, AdManager.showsToday(gallery, placement));
    }

    @Test
    public void unityGalleryAdFinishCountsForTheGalleryPlacement() throws Exception {
        henry gallery = launchWith(c -> c.cruises22 = rule(stored("shripad"), "game#gallery-video", 5, 5, 0, 1, 101, 0)).get();
        // The gallery's Unity placement is ready right after launch, and even an ERROR finish
        // counts a click under "yellow".
        assertTrue(UnityAds.isReady("gallery-video"));
        UnityAds.getListener().onUnityAdsFinish("gallery-video", UnityAds.FinishState.ERROR);
        assertEquals(1, AdManager.clicksToday(gallery, stored("yellow")));
    }

    @Test
    public void debugConfigTurnsOnErrorToasts() throws Exception {
        launch();
        // Each pass starts as a fresh process with the marker stored as "converted" or "planted";
        // only "planted" turns debug on.
        for (String marker : new String[]{stored("converted"), stored("planted")}) {
            freshProcess();
            boolean debug = marker.equals(stored("planted"));
            AdConfig config = config();
            config.ardhendu = marker;
            // The gallery rule's unknown network "nowhere" makes each resume toast the "amber"
            // text in debug and nothing otherwise. The exit screen's Unity rule later gets an
            // error whose message is toasted only in debug.
            config.cruises22 = rule("nowhere", "unit", 5, 5, 0, 1, 101, 0);
            config.cruises41 = rule(stored("shripad"), "game#exit-video", 5, 5, 0, 1, 101, 0);
            storeConfig(config);
            ActivityController<henry> controller = launch();
            // The default is the opposite of the expected value, so a missing "elena" key fails
            // the check.
            assertEquals(debug, prefs().getBoolean("elena", !debug));
            for (int resume = 0; resume < 2; resume++) {
                ShadowToast.reset();
                controller.pause().resume();
                assertEquals(debug ? stored("amber") : null, ShadowToast.getTextOfLatestToast());
            }
            controller.get().onBackPressed();
            next(controller.get(), sudhir.class);
            ShadowToast.reset();
            UnityAds.getListener().onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "no fill");
            assertEquals(debug ? "no fill" : null, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Each getView call on the gallery's adapter counts as one view of the gallery in these tests.
     */
    private static void views(henry gallery, int count) {
        Gallery list = gallery.findViewById(R.id.imply);
        for (int i = 0; i < count; i++) {
            list.getAdapter().getView(0, null, list);
        }
    }
}
