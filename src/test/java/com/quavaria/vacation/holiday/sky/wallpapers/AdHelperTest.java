/*
 * Checks the pacing in AdHelper.shouldShowAd against the app's "weights" preferences: past the
 * first impressions it passes every third call, and it stops passing once "anitakey" holds the
 * last argument, 5.
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void shouldShowAdPassesAfterTheFirstImpressionsEveryIntervalUnderTheLimit() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        StringBuilder passes = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            // Calls 1 and 2 fail, then calls 3, 6 and 9 pass, three calls apart.
            passes.append(AdHelper.shouldShowAd(activity, "key", 2L, 3L, 5L) ? 'y' : 'n');
        }
        assertEquals("nnynnynny", passes.toString());

        // With "anitakey" at 5 the next three calls all fail, giving "nnn".
        Weights.prefs().edit().putLong("anitakey", 5).commit();
        for (int i = 0; i < 3; i++) {
            passes.append(AdHelper.shouldShowAd(activity, "key", 2L, 3L, 5L) ? 'y' : 'n');
        }
        assertEquals("nnynnynnynnn", passes.toString());
    }
}
