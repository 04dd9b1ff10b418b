/*
 * Shows interstitial ads from AdMob, Facebook or Unity Ads and keeps daily show and click counters
 * in the "downloaded" preferences. init reads the network names and the request code from those
 * preferences, and setNetwork picks the network; the load and show methods depend on both. isAdDue
 * tells a caller from per-placement counters whether an ad should be requested. A show goes
 * through showDirect or showRemind, which count it under a "rakesh" key and then either call
 * showAd at once or start gafur for a result, after which onActivityResult calls showAd on
 * success. Ad listeners count clicks under "jeremiah" keys and read the shared static activity,
 * placement and prefs fields at the moment they fire.
 */
package com.pridanor.fourk.wallpaper.glitterfourkdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper for interstitial ads on one network at a time, chosen by setNetwork. It keeps two ad
 * slots. The direct slot is loaded by loadDirect and shown by showDirect. The remind slot is
 * loaded by remind, checked by isRemindReady and shown by showRemind. All state is static, so a
 * new request replaces the pending ad of the same slot. Counters live in the "downloaded" preferences.
 */
public class AdManager
{
    /**
     * Parsed in init from the "corner" preference. It is passed to startActivityForResult when
     * gafur is launched and matched again in onActivityResult, so both sides use the same value.
     */
    private static int requestCode;
    private static AdRequest adRequest;
    private static InterstitialAd fbInterstitialRemind;
    private static InterstitialAd fbInterstitial;
    /**
     * Each method compares these names with network to choose its route. init reads them from
     * "boise", "sadly" and "shripad", and they are empty strings when those keys are missing. A
     * network that matches none of them falls into each method's else branch, which only shows the
     * optional "amber" toast.
     */
    private static String facebookName;
    private static String adMobName;
    private static String unityName;
    private static String defaultCorner;
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialRemind;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Default for every getString call in this class, so a missing preference reads as an empty
     * string and never as null.
     */
    private static String emptyString;
    private static String dash;
    /**
     * Appended to logged and toasted error text. It is empty when "mining" is missing.
     */
    private static String logSuffix;
    /**
     * Unity ids for the direct slot, parsed in loadDirect from the "gameId#placement" unit id.
     * showAd reuses unityPlacement when the direct slot is shown.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Remind-slot counterparts, set by remind and read by isRemindReady and showAd.
     */
    public static String unityRemindGameId = "";
    public static String unityRemindPlacement = "";
    public static String shownPlacement;
    /**
     * Raised by loadDirect and remind and reset only by the first init. isRemindReady treats zero
     * as meaning nothing has been requested yet.
     */
    private static int callCount;
    /**
     * showDirect sets this to true and showRemind sets it to false before either may call showAd.
     * When gafur runs first, showAd later reads whatever value the most recent of the two left.
     */
    private static boolean shownDirectly;
    /**
     * Placements of the last direct and remind requests. The click listeners read these fields
     * when they fire, not the claim that was passed with their own request.
     */
    public static String directPlacement;
    public static String remindPlacement;
    public static String lastPlacement;
    private static String network;
    /**
     * Activity of the last loadDirect or remind call. Listeners, showDirect, showAd's Unity route
     * and isRemindReady all use it, so a newer request redirects the callbacks of an older ad.
     */
    private static Activity currentActivity;
    /**
     * launchActivity and appContext are set only by showRemind. showAd shows its toasts with
     * appContext, which stays null until showRemind has run once.
     */
    private static Activity launchActivity;
    /**
     * The activity from the last loadDirect or remind call. It is used for their toasts and for
     * showDirect's gafur intent.
     */
    private static Context context;
    private static Context appContext;
    /**
     * Most methods reassign this to the same "downloaded" file from their own activity. Listeners
     * and showAd read whichever instance was stored last.
     */
    private static SharedPreferences prefs;

    public static void setNetwork(String name)
    {
        // Lower-cased, so the three names read in init must be stored in lower case to match.
        // This must run before loadDirect, remind, isRemindReady and showAd, because while network
        // is null their equals calls throw.
        network = name.toLowerCase();
    }

    public static void init(Activity act)
    {
        // getString with a non-null default never returns null, so after the first run
        // facebookName is set. Later calls then skip this block and keep the values read with the
        // first activity.
        if (facebookName == null)
        {
            prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
            callCount = 0;
            emptyString = "";
            logSuffix = prefs.getString("mining", emptyString);
            defaultCorner = prefs.getString("humorous", emptyString);
            facebookName = prefs.getString("boise", emptyString);
            adMobName = prefs.getString("sadly", emptyString);
            unityName = prefs.getString("shripad", emptyString);
            // Throws NumberFormatException when neither "corner" nor the "humorous" fallback holds
            // an int. onActivityResult compares against this value.
            requestCode = Integer.parseInt(prefs.getString("corner", defaultCorner));
            dash = "-";
        }
    }

    // Today's show count for the placement
    public static long showsToday(Activity act, String placement)
    {
        // java.sql.Date prints yyyy-mm-dd in the default time zone. With dashes removed the key is
        // "rakesh"+yyyymmdd+placement, so counts start again at local midnight while old keys stay
        // in the file. dash and emptyString are set only in init, so init must run first.
        String key = "rakesh"+new Date(System.currentTimeMillis()).toString().replace(dash,emptyString)+placement;
        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    // Today's click count for the placement
    public static long clicksToday(Activity act, String placement)
    {
        // Reads the "jeremiah" keys that the ad listeners increment. For placement "home" it reads
        // "jeremiah"+yyyymmdd+"home".
        String key = "jeremiah"+new Date(System.currentTimeMillis()).toString().replace(dash,emptyString)+placement;
        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    // Counts this call; an ad is due after minr calls, then every everyr-th call, while under dailyr
    public static Boolean isAdDue(Activity act, String placement, Long minr, Long everyr, Long dailyr)
    {
        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "peaks"+placement;
        // The call is counted and saved before the check, so every call advances the counter
        // whether or not it returns true. A missing key starts at 0, which makes the first call
        // count 1.
        Long count = prefs.getLong(key, 0)+1;
        editor.putLong(key, count);
        editor.apply();

        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        // The dailyr limit is compared with the "vega"+placement value, which this class reads but
        // never writes.
        Long currCount = prefs.getLong("vega"+placement,0);
        // Example with minr 2 and everyr 3: counts 1 and 2 fail the first test, count 3 gives
        // (3-2-1)%3 = 0 and is due, 4 and 5 are not due, and 6 is due again, each only while the
        // "vega" value is below dailyr. An everyr of 0 throws ArithmeticException, and a null
        // argument throws when unboxed.
        if
        (
                count > minr &&(count-minr-1)%everyr==0
                        &&currCount<dailyr
        )
        {
            return true;
        }
        return false;
    }

    /**
     * Loads an interstitial on the current network and shows it as soon as it loads. bnet and
     * claim are passed on to showDirect on the AdMob route.
     */
    public static void loadDirect(String unitId, final Activity act, final Long bnet, final String claim)
    {
        // Read before the try so that the catch block can check the "elena" flag.
        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        try
        {
            currentActivity = act;
            context = act;
            directPlacement = claim;
            lastPlacement = claim;
            // Counted before the network check, so isRemindReady's callCount test passes even when
            // this request fails or no network matches.
            callCount++;
            // A null network throws NullPointerException here. The catch at the end logs it, and
            // nothing is retried.
            if(network.equals(adMobName))
            {
                // A new ad object replaces any pending direct ad. Its listener checks this field,
                // not the object it was attached to.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(act);
                adMobInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded() {
                        // The AdMob route goes through showDirect, which counts the show and may
                        // open gafur before showing.
                        if( adMobInterstitial !=null)
                            AdManager.showDirect(currentActivity,bnet,claim);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println(i+logSuffix);
                        // The "elena" preference gates every diagnostic toast in this class and is
                        // also passed to UnityAds.initialize as its test-mode flag.
                        if(prefs.getBoolean("elena", false))
                        {
                            Toast.makeText(context,i+logSuffix,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // AdMob reports a click as the user leaving the app. The click is added to
                        // two counters: with directPlacement "home" and "welding" holding "all",
                        // both "jeremiah"+yyyymmdd+"home" and "jeremiah"+yyyymmdd+"all" go up by
                        // 1.
                        SharedPreferences.Editor editor = prefs.edit();
                        String todayString = new Date(System.currentTimeMillis()).toString();
                        String keyPrfx = "jeremiah";
                        String key = keyPrfx+todayString.replace(dash,emptyString)+ directPlacement;
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        keyPrfx = "jeremiah";
                        key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        editor.apply();
                        // Reloads prefs from currentActivity, which may differ from act if another
                        // request has run since.
                        prefs = currentActivity.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                });
                adMobInterstitial.loadAd(adRequest);
            }
            else if(network.equals(facebookName))
            {
                // Facebook takes the placement id in the constructor. The new object replaces any
                // pending direct Facebook ad.
                fbInterstitial = new InterstitialAd(act, unitId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("elena", false))
                        {
                            Toast.makeText(context,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(fbInterstitial !=null)
                        {
                            // The Facebook route shows at once without showDirect, so no show is
                            // counted and bnet is not used.
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Facebook counts clicks from onAdClicked, using the same two-key update
                        // as the AdMob route.
                        SharedPreferences.Editor editor = prefs.edit();
                        String todayString = new Date(System.currentTimeMillis()).toString();
                        String keyPrfx = "jeremiah";
                        String key = keyPrfx+todayString.replace(dash,emptyString)+ directPlacement;
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        keyPrfx = "jeremiah";
                        key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbInterstitial.loadAd();
            }
            else if(network.equals(unityName))
            {
                // For Unity, unitId holds the game id and the placement joined by "#": "g#p" gives
                // game "g" and placement "p". An id without "#" splits into one part and is
                // rejected with the "amber" toast below.
                String[] unityArr = unitId.split("#");
                // Cleared first, so a rejected id leaves empty values instead of the previous
                // request's ids.
                unityGameId = "";
                unityPlacement = "";
                if(unityArr.length==2)
                {
                    unityGameId = unityArr[0];
                    unityPlacement = unityArr[1];
                    // A placement that is already ready is shown at once; otherwise it is shown
                    // when the listener reports it ready.
                    if(!UnityAds.isReady(unityPlacement))
                    {
                        IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                                // Show the ad as soon as its placement is ready
                                if (placementId.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(final String placementId,
                                                         UnityAds.FinishState result) {
                              // COMPLETED and ERROR both add to the click counters under
                              // directPlacement and "welding". SKIPPED changes nothing.
                              if(result== UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todayString = new Date(System.currentTimeMillis()).toString();
                                    String keyPrfx = "jeremiah";
                                    String key = keyPrfx+todayString.replace(dash,emptyString)+ directPlacement;
                                    editor.putLong(key,prefs.getLong(key,0)+1);
                                    keyPrfx = "jeremiah";
                                    key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
                                    editor.putLong(key,prefs.getLong(key,0)+1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
                                }
                                else if(result==UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if(result==UnityAds.FinishState.ERROR)
                                {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todayString = new Date(System.currentTimeMillis()).toString();
                                    String keyPrfx = "jeremiah";
                                    String key = keyPrfx+todayString.replace(dash,emptyString)+ directPlacement;
                                    editor.putLong(key,prefs.getLong(key,0)+1);
                                    keyPrfx = "jeremiah";
                                    key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
                                    editor.putLong(key,prefs.getLong(key,0)+1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                System.out.println(message);
                                if(prefs.getBoolean("elena", false))
                                {
                                    Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        // After initialize with the parsed game id, readiness is reported to this
                        // listener, and the show then happens in onUnityAdsReady.
                        UnityAds.initialize(currentActivity, unityGameId,unityAdsListener,prefs.getBoolean("elena", false));
                    }
                    else
                    {
                        UnityAds.show(currentActivity, unityPlacement);
                    }
                }
                else
                {
                    if(prefs.getBoolean("elena", false))
                    {
                        Toast.makeText(context, prefs.getString("amber",emptyString),Toast.LENGTH_LONG).show();
                    }
                }
            }
            }catch(Exception ex)
            {
                System.out.println(ex.getMessage());
                if(prefs.getBoolean("elena", false))
                {
                    Toast.makeText(context,ex.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
    }

    /**
     * Preloads an interstitial without showing it. isRemindReady reports when it is ready, and
     * showRemind shows it.
     */
    public static void remind(String unitId, final Activity act, final String claim)
    {
        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        try
        {
            currentActivity = act;
            context = act;
            // Only remindPlacement changes, so the direct slot's click keys still use the last
            // loadDirect placement.
            remindPlacement = claim;
            lastPlacement = claim;
            callCount++;
            if(network.equals(adMobName))
            {
                // Replaces any pending remind ad. isRemindReady and showAd read this public field.
                adMobInterstitialRemind = new com.google.android.gms.ads.InterstitialAd(act);
                adMobInterstitialRemind.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialRemind.setAdListener(new AdListener()
                {
                    // Nothing happens on load here; showing waits for showRemind.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Failures here go to Log.e under the "pratul" tag, unlike loadDirect,
                        // which prints them to stdout.
                        Log.e("pratul",i+logSuffix);
                        if(prefs.getBoolean("elena", false))
                        {
                            Toast.makeText(context,i+logSuffix,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String todayString = new Date(System.currentTimeMillis()).toString();
                        String keyPrfx = "jeremiah";
                        // Same two-counter click update as the direct slot, keyed by
                        // remindPlacement.
                        String key = keyPrfx+todayString.replace(dash,emptyString)+remindPlacement;
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        keyPrfx = "jeremiah";
                        key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                adMobInterstitialRemind.loadAd(adRequest);

            }
            else if(network.equals(facebookName))
            {
                fbInterstitialRemind = new InterstitialAd(act, unitId);
                fbInterstitialRemind.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("pratul", adError.getErrorMessage()+logSuffix);
                        if(prefs.getBoolean("elena", false))
                        {
                            Toast.makeText(context,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    // Loading only sets the ad's loaded state, which isRemindReady queries through
                    // isAdLoaded.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String todayString = new Date(System.currentTimeMillis()).toString();
                        String keyPrfx = "jeremiah";
                        String key = keyPrfx+todayString.replace(dash,emptyString)+remindPlacement;
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        keyPrfx = "jeremiah";
                        key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbInterstitialRemind.loadAd();
            }
            else if(network.equals(unityName))
            {
                String[] unityArr = unitId.split("#");
                unityRemindGameId = "";
                unityRemindPlacement = "";
                if(unityArr.length==2)
                {
                    unityRemindGameId = unityArr[0];
                    unityRemindPlacement = unityArr[1];
                    // When the placement is already ready, nothing more is done here, and
                    // isRemindReady sees it through UnityAds.isReady.
                    if(!UnityAds.isReady(unityRemindPlacement))
                    {
                        IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
                            // Nothing is shown on ready for this slot; isRemindReady polls
                            // readiness instead.
                            @Override
                            public void onUnityAdsReady(final String placementId) {

                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(final String placementId,
                                                         UnityAds.FinishState result) {
                                // As in loadDirect, completed and errored plays count as clicks,
                                // here keyed by remindPlacement.
                                if(result== UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todayString = new Date(System.currentTimeMillis()).toString();
                                    String keyPrfx = "jeremiah";
                                    String key = keyPrfx+todayString.replace(dash,emptyString)+ remindPlacement;
                                    editor.putLong(key,prefs.getLong(key,0)+1);
                                    keyPrfx = "jeremiah";
                                    key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
                                    editor.putLong(key,prefs.getLong(key,0)+1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
                                }
                                else if(result==UnityAds.FinishState.SKIPPED)
                                {

                                }
                                else if(result==UnityAds.FinishState.ERROR)
                                {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todayString = new Date(System.currentTimeMillis()).toString();
                                    String keyPrfx = "jeremiah";
                                    String key = keyPrfx+todayString.replace(dash,emptyString)+ remindPlacement;
                                    editor.putLong(key,prefs.getLong(key,0)+1);
                                    keyPrfx = "jeremiah";
                                    key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
                                    editor.putLong(key,prefs.getLong(key,0)+1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                System.out.println(message);
                                if(prefs.getBoolean("elena", false))
                                {
                                    Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        UnityAds.initialize(currentActivity, unityRemindGameId,unityAdsListener,prefs.getBoolean("elena", false));
                    }
                }
            }
            else
            {
                if(prefs.getBoolean("elena", false))
                {
                    SharedPreferences appPrefs = context.getSharedPreferences("downloaded",Context.MODE_PRIVATE);
                    Toast.makeText(context, appPrefs.getString("amber",emptyString),Toast.LENGTH_LONG).show();
                }
            }
        }catch(Exception ex)
        {
            // Printed to stdout and also logged. The toast uses context, which is assigned before
            // anything in the try can throw.
            System.out.println(ex.getMessage());
            Log.e("pratul",ex.getMessage()+logSuffix);
            if(prefs.getBoolean("elena", false))
            {
                Toast.makeText(context,ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isRemindReady(Activity act)
    {
       // Null until loadDirect or remind has run, so nothing counts as ready before the first
       // request.
       if(currentActivity==null){
            return false;
        }
        if(act==null)
            return false;

        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        // Compares activity class names, not instances. A new instance of the activity class that
        // made the request still passes, while any other activity gets false.
        if(!currentActivity.getLocalClassName().equals(act.getLocalClassName()))
        {
            return false;
        }

        try {
            // callCount is raised by both loadDirect and remind, so a direct-slot request alone
            // also passes this check.
            if(callCount ==0)
            {
                return false;
            }
            else if(network.equals(adMobName))
            {
                // Null when remind never ran with AdMob, or when release has cleared the field.
                if(adMobInterstitialRemind ==null)
                {
                    return false;
                }
                else
                if(adMobInterstitialRemind.isLoaded())
                    return true;
                else
                    return false;
            }else
            if(network.equals(facebookName))
            {
                // release destroys Facebook ads without clearing these fields, so this check only
                // shows whether remind ever created one.
                if(fbInterstitialRemind ==null)
                {
                    return false;
                }
                else
                if(fbInterstitialRemind.isAdLoaded())
                    return true;
                else
                    return false;
            }
            else if(network.equals(unityName))
            {
                // Unity readiness is per placement. After a rejected id, unityRemindPlacement is
                // empty.
                if(UnityAds.isReady(unityRemindPlacement))
                    return true;
                else
                    return false;
            }
            else
            {
                // An unknown network shows the optional "amber" toast and then falls through to
                // the final false.
                if(prefs.getBoolean("elena", false))
                {
                    Toast.makeText(act, prefs.getString("amber",emptyString),Toast.LENGTH_LONG).show();
                }
            }
        }catch(Exception ex)
        {
            // Exceptions, such as one from a null network, also end in false.
            Log.e("pratul", ex.getMessage()+logSuffix);
            if(prefs.getBoolean("elena", false))
            {
                Toast.makeText(act,ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }


    public static void showRemind(Activity act, long bnet, String claim)
    {
        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        // Setting this to false makes showAd pick the remind slot.
        shownDirectly = false;
        try {
            launchActivity = act;
            appContext = act.getApplicationContext();
            // currentActivity comes from the last request. A null value throws and is caught
            // below, and a different activity class shows the "stop" toast and returns before
            // anything is counted.
            if(!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName()))
            {
                if(prefs.getBoolean("elena", false))
                {
                    Toast.makeText(appContext, prefs.getString("stop",emptyString),Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownPlacement = claim;
            // The show is counted before the ad appears, and it stays counted when gafur returns
            // something other than OK and showAd never runs. "rakesh"+yyyymmdd+claim and
            // "rakesh"+yyyymmdd+ the "welding" value each go up by 1.
            SharedPreferences.Editor editor = prefs.edit();
            String todayString = new Date(System.currentTimeMillis()).toString();
            String keyPrfx = "rakesh";
            String key = keyPrfx+todayString.replace(dash,emptyString)+claim;
            editor.putLong(key,prefs.getLong(key,0)+1);
            keyPrfx = "rakesh";
            key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
            editor.putLong(key,prefs.getLong(key,0)+1);
            editor.apply();
            prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
            // A non-zero bnet opens gafur first, and the ad waits for its result through
            // onActivityResult. Zero shows the ad at once.
            if(bnet!=0) {
                // gafur receives bnet and the "lorenzo" value. Unlike showDirect, this path writes
                // no "infrared" value before gafur starts.
                Intent intent = new Intent(appContext, gafur.class);
                intent.putExtra("bnet", bnet);
                intent.putExtra("lorenzo", prefs.getString("lorenzo",emptyString));
                // The result arrives in launchActivity's onActivityResult, which must forward it
                // to this class's onActivityResult so the requestCode can be matched.
                launchActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                showAd();
            }
        }catch(Exception ex)
        {
            Log.e("pratul",ex.getMessage()+logSuffix);
            if(prefs.getBoolean("elena", false))
            {
                Toast.makeText(appContext, ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob load callback in loadDirect. Setting shownDirectly makes showAd pick the
     * direct slot.
     */
    public static void showDirect(Activity act, long bnet, String claim)
    {
        prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
        shownDirectly = true;
        try {
            shownPlacement = claim;
            // Same two-key show count as showRemind, but without its activity class check.
            SharedPreferences.Editor editor = prefs.edit();
            String todayString = new Date(System.currentTimeMillis()).toString();
            String keyPrfx = "rakesh";
            String key = keyPrfx+todayString.replace(dash,emptyString)+claim;
            editor.putLong(key,prefs.getLong(key,0)+1);
            keyPrfx = "rakesh";
            key = keyPrfx+todayString.replace(dash,emptyString)+prefs.getString("welding",emptyString);
            editor.putLong(key,prefs.getLong(key,0)+1);
            editor.apply();
            prefs = act.getSharedPreferences("downloaded", Context.MODE_PRIVATE);
            if(bnet!=0) {
                // "infrared" takes the "hernandez" value while gafur runs. showAd overwrites it with
                // "adhere" just before the ad shows.
                prefs.edit().putString("infrared",prefs.getString("hernandez",emptyString)).apply();
                // context and currentActivity come from the last loadDirect or remind call, not
                // from act.
                Intent intent = new Intent(context, gafur.class);
                intent.putExtra("bnet", bnet);
                intent.putExtra("lorenzo", prefs.getString("lorenzo",emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                showAd();
            }
        }catch(Exception ex)
        {
            // This catch neither prints nor logs; only the optional toast reports the failure.
            if(prefs.getBoolean("elena", false))
            {
                Toast.makeText(context, ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops or destroys the ads of the current network only. Ads created under another network
     * name are left as they are.
     */
    public static void release(Activity act) {
        try {
            // Before setNetwork there is nothing to release.
            if(network== null)
                return;
            else if(network.equals(adMobName))
            {
                // For AdMob, clearing the fields is all that happens here. isRemindReady and
                // showAd then see no ad.
                if(adMobInterstitialRemind !=null)
                {
                    adMobInterstitialRemind = null;
                }
                if(adMobInterstitial!=null)
                    adMobInterstitial = null;
            }
            else if(network.equals(facebookName))
            {
                if(fbInterstitialRemind!=null)
                {
                    fbInterstitialRemind.destroy();
                }
                if(fbInterstitial!=null)
                {
                    fbInterstitial.destroy();
                }

            }
            else if(network.equals(unityName))
            {

            }
            else
            {
                if(prefs.getBoolean("elena", false))
                {
                    Toast.makeText(act, prefs.getString("amber",emptyString),Toast.LENGTH_LONG).show();
                }
            }
        }catch(Exception ex)
        {
            Log.e("pratul",ex.getMessage());
            if(prefs.getBoolean("elena", false))
            {
                Toast.makeText(act, ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Must be fed from onActivityResult. Only the requestCode read in init together with a
     * result of -1 (Activity.RESULT_OK) leads to the ad.
     */
    static void onActivityResult(int code, int statusCode, Intent data) {
        // Any other code, or a result other than OK, leaves the ad unshown while its show stays
        // counted.
        if(requestCode==code)
        {
            if(statusCode==-1) {
                showAd();
            }
        }
    }

    /**
     * Shows the slot chosen by shownDirectly on the current network. It relies on the prefs,
     * currentActivity and appContext left by earlier calls, so it must follow showDirect or
     * showRemind.
     */
    static void showAd() {
        try {
            // Read once up front. The AdMob and Facebook branches write it to "infrared" only when
            // their slot holds an ad, while the Unity branch always writes it.
            String tcode = prefs.getString("adhere",emptyString);
            if(network.equals(adMobName))
            {
                if(shownDirectly)
                {
                    // With a null slot nothing is shown and "infrared" stays unchanged.
                    if(adMobInterstitial!=null)
                    {
                        prefs.edit().putString("infrared",tcode).apply();
                        adMobInterstitial.show();
                    }
                }
                else {


                    if (adMobInterstitialRemind != null) {
                        prefs.edit().putString("infrared",tcode).apply();
                        adMobInterstitialRemind.show();
                    }
                }
            }
            else if(network.equals(facebookName))
            {

                if(shownDirectly)
                {
                    if(fbInterstitial!=null) {
                        prefs.edit().putString("infrared",tcode).apply();
                        fbInterstitial.show();
                    }
                }
                else {
                    if (fbInterstitialRemind != null) {
                        prefs.edit().putString("infrared", tcode).apply();
                        fbInterstitialRemind.show();
                    }
                }


            }
            else if(network.equals(unityName))
            {
                // Unity shows by placement id with currentActivity and no readiness check.
                if(shownDirectly) {
                    prefs.edit().putString("infrared",tcode).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                }
                else
                {
                    prefs.edit().putString("infrared",tcode).apply();
                    UnityAds.show(currentActivity, unityRemindPlacement);
                }
            }
            else
            {
                if(prefs.getBoolean("elena", false))
                {
                    Toast.makeText(appContext, prefs.getString("amber",emptyString),Toast.LENGTH_LONG).show();
                }

            }
        }catch(Exception ex)
        {
            // Errors are logged under "pratul" and toasted with appContext.
            Log.e("pratul",ex.getMessage());
            if(prefs.getBoolean("elena", false))
            {
                Toast.makeText(appContext, ex.getMessage(),Toast.LENGTH_LONG).show();

            }
        }
    }

}
