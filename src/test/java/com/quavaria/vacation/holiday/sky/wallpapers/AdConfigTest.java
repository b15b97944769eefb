/*
 * Checks how AdConfig reads its comma-separated string: one full string with stray spaces, and
 * strings that fail its length or number checks and so fall back to zeros and empty names.
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AdConfigTest {
    @Test
    public void readsEightFieldsWithoutSpacesAndAtLeastOneInterval() {
        // "1 0" reads as 10, interval 0 is raised to 1, and the '#' in the ad id stays because
        // only spaces are removed.
        AdConfig ad = new AdConfig("3, 5, 1 0, 2, 0, 1, ABC, x#y");
        assertEquals(3, ad.maxShows);
        assertEquals(5, ad.duration);
        assertEquals(10, ad.maxClicks);
        assertEquals(2, ad.skipImpressions);
        assertEquals(1, ad.interval);
        assertEquals(1, ad.dailyLimit);
        assertEquals("abc", ad.network);
        assertEquals("x#y", ad.adId);
    }

    @Test
    public void shortOrNonNumericStringsGiveZerosAndEmptyNames() {
        // The strings have seven fields, "five" or "two" in a numeric slot, or a sixth field left
        // empty after stripping, which Long.parseLong rejects.
        for (String text : new String[] {"3,5,10,2,1,1,abc", "3,five,10,2,1,1,abc,x", "3,5,10,two,1,1,abc,x", "3,5,10,2,1, ,abc,x"}) {
            AdConfig ad = new AdConfig(text);
            assertEquals(0, ad.maxShows + ad.duration + ad.maxClicks + ad.skipImpressions + ad.interval + ad.dailyLimit);
            assertEquals("", ad.network + ad.adId);
        }
    }
}
