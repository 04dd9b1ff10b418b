package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the app as its host does and reads the string table only as the app stored it in the
 * "downloaded" preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** Each test runs as a fresh process of the app, so AdManager's static state starts unset. */
    @Before
    public void freshProcess() throws Exception {
        for (Field field : AdManager.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType() == int.class) {
                field.setInt(null, 0);
            } else if (!field.getType().isPrimitive() && !"".equals(field.get(null))) {
                field.set(null, null);
            }
        }
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("downloaded", 0);
    }

    /** A value of the string table, as a launch stored it. */
    String stored(String key) {
        return prefs().getString(key, null);
    }

    /** henry, started from the manifest's launcher intent. */
    @SuppressWarnings("unchecked")
    ActivityController<henry> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<henry> controller = Robolectric.buildActivity(
                (Class<henry>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The stored config, after a first launch has written the defaults. */
    AdConfig config() {
        return new Gson().fromJson(stored("telegraph"), AdConfig.class);
    }

    void storeConfig(AdConfig config) {
        prefs().edit().putString("telegraph", new Gson().toJson(config)).commit();
    }

    /** Launches once for the table and the default config, changes the config, launches again. */
    ActivityController<henry> launchWith(java.util.function.Consumer<AdConfig> change) throws Exception {
        launch();
        AdConfig config = config();
        change.accept(config);
        storeConfig(config);
        return launch();
    }

    /** One placement's rule as the config holds it. */
    static String rule(String network, String unit, long shows, long clicks, long minr, long everyr,
                       long dailyr, long wait) {
        return network + "," + unit + "," + shows + "," + clicks + "," + minr + "," + everyr + ","
                + dailyr + "," + wait;
    }

    /** The activity that the given one started last, built from the intent the app made. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
