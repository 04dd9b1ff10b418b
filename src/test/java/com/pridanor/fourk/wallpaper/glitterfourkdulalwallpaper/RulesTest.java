/*
 * Tests for AdManager's due-window counting and its per-day click and show counts, for AdRule's
 * parsing of an eight-field comma string, and for henry.ensureDirectory. The AdManager tests seed
 * and read shared preference keys that join a prefix, an optional date and a placement.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import static org.junit.Assert.*;

import org.junit.Test;

import java.io.File;
import java.time.LocalDate;

public class RulesTest extends AppTest {

    @Test
    public void windowIsDueAfterMinrThenEveryNthWhileTheDrawIsUnderTheCap() throws Exception {
        henry gallery = launch().get();
        // Both draws are set to 5, so P's cap of 6 is above it and Q's cap of 5 is not.
        prefs().edit().putLong("vegaP", 5).putLong("vegaQ", 5).commit();
        StringBuilder due = new StringBuilder();
        for (int call = 1; call <= 10; call++) {
            // With 2, 3 and 6 and a draw of 5, only calls 3, 6 and 9 of the ten are due; Q is
            // never due because its draw is not under its cap.
            if (AdManager.isAdDue(gallery, "P", 2L, 3L, 6L)) due.append(call).append(' ');
            assertFalse(AdManager.isAdDue(gallery, "Q", 0L, 1L, 5L));
        }
        assertEquals("3 6 9 ", due.toString());
        // The peaksQ counter grows on every call, 10 in all, even though none was due.
        assertEquals(10, prefs().getLong("peaksQ", 0));
    }

    @Test
    public void dailyCountsAreKeptUnderTodaysDate() throws Exception {
        henry gallery = launchWith(c -> c.cruises22 = rule(stored("sadly"), "unit", 5, 1, 0, 1, 101, 0)).get();
        String placement = stored("yellow");
        // Dates become eight digits by dropping the dashes of the ISO year-month-day form.
        String today = LocalDate.now().toString().replace("-", "");
        String yesterday = LocalDate.now().minusDays(1).toString().replace("-", "");
        // Counts of 9 under yesterday's keys must not show up in today's totals.
        prefs().edit().putLong("jeremiah" + yesterday + placement, 9).putLong("rakesh" + yesterday + placement, 9).commit();
        assertEquals(0, AdManager.clicksToday(gallery, placement));
        assertEquals(0, AdManager.showsToday(gallery, placement));
        // A click that leaves the app is counted under today's jeremiah key, which clicksToday
        // then reads as 1.
        AdManager.adMobInterstitialRemind.getAdListener().onAdLeftApplication();
        assertEquals(1, prefs().getLong("jeremiah" + today + placement, 0));
        assertEquals(1, AdManager.clicksToday(gallery, placement));
    }

    @Test
    public void ruleTakesAllEightFieldsOrNone() {
        // Eight fields parse as network, unit id and six numbers in the order shown below.
        AdRule full = new AdRule("admob,ca-unit,3,2,1,4,50,700");
        assertEquals("admob", full.network);
        assertEquals("ca-unit", full.unitId);
        assertArrayEquals(new long[]{3, 2, 1, 4, 50, 700},
                new long[]{full.showCap, full.clickCap, full.minr, full.everyr, full.dailyr, full.waitMillis});
        // Both an empty string and a three-field string give empty text and all zeros, so a short
        // rule is not partly parsed.
        for (String partial : new String[]{"", "admob,ca-unit,3"}) {
            AdRule none = new AdRule(partial);
            assertEquals("", none.network + none.unitId);
            assertArrayEquals(new long[6],
                    new long[]{none.showCap, none.clickCap, none.minr, none.everyr, none.dailyr, none.waitMillis});
        }
    }

    @Test
    public void ensureDirectoryMakesMissingFoldersAndFailsUnderAPlainFile() throws Exception {
        File nested = new File(app.getFilesDir(), "one/two");
        assertTrue(henry.ensureDirectory(nested.getPath()));
        assertTrue(nested.isDirectory());
        // Calling again on a folder that already exists still reports true.
        assertTrue(henry.ensureDirectory(nested.getPath()));
        File plain = new File(nested, "plain");
        assertTrue(plain.createNewFile());
        // A path below a plain file can't be made, so the call reports false.
        assertFalse(henry.ensureDirectory(new File(plain, "three").getPath()));
    }
}
