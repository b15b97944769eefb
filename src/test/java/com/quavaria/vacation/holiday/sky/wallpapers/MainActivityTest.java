/*
 * Drives MainActivity under Robolectric after seeding the shared "weights" preferences through
 * Weights.edit(). Each test writes the settings it needs, launches the screen with the app's own
 * launcher intent, clicks its views, and then checks texts, visibility, layout rules and started
 * intents. It also checks the counters and state string that the screen writes back to the same
 * preferences. The "daiwik" preference holds JSON whose resale fields carry AdConfig strings, and
 * tests set "biopsy" true wherever they expect an ad to load. The "uncensored" preference moves
 * through the states Weights names: "base", "waited" and "shown".
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PACKAGE = "com.quavaria.vacation.holiday.sky.wallpapers";

    /**
     * The package manager's launch intent gives the activity the same intent the launcher sends;
     * setup() then takes it through create, start, resume and visible.
     */
    private static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds JSON with chalk and haunted empty plus one field; e.g. ("resale12",
     * "3,0,10,0,1,5,admob,unit-2") gives
     * {"chalk":"","haunted":"","resale12":"3,0,10,0,1,5,admob,unit-2"}. The string is spliced in
     * unescaped, so it must hold no quotes or backslashes.
     */
    private static String daiwik(String field, String adString) {
        return "{\"chalk\":\"\",\"haunted\":\"\",\"" + field + "\":\"" + adString + "\"}";
    }

    /**
     * Each call takes the next intent from Robolectric's queue of started activities, so repeated
     * calls see the starts in order.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheButtonsAndTextsFromTheSettings() {
        Weights.edit().putString("nuevo", "Play").putString("derbyshire", "More")
                .putString("salsa", "Sky").putString("sassy", "Wallpapers").commit();
        MainActivity main = launch().get();
        assertEquals("Play", text(main, R.id.crab));
        assertEquals("More", text(main, R.id.husnain));
        assertEquals("Sky", text(main, R.id.fiberglass));
        assertEquals("Wallpapers", text(main, R.id.planning));
    }

    @Test
    public void ratingPromptShowsOnlyBeforeAnyPress() {
        Weights.edit().putString("stack", "Rate us").putString("censorship", "Thanks").commit();
        MainActivity main = launch().get();
        assertEquals("Rate us", text(main, R.id.lilies));
        assertEquals(View.VISIBLE, main.findViewById(R.id.haady).getVisibility());

        // An "enzyme" of 1, which a first press of the primary button also writes, makes the next
        // launch show the second text and hide R.id.haady.
        Weights.edit().putLong("enzyme", 1).commit();
        main = launch().get();
        assertEquals("Thanks", text(main, R.id.lilies));
        assertEquals(View.GONE, main.findViewById(R.id.haady).getVisibility());
    }

    @Test
    public void sessionCountsCentreThePrimaryButtonAndCountTheStart() {
        // With these counts the secondary button is hidden and the primary one centred, and the
        // start itself raises "incubus" from 0 to 1.
        Weights.edit().putLong("viswas", 10).putLong("merry", 6).putLong("trousers", 1).putLong("herring", 1).commit();
        MainActivity main = launch().get();
        assertEquals(View.GONE, main.findViewById(R.id.husnain).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) main.findViewById(R.id.crab).getLayoutParams()).getRules();
        // getRules() holds 0 for a rule that is not set and RelativeLayout.TRUE for one set
        // without an anchor view.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, Weights.prefs().getLong("incubus", 0));

        // The configuration's threshold and token, with the counts above 15 gone.
        Weights.edit().putLong("viswas", 0).putLong("merry", 0).putLong("herring", 0).putString("sage", "t")
                .putString("daiwik", "{\"chalk\":\"\",\"haunted\":\"t\"}").commit();
        main = launch().get();
        assertEquals(View.GONE, main.findViewById(R.id.husnain).getVisibility());
        // "incubus" going from 1 to 2 shows that each launch adds one to the stored count rather
        // than resetting it.
        assertEquals(2, Weights.prefs().getLong("incubus", 0));
    }

    @Test
    public void primaryButtonFirstPressOpensTheStoreAppOrItsWebPage() {
        // No "enzyme" is written, so this press is the first one.
        Weights.edit().commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.crab).performClick();
        // No app resolves the market link yet, so the first press falls back to the "flesh" web
        // prefix plus the package name and records the press in "enzyme".
        assertEquals("https://web.example/?id=" + PACKAGE, nextStarted(main).getDataString());
        assertEquals(1, Weights.prefs().getLong("enzyme", 0));

        Weights.edit().putLong("enzyme", 0).commit();
        // Once the store app resolves the market link, the same first press opens it in that app
        // with the "espresso" prefix.
        Weights.installStore("market://details?id=" + PACKAGE);
        main = launch().get();
        main.findViewById(R.id.crab).performClick();
        Intent opened = nextStarted(main);
        assertEquals(Weights.STORE, opened.getComponent().getPackageName());
        assertEquals("market://details?id=" + PACKAGE, opened.getDataString());
    }

    @Test
    public void primaryButtonLaunchThatFailsFinishes() {
        Weights.edit().commit();
        // checkActivities(true) makes Robolectric throw when no activity resolves an intent, so
        // even the web fallback fails; the screen finishes and "enzyme" stays 0, so a failed
        // launch does not count as a press.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = launch().get();
        main.findViewById(R.id.crab).performClick();
        assertTrue(main.isFinishing());
        assertEquals(0, Weights.prefs().getLong("enzyme", 0));
    }

    @Test
    public void primaryButtonLaterPressesOpenTheCountryPageOrTheLinkedEntries() {
        // With "enzyme" already at 1 the press is a later one; the test expects chalk "DE" and
        // lafayette "de" to match, so the link is "vortex" plus "sufficient", with the "bands"
        // number applied as intent flags.
        Weights.edit().putLong("enzyme", 1).putString("daiwik", "{\"chalk\":\"DE\"}")
                .putString("lafayette", "de").putString("vortex", "https://offers.example/")
                .putString("sufficient", "today").putString("bands", String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK)).commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.crab).performClick();
        Intent opened = nextStarted(main);
        assertEquals("https://offers.example/today", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A non-matching country code sends the press to the defeated entries screen instead.
        Weights.edit().putString("lafayette", "fr").commit();
        main = launch().get();
        main.findViewById(R.id.crab).performClick();
        assertEquals(defeated.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void secondaryButtonShowsThePreloadedAdOrFinishes() {
        // resale12 carries the secondary ad's config, so the alternate AdMob interstitial is
        // loaded by the time the screen has started.
        Weights.edit().putBoolean("biopsy", true).putString("daiwik", daiwik("resale12", "3,0,10,0,1,5,admob,unit-2")).commit();
        MainActivity main = launch().get();
        assertTrue(AdHelper.admobInterstitialAlt.isLoaded());
        main.findViewById(R.id.husnain).performClick();
        // Showing the loaded ad keeps the screen open, uses the ad up, counts one show under the
        // "lipitor" key and moves the state to "shown".
        assertFalse(main.isFinishing());
        assertFalse(AdHelper.admobInterstitialAlt.isLoaded());
        assertEquals(1, AdHelper.getShownCount(main, "secondary.key"));
        assertEquals("shown", Weights.prefs().getString("uncensored", ""));

        // With "biopsy" false no ad is loaded, so the same press just finishes the screen.
        Weights.edit().putBoolean("biopsy", false).commit();
        main = launch().get();
        main.findViewById(R.id.husnain).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void closeButtonFinishes() {
        Weights.edit().commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.broad).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startAdLoadsOnTheNamedNetworkShowsItAndCountsTheShow() {
        // Each pair is a network name and an ad id. "normalized" is set to the network name so
        // that each show is counted under that name.
        String[][] ads = {{"admob", "unit-1"}, {"facebook", "placement-1"}, {"unity", "game#start-placement"}};
        MainActivity main = null;
        for (String[] ad : ads) {
            Weights.edit().putBoolean("biopsy", true).putString("normalized", ad[0])
                    .putString("daiwik", daiwik("resale11", "3,0,10,0,1,5," + ad[0] + "," + ad[1])).commit();
            main = launch().get();
            assertEquals(ad[0], 1, AdHelper.getShownCount(main, ad[0]));
            assertEquals(ad[0], "shown", Weights.prefs().getString("uncensored", ""));
        }
        // The Unity ad plays to its end, which counts as completed.
        assertEquals(1, AdHelper.getClickCount(main, "unity"));
    }

    @Test
    public void startAdLoadsNothingForAnUnknownNetworkOrABadAdId() {
        // An unknown network, an ad id that is blank once spaces are stripped, and a Unity id
        // without '#' each leave the count at 0 and the state at "base".
        for (String adString : new String[] {"3,0,10,0,1,5,other,unit-1", "3,0,10,0,1,5,admob, ", "3,0,10,0,1,5,unity,nohash"}) {
            Weights.edit().putBoolean("biopsy", true).putString("daiwik", daiwik("resale11", adString)).commit();
            MainActivity main = launch().get();
            // The show would be counted under "primary.key", the shared "normalized" value.
            assertEquals(adString, 0, AdHelper.getShownCount(main, "primary.key"));
            assertEquals(adString, "base", Weights.prefs().getString("uncensored", ""));
        }
    }

    @Test
    public void returnStaysOnAnExpectedStateAndReloadsTheSecondaryAd() {
        Weights.edit().putBoolean("biopsy", true).putString("daiwik", daiwik("resale12", "3,0,10,0,1,5,admob,unit-2")).commit();
        ActivityController<MainActivity> controller = launch();
        // The ad is shown by hand and the state set to "waited", as it would be while an ad is up;
        // pause then resume stands for coming back to the screen.
        AdHelper.admobInterstitialAlt.show();
        Weights.prefs().edit().putString("uncensored", "waited").commit();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        // Coming back in the "waited" state keeps the screen and reloads the secondary ad, so it
        // is ready for the next press.
        assertTrue(AdHelper.admobInterstitialAlt.isLoaded());

        // Any other state on return finishes the screen.
        Weights.prefs().edit().putString("uncensored", "elsewhere").commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void waitingScreenReturnsAfterItsDurationAndTheAdIsShown() {
        // The config's duration of 500 makes the start go through MessageActivity, which shows the
        // "converted" text for that many milliseconds before the ad.
        Weights.edit().putBoolean("biopsy", true).putString("converted", "Please wait")
                .putString("daiwik", daiwik("resale11", "3,500,10,0,1,5,admob,unit-1")).commit();
        MainActivity main = launch().get();
        // The waiting screen is started for a result, so it sits in the for-result queue, not the
        // plain one.
        ShadowActivity.IntentForResult waiting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MessageActivity.class.getName(), waiting.intent.getComponent().getClassName());

        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, waiting.intent).setup().get();
        assertTrue(shadowOf(message.getWindow().getDecorView()).innerText().contains("Please wait"));
        assertFalse(message.isFinishing());
        // Advancing the main looper by 500 ms runs the delayed finish, which sets RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(message.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());

        // The state stays "waited" while the message shows; handing the result back to
        // MainActivity shows the ad and moves the state to "shown".
        assertEquals("waited", Weights.prefs().getString("uncensored", ""));
        shadowOf(main).receiveResult(waiting.intent, Activity.RESULT_OK, shadowOf(message).getResultIntent());
        assertEquals("shown", Weights.prefs().getString("uncensored", ""));
    }
}
