/*
 * A screen that fills labels from the "weights" preferences file and makes eight image views open
 * links through patriotic. Each image click reads its own preference key as the target id;
 * patriotic opens espressoPrefix plus that id in the app whose package equals jalad, or else opens
 * flesh plus the id. onCreate also copies "spends" to "uncensored" and parses "daiwik" into
 * Settings to drive AdHelper gating before an ad loads. The share action and patriotic use fields
 * set in onCreate, so they rely on it having run.
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class defeated extends Activity {

    /**
     * Every one of these strings is read from "weights" in onCreate with "" as the default, so a
     * missing key leaves an empty string rather than null.
     */
    String spends;
    String jalad;
    String replace;
    String espressoPrefix;
    String emptyString;
    String vortex;
    String freeze;
    String synth;
    String flesh;
    String prada;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Closes this screen, with the same effect as the grind button's listener.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The devan layout must contain every id looked up below; findViewById returns null for a
        // missing id and the following setText or setOnClickListener call would then throw.
        setContentView(R.layout.devan);

        Button exit = findViewById(R.id.grind);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // MODE_PRIVATE keeps the file readable only by this app; the same "weights" name is used
        // for every read and for the write below.
        preferences = getSharedPreferences("weights", MODE_PRIVATE);
        emptyString = "";
        spends = preferences.getString("spends", emptyString);
        replace = preferences.getString("replace", emptyString);
        espressoPrefix = preferences.getString("espresso", emptyString);
        flesh = preferences.getString("flesh", emptyString);

        vortex = preferences.getString("vortex", emptyString);
        freeze = preferences.getString("freeze", emptyString);
        jalad = preferences.getString("jalad", emptyString);
        synth = preferences.getString("synth", emptyString);
        prada = preferences.getString("prada", emptyString);

        // A second handle on the same "weights" file; apply() updates the in-memory values at once
        // and writes to disk in the background.
        SharedPreferences sharedPreferences = getSharedPreferences("weights", MODE_PRIVATE);

        // Copies spends into "uncensored"; when "spends" is absent this stores "".
        sharedPreferences.edit().putString("uncensored", spends).apply();


        // Labels and images come in pairs: each pair's title has its own key, while every caption
        // under an image reads the shared "assuming" value.
        TextView janiceText = findViewById(R.id.janice);
        janiceText.setText(preferences.getString("jumping", emptyString));
        TextView manageriaText = findViewById(R.id.managerial);
        manageriaText.setText(preferences.getString("werner", emptyString));

        ImageView myImageView = findViewById(R.id.devendra);
        TextView babaTexr = findViewById(R.id.baja);
        babaTexr.setText(preferences.getString("assuming", emptyString));

        // The target key is read when the image is tapped, not here, so a later change to "ramon"
        // in preferences takes effect on the next tap.
        myImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patriotic(defeated.this, preferences.getString("ramon", emptyString));

            }
        });
        TextView nuclesText = findViewById(R.id.nucleic);
        nuclesText.setText(preferences.getString("barefoot", emptyString));

        ImageView ayanText = findViewById(R.id.defended);
        TextView vishnueText = findViewById(R.id.naasih);
        vishnueText.setText(preferences.getString("assuming", emptyString));
        ayanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                patriotic(defeated.this, preferences.getString("overview", emptyString));
            }
        });
        TextView lunaText = findViewById(R.id.moonlight);
        lunaText.setText(preferences.getString("pittsburgh", emptyString));

        ImageView susText = findViewById(R.id.suspension);
        TextView lavishText = findViewById(R.id.shashanka);
        lavishText.setText(preferences.getString("assuming", emptyString));
        susText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patriotic(defeated.this, preferences.getString("ellis", emptyString));
            }
        });
        TextView singaporeText = findViewById(R.id.singapore);
        singaporeText.setText(preferences.getString("wheaton", emptyString));

        ImageView vibasView = findViewById(R.id.akron);
        TextView vibhasText = findViewById(R.id.abhyudita);
        vibhasText.setText(preferences.getString("assuming", emptyString));
        vibasView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patriotic(defeated.this, preferences.getString("jyotiranjan", emptyString));

            }
        });
        TextView natureText = findViewById(R.id.exists);
        natureText.setText(preferences.getString("skate", emptyString));

        ImageView vishnuView = findViewById(R.id.traits);
        TextView vishnuText = findViewById(R.id.vallabhesvara);
        vishnuText.setText(preferences.getString("assuming", emptyString));

        vishnuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patriotic(defeated.this, preferences.getString("guiana", emptyString));
            }
        });
        TextView gamassuTexr = findViewById(R.id.matches);
        gamassuTexr.setText(preferences.getString("piles", emptyString));
        ImageView vedaView = findViewById(R.id.shobhan);
        TextView devaraText = findViewById(R.id.htdocs);
        devaraText.setText(preferences.getString("assuming", emptyString));

        vedaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patriotic(defeated.this, preferences.getString("mistakes", emptyString));

            }
        });
        TextView tonyText = findViewById(R.id.sarthak);
        tonyText.setText(preferences.getString("dayakara", emptyString));

        ImageView oslosView = findViewById(R.id.provider);
        TextView acadText = findViewById(R.id.oslo);
        acadText.setText(preferences.getString("assuming", emptyString));

        oslosView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                patriotic(defeated.this, preferences.getString("reuters", emptyString));
            }
        });
        TextView draninText = findViewById(R.id.drain);
        draninText.setText(preferences.getString("atal", emptyString));

        ImageView lightView = findViewById(R.id.named);
        TextView tissueText = findViewById(R.id.mirage);
        tissueText.setText(preferences.getString("assuming", emptyString));
        lightView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                patriotic(defeated.this, preferences.getString("trumpet", emptyString));
            }
        });

        // Sets an opaque black background on the root layout, replacing whatever colour the layout
        // file declares.
        RelativeLayout relativeLayout = findViewById(R.id.mainLL);

        relativeLayout.setBackgroundColor(Color.rgb(0, 0, 0));


        // "daiwik" holds JSON mapped onto Settings. Only resale41 is used on this screen.
        Settings settings = new Gson().fromJson(preferences.getString("daiwik", emptyString), Settings.class);


        String in = settings.resale41;


        // A null is replaced with "" so that AdConfig can split it. "" splits into one element,
        // so every AdConfig field falls back to zero or empty.
        if (in == null) in = "";

        // AdHelper.init runs before AdConfig is built and before any count or show call below;
        // every AdHelper call uses replace as its key.
        AdHelper.init(defeated.this);
        AdConfig ad = new AdConfig(in);
        // All gates must pass: both AdHelper counts below the thresholds maxShows and maxClicks, "enzyme"
        // below 1, and "biopsy" true. With the zero defaults, the first gate passes only if both
        // calls return negative values.
        if (AdHelper.getShownCount(this, replace) < ad.maxShows && AdHelper.getClickCount(this, replace) < ad.maxClicks) {
            // With defaults, an absent "enzyme" reads 0 and passes, while an absent "biopsy" reads
            // false and blocks the ad.
            if (preferences.getLong("enzyme", 0) < 1 && preferences.getBoolean("biopsy", false)) {
                // setNetwork is called before loadAd so the load uses this config's network;
                // duration and replace are passed to loadAd alongside the ad id.
                if (AdHelper.shouldShowAd(this, replace, ad.skipImpressions, ad.interval, ad.dailyLimit)) {
                    AdHelper.setNetwork(ad.network);
                    AdHelper.loadAd(ad.adId, this, ad.duration, replace);
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The police menu supplies the action_share item handled below.
        getMenuInflater().inflate(R.menu.police, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The shared text is flesh followed directly by the package name, for example prefix "s/"
        // and package "p.q" give "s/p.q"; the MIME type comes from synth.
        if (id == R.id.action_share) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, flesh + getPackageName());
            sharingIntent.setType(synth);

            startActivity(sharingIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // Opens the target in the preferred app when it is installed, otherwise via the fallback URL.
    public void patriotic(Context context, String targetId) {
        // The URI is a plain concatenation: prefix "a:" and id "b" give "a:b", and an empty id
        // leaves just the prefix.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(espressoPrefix + targetId));

        boolean found = false;
        PackageManager manager = context.getPackageManager();
        // Flags 0 returns every activity that can handle the VIEW intent, across all installed
        // apps.
        List<ResolveInfo> infos = manager.queryIntentActivities(i, 0);
        for (ResolveInfo info : infos) {
            String activityName = info.activityInfo.applicationInfo.packageName;
            // Only an exact package-name match with jalad qualifies; the break means the first
            // matching activity in the returned order is used.
            if (activityName.equals(jalad)) {
                ActivityInfo a = info.activityInfo;
                ComponentName name = new ComponentName(a.applicationInfo.packageName, a.name);
                // NEW_TASK lets the launch work from a non-Activity context; RESET_TASK_IF_NEEDED
                // and CLEAR_TOP bring that app's task forward and remove activities above the
                // target.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes this an explicit launch of the matched activity,
                // skipping any app chooser.
                i.setComponent(name);
                context.startActivity(i);
                found = true;
                break;
            }
        }
        // Reached when no resolved activity belongs to jalad, including when the list is empty;
        // the fallback URL uses the same flesh prefix as the share text, and here the system picks
        // the handler.
        if (!found) {
            String webUri = flesh + targetId;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUri));
            context.startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every activity result is forwarded to AdHelper.onResult.
        AdHelper.onResult(requestCode, resultCode, data);
    }
}
