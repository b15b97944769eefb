/*
 * Shows interstitial ads from one of three SDKs: Google Mobile Ads, Facebook Audience Network or
 * Unity Ads. Every method is static, and the SDK is chosen by comparing the lowercase name given
 * to setNetwork with names that init reads from the "weights" SharedPreferences. loadAd shows its
 * ad as soon as the SDK reports it loaded, through showAdAfterLoad. loadAdPlacement only preloads;
 * a later isAdReady and showAd check it and display it. Impressions and clicks are counted in
 * per-day preference keys, and a nonzero duration puts MessageActivity in front of the ad, whose
 * result comes back through onResult to showPendingAd.
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {
    /**
     * Key passed to loadAd. Click listeners read it when the click happens, so a later loadAd call
     * changes which key earlier ads' clicks count toward.
     */
    public static String adKey;
    /**
     * Same as adKey, but set by loadAdPlacement and read by that path's click listeners.
     */
    public static String adKeyAlt;
    /**
     * Name most recently passed to showAd or showAdAfterLoad.
     */
    public static String adPlacement;
    public static String lastAdKey;
    /**
     * Activity that called showAd; the waiting screen is started from it on that path.
     */
    private static Activity currentActivity;
    /**
     * Activity from the most recent load call. isAdReady and showAd compare class names against
     * it, and Unity ads are shown on it.
     */
    private static Activity hostActivity;
    /**
     * Application context captured by showAd; isAdReady and showPendingAd make their toasts with
     * it, so it stays null until showAd has run once.
     */
    private static Context appContext;
    private static Context toastContext;
    /**
     * loadAd creates admobInterstitial and facebookInterstitialAlt, while loadAdPlacement creates
     * admobInterstitialAlt and facebookInterstitial, so the Alt suffix marks a different path on
     * each network.
     */
    private static InterstitialAd admobInterstitial;
    public static InterstitialAd admobInterstitialAlt;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    /**
     * Unity game and placement ids are split from an ad id of the form "game#placement"; the Alt
     * pair belongs to loadAdPlacement.
     */
    public static String unityGameId = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementId = "";
    public static String unityPlacementIdAlt = "";
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    /**
     * Lowercased network chosen by setNetwork; equals against the three names below picks the SDK
     * branch, so the stored names must be lowercase to ever match.
     */
    private static String network;
    /**
     * Incremented by every load call, including calls whose network matches no branch; isAdReady
     * answers false while it is zero. Only the first init resets it.
     */
    private static int loadCount;

    /**
     * True when the last show request came from showAdAfterLoad and false when it came from
     * showAd; showPendingAd uses it to pick which of the two loaded ads to show.
     */
    private static boolean fromLoadCallback;
    /**
     * Request code used to start MessageActivity and to recognise its result in onResult.
     */
    private static int requestCode;

    /**
     * Shared preferences handle, reassigned by nearly every method; listeners read whatever it
     * holds when they fire.
     */
    private static SharedPreferences prefs;
    private static AdRequest adRequest;

    /**
     * Removed from the date string to build per-day keys: java.sql.Date prints yyyy-mm-dd, so the
     * key part becomes yyyymmdd and the counts start over each day.
     */
    private static String separator;
    private static String empty;
    private static String purchaseDefault;
    /**
     * Appended to error messages in logs and toasts.
     */
    private static String logSuffix;

    /**
     * Must run before any load or show call. Until then network is null: destroyAds returns early,
     * and the other methods throw a NullPointerException inside their try blocks, which is caught
     * and reported.
     */
    public static void setNetwork(String net)
    {
        network = net.toLowerCase();
    }

    /**
     * Runs its body only once per process, since facebookNetwork becomes non-null (an empty string
     * when the key is missing) on the first call. Integer.parseInt throws NumberFormatException if
     * the stored request code, or the "purchase" default, is not an integer, and that exception is
     * not caught here.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            logSuffix = prefs.getString("rights", empty);
            purchaseDefault = prefs.getString("purchase", empty);
            facebookNetwork = prefs.getString("nabhi", empty);
            admobNetwork = prefs.getString("undertaken", empty);
            unityNetwork = prefs.getString("symbian", empty);
            requestCode = Integer.parseInt(prefs.getString("exporting", purchaseDefault));
            separator = "-";
        }
    }

    /**
     * Returns today's show count for adKey, the value that showAd and showAdAfterLoad increment.
     * It needs init to have set separator and empty first.
     */
    public static long getShownCount(Activity activity, String adKey) {
        String idString = "replaced" + (new Date(System.currentTimeMillis())).toString().replace(separator, empty) + adKey;
        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(idString, 0));
    }

    /**
     * Returns today's click count for adKey. The click listeners in both load methods build the
     * same "laurel" key.
     */
    public static long getClickCount(Activity activity, String adKey) {
        String idString = "laurel" + (new Date(System.currentTimeMillis())).toString().replace(separator, empty) + adKey;
        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(idString, 0));
    }

    /**
     * Frequency cap: every call adds one to a counter stored under "turned"+adKey, which has no
     * date in its key, and the result is true only past the first skipImpressions calls, on every
     * interval-th call after that, and while the stored "anita"+adKey count is below dailyLimit.
     * Example with skipImpressions 2 and interval 3: calls 1 and 2 give false, call 3 gives true
     * (sinceSkipped 0), calls 4 and 5 give false, and call 6 gives true.
     */
    public static Boolean shouldShowAd(Activity activity, String adKey, Long skipImpressions, Long interval, Long dailyLimit) {
        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String id = "turned" + adKey;

        // The counter is saved before the decision is made, so calls that return false still
        // advance it.
        Long actualValue = Long.valueOf(prefs.getLong(id, 0)) + 1;
        editor.putLong(id, actualValue);
        editor.apply();

        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);
        Long dailyCount = prefs.getLong("anita" + adKey, 0);
        Long sinceSkipped = actualValue - skipImpressions - 1;

        // The && short-circuits, so the modulo runs only when actualValue exceeds skipImpressions;
        // an interval of zero there throws ArithmeticException, and null arguments throw when they
        // are unboxed.
        if (actualValue > skipImpressions && sinceSkipped % interval == 0 && dailyCount < dailyLimit) {
            return true;
        }
        return false;
    }

    /**
     * Loads an interstitial and shows it from its loaded callback, through showAdAfterLoad. If the
     * network matches none of the three names, the only effect is the counter and field updates.
     */
    public static void loadAd(final String adId, Activity activity, final Long duration, final String adKey) {
        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            toastContext = activity;
            AdHelper.adKey = adKey;
            lastAdKey = adKey;

            loadCount++;

            if (network.equals(admobNetwork)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adId);

                // Request for configuring the Ad. We have used here default configuration
                adRequest = new AdRequest.Builder().build();

                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Load failures are printed, and shown as a toast only when the boolean
                        // "satyasheel" preference is true; the same check gates every toast in
                        // this class.
                        System.out.println(errorCode + logSuffix);
                        if (prefs.getBoolean("satyasheel", false))
                            Toast.makeText(toastContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts a click on two per-day "laurel" keys in one apply: one for
                        // AdHelper.adKey as it stands now, and one for the key stored under
                        // "naishadh". That gives a per-ad and an overall total.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String idString = "laurel" + date.replace(separator, empty) + AdHelper.adKey;
                        long val = 1 + prefs.getLong(idString, 0);
                        editor.putLong(idString, val);
                        idString = "laurel" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
                        val = 1 + prefs.getLong(idString, 0);
                        editor.putLong(idString, val);
                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("weights", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // onAdLoaded shows the ad straight away, using hostActivity as it is when
                        // the callback fires.
                        if (admobInterstitial != null) {
                            showAdAfterLoad(hostActivity, duration, adKey);
                        }
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // On Facebook this path uses facebookInterstitialAlt, which showPendingAd picks
                // when fromLoadCallback is true.
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, adId);

                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("satyasheel", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitialAlt != null) {
                            showAdAfterLoad(hostActivity, duration, adKey);
                        }
                    }


                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String idString = "laurel" + date.replace(separator, empty) + AdHelper.adKey;
                        long val = 1 + prefs.getLong(idString, 0);
                        editor.putLong(idString, val);
                        idString = "laurel" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
                        val = 1 + prefs.getLong(idString, 0);
                        editor.putLong(idString, val);
                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("weights", Context.MODE_PRIVATE);
                    }
                });

                facebookInterstitialAlt.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Example: "g1#p1" gives game id "g1" and placement "p1". Inputs such as "g1" or
                // "a#b#c" split into 1 or 3 parts, so the ids stay empty and nothing is loaded.
                String[] unityIds = adId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (unityIds.length == 2) {
                    unityGameId = unityIds[0];
                    unityPlacementId = unityIds[1];
                    // If the placement is already ready, initialize is skipped and this call
                    // neither loads nor shows anything. The boolean last argument of initialize
                    // comes from the "satyasheel" preference.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The ready callback can fire for any placement, so only the one
                                // stored in unityPlacementId when it fires triggers the show.
                                if (placementId.equals(unityPlacementId))
                                    showAdAfterLoad(hostActivity, duration, adKey);
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the click counts, while SKIPPED
                                // adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String idString = "laurel" + date.replace(separator, empty) + AdHelper.adKey;
                                    long val = 1 + prefs.getLong(idString, 0);
                                    editor.putLong(idString, val);
                                    idString = "laurel" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
                                    val = 1 + prefs.getLong(idString, 0);
                                    editor.putLong(idString, val);
                                    editor.apply();

                                    prefs = hostActivity.getSharedPreferences("weights", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String idString = "laurel" + date.replace(separator, empty) + AdHelper.adKey;
                                    long val = 1 + prefs.getLong(idString, 0);
                                    editor.putLong(idString, val);
                                    idString = "laurel" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
                                    val = 1 + prefs.getLong(idString, 0);
                                    editor.putLong(idString, val);
                                    editor.apply();

                                    prefs = hostActivity.getSharedPreferences("weights", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("satyasheel", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("satyasheel", false));
                    }
                } else if (prefs.getBoolean("satyasheel", false))
                    Toast.makeText(toastContext, prefs.getString("riders", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Any exception from the load is printed and optionally toasted, and is not rethrown,
            // so callers cannot tell that the load failed.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("satyasheel", false))
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preloads an interstitial without showing it; isAdReady and showAd act on it later. Its
     * loaded and ready callbacks do nothing. An unknown network gives the "riders" toast, while a
     * malformed Unity id is ignored without any message.
     */
    public static void loadAdPlacement(final String adId, Activity activity, final String adKey) {
        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            toastContext = activity;

            AdHelper.adKeyAlt = adKey;
            lastAdKey = adKey;

            loadCount++;

            if (network.equals(admobNetwork)) {
                admobInterstitialAlt = new InterstitialAd(activity);
                admobInterstitialAlt.setAdUnitId(adId);

                // Request for configuring the Ad. We have used here default configuration
                adRequest = new AdRequest.Builder().build();

                admobInterstitialAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Unlike loadAd, errors on this path go to Logcat under the tag "indra".
                        Log.e("indra", errorCode + logSuffix);
                        if (prefs.getBoolean("satyasheel", false))
                            Toast.makeText(toastContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts clicks as loadAd does, but on AdHelper.adKeyAlt.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String idString = "laurel" + date.replace(separator, empty) + AdHelper.adKeyAlt;
                        long val = 1 + prefs.getLong(idString, 0);
                        editor.putLong(idString, val);
                        idString = "laurel" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
                        val = 1 + prefs.getLong(idString, 0);
                        editor.putLong(idString, val);
                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("weights", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                admobInterstitialAlt.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adId);

                facebookInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("indra", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("satyasheel", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public void onAdLoaded(Ad ad) {
                    }


                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String idString = "laurel" + date.replace(separator, empty) + AdHelper.adKeyAlt;
                        long val = 1 + prefs.getLong(idString, 0);
                        editor.putLong(idString, val);
                        idString = "laurel" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
                        val = 1 + prefs.getLong(idString, 0);
                        editor.putLong(idString, val);
                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("weights", Context.MODE_PRIVATE);
                    }
                });

                facebookInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                // The id is split the same way as in loadAd, into the Alt fields that isAdReady
                // and showPendingAd read.
                String[] unityIds = adId.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";
                if (unityIds.length == 2) {
                    unityGameIdAlt = unityIds[0];
                    unityPlacementIdAlt = unityIds[1];
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        UnityAds.initialize(hostActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String idString = "laurel" + date.replace(separator, empty) + AdHelper.adKeyAlt;
                                    long val = 1 + prefs.getLong(idString, 0);
                                    editor.putLong(idString, val);
                                    idString = "laurel" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
                                    val = 1 + prefs.getLong(idString, 0);
                                    editor.putLong(idString, val);
                                    editor.apply();

                                    prefs = hostActivity.getSharedPreferences("weights", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String idString = "laurel" + date.replace(separator, empty) + AdHelper.adKeyAlt;
                                    long val = 1 + prefs.getLong(idString, 0);
                                    editor.putLong(idString, val);
                                    idString = "laurel" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
                                    val = 1 + prefs.getLong(idString, 0);
                                    editor.putLong(idString, val);
                                    editor.apply();

                                    prefs = hostActivity.getSharedPreferences("weights", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("satyasheel", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("satyasheel", false));
                    }
                }
            } else if (prefs.getBoolean("satyasheel", false))
                Toast.makeText(toastContext, toastContext.getSharedPreferences("weights", Context.MODE_PRIVATE).getString("riders", empty), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("indra", ex.getMessage() + logSuffix);
            if (prefs.getBoolean("satyasheel", false))
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only if a load has run, from an activity of the same class as the one asking, and the
     * ad preloaded by loadAdPlacement is loaded. The ads that loadAd creates are never checked
     * here.
     */
    public static boolean isAdReady(Activity activity) {
        if (hostActivity == null)
            return false;
        if (activity == null)
            return false;
        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);

        // Only the class names are compared, so a new instance of the same activity class passes
        // this check.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            if (loadCount == 0)
                return false;

            if (network.equals(admobNetwork)) {
                if (admobInterstitialAlt == null)
                    return false;
                return admobInterstitialAlt.isLoaded();
            } else if (network.equals(facebookNetwork)) {
                if (facebookInterstitial == null)
                    return false;
                return facebookInterstitial.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                // For Unity the check uses only the SDK's readiness for the loadAdPlacement
                // placement id.
                return UnityAds.isReady(AdHelper.unityPlacementIdAlt);
            } else {
                if (prefs.getBoolean("satyasheel", false))
                    Toast.makeText(appContext, prefs.getString("riders", empty), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception ex) {
            Log.e("indra", ex.getMessage() + logSuffix);
            if (prefs.getBoolean("satyasheel", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Shows the ad preloaded by loadAdPlacement, either at once or after the waiting screen. Null
     * hostActivity (no load yet) throws inside the try and is only reported.
     */
    public static void showAd(final Activity activity, final long duration, String adName) {
        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);

        fromLoadCallback = false;
        try {
            currentActivity = activity;
            appContext = activity.getApplicationContext();

            // A different activity class gets the "neutron" toast, and no impression is counted.
            if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("satyasheel", false))
                    Toast.makeText(appContext, prefs.getString("neutron", empty), Toast.LENGTH_LONG).show();
                return;
            }
            adPlacement = adName;

            // Adds one to two per-day "replaced" keys, for adName and for the "naishadh" key. This
            // runs before showPendingAd, so the count grows even when nothing ends up shown.
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String idString = "replaced" + date.replace(separator, empty) + adName;
            long val = 1 + prefs.getLong(idString, 0);
            editor.putLong(idString, val);
            idString = "replaced" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
            val = 1 + prefs.getLong(idString, 0);
            editor.putLong(idString, val);
            editor.apply();

            prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);

            // Any nonzero duration starts the waiting screen. A negative one starts it too, but
            // MessageActivity runs its timer only for positive values, so no RESULT_OK arrives and
            // the ad stays pending. The result reaches showPendingAd only through onResult, so the
            // activity receiving it has to pass it on.
            if (duration != 0) {
                Intent intent = new Intent(appContext, MessageActivity.class);
                intent.putExtra("mixed", duration);
                intent.putExtra("converted", prefs.getString("converted", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception ex) {
            Log.e("indra", ex.getMessage() + logSuffix);
            if (prefs.getBoolean("satyasheel", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from loadAd's loaded callbacks. It counts the impression as showAd does, but without
     * showAd's class-name check, and starts the waiting screen from hostActivity, the activity
     * that ran the load.
     */
    public static void showAdAfterLoad(final Activity activity, final long duration, String adName) {
        prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);

        fromLoadCallback = true;
        try {
            adPlacement = adName;

            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String idString = "replaced" + date.replace(separator, empty) + adName;
            long val = 1 + prefs.getLong(idString, 0);
            editor.putLong(idString, val);
            idString = "replaced" + date.replace(separator, empty) + prefs.getString("naishadh", empty);
            val = 1 + prefs.getLong(idString, 0);
            editor.putLong(idString, val);
            editor.apply();

            prefs = activity.getSharedPreferences("weights", Context.MODE_PRIVATE);

            if (duration != 0) {
                // Copies "fisting" into "uncensored" before the waiting screen starts, which
                // MessageActivity's onCreate also does.
                prefs.edit().putString("uncensored", prefs.getString("fisting", empty)).apply();

                Intent intent = new Intent(toastContext, MessageActivity.class);
                intent.putExtra("mixed", duration);
                intent.putExtra("converted", prefs.getString("converted", empty));
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("satyasheel", false))
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Google ads are only dereferenced, while Facebook ads get destroy() but keep their
     * references, so isAdReady can still reach a destroyed Facebook ad. Unity needs no cleanup
     * here.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (network == null)
                return;
            if (network.equals(admobNetwork)) {
                if (admobInterstitialAlt != null) {
                    admobInterstitialAlt = null;
                }
                if (admobInterstitial != null) {
                    admobInterstitial = null;
                }
            } else if (network.equals(facebookNetwork)) {
                if (facebookInterstitial != null) {
                    facebookInterstitial.destroy();
                }
                if (facebookInterstitialAlt != null) {
                    facebookInterstitialAlt.destroy();
                }
            } else if (network.equals(unityNetwork)) {
            } else {
                if (prefs.getBoolean("satyasheel", false))
                    Toast.makeText(activity, prefs.getString("riders", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("indra", ex.getMessage());
            if (prefs.getBoolean("satyasheel", false))
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Called with the result of the waiting screen; shows the pending ad once it finishes.
    static void onResult(int requestCode, int resultCode, Intent data) {
        // Only this class's request code with RESULT_OK shows the ad. Leaving the waiting screen
        // early, for example with Back, returns RESULT_CANCELED and the ad is dropped.
        if (requestCode == AdHelper.requestCode)
            if (resultCode == Activity.RESULT_OK) {
                showPendingAd();
            }
    }

    /**
     * Shows the loadAd ad when fromLoadCallback is true and the loadAdPlacement ad otherwise,
     * copying "klein" into "uncensored" right before each show. Google and Facebook ads are
     * skipped if their object is null, but UnityAds.show is called without a readiness check.
     */
    static void showPendingAd() {
        try {
            String value = prefs.getString("klein", empty);
            if (network.equals(admobNetwork)) {
                if (fromLoadCallback) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("uncensored", value).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialAlt != null) {
                        prefs.edit().putString("uncensored", value).apply();
                        admobInterstitialAlt.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoadCallback) {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("uncensored", value).apply();
                        facebookInterstitialAlt.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("uncensored", value).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                if (fromLoadCallback) {
                    prefs.edit().putString("uncensored", value).apply();
                    UnityAds.show(hostActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("uncensored", value).apply();
                    UnityAds.show(hostActivity, unityPlacementIdAlt);
                }
            } else {
                if (prefs.getBoolean("satyasheel", false))
                    Toast.makeText(appContext, prefs.getString("riders", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("indra", ex.getMessage());
            if (prefs.getBoolean("satyasheel", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
