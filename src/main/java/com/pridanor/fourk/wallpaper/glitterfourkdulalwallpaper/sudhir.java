/*
 * Builds a screen of eight promoted entries whose texts, target package names and ad settings all
 * come from the "downloaded" SharedPreferences file. onCreate reads the shared link prefixes into
 * fields and fills each entry's title and the common "scanner" label. It wires each image to
 * openApp with the package name stored under that entry's own key. openApp resolves an ACTION_VIEW
 * intent built from a stored prefix and launches it through the handler whose package matches the
 * stored "unwilling" value, or else opens a web link. onCreate also parses a Gson ad configuration
 * and may ask AdManager to load an ad, and onActivityResult passes results back to AdManager.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class sudhir extends Activity {

	/**
	 * Opened in onCreate and read again inside each click listener, so the target package names
	 * are fetched at tap time rather than when the layout is built.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Filled once in onCreate; openApp and the share action read appUriPrefix, webUrlPrefix,
	 * appPackageName and shareMimeType from here, so they keep whatever the prefs held when the
	 * screen was created.
	 */
	String extractor, placement, appUriPrefix, webUrlPrefix, belongs,
			inspiring, appPackageName, shareMimeType, plant, emptyString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.natal);
		// The close view ends the activity without touching any of the ad logic further down.
		findViewById(R.id.avenue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		prefs = getSharedPreferences("downloaded", MODE_PRIVATE);
		// Every lookup uses this as its default, so a missing key gives blank text or an empty
		// package name rather than null.
		emptyString = "";
		extractor = prefs.getString("extractor", emptyString);
		placement = prefs.getString("sturdy", emptyString);
		appUriPrefix = prefs.getString("defeated", emptyString);
		webUrlPrefix = prefs.getString("speech", emptyString);
		belongs = prefs.getString("belongs", emptyString);
		inspiring = prefs.getString("inspiring", emptyString);
		appPackageName = prefs.getString("unwilling", emptyString);
		shareMimeType = prefs.getString("interviews", emptyString);
		plant = prefs.getString("plant", emptyString);
		// Copies the value just read from "extractor" into "infrared" in the same file; apply
		// writes asynchronously, so the copy may not be on disk yet when onCreate returns.
		getSharedPreferences("downloaded",
				Context.MODE_PRIVATE).edit()
				.putString("infrared", extractor).apply();
		// Each of the eight blocks has the same shape: a title from its own key, a second label
		// from the shared "scanner" key, and an image that calls openApp with a package name
		// stored under a block-specific key, here "verses".
		TextView heading = findViewById(R.id.thanx);
		heading.setText(prefs.getString("motel", emptyString));
		TextView first = findViewById(R.id.puffy);
		first.setText(prefs.getString("tied", emptyString));
		ImageView firstFab = findViewById(R.id.util);
		TextView first2 = findViewById(R.id.latina);
		first2.setText(prefs.getString("scanner", emptyString));
		firstFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApp(sudhir.this,
						prefs.getString("verses", emptyString));
			}
		});
		TextView normal = findViewById(R.id.neelambar);
		normal.setText(prefs.getString("lalit", emptyString));
		ImageView normalFab = findViewById(R.id.beats);
		TextView normal2 = findViewById(R.id.spot);
		normal2.setText(prefs.getString("scanner", emptyString));
		normalFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApp(sudhir.this,
						prefs.getString("courtyard", emptyString));
			}
		});
		TextView small = findViewById(R.id.cherokee);
		small.setText(prefs.getString("sanjay", emptyString));
		ImageView smallFab = findViewById(R.id.prolyte);
		TextView small2 = findViewById(R.id.rohanlal);
		small2.setText(prefs.getString("scanner", emptyString));
		smallFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApp(sudhir.this,
						prefs.getString("continuity", emptyString));
			}
		});
		TextView akogare = findViewById(R.id.kailas);
		akogare.setText(prefs.getString("seemingly", emptyString));
		ImageView akogareFab = findViewById(R.id.elilarasu);
		TextView akogare2 = findViewById(R.id.hepatitis);
		akogare2.setText(prefs.getString("scanner", emptyString));
		akogareFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApp(sudhir.this,
						prefs.getString("jalindra", emptyString));
			}
		});
		TextView crazy = findViewById(R.id.saws);
		crazy.setText(prefs.getString("firewall", emptyString));
		ImageView crazyFab = findViewById(R.id.tausiq);
		TextView crazy2 = findViewById(R.id.faces);
		crazy2.setText(prefs.getString("scanner", emptyString));
		crazyFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApp(sudhir.this,
						prefs.getString("ranch", emptyString));
			}
		});
		TextView ambitiousmcchic = findViewById(R.id.francesco);
		ambitiousmcchic.setText(prefs.getString("opera", emptyString));
		ImageView ambitiousmcchicFab = findViewById(R.id.krishnadeva);
		TextView ambitiousmcchic2 = findViewById(R.id.deck);
		ambitiousmcchic2.setText(prefs.getString("scanner", emptyString));
		ambitiousmcchicFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApp(sudhir.this,
						prefs.getString("deeptiman", emptyString));
			}
		});
		TextView vitakultriukas = findViewById(R.id.tripurari);
		vitakultriukas.setText(prefs.getString("chidananda", emptyString));
		ImageView vitakultriukasFab = findViewById(R.id.ball);
		TextView vitakultriukas2 = findViewById(R.id.casey);
		vitakultriukas2.setText(prefs.getString("scanner", emptyString));
		vitakultriukasFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApp(sudhir.this, prefs.getString("chevatkodiyon", emptyString));
			}
		});
		TextView cris = findViewById(R.id.chopper);
		cris.setText(prefs.getString("bounty", emptyString));
		ImageView crisFab = findViewById(R.id.friction);
		TextView cris2 = findViewById(R.id.reminder);
		cris2.setText(prefs.getString("scanner", emptyString));
		crisFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openApp(sudhir.this, prefs.getString("hurricanes", emptyString));
			}
		});

        final RelativeLayout mainLayout = findViewById(R.id.mainLL);

        // Forces a black background whatever colour the layout itself sets.
        mainLayout.setBackgroundColor(Color.rgb(0, 0, 0));

        final Gson gson = new Gson();
        // The ad configuration is stored as one JSON string under "telegraph" and mapped onto
        // AdConfig by field name through Gson.
        final String json = prefs.getString("telegraph", emptyString);

        final AdConfig config = gson.fromJson(json, AdConfig.class);

        // A null value becomes an empty string so that AdRule is never constructed with null.
        if (config.cruises41 == null) {
            config.cruises41 = emptyString;
        }

        // AdManager is initialised before any of the counting, scheduling and loading calls that
        // follow.
        AdManager.init(this);
        // The caps, timing values, network and unit id used below are all read from this one rule
        // built from cruises41.
        final AdRule exitRule = new AdRule(config.cruises41);
        // Both counts must be below their limits, and because of && clicksToday is not called when
        // the first check fails.
        if (AdManager.showsToday(this,placement) < exitRule.showCap && AdManager.clicksToday(this,placement)<exitRule.clickCap) {

            // A further gate: the stored "performed" value must be below 1 (so 0, including the
            // default when the key is absent) and "prakashparkash" must be true; with an empty
            // prefs file the flag defaults to false and no ad is loaded.
            if (prefs.getLong("performed", 0L) < 1 && prefs.getBoolean("prakashparkash", false)) {

                // setNetwork and loadDirect run only when isAdDue returns true.
                if (AdManager.isAdDue(this,placement,exitRule.minr,exitRule.everyr,exitRule.dailyr)) {

                    AdManager.setNetwork(
                            exitRule.network
                            );

                    // loadDirect receives the same placement string read from "sturdy" that the
                    // show and click counters and isAdDue were checked against.
                    AdManager.loadDirect(exitRule.unitId,
                            this,
                            exitRule.waitMillis,
                            placement);
                }
            }
        }

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.darts, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_share:
				// The shared text is the prefix stored under "speech" followed directly by this
				// app's package name with no separator; if "interviews" is absent the MIME type is
				// the empty string.
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, webUrlPrefix + getPackageName());
				shareIntent.setType(shareMimeType);
				startActivity(shareIntent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	//app starter -  START
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Appends the given package name to the prefix read from "defeated" to form the view URI, then
	 * scans every activity the package manager reports as able to handle it.
	 */
	public void openApp(Context context, String packageName) {
		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse(appUriPrefix + packageName));
		PackageManager manager = context.getPackageManager();

		boolean testFlag = false;

		for (final ResolveInfo rinfo : manager.queryIntentActivities(intent, 0)) {
			// A handler is used only if its application package equals the value stored under
			// "unwilling"; the first match is launched and the loop stops.
			if (rinfo.activityInfo.applicationInfo.packageName
					.equals(appPackageName)) {
				final ComponentName comp = new ComponentName(
						rinfo.activityInfo.applicationInfo.packageName,
						rinfo.activityInfo.name);
				// These flags start the handler in its own task, reset that task if needed and
				// clear any activities above the target in it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(comp);
				context.startActivity(intent);
				testFlag = true;
				break;
			}
		}
		// When nothing matches, including when the query returns no handlers, the same package
		// name is appended to the web prefix and opened as a plain view intent for the system to
		// route.
		if (!testFlag) {
			// the target app is not available, open the web link instead
			context.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(webUrlPrefix + packageName)));
		}

	}
//app starter - END

	public void exits(View v){
		// Ends the screen the same way as the close view wired in onCreate.
		finish();
	}

	/**
	 * The superclass method is not called, so AdManager is the only receiver of these results.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code, is passed on to AdManager.onActivityResult.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}
}
