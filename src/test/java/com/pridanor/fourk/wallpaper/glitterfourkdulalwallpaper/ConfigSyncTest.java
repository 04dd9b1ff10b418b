/*
 * Checks how a launch syncs the ad config with the Firebase Realtime Database node at the "hunter"
 * value followed by "raghuram". The node holds a VersionedConfig: potentials is the version and
 * billed is the config. Each case sets the remote node and the local version under "refers",
 * launches henry, and checks whether "elena" and the config's "ardhendu" marker took the remote
 * values. Play services count as present only after installPlayServices.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;

public class ConfigSyncTest extends AppTest {

    private DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(stored("hunter") + stored("raghuram"));
    }

    /** What the remote console holds: the stored config, carrying the given marker. */
    private void remote(long version, String marker) {
        AdConfig config = config();
        config.ardhendu = marker;
        VersionedConfig race = new VersionedConfig();
        race.potentials = version;
        race.billed = config;
        node().setValue(race);
    }

    /**
     * The result is read as soon as the call returns, so this relies on the listener having run by
     * then. An empty node leaves read[0] null.
     */
    private VersionedConfig readRemote() {
        final VersionedConfig[] read = new VersionedConfig[1];
        node().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(VersionedConfig.class);
            }
            @Override public void onCancelled(DatabaseError error) { }
        });
        return read[0];
    }

    /**
     * Registers a package named com.google.android.gms with the shadow package manager; without it
     * the launch keeps to the stored config.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void withoutPlayServicesTheStoredConfigIsApplied() throws Exception {
        launch();
        // With no Play services, the stored "planted" marker is applied (elena true) and the
        // cleared node stays empty.
        node().setValue(null);
        AdConfig config = config();
        config.ardhendu = stored("planted");
        storeConfig(config);
        launch();
        assertTrue(prefs().getBoolean("elena", false));
        assertNull(readRemote());
    }

    @Test
    public void emptyNodeGetsTheDefaultsUploaded() throws Exception {
        launch();
        // An empty node gets the defaults uploaded: version from the "counting" value, the
        // "converted" marker and an empty launch rule. That version is also stored locally under
        // "refers".
        node().setValue(null);
        installPlayServices();
        launch();
        VersionedConfig uploaded = readRemote();
        assertEquals(Long.parseLong(stored("counting")), uploaded.potentials);
        assertEquals(stored("converted"), uploaded.billed.ardhendu);
        assertEquals("", uploaded.billed.cruises21);
        assertEquals(Long.parseLong(stored("counting")), prefs().getLong("refers", 0));
    }

    @Test
    public void remoteVersionDecidesWhetherTheConfigIsFetched() throws Exception {
        launch();
        installPlayServices();
        long current = Long.parseLong(stored("counting"));
        // Each case is {remote version, local version, 1 if fetched}. Equal versions and remote
        // 999 over local current keep the local config, while current+1 over current and 999 over
        // current-1 fetch it. The remote number alone therefore does not decide.
        long[][] cases = {{current, current, 0}, {current + 1, current, 1}, {999, current, 0}, {999, current - 1, 1}};
        for (long[] c : cases) {
            String label = "remote " + c[0] + ", local " + c[1];
            AdConfig local = config();
            local.ardhendu = stored("converted");
            storeConfig(local);
            prefs().edit().putLong("refers", c[1]).commit();
            remote(c[0], stored("planted"));
            launch();
            boolean fetched = c[2] == 1;
            // A fetch turns "elena" on, brings in the "planted" marker and stores the remote
            // version under "refers"; otherwise the local values stay.
            assertEquals(label, fetched, prefs().getBoolean("elena", false));
            assertEquals(label, fetched ? stored("planted") : stored("converted"), config().ardhendu);
            assertEquals(label, fetched ? c[0] : c[1], prefs().getLong("refers", 0));
        }
    }
}
