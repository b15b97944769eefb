package com.quavaria.vacation.holiday.sky.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class MainActivity extends Activity
{
    String primaryPackage;
    String secondaryPackage;
    String tertiaryPackage;
    String countryA;
    String countryB;
    String targetPackage;
    String placeholder;
    String casualValue;
    String fulfillValue;
    String pingValue;
    String purelyValue;
    String baseState;
    String returnState;
    String stateA;
    String stateB;
    String defaultBandsValue;
    String placeholderToken;
    long clicksPrimary;
    long clicksSecondary;
    long sessionA;
    long resumeCount;
    long sessionB;
    long countC;
    long countA;
    long countB;
    SharedPreferences.Editor editor;
    String chalkSetting;
    String sellingValue;
    String expectedToken;
    String urlPrefixMarket;
    String urlPrefixWeb;
    String urlPrefix;
    String topazValue;
    int intentFlags;
    private InterstitialAd interstitialAd;
    SharedPreferences prefs;
    Button buttonPrimary;
    Button buttonSecondary;
    Settings defaults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "weights", 0, R.xml.weights, false);

        resumeCount = 0;
        defaults = new Settings();
        prefs = getSharedPreferences("weights", 0);
        baseState = prefs.getString("regency", "");
        primaryPackage = prefs.getString("normalized", "");
        secondaryPackage = prefs.getString("lipitor", "");
        stateA = prefs.getString("fisting", "");
        stateB = prefs.getString("klein", "");
        returnState = prefs.getString("luncheon", "");
        tertiaryPackage = prefs.getString("naishadh", "");
        countryA = prefs.getString("lafayette", "");
        countryB = prefs.getString("naotau", "");
        targetPackage = prefs.getString("jalad", "");
        placeholder = "";
        topazValue = prefs.getString("rights", "");
        purelyValue = prefs.getString("enhances", "");
        chalkSetting = prefs.getString("cheliyan", "");
        sellingValue = prefs.getString("equipment", "");
        fulfillValue = prefs.getString("tapasendra", "");
        pingValue = prefs.getString("hearings", "");
        expectedToken = prefs.getString("guinea", "");
        urlPrefixMarket = prefs.getString("espresso", "");
        urlPrefixWeb = prefs.getString("flesh", "");
        urlPrefix = prefs.getString("vortex", "");
        casualValue = prefs.getString("freeze", "");
        defaultBandsValue = prefs.getString("prove", "");
        placeholderToken = prefs.getString("sage", "");
        // If "bands" is missing, the "prove" value is parsed instead; a stored value that is not a
        // decimal integer makes parseInt throw and onCreate fail.
        intentFlags = Integer.parseInt(prefs.getString("bands", defaultBandsValue));
        // Setting "uncensored" to baseState here is what lets the second onResume pass its state
        // check when nothing else has written the key.
        getSharedPreferences("weights", 0).edit().putString("uncensored", this.baseState).apply();
        // "daiwik" must hold a JSON object, because settings is dereferenced below with no null
        // check.
        final Settings settings = new Gson().fromJson(prefs.getString("daiwik", ""), Settings.class);
        sessionA = prefs.getLong("trousers", 0);
        sessionB = prefs.getLong("herring", 0);
        countC = prefs.getLong("viswas", 0);
        countA = prefs.getLong("merry", 0);
        countB = prefs.getLong("devices", 0);
        clicksPrimary = prefs.getLong("enzyme", 0);
        clicksSecondary = prefs.getLong("incubus", 0);
        setContentView(R.layout.medicare);

        buttonPrimary = findViewById(R.id.crab);
        buttonPrimary.setText(prefs.getString("nuevo",""));
        buttonSecondary = findViewById(R.id.husnain);
        buttonSecondary.setText(prefs.getString("derbyshire",""));
        buttonPrimary.setOnClickListener(new PrimaryClickListener(this));
        buttonSecondary.setOnClickListener(new SecondaryClickListener(this));

        final Button closeButton = findViewById(R.id.broad);
        final RatingBar offerRating = findViewById(R.id.haady);
        offerRating.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // A field missing from the JSON stays null, so AdConfig gets "" instead.
        if (settings.resale11 == null) {
            settings.resale11 = "";
        }

        AdHelper.init(this);
        AdConfig ad = new AdConfig(settings.resale11);
        // The interstitial needs the primary package under both limits, no recorded primary click
        // ("enzyme" below 1), "biopsy" set and shouldShowAd passing, all together.
        boolean loadInterstitial = AdHelper.getShownCount(MainActivity.this, MainActivity.this.primaryPackage) < ad.maxShows &&
                AdHelper.getClickCount(MainActivity.this, MainActivity.this.primaryPackage) < ad.maxClicks &&
                prefs.getLong("enzyme",0) < 1 && prefs.getBoolean("biopsy", false) &&
                AdHelper.shouldShowAd(this,
                        MainActivity.this.primaryPackage,
                        ad.skipImpressions,
                        ad.interval,
                        ad.dailyLimit);
        // This is the same gate PrimaryClickListener uses: tertiary package never launched,
        // primary not yet clicked, fewer than 5 secondary counts, and additionally no interstitial
        // this time.
        if (AdHelper.getShownCount(MainActivity.this, MainActivity.this.tertiaryPackage) == 0 && !loadInterstitial &&
                clicksPrimary < 1 && clicksSecondary < 5) {
            TextView textView = (TextView)findViewById(R.id.lilies);
            textView.setText(prefs.getString("stack",""));
            offerRating.setVisibility(View.VISIBLE);
            Settings settings2 = new Gson().fromJson(prefs.getString("daiwik", ""), Settings.class);
            if (settings2.resale12 == null) {
                settings2.resale12 = "";
            }
            new AdConfig(settings2.resale12);
            // && binds tighter than ||, so this reads as (biopsy off or tertiary unlaunched) and
            // session sum above threshold and token match, or else countC + countA above 15 with a
            // session sum above 1. With countC 10, countA 6 and sessions 1 + 1, the second half is
            // true whatever the token is.
            if ((!prefs.getBoolean("biopsy", false) ||
                    AdHelper.getShownCount(MainActivity.this, MainActivity.this.tertiaryPackage) == 0) &&
                    sessionA + sessionB > settings2.raymond &&
                    settings2.haunted.equals(placeholderToken) ||
                    countC + countA > 15 && sessionA + sessionB > 1) {
                // Show only the primary button, centered
                final Button downloadButton = findViewById(R.id.husnain);
                downloadButton.setVisibility(View.GONE);
                Button playButton = findViewById(R.id.crab);
                // The cast requires the button's parent to be a RelativeLayout. Passing 0 for
                // ALIGN_PARENT_RIGHT drops that rule so CENTER_IN_PARENT can take effect.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                playButton.setLayoutParams(params);
                editor = prefs.edit();
                // The stored "incubus" count and clicksSecondary are raised together so the gates
                // in this run match what later launches read.
                editor.putLong("incubus", prefs.getLong("incubus", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("weights", 0);
                clicksSecondary += 1;
            }
        } else {
            TextView textView = (TextView)findViewById(R.id.lilies);
            textView.setText(prefs.getString("censorship",""));
        }
        TextView textView = (TextView)findViewById(R.id.fiberglass);
        textView.setText(prefs.getString("salsa",""));
        textView = (TextView)findViewById(R.id.planning);
        textView.setText(prefs.getString("sassy",""));
        if (loadInterstitial) {
            AdHelper.setNetwork(ad.network);
            AdHelper.loadAd(ad.adId, this, ad.duration, MainActivity.this.primaryPackage);
        }
        if (settings.resale12 == null) {
            settings.resale12 = "";
        }
        AdConfig ad2 = new AdConfig(settings.resale12);
        // The banner uses the same limits as the interstitial but skips the shouldShowAd check.
        if (AdHelper.getShownCount(MainActivity.this, MainActivity.this.secondaryPackage) < ad2.maxShows &&
                AdHelper.getClickCount(MainActivity.this, MainActivity.this.secondaryPackage) < ad2.maxClicks &&
                prefs.getLong("enzyme",0) < 1 && prefs.getBoolean("biopsy", false)) {
            AdHelper.setNetwork(ad2.network);
            AdHelper.loadAdPlacement(ad2.adId, this, MainActivity.this.secondaryPackage);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving "uncensored" at baseState means a later run starts from the accepted state.
        getSharedPreferences("weights", 0).edit().putString("uncensored", this.baseState).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes straight after onCreate, so the state check only runs on returns
        // to the activity.
        resumeCount++;
        if (MainActivity.this.resumeCount > 1) {
            // The activity stays only when coming back from one of the expected states
            boolean unameMatches = false;
            if (MainActivity.this.resumeCount > 1) {
                // The activity stays when "uncensored" equals stateA or baseState, or equals
                // stateB while AdHelper.adPlacement is the primary package. Any other value ends
                // in finish below.
                if (!getSharedPreferences("weights", 0).getString("uncensored", "").equals(MainActivity.this.stateA)) {
                    if (getSharedPreferences("weights", 0).getString("uncensored", "").equals(MainActivity.this.stateB)) {
                        if (!AdHelper.adPlacement.equals(MainActivity.this.primaryPackage)) {
                            AdHelper.adPlacement.equals(MainActivity.this.secondaryPackage);
                        } else {
                            unameMatches = true;
                        }
                    } else if (getSharedPreferences("weights", 0).getString("uncensored", "").equals(MainActivity.this.baseState)) {
                        unameMatches = true;
                    }
                } else {
                    unameMatches = true;
                }
            }

            if (unameMatches) {
                final Settings settings2 = new Gson().fromJson(prefs.getString("daiwik", ""), Settings.class);
                if (settings2.resale12 == null) {
                    settings2.resale12 = "";
                }
                AdConfig ad = new AdConfig(settings2.resale12);
                if (AdHelper.getShownCount(MainActivity.this, MainActivity.this.secondaryPackage) < ad.maxShows &&
                        AdHelper.getClickCount(MainActivity.this, MainActivity.this.secondaryPackage) < ad.maxClicks &&
                        prefs.getLong("enzyme",0) < 1 && prefs.getBoolean("biopsy", false)) {
                    if (AdHelper.isAdReady(this)) {
                        // With an ad ready, the banner is reloaded only when the last key is not
                        // already the secondary one. Without one, it is loaded without that check.
                        if (!AdHelper.lastAdKey.equals(MainActivity.this.secondaryPackage)) {
                            AdHelper.destroyAds(this);
                            AdHelper.setNetwork(ad.network);
                            AdHelper.loadAdPlacement(ad.adId, this, MainActivity.this.secondaryPackage);
                        }
                    } else {
                        AdHelper.setNetwork(ad.network);
                        AdHelper.loadAdPlacement(ad.adId, this, MainActivity.this.secondaryPackage);
                    }
                }
            }

            // Both branches reset "uncensored" to baseState, so each return is judged by whatever
            // was written after this point.
            if (!unameMatches) {
                getSharedPreferences("weights", 0).edit().putString("uncensored", this.baseState).apply();
                finish();
            } else {
                getSharedPreferences("weights", 0).edit().putString("uncensored", this.baseState).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdHelper.onResult(requestCode, resultCode, data);
    }

    /**
     * Uses the activity registered by targetPackage for the market URI when one is found, and
     * otherwise opens the web URI. Either startActivity can throw ActivityNotFoundException, which
     * callers catch.
     */
    public void openApp(Context context, String localName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.this.urlPrefixMarket + localName));
        PackageManager packageManager = context.getPackageManager();
        List<android.content.pm.ResolveInfo> otherApps = packageManager.queryIntentActivities(intent, 0);
        boolean installed = false;
        for (android.content.pm.ResolveInfo app : otherApps) {
            if (app.activityInfo.applicationInfo.packageName.equals(MainActivity.this.targetPackage)) {
                ComponentName name = new ComponentName(app.activityInfo.applicationInfo.packageName, app.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                installed = true;
                break;
            }
        }
        if (!installed) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.this.urlPrefixWeb + localName));
            context.startActivity(intent2);
        }

    }

    class CloseClickListener implements View.OnClickListener {
        final MainActivity activity;

        CloseClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            activity.finish();
        }
    }

    class SecondaryClickListener implements View.OnClickListener {
        final MainActivity activity;

        SecondaryClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            // Any failed condition, or no ad ready, closes the activity rather than leaving the
            // button without effect.
            final Settings settings2 = new Gson().fromJson(prefs.getString("daiwik", ""), Settings.class);
            if (settings2.resale12 == null) {
                settings2.resale12 = "";
            }
            AdConfig ad = new AdConfig(settings2.resale12);
            if (AdHelper.getShownCount(activity, MainActivity.this.secondaryPackage) < ad.maxShows &&
                    AdHelper.getClickCount(activity, MainActivity.this.secondaryPackage) < ad.maxClicks &&
                    prefs.getLong("enzyme",0) < 1 && prefs.getBoolean("biopsy", false) &&
                    AdHelper.shouldShowAd(activity, MainActivity.this.secondaryPackage, ad.skipImpressions, ad.interval, ad.dailyLimit)) {
                if (AdHelper.isAdReady(activity)) {
                    AdHelper.showAd(activity, ad.duration, MainActivity.this.secondaryPackage);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    class PrimaryClickListener implements View.OnClickListener {
        /**
         * Parsed once, when the listener is built in onCreate, so later writes to "daiwik" are not
         * seen here.
         */
        Settings config = new Gson().fromJson(MainActivity.this.prefs.getString("daiwik", ""), Settings.class);

        final MainActivity activity;

        PrimaryClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (AdHelper.getShownCount(activity, MainActivity.this.tertiaryPackage) == 0 &&
                    clicksPrimary < 1 && clicksSecondary < 5) {
                try {
                    openApp(activity, activity.getPackageName());
                    // The count is raised only after openApp returns without throwing, so a failed
                    // launch does not use up the single primary click.
                    editor = prefs.edit();
                    editor.putLong("enzyme", prefs.getLong("enzyme", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("weights", 0);
                    clicksPrimary += 1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else if ((sessionA + sessionB) % 2 == 0 &&
                    config.chalk.toLowerCase().equals(MainActivity.this.countryA) ||
                    config.chalk.toLowerCase().equals(MainActivity.this.countryB)) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.this.urlPrefix + activity.prefs.getString("sufficient", "")));
                browser.addFlags(MainActivity.this.intentFlags);
                try {
                    // "uncensored" is written before the launch so that the next onResume reads
                    // returnState.
                    getSharedPreferences("weights", 0).edit().putString("uncensored", MainActivity.this.returnState).apply();
                    activity.startActivity(browser);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // Used when neither the offer nor the country conditions hold.
                activity.startActivity(new Intent(activity, defeated.class));
            }
        }
    }
}
