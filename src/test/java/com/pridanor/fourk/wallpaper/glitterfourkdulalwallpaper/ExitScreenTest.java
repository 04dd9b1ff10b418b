/*
 * Checks the exit screen sudhir that opens when the gallery henry is left with back. Its titles
 * and captions come from the stored table, and its eight tiles open a store app or a web link. The
 * share menu sends this app's store link, the avenue and exits views close the screen, and its own
 * ad placement keeps to the show cap. Every screen is reached through exitScreen, which presses
 * back, checks that henry is finishing, and builds sudhir from the intent henry started.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;

public class ExitScreenTest extends AppTest {

    /** The exit screen, opened by the back press that leaves the gallery. */
    private static sudhir exitScreen(henry gallery) {
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        return next(gallery, sudhir.class).get();
    }

    private static String text(sudhir screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void backFromGalleryOpensExitScreenWithTableTexts() throws Exception {
        sudhir screen = exitScreen(launch().get());
        // Nine title views are paired by index with nine table keys. Each of the eight caption
        // views shows the "scanner" text, and "infrared" holds the "extractor" value once the
        // screen is up.
        int[] titles = {R.id.thanx, R.id.puffy, R.id.neelambar, R.id.cherokee, R.id.kailas, R.id.saws,
                R.id.francesco, R.id.tripurari, R.id.chopper};
        String[] keys = {"motel", "tied", "lalit", "sanjay", "seemingly", "firewall", "opera", "chidananda", "bounty"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(stored(keys[i]), text(screen, titles[i]));
        }
        for (int caption : new int[]{R.id.latina, R.id.spot, R.id.rohanlal, R.id.hepatitis, R.id.faces,
                R.id.deck, R.id.casey, R.id.reminder}) {
            assertEquals(stored("scanner"), text(screen, caption));
        }
        assertEquals(stored("extractor"), stored("infrared"));
    }

    @Test
    public void tileOpensStoreAppWhenItResolvesElseWebLink() throws Exception {
        sudhir screen = exitScreen(launch().get());
        int[] tiles = {R.id.util, R.id.beats, R.id.prolyte, R.id.elilarasu, R.id.tausiq, R.id.krishnadeva,
                R.id.ball, R.id.friction};
        String[] packages = {"verses", "courtyard", "continuity", "jalindra", "ranch", "deeptiman",
                "chevatkodiyon", "hurricanes"};
        // The store intent is "defeated" plus the "verses" value. While it resolves only to
        // "other.app", each tile, the first included, falls back to a web link of "speech" plus
        // its package value, with no component.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(stored("defeated") + stored("verses")));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, resolver("other.app"));
        for (int i = 0; i < tiles.length; i++) {
            screen.findViewById(tiles[i]).performClick();
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(Uri.parse(stored("speech") + stored(packages[i])), web.getData());
            assertNull(web.getComponent());
        }
        // Once a resolver for the package stored as "unwilling" is added, the first tile opens the
        // store intent aimed at that package's Store activity, in a new task.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, resolver(stored("unwilling")));
        screen.findViewById(R.id.util).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(store.getData(), opened.getData());
        assertEquals(new ComponentName(stored("unwilling"), "Store"), opened.getComponent());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void shareMenuSendsStoreLinkOfThisApp() throws Exception {
        sudhir screen = exitScreen(launch().get());
        // Share sends "speech" plus this app's package name as text, with its type taken from
        // "interviews".
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(stored("speech") + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(stored("interviews"), share.getType());
    }

    @Test
    public void avenueAndExitsViewCloseTheScreen() throws Exception {
        // Each id gets its own launch and exit screen, because the click finishes the screen.
        for (int id : new int[]{R.id.avenue, R.id.exits}) {
            sudhir screen = exitScreen(launch().get());
            screen.findViewById(id).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void exitScreenShowsItsOwnAdUnderTheShowCap() throws Exception {
        // Show cap 1 for the exit placement "sturdy". The first exit screen counts the show and
        // sets "infrared" to "adhere". A second exit screen keeps the count at 1 and leaves
        // "infrared" at "extractor", the no-ad value.
        sudhir screen = exitScreen(launchWith(c -> c.cruises41 = rule(stored("sadly"), "unit", 1, 5, 0, 1, 101, 0)).get());
        assertEquals(1, AdManager.showsToday(screen, stored("sturdy")));
        assertEquals(stored("adhere"), stored("infrared"));
        exitScreen(launch().get());
        assertEquals(1, AdManager.showsToday(screen, stored("sturdy")));
        assertEquals(stored("extractor"), stored("infrared"));
    }

    /**
     * Builds a resolve entry whose activity is named "Store"; the app takes that package and name
     * as the component when it opens the store app.
     */
    private static ResolveInfo resolver(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Store";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }
}
