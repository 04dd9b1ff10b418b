/*
 * Robolectric tests that launch the henry gallery and check what its launch, item selection,
 * wallpaper, save, share, permission and teardown paths leave behind: counters in the shared
 * preferences, the preview image, the system wallpaper, files on disk, MediaStore insert rows and
 * the next started activity. Most tests start from launch() or launchAt(), and compare results
 * with the bitmap or raw bytes of the drawable named at the chosen position of R.array.gifs. Many
 * expected strings come from stored(), so the assertions follow whatever those values hold.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class GalleryTest extends AppTest {

    @Test
    public void launchStoresTableCountsLaunchAndFillsGallery() throws Exception {
        // Distinct seed values let the assertions tell an increment (rough goes from 4 to 5) apart
        // from a reset to zero (the other three counters).
        prefs().edit().putLong("rough", 4).putLong("padman", 3).putLong("maize", 2)
                .putLong("carnegie", 1).commit();
        henry gallery = launch().get();
        SharedPreferences p = prefs();
        assertEquals(5, p.getLong("rough", 0));
        for (String counter : new String[]{"padman", "maize", "carnegie"}) {
            assertEquals(0, p.getLong(counter, -1));
        }
        // The value under the stored counting key bounds every draw: each vega-prefixed slot must
        // land in 1..range, so with a range of 10 a draw of 0 or 11 fails.
        long range = Long.parseLong(stored("counting"));
        for (String slot : new String[]{"murad", "devak", "yadav", "yellow", "step", "contracted", "sturdy", "dildo"}) {
            long draw = p.getLong("vega" + stored(slot), 0);
            assertTrue(slot, draw >= 1 && draw <= range);
        }
        String[] names = app.getResources().getStringArray(R.array.sourish);
        assertTrue(names.length > 1);
        // The Gallery adapter must hold one item per entry of R.array.sourish, and that array
        // needs at least two entries.
        assertEquals(names.length, ((Gallery) gallery.findViewById(R.id.imply)).getAdapter().getCount());
        assertEquals(range, p.getLong("refers", 0));
        assertEquals(stored("converted"), config().ardhendu);
    }

    @Test
    public void selectingAnItemShowsItsImageInThePreview() throws Exception {
        henry gallery = launch().get();
        Gallery list = gallery.findViewById(R.id.imply);
        ImageView preview = gallery.findViewById(R.id.belts);
        // Position 2 comes before 1, so the second check needs the preview to change away from an
        // image already shown, not merely to be set once.
        for (int position : new int[]{2, 1}) {
            list.setSelection(position);
            Bitmap expected = BitmapFactory.decodeResource(app.getResources(), drawable(position));
            // The preview may be filled after setSelection returns, so the loop allows up to 200
            // rounds of 10 ms, about two seconds, draining the main looper each round, before the
            // assertion decides.
            for (int i = 0; i < 200 && !shows(preview, expected); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("preview of " + position, shows(preview, expected));
        }
    }

    @Test
    public void setAsWallpaperAppliesImageCountsAndOpensResult() throws Exception {
        henry gallery = launchAt(3);
        gallery.findViewById(R.id.privately).performClick();
        // The WallpaperManager shadow keeps the applied bitmap, and only its top-left pixel is
        // compared with the drawable at position 3.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(BitmapFactory.decodeResource(app.getResources(), drawable(3)).getPixel(0, 0),
                wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("padman", 0));
        assertEquals(1, prefs().getLong("believes", 0));
        // The newport text of the next started acoustics activity must equal the stored clive
        // string.
        acoustics shown = next(gallery, acoustics.class).get();
        assertEquals(stored("clive"), ((TextView) shown.findViewById(R.id.newport)).getText().toString());
    }

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider keeps its roots across apps in a static cache; each test has new folders.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void saveWritesImageToDownloadsAndMediaStore() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        henry gallery = launchAt(2);
        gallery.findViewById(R.id.amiya).performClick();
        // Two clicks are made, and the maize and havoc counters are then expected at 2, so each
        // click counts even though both use the same file name.
        gallery.findViewById(R.id.amiya).performClick();
        // The name joins five pieces with the drawable name at position 2 in the middle; the same
        // name is expected under Downloads and at the end of the result text.
        String name = stored("shield") + stored("plant") + app.getResources().getStringArray(R.array.gifs)[2]
                + stored("navalan") + stored("balloons");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + stored("reporting") + name);
        // The saved file must equal the raw resource byte for byte, so any re-encoding would fail
        // this check.
        assertArrayEquals(bytes(app.getResources().openRawResource(drawable(2))), Files.readAllBytes(saved.toPath()));
        ShadowContentResolver.InsertStatement row = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        // The inserted row must point at the saved file's absolute path and carry a wildcard MIME
        // type built from the stored kate value.
        assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString(stored("plant") + stored("cocktails")));
        assertEquals(stored("kate") + "/*", row.getContentValues().getAsString(stored("wolfgang")));
        assertEquals(2, prefs().getLong("maize", 0));
        assertEquals(2, prefs().getLong("havoc", 0));
        acoustics shown = next(gallery, acoustics.class).get();
        assertEquals(stored("strategic") + name, ((TextView) shown.findViewById(R.id.newport)).getText().toString());
    }

    @Test
    public void shareOffersCachedPngThroughFileProvider() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        henry gallery = launchAt(1);
        gallery.findViewById(R.id.hunk).performClick();
        // Sharing starts a chooser that wraps the SEND intent, not the SEND intent itself.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(stored("wreck"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The read grant is what lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(uri, send.getData());
        assertEquals(app.getPackageName(), uri.getAuthority());
        File cached = new File(new File(app.getCacheDir(), stored("musik")),
                stored("kate") + stored("navalan") + stored("shanmukhashanmuga"));
        byte[] png = Files.readAllBytes(cached.toPath());
        // The cached file must start with the first two bytes of the PNG signature.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
        // Reading the URI through the content resolver must give the same bytes as the cached
        // file.
        assertArrayEquals(png, bytes(app.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void withoutPermissionOnlyAGrantedAnswerSavesOrShares() throws Exception {
        henry gallery = launch().get();
        for (int button : new int[]{R.id.amiya, R.id.hunk}) {
            gallery.findViewById(button).performClick();
            // No permission is granted here, so each click must ask for WRITE_EXTERNAL_STORAGE.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
            // Draining any activity the click itself started makes the null check below look only
            // at what the denied answers start.
            shadowOf(gallery).getNextStartedActivity();
            assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            // An empty result array and an all-denied array (-1 is PERMISSION_DENIED) must both
            // start nothing; only the all-granted array (0 is PERMISSION_GRANTED) goes on.
            gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
            gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
            assertNull(shadowOf(gallery).getNextStartedActivity());
            gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
            Intent started = shadowOf(gallery).getNextStartedActivity();
            // Save opens acoustics by class, while share's chooser intent has no component, so the
            // expected class name is null for hunk.
            assertEquals(button == R.id.amiya ? acoustics.class.getName() : null,
                    started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        // Only the granted save counts, so maize ends at 1.
        assertEquals(1, prefs().getLong("maize", 0));
    }

    @Test
    public void leavingTheGalleryReleasesTheAds() throws Exception {
        launch();
        AdConfig config = config();
        // The gallery is launched again after storeConfig() so that the new cruises22 rule is in
        // place when it starts.
        config.cruises22 = rule(stored("sadly"), "unit", 5, 5, 0, 1, 101, 0);
        storeConfig(config);
        ActivityController<henry> gallery = launch();
        assertNotNull(AdManager.adMobInterstitialRemind);
        gallery.pause().stop().destroy();
        // The static interstitial field is filled while the gallery lives and must be cleared once
        // pause, stop and destroy have run.
        assertNull(AdManager.adMobInterstitialRemind);
    }

    /** The gallery after a launch, with the item at position selected. */
    private henry launchAt(int position) throws Exception {
        henry gallery = launch().get();
        ((Gallery) gallery.findViewById(R.id.imply)).setSelection(position);
        return gallery;
    }

    /**
     * Resolves the name at the given position of R.array.gifs to a drawable id; getIdentifier
     * gives 0 when no drawable has that name.
     */
    private int drawable(int position) {
        return app.getResources().getIdentifier(app.getResources().getStringArray(R.array.gifs)[position],
                "drawable", app.getPackageName());
    }

    /**
     * A null drawable means nothing is shown yet; the cast expects a BitmapDrawable.
     */
    private static boolean shows(ImageView view, Bitmap expected) {
        if (view.getDrawable() == null) return false;
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the top-left pixel is compared, so two images with the same corner colour count as
        // equal.
        return shown.getPixel(0, 0) == expected.getPixel(0, 0);
    }

    /**
     * Reads the stream to its end and closes it; used for raw resources, cached files and content
     * URIs alike.
     */
    static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toByteArray();
    }
}
