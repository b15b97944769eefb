/*
 * Drives the defeated entries screen under Robolectric after seeding "weights" with the shared
 * keys and, in most tests, an empty "daiwik" JSON. The tests check its texts and that each of
 * eight image views opens the link stored under its matching key. They also check the share menu
 * item, the exit button, and that an entry ad configured in resale41 loads, shows and is counted.
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class defeatedTest {
    /**
     * Paired by index with IMAGES, so the view at IMAGES[i] opens the target stored under
     * TARGET_KEYS[i]; the two arrays must stay the same length.
     */
    private static final String[] TARGET_KEYS = {"ramon", "overview", "ellis", "jyotiranjan", "guiana", "mistakes", "reuters", "trumpet"};
    private static final int[] IMAGES = {R.id.devendra, R.id.defended, R.id.suspension, R.id.akron, R.id.traits, R.id.shobhan, R.id.provider, R.id.named};

    private static defeated open() {
        return Robolectric.buildActivity(defeated.class).setup().get();
    }

    @Test
    public void entriesShowTheirTextsAndOpenTheirTargets() {
        android.content.SharedPreferences.Editor editor = Weights.edit()
                .putString("daiwik", "{}").putString("jumping", "Entries").putString("werner", "First").putString("assuming", "Open");
        for (int i = 0; i < TARGET_KEYS.length; i++) {
            // The targets run from "target0" to "target7", so each expected link ends with its
            // index.
            editor.putString(TARGET_KEYS[i], "target" + i);
        }
        editor.commit();
        defeated screen = open();
        assertEquals("Entries", ((TextView) screen.findViewById(R.id.janice)).getText().toString());
        assertEquals("First", ((TextView) screen.findViewById(R.id.managerial)).getText().toString());
        assertEquals("Open", ((TextView) screen.findViewById(R.id.mirage)).getText().toString());
        for (int i = 0; i < IMAGES.length; i++) {
            screen.findViewById(IMAGES[i]).performClick();
            // No app resolves market links here, so each click falls back to the "flesh" web
            // prefix plus the target.
            assertEquals("https://web.example/?id=target" + i, shadowOf(screen).getNextStartedActivity().getDataString());
        }

        // Once the store app resolves target0's market link, the first image opens in that app
        // instead of the web page.
        Weights.installStore("market://details?id=target0");
        screen.findViewById(R.id.devendra).performClick();
        assertEquals(Weights.STORE, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void shareItemSendsTheStoreLinkAsText() {
        // "synth" supplies the share intent's MIME type, checked below as text/plain.
        Weights.edit().putString("daiwik", "{}").putString("synth", "text/plain").commit();
        defeated screen = open();
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.action_share));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The shared text is the web link for the app's own package, not the market link.
        assertEquals("https://web.example/?id=" + screen.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitButtonFinishes() {
        Weights.edit().putString("daiwik", "{}").commit();
        defeated screen = open();
        screen.findViewById(R.id.grind).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void entryAdLoadsShowsAndCountsTheShow() {
        // "replace" names the key the show is counted under, and resale41 carries a Facebook
        // config that loads as the screen opens.
        Weights.edit().putBoolean("biopsy", true).putString("replace", "entries.key")
                .putString("daiwik", "{\"resale41\":\"3,0,10,0,1,5,facebook,placement-4\"}").commit();
        defeated screen = open();
        assertEquals(1, AdHelper.getShownCount(screen, "entries.key"));
        assertEquals("shown", Weights.prefs().getString("uncensored", ""));
    }
}
