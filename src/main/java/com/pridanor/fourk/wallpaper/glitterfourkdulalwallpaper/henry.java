/*
 * Shows a gallery of bundled images and lets the user set the selected one as wallpaper, save it
 * to the Downloads folder or share it, while ad loading is gated by a versioned config. onCreate
 * decodes a raw string table into the "downloaded" preferences and reads almost every string and
 * number from there, so loadStringTable must run before any of those reads. It then builds the
 * gallery and compares the stored config (JSON under "telegraph", version under "refers") with a
 * Firebase node, calling applyConfig once a usable config is known. The adapter, onResume and
 * showPromoIfDue reparse the stored config and check AdManager counters before asking it to load
 * or show ads. Each gallery selection starts a background BitmapLoader whose decoded bitmap
 * replaces the preview.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class henry extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener {

    /**
     * Resource ids resolved from the "gifs" array, indexed by gallery position for wallpaper,
     * save, share and preview decoding.
     */
    private ArrayList<Integer> gifIds;

    /**
     * Resource ids resolved from the "sourish" array; their count sets the gallery size, so its
     * positions are assumed to line up with gifIds.
     */
    private ArrayList<Integer> sourishIds;

    FirebaseDatabase database;

    DatabaseReference versionRef;

    /**
     * Which action to replay once storage permission is granted: 1 means save, 2 means share.
     */
    int pendingAction;

    int permissionRequestCode;

    private Gallery gallery;

    private ImageView previewView;

    /**
     * Bitmap currently in previewView; the loader recycles it before installing a new one.
     */
    private Bitmap preview;

    boolean previewDisabled;

    /**
     * Decode task in flight, or null once its result has been installed.
     */
    private BitmapLoader loader;

    /**
     * Version of the config stored in preferences; 0 means no stored config.
     */
    Long localVersion;

    SharedPreferences.Editor editor;

    SharedPreferences prefs;


    VersionedConfig localNode,remoteNode;

    /**
     * configVersion is the bundled default version; promoCount counts scroll promos, where the
     * first uses the trojans threshold and later ones use seized.
     */
    long configVersion,promoCount;

    String dbPathPrefix;

    String dateColumn;

    long secondaryNumber;

    /**
     * Number of adapter getView calls since the last promo attempt.
     */
    int scrollCount = 0;

    /**
     * onResume calls during this instance; the first one belongs to the launch itself.
     */
    long resumeCount;

    String markerA;

    String empty;

    String resourceType;

    String mimeColumn;

    String numberFallback;

    String spareText1;

    String spareText6;

    String currentName;

    String slotE;

    /**
     * Random value in 1..randomRange drawn once per create and compared with the config's boots
     * value.
     */
    long roll;

    String spareText2;

    String exitPlacement;

    /**
     * Set to true once Firebase answers the version query, whether it succeeds or is cancelled.
     */
    boolean versionChecked;

    Long remoteVersion;

    String slotH;

    String debugMarker;

    String markerB;

    String defaultMarker;

    String launchPlacement,galleryPlacement,spareText5,spareText3,cacheFolder,dataColumnSuffix,nameSuffix,launchTag,spareText4,slotF,slotA,slotB;

    String separator;

    String namePrefix;

    String chooserTitle;

    /**
     * Parsed from the same "counting" key as configVersion; it bounds every random pick and is
     * also passed as the PNG quality.
     */
    int randomRange;

    String mediaType;

    String saveExtension;

    String spareText7;

    String shareExtension;

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Per-instance counters start over on each create.
        resumeCount=0;
        promoCount=0;

        // Every setting and counter in this class is kept in the "downloaded" preferences file.
        prefs = getSharedPreferences("downloaded", 0);

        editor = prefs.edit();

        // Fills the preferences that every later getString reads; if a numeric key is missing, the
        // parse at the lines below receives "" and throws NumberFormatException.
        loadStringTable();

        empty="";

        numberFallback=prefs.getString("humorous",empty);

        spareText1=prefs.getString("deals",empty);

        markerA=prefs.getString("peck",empty);

        slotA=prefs.getString("murad",empty);

        slotB=prefs.getString("devak",empty);

        launchTag=prefs.getString("lifting",empty);

        launchPlacement=prefs.getString("yadav",empty);
        galleryPlacement=prefs.getString("yellow",empty);
        spareText2=prefs.getString("voyer",empty);

        slotE=prefs.getString("step",empty);
        slotF=prefs.getString("contracted",empty);

        spareText4=prefs.getString("extractor",empty);

        exitPlacement=prefs.getString("sturdy",empty);

        slotH=prefs.getString("dildo",empty);


        dbPathPrefix=prefs.getString("hunter",empty);
        spareText3=prefs.getString("adhere",empty);
        markerB=prefs.getString("hernandez",empty);

        debugMarker=prefs.getString("planted",empty);

        defaultMarker=prefs.getString("converted",empty);

        spareText6=prefs.getString("mining",empty);

        mediaType=prefs.getString("kate",empty);

        cacheFolder=prefs.getString("musik",empty);
        nameSuffix=prefs.getString("navalan",empty);

        namePrefix=prefs.getString("plant",empty);


        spareText7=prefs.getString("loaded",empty);
        separator=prefs.getString("reporting",empty);

        shareExtension=prefs.getString("shanmukhashanmuga",empty);
        saveExtension=prefs.getString("balloons",empty);
        dataColumnSuffix=prefs.getString("cocktails",empty);
        dateColumn=prefs.getString("payouts",empty);
        mimeColumn=prefs.getString("wolfgang",empty);
        spareText5=prefs.getString("disagree",empty);

        resourceType=prefs.getString("kundir",empty);

        chooserTitle=prefs.getString("wreck",empty);

        // Reads "counting", defaulting to the numberFallback string; any non-numeric value aborts
        // onCreate here.
        configVersion=Long.parseLong(prefs.getString("counting",numberFallback));

        secondaryNumber=Long.parseLong(prefs.getString("bbbonline",numberFallback));

        // nextInt below needs this to be positive, so "counting" must hold a positive number that
        // fits in an int.
        randomRange=Integer.parseInt(prefs.getString("counting",numberFallback));
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollCount=0;
        // Must come before any other AdManager call, including those made from applyConfig.
        AdManager.init(this);
        // With randomRange 100, nextInt yields 0..99 and the +1 shifts it to 1..100.
        roll= new Random().nextInt(randomRange);
        roll=roll+1;
        editor = prefs.edit();

        editor.putString("infrared",launchTag);

        // "rough" counts launches, while "padman", "maize" and "carnegie" are reset to zero on
        // every launch.
        long tempN=prefs.getLong("rough",0);
        tempN=tempN+1;
        editor.putLong("rough",tempN);

        editor.putLong("padman",0);

        editor.putLong("maize",0);

        editor.putLong("carnegie",0);

        // Each of the eight placements gets its own random value in 1..randomRange, stored under
        // "vega" plus the placement name.
        int pick= new Random().nextInt(randomRange);
        pick=pick+1;
        editor.putLong("vega"+slotA,pick);
        pick= new Random().nextInt(randomRange);
        pick=pick+1;
        editor.putLong("vega"+slotB,pick);
        pick= new Random().nextInt(randomRange);
        pick=pick+1;
        editor.putLong("vega"+launchPlacement,pick);
        pick= new Random().nextInt(randomRange);
        pick=pick+1;
        editor.putLong("vega"+galleryPlacement,pick);
        pick= new Random().nextInt(randomRange);
        pick=pick+1;
        editor.putLong("vega"+slotE,pick);
        pick= new Random().nextInt(randomRange);
        pick=pick+1;
        editor.putLong("vega"+slotF,pick);

        pick= new Random().nextInt(randomRange);
        pick=pick+1;
        editor.putLong("vega"+exitPlacement,pick);

        pick= new Random().nextInt(randomRange);
        pick=pick+1;
        editor.putLong("vega"+slotH,pick);

        // The ad flag starts true on each launch and applyConfig may clear it; error toasts stay
        // off unless the debug marker matches.
        editor.putBoolean("prakashparkash", true);

        editor.putBoolean("elena", false);

        editor.putString("lorenzo", prefs.getString("chevy", empty));




        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the reads below already see these values.
        editor.apply();


        prefs = getSharedPreferences("downloaded", 0);

        // The gallery is built before any config work, so images show even when no ad config is
        // ever applied.
        setupViews();




        Gson gson = new Gson();

        String json = prefs.getString("telegraph", empty);

        localNode = new VersionedConfig();

        localVersion=0L;

        // A stored config exists only after saveConfigLocally or loadRemoteConfig has run on an
        // earlier launch.
        if (!json.equals(empty))
        {
            localNode.billed= gson.fromJson(json, AdConfig.class);

            localVersion  =  prefs.getLong("refers", 0);

            localNode.potentials=localVersion;

        }

        // With nothing stored, the bundled defaults are written and treated as version
        // configVersion.
        if (localVersion==0)
        {
            saveConfigLocally();
            localVersion=configVersion;
        }

        // Offline, without Play services, or after any exception, the stored config is applied
        // only if its version is at least configVersion.
        if (isNetworkAvailable()) {

            try {

                if (isPlayServicesAvailable(this)) {

                    remoteVersion = null;

                    database = FirebaseDatabase.getInstance();

                    versionRef = database.getReference(dbPathPrefix+prefs.getString("raghuram",empty)).child("potentials");

                    versionChecked = false;


                    // One-shot read of only the "potentials" child of the node named by the path
                    // prefix plus the "raghuram" value.
                    database.getReference(dbPathPrefix+prefs.getString("raghuram",empty)).child("potentials").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot s) {

                            versionChecked = true;
                            remoteVersion = s.getValue(Long.class);

                            if (remoteVersion == null) {

                                // A missing node is seeded with the defaults; on a fresh install
                                // localVersion is then also configVersion, so the comparison below
                                // calls applyConfig.
                                uploadDefaultConfig();
                                remoteVersion=configVersion;
                            }


                            // Same version: use the stored config; 999 keeps a local config that is new enough
                            if (remoteVersion.equals(localVersion))
                                applyConfig();
                            else if (remoteVersion == 999) {

                                // When remote is 999, a stored config is kept if it is at least
                                // the bundled version; otherwise the full node is fetched.
                                if (localVersion>=configVersion)
                                    applyConfig();
                                else
                                    loadRemoteConfig();
                            }
                            else {

                                // On any other version mismatch, loadRemoteConfig stores the
                                // remote node and applies it.
                                loadRemoteConfig();

                            }


                        }
                        @Override
                        public void onCancelled(DatabaseError firebaseError) {

                            versionChecked = true;
                            // Error toasts appear only when a previous applyConfig set the debug
                            // flag "elena".
                            if (getSharedPreferences("downloaded", 0).getBoolean("elena", false))
                            Toast.makeText(henry.this,firebaseError.getMessage(),Toast.LENGTH_LONG).show();

                            // If the query fails, a stored config older than the bundled version
                            // is not applied.
                            if (localVersion>=configVersion)
                                applyConfig();
                        }

                    });



                }
                else
                {
                    // The Play services check failed; the same fallback rule applies.
                    if (getSharedPreferences("downloaded", 0).getBoolean("elena", false))
                    Toast.makeText(this,"shin",Toast.LENGTH_LONG).show();

                    if (localVersion>=configVersion)
                        applyConfig();
                }

            }
            catch (Exception e)
            {

                // Anything thrown while the Firebase query is being set up lands here, with the
                // same fallback.
                if (getSharedPreferences("downloaded", 0).getBoolean("elena", false))
                Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();

                if (localVersion>=configVersion)
                    applyConfig();
            }

        }
        else
        {

            if (localVersion>=configVersion)
                applyConfig();

        }






    }

    private void requestStoragePermission() {


        // The result is handled in onRequestPermissionsResult, which looks only at the first grant
        // result and ignores the request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
    }

    /**
     * Builds the default AdConfig from preference strings and writes the whole node, both version
     * and config, replacing whatever is at that path.
     */
    private void uploadDefaultConfig()
    {

        defaultConfig=new AdConfig();

        // Each numeric key must hold a parsable long, or NumberFormatException propagates to the
        // try block in onCreate.
        defaultConfig.boots= Long.parseLong(prefs.getString("etiology",empty));

        defaultConfig.crank= 0;

        defaultConfig.trojans= Long.parseLong(prefs.getString("omission",empty));

        defaultConfig.seized= Long.parseLong(prefs.getString("hurley",empty));

        defaultConfig.turkish=Long.parseLong(prefs.getString("kappa",empty));

        defaultConfig.list=prefs.getString("expedited",empty);

        defaultConfig.airplane=prefs.getString("serious",empty);

        defaultConfig.revolt=prefs.getString("resolve",empty);

        defaultConfig.ardhendu=defaultMarker;

        // The eight rule slots start empty, so AdRule receives "" for every placement until a
        // remote config fills them.
        defaultConfig.cruises11=empty;

        defaultConfig.cruises12=empty;

        defaultConfig.cruises21=empty;

        defaultConfig.cruises22=empty;

        defaultConfig.cruises31=empty;

        defaultConfig.cruises32=empty;

        defaultConfig.cruises41=empty;

        defaultConfig.cruises42=empty;

        VersionedConfig defaultNode=new VersionedConfig();

        defaultNode.potentials=configVersion;

        defaultNode.billed=defaultConfig;

        database.getReference(dbPathPrefix+prefs.getString("raghuram",empty)).setValue(defaultNode);

    }

    /**
     * Builds the same defaults as uploadDefaultConfig but stores them as JSON in preferences, with
     * configVersion as the stored version.
     */
    private void saveConfigLocally()
    {

        defaultConfig=new AdConfig();

        defaultConfig.boots= Long.parseLong(prefs.getString("etiology",empty));

        defaultConfig.crank= 0;

        defaultConfig.trojans= Long.parseLong(prefs.getString("omission",empty));

        defaultConfig.seized= Long.parseLong(prefs.getString("hurley",empty));

        defaultConfig.turkish=Long.parseLong(prefs.getString("kappa",empty));

        defaultConfig.list=prefs.getString("expedited",empty);

        defaultConfig.airplane=prefs.getString("serious",empty);

        defaultConfig.revolt=prefs.getString("resolve",empty);

        defaultConfig.ardhendu=defaultMarker;

        defaultConfig.cruises11=empty;

        defaultConfig.cruises12=empty;

        defaultConfig.cruises21=empty;

        defaultConfig.cruises22=empty;

        defaultConfig.cruises31=empty;

        defaultConfig.cruises32=empty;

        defaultConfig.cruises41=empty;

        defaultConfig.cruises42=empty;

        Gson gson = new Gson();

        String json = gson.toJson(defaultConfig);

        // Storing configVersion as the version means the next launch compares it directly with the
        // remote version.
        editor.putLong("refers",configVersion);

        editor.putString("telegraph", json);

        editor.apply();

        // The preferences are fetched again after each write, a pattern repeated throughout this
        // class.
        prefs = getSharedPreferences("downloaded", 0);

    }

    /**
     * Fetches the whole config node. When the node cannot be read as a VersionedConfig object,
     * nothing is stored and applyConfig is not called.
     */
    private void loadRemoteConfig() {

        database.getReference(dbPathPrefix+prefs.getString("raghuram",empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Firebase maps the node's children onto VersionedConfig fields; a missing node
                // yields null.
                remoteNode = dataSnapshot.getValue(VersionedConfig.class);
                if (remoteNode != null) {

                    // The config and its version are stored together, so a later launch finds
                    // localVersion equal to the remote version and skips this fetch.
                    editor = prefs.edit();

                    Gson gson = new Gson();

                    String json = gson.toJson(remoteNode.billed);

                    editor.putString("telegraph", json);

                    editor.putLong("refers",remoteNode.potentials);

                    editor.apply();

                    prefs = getSharedPreferences("downloaded", 0);

                    applyConfig();

                }

            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

                // Unlike the other error paths, this toast appears whether or not the debug flag
                // is set.
                Toast.makeText(henry.this,"proposing",Toast.LENGTH_LONG).show();

            }
        });
    }

    AdConfig defaultConfig,activeConfig;

    /**
     * Reads the stored config, decides whether ads are allowed this launch, and then either
     * enables debug toasts or sets up the launch and gallery placements.
     */
    private void applyConfig()
    {



        String json = prefs.getString("telegraph", empty);


        activeConfig=new Gson().fromJson(json, AdConfig.class);



        // Clears the ad flag for this launch when the roll exceeds boots; for example, with boots
        // 30 and randomRange 100, rolls 31..100 clear it, so about 30% of launches keep ads on.
        if (roll > activeConfig.boots) {

            editor.putBoolean("prakashparkash", false);

            editor.apply();

            prefs = getSharedPreferences("downloaded", 0);
        }



        // A config whose marker matches debugMarker turns on error toasts and skips both
        // placements entirely.
        if (activeConfig.ardhendu.equals(debugMarker))
        {

            editor.putBoolean("elena", true);

            editor.apply();

            prefs = getSharedPreferences("downloaded", 0);

        }

        else
        {

            // A field absent from the JSON deserializes as null. Replacing it with "" keeps the
            // AdRule constructor from receiving null.
            if (activeConfig.cruises21==null)
                activeConfig.cruises21="";

            // The launch placement's rule is parsed from cruises21.
            AdRule launchRule=new AdRule(activeConfig.cruises21);


            // Each gate must pass in turn: shows today below the cap, clicks today below the cap,
            // "performed" still zero, the ad flag set, and finally AdManager's min/every/daily
            // timing check.
            if (AdManager.showsToday(this,launchPlacement)<launchRule.showCap) {
                if (AdManager.clicksToday(this,launchPlacement)<launchRule.clickCap) {
                    if (prefs.getLong("performed",0)<1) {
                        if (prefs.getBoolean("prakashparkash", false)) {

                            if (AdManager.isAdDue(this,launchPlacement,launchRule.minr,launchRule.everyr,launchRule.dailyr))
                            {
                                // The network is selected before loadDirect so that the load uses
                                // this rule's network, waiting up to waitMillis.
                                AdManager.setNetwork(launchRule.network);
                                AdManager.loadDirect(launchRule.unitId,this,launchRule.waitMillis,launchPlacement);
                            }
                        }
                    }
                }
            }


            if (activeConfig.cruises22==null)
                activeConfig.cruises22="";

            // The gallery placement's rule comes from cruises22; here it is only preloaded, with
            // no timing check, and is shown later by showPromoIfDue or onResume.
            AdRule galleryRule=new AdRule(activeConfig.cruises22);


            if (AdManager.showsToday(this,galleryPlacement)<galleryRule.showCap) {
                if (AdManager.clicksToday(this,galleryPlacement)<galleryRule.clickCap) {
                    if (prefs.getLong("performed",0)<1) {
                        if (prefs.getBoolean("prakashparkash", false)) {


                           {
                                AdManager.setNetwork(galleryRule.network);
                                AdManager.remind(galleryRule.unitId,this,galleryPlacement);
                            }
                        }
                    }
                }
            }

        }


    }


    public boolean hasStoragePermission() {
        // Only write access is checked; that permission is what saveToDownloads and shareImage
        // rely on.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Serves the sourishIds images to the gallery and also counts getView calls as scroll steps
     * that can trigger a promo.
     */
    class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        ImageAdapter() {

            inflater = getLayoutInflater();

        }

        @Override public int getCount() {

             return sourishIds.size(); }

         @Override public Object getItem(int position) {

             return position;

        }

         @Override public long getItemId(int position) {


             return position;

        }

         @SuppressWarnings("deprecation") @Override public View getView(int position, View convertView, ViewGroup parent) {

            // Every bind, including a recycled view being rebound, adds one step.
            scrollCount++;

            // The config is reparsed on every call, so a config that loadRemoteConfig stores later
            // takes effect without a restart.
            activeConfig=new Gson().fromJson(prefs.getString("telegraph", empty), AdConfig.class);

            if (activeConfig!=null) {

                if (promoCount==0) {
                    // The first promo fires once scrollCount - 5 exceeds trojans, so with trojans
                    // 10 it fires on the 16th call; later promos need scrollCount above seized,
                    // and the counter resets after each attempt whether or not an ad shows.
                    if ((scrollCount-5) > activeConfig.trojans) {
                        showPromoIfDue();
                        scrollCount = 0;
                        promoCount++;

                    }
                }
                else {
                    if (scrollCount > activeConfig.seized) {
                        showPromoIfDue();
                        scrollCount = 0;
                        promoCount++;

                    }
                }

            }

            ImageView imageView;

            // A recycled view is reused when the gallery supplies one, and a new one is inflated
            // only when it does not.
            if (convertView == null) {

                imageView = (ImageView) inflater.inflate(R.layout.pertinent, parent, false);
            }
            
            else  imageView = (ImageView) convertView;

             int sourceId = sourishIds.get(position);

             imageView.setImageResource(sourceId);

             Drawable image = imageView.getDrawable();
            if (image != null) {

                image.setDither(true);

            } else {

                // A resource that yields no drawable is only logged, and the empty view is still
                // returned.
                Log.e("scenery",String.format("catholics", sourceId, position));
            }

            return imageView;
        }
    }

    /**
     * Streams the raw resource for this position into the system wallpaper, then records the apply
     * and opens the next screen.
     */
    private void applyWallpaper(int pos) {
        try {

            InputStream wallpaper = getResources().openRawResource(gifIds.get(pos));
            // setWallpaper reads the stream before returning, so the stream can be closed right
            // after the call.
            setWallpaper(wallpaper);
            wallpaper.close();



            setResult(RESULT_OK);

            recordApplyAndOpen();

        }

        catch (IOException e) {

            // On failure the result is not set to OK and no further screen is opened.
            Log.e("inaugural", e.getMessage());
        }

    }

    /**
     * Shows the gallery placement's ad only if it passes the same gates as in applyConfig, is due
     * by its timing rule, and an ad is already loaded.
     */
    private void showPromoIfDue() {

        activeConfig=new Gson().fromJson(prefs.getString("telegraph", empty), AdConfig.class);


        if (activeConfig.cruises22==null)
            activeConfig.cruises22="";

        AdRule galleryRule=new AdRule(activeConfig.cruises22);


        if (AdManager.showsToday(this,galleryPlacement)<galleryRule.showCap) {
            if (AdManager.clicksToday(this,galleryPlacement)<galleryRule.clickCap) {
                if (prefs.getLong("performed",0)<1) {
                    if (prefs.getBoolean("prakashparkash", false)) {

                        if (AdManager.isAdDue(this,galleryPlacement,galleryRule.minr,galleryRule.everyr,galleryRule.dailyr))
                        {
                            // The ad being shown is the one preloaded by applyConfig or onResume;
                            // with nothing loaded, this attempt shows nothing.
                            if (AdManager.isRemindReady(this))
                                AdManager.showRemind(this,galleryRule.waitMillis,galleryPlacement);
                        }

                    }
                }
            }
        }


    }

//<editor-fold desc="initialization_stuff">
    private void collectResourceIds(Resources resources, String packageName,

                                    int gifArrayId, int wallpaperArrayId) {



        String[] gifs = resources.getStringArray(gifArrayId);

        for (String gif : gifs) {

            // getIdentifier returns 0 for a name with no matching resource of type resourceType,
            // and such names are skipped.
            int resId = resources.getIdentifier(gif, resourceType, packageName);

            if (resId != 0) {

                gifIds.add(resId);

            }

        }

        String[] wallpapers = resources.getStringArray(wallpaperArrayId);

        for (String wp : wallpapers) {
            int resId = resources.getIdentifier(wp, resourceType, packageName);

            if (resId != 0) {
                sourishIds.add(resId);

            }
        }



    }

    private void loadResourceLists() {
        // New lists are created on each call; 24 is only the starting capacity.
        sourishIds = new ArrayList<Integer>(24);

        gifIds = new ArrayList<Integer>(24);

        collectResourceIds(getResources(), getApplication().getPackageName(), R.array.gifs, R.array.sourish);

    }

//</editor-fold>


    public void recordApplyAndOpen() {

        // Records a wallpaper apply: stores the "clive" text under "newport" and increments
        // "padman" (reset each launch) and "believes" (kept across launches).
        editor = prefs.edit();

           editor.putString("newport", prefs.getString("clive", empty));

           long tempN=prefs.getLong("padman", 0);
           tempN=tempN+1;
           editor.putLong("padman", tempN);

           tempN=prefs.getLong("believes", 0);
           tempN=tempN+1;
           editor.putLong("believes", tempN);

        editor.apply();

        prefs = getSharedPreferences("downloaded", 0);

        startActivity(new Intent(this, acoustics.class));

    }

    /**
     * Must run after saveToDownloads, which sets currentName; "newport" receives the saved file's
     * name pieces prefixed by the "strategic" value rather than the Downloads path.
     */
    public void recordSaveAndOpen() {

        editor = prefs.edit();

        editor.putString("newport", prefs.getString("strategic", empty) + prefs.getString("shield", empty) + namePrefix + currentName + nameSuffix+saveExtension);

        long tempN=prefs.getLong("maize", 0);
        tempN=tempN+1;
        editor.putLong("maize", tempN);

        tempN=prefs.getLong("havoc", 0);
        tempN=tempN+1;
        editor.putLong("havoc", tempN);

        editor.apply();

        prefs = getSharedPreferences("downloaded", 0);

        startActivity(new Intent(this, acoustics.class));

    }

    @Override

    public void onClick(View v) {

        // One listener serves all three buttons: apply as wallpaper, save, and share.
        switch (v.getId()) {

            case R.id.privately:

                applyWallpaper(gallery.getSelectedItemPosition());

                break;

            case R.id.amiya: {

                // From Android M onward storage access is a runtime permission; on older versions
                // it is granted at install, so the action runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {



                        saveToDownloads(gallery.getSelectedItemPosition());

                        recordSaveAndOpen();

                    } else {

                        // Stored so that onRequestPermissionsResult can replay the save after the
                        // user grants access.
                        pendingAction = 1;

                        requestStoragePermission();

                    }

                }

                else {

                    saveToDownloads(gallery.getSelectedItemPosition());

                    recordSaveAndOpen();

                }

                break;



            }

            case R.id.hunk: {

                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {



                        shareImage(gallery.getSelectedItemPosition());

                    } else {

                        // Stored so that the share can be replayed after the user grants access.
                        pendingAction = 2;

                        requestStoragePermission();

                    }

                }

                else {

                    shareImage(gallery.getSelectedItemPosition());

                }



            }

            


        }



    }

    private void shareImage(int position) {
        // Decodes the full-size image for this position and writes it as a PNG into a cache
        // subfolder before sharing it.
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(gifIds.get(position)));

        try {
            File file = new File(getCacheDir(), cacheFolder);
            file.mkdirs();
            // This path and newFile below name the same file only when separator is the directory
            // separator.
            FileOutputStream fOut = new FileOutputStream(file+separator+mediaType+nameSuffix+shareExtension);
            // PNG is lossless, so Android ignores the quality argument here.
            bitmap.compress(Bitmap.CompressFormat.PNG, randomRange, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, nothing is shared.
            return;
        }


        // Cache directory holding the shared image
        File imagePath = new File(getCacheDir(), cacheFolder);

        File newFile = new File(imagePath, mediaType+nameSuffix+shareExtension);

        // Get the URi from the File object using the FileProvider class
        Uri contentUri = FileProvider.getUriForFile(this, "com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper", newFile);


        if (contentUri != null)

        {

            Intent shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);

            // Grants the chosen app read access to the content URI, since it cannot open this
            // app's cache directory directly.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));

            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

            startActivity(Intent.createChooser(shareIntent, chooserTitle));

        }

    }

    @Override

    protected void onDestroy() {

        // Ad resources are released before the activity is torn down.
        AdManager.release(this);

         super.onDestroy();

        // A running decode is cancelled so it cannot post into a destroyed activity.
        if (loader != null && loader.getStatus() != BitmapLoader.Status.FINISHED) {

            loader.cancel(true);

            loader = null;

        }

    }

    @Override

    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // Stops an in-progress decode so that only the latest selection reaches the preview.
        if (loader != null && loader.getStatus() != BitmapLoader.Status.FINISHED) {

            loader.cancelDecode();

         }

         if (!previewDisabled) {

            // The position is passed on to doInBackground, which uses it to index gifIds.
            loader = (BitmapLoader) new BitmapLoader(this).execute(position);

        }

    }

    @Override

    public void onNothingSelected(AdapterView parent) {

    }

    // Leaving the gallery goes through the exit screen.
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, sudhir.class));
        finish();
    }

    /**
     * Decodes one gifIds image off the main thread and installs it as the preview; it holds its
     * activity through host.
     */
    private static final class BitmapLoader extends AsyncTask<Integer, Void, Bitmap> {

        private henry host;

        private BitmapFactory.Options options;

        BitmapLoader(henry context) {

            host = context;

            options = new BitmapFactory.Options();

            // Dithering is turned off for the decode and then enabled on the drawable after the
            // bitmap is installed.
            options.inDither = false;

            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }

        /**
         * requestCancelDecode asks BitmapFactory to abandon a decode already running, while cancel
         * marks the task so onPostExecute discards the result.
         */
        void cancelDecode() {

            options.requestCancelDecode();

            super.cancel(true);
        }

        @Override protected Bitmap doInBackground(Integer... params) {

              if (isCancelled()) {

                  return null;

              }

              try {

                    return BitmapFactory.decodeResource(host.getResources(),

                            host.gifIds.get(params[0]), options);

                } catch (OutOfMemoryError e) {

                    // A bitmap too large for memory gives a null result, which leaves the current
                    // preview unchanged.
                    return null;

                }

            }

         @Override

        protected void onPostExecute(Bitmap bitmap) {

            if (bitmap == null) {

                return;

            }

            // mCancel is set by requestCancelDecode; a bitmap that finished anyway is recycled
            // rather than shown.
            if (isCancelled() || options.mCancel) {

                bitmap.recycle();

                return;

            }

            final ImageView view = host.previewView;

            // The old bitmap is recycled only after a new one is ready to replace it.
            if (host.preview != null) {

                host.preview.recycle();

            }

            view.setImageBitmap(bitmap);

            host.preview = bitmap;

            // Clearing the field tells onItemSelected and onDestroy that nothing is pending.
            host.loader = null;

            Drawable background = view.getDrawable();

            background.setFilterBitmap(true);

            background.setDither(true);

            view.postInvalidate();

        }

    }

    @Override

    protected void onResume() {

        super.onResume();

        prefs = getSharedPreferences("downloaded", 0);
        // The first resume comes with the launch and does nothing; every later one handles the
        // gallery ad.
        resumeCount=resumeCount+1;


        if (resumeCount>1) {
            boolean engaged=false;

            if (resumeCount==2)
            {
                engaged=true;
            }

            if (resumeCount>2)
            {
                engaged=true;
            }


            if (engaged) {

            // activeConfig must already have been set by applyConfig, the adapter or
            // showPromoIfDue before a second resume.
            if (activeConfig.cruises22==null)
                activeConfig.cruises22="";

            AdRule galleryRule=new AdRule(activeConfig.cruises22);

            if (AdManager.showsToday(this,galleryPlacement)<galleryRule.showCap) {
                if (AdManager.clicksToday(this,galleryPlacement)<galleryRule.clickCap) {
                    if (prefs.getLong("performed",0)<1) {
                        if (prefs.getBoolean("prakashparkash", false)) {


                            // If a loaded ad belongs to another placement, it is released and a
                            // gallery ad is loaded; if nothing is loaded, one is requested.
                            if (AdManager.isRemindReady(this)) {
                                if (!AdManager.remindPlacement.equals(galleryPlacement)) {


                                    AdManager.release(this);
                                    AdManager.setNetwork(galleryRule.network);
                                    AdManager.remind(galleryRule.unitId,this,galleryPlacement);
                                }
                            } else {
                                AdManager.setNetwork(galleryRule.network);
                                AdManager.remind(galleryRule.unitId,this,galleryPlacement);
                            }
                        }
                    }
                }
            }

            }

            if (!engaged)
                finish();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission in the request is checked before the saved action is replayed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction==1)
            {
                saveToDownloads(gallery.getSelectedItemPosition());

                recordSaveAndOpen();
            }
            if (pendingAction==2)
            {

                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)

    {

        // Results of activities that the ad SDK started are forwarded to it.
        AdManager.onActivityResult(requestCode,resultCode,intent);
    }

    private void saveToDownloads(int position) {

        // The name comes from the "gifs" array at this position, and the id is resolved again from
        // that name rather than taken from gifIds.
        currentName=getResources().getStringArray(R.array.gifs)[position];

        // The target is the public Downloads directory plus separator and the file name built from
        // preference pieces; recordSaveAndOpen uses the same pieces.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+separator+prefs.getString("shield",empty) + namePrefix + currentName + nameSuffix+saveExtension;

        File image = new File(path);

        InputStream input=getResources().openRawResource(getResources().getIdentifier(currentName,resourceType,getPackageName()));


        try {

            copyStream(input,image);

        } catch (Exception e) {
            // A failed copy is only printed, and recordSaveAndOpen still runs afterward.
            e.printStackTrace();
        }

        }

    public void copyStream(InputStream input, File outFile)
            throws IOException
    {

        // Missing parent directories are created first; an existing file is opened and
        // overwritten.
        outFile.getParentFile().mkdirs();
        outFile.createNewFile();
        FileOutputStream output=new FileOutputStream(outFile);
        final byte[] buffer = new byte[1024];
        int read;

        try {
            // Copies in 1 KB chunks until read reports end of stream.
            while ((read = input.read(buffer)) > 0)
            {

                output.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even if a write throws, and the exception still propagates
            // before any media store row is added.
            input.close();

            output.close();
        }
        // Register the saved file with the media store
        ContentValues values = new ContentValues();
        // Column names and the MIME prefix come from preferences; the row gets the absolute path,
        // a wildcard subtype and the current time in milliseconds.
        values.put(namePrefix + dataColumnSuffix, outFile.getAbsolutePath());

        values.put(mimeColumn, mediaType + "/*");
        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


    }

    /**
     * Returns true if the directory exists or was created, and logs and returns false when mkdirs
     * fails.
     */
    public static boolean ensureDirectory(String path) {

        boolean result = true;

        File file = new File(path);

        if (!file.exists()) {

            boolean created = file.mkdirs();

            if (!created) {

                Log.e(("addict" + " :: "), "atmosphere");

                result = false;

            }

        }

        return result;

    }

    public boolean isPlayServicesAvailable(Context context) {

        // Any result other than SUCCESS, such as an outdated or missing services app, counts as
        // unavailable.
        return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==

                ConnectionResult.SUCCESS);

    }

    // Decodes the bundled string table and stores each quoted key/value pair in preferences
    private String loadStringTable() {
        BufferedReader reader = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.youths);
            reader = new BufferedReader(new InputStreamReader(is));
            // The buffer is sized from available() for the raw resource, and a single read fills
            // it.
            char[] buffer = new char[is.available()];
            reader.read(buffer);
            reader.close();
            String stringBuffer = new String(buffer);
            // The decoding key is the hex form of two fixed strings XORed together.
            stringBuffer = xorDecode(stringBuffer, xorHex("com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper" + "google", "repapllawlaludkruofrettilg.repapllaw.kruof.rettilg" + ".moc"));
            editor = prefs.edit();
            String[] stringArray = stringBuffer.split("\n");
            for(int i = 0; i < stringArray.length; i++) {
                // Splitting on double quotes puts the key at index 1 and the value at index 3; a
                // line like "k" = "v" splits into an empty string, k, " = " and v, and lines with
                // fewer than four pieces are skipped.
                String[] nameSetArray = stringArray[i].split("\"");
                if(nameSetArray.length > 3) editor.putString(nameSetArray[1], nameSetArray[3]);
            }
            editor.apply();
            prefs = getSharedPreferences("downloaded", 0);
        } catch (IOException e) {
            // On a read failure the preferences keep whatever was stored by earlier launches.
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // The return value is the same empty string on every path, and onCreate ignores it.
        return "";
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        // Only a network that is actually connected counts.
        return activeNetwork != null && activeNetwork.isConnected();

    }

    private void setupViews() {
        scrollCount=0;
        setContentView(R.layout.regulate);
        // The id lists must be filled before the adapter is attached, because getCount reads
        // sourishIds.
        loadResourceLists();
        setContentView(R.layout.regulate);
        gallery = findViewById(R.id.imply);
        gallery.setAdapter(new ImageAdapter());
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks, and so decodes, happen only after a fling stops, not for each item
        // passed.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.privately).setOnClickListener(this);
        findViewById(R.id.amiya).setOnClickListener(this);
        findViewById(R.id.hunk).setOnClickListener(this);
        previewView = findViewById(R.id.belts);
    }

    // Reads the input as hex byte pairs and XORs each with the repeating key
    private static String xorDecode(String input, String keyString) {
        StringBuilder output = new StringBuilder();
        // The key is doubled until it covers one character per hex pair in the input.
        while (keyString.length() < input.length() / 2) {
            keyString = keyString + keyString;
        }
        for (int i = 0; i < input.length(); i += 2) {
            // Each two-digit hex pair becomes one character XORed with the key character at i / 2;
            // for example, "0f" with key character 'a' (0x61) gives 0x6e, which is 'n'. Input of
            // odd length makes substring throw.
            int code = Integer.parseInt(input.substring(i, i + 2), 16);
            output.append(Character.toString((char) (code ^ keyString.charAt(i / 2))));
        }
        return output.toString();
    }

    // XORs each character with the repeating key and returns the result as hex
    private static String xorHex(String str, String keyString) {
        // The key is doubled until it is at least as long as the input.
        String str2 = "";
        while (keyString.length() < str.length()) keyString += keyString;
        for (int i = 0; i < str.length(); i++) {
            // Each result is padded to two hex digits, so 0x5 becomes "05"; when both characters
            // fit in 8 bits, xorDecode with the same key recovers the input.
            String str1 = Integer.toHexString(Integer.valueOf(str.charAt(i)) ^ Integer.valueOf(keyString.charAt(i)));
            if (str1.length() < 2) str1 = "0" + str1;
            if (i == 0) str2 = str1;
            else str2 = str2 + str1;
        }
        return str2;
    }
}
