package com.quavaria.vacation.holiday.sky.wallpapers;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ExecutableTest {
    @Test
    public void readsEightFieldsWithoutSpacesAndAtLeastOneInterval() {
        executable ad = new executable("3, 5, 1 0, 2, 0, 1, ABC, x#y");
        assertEquals(3, ad.four);
        assertEquals(5, ad.schools);
        assertEquals(10, ad.axle);
        assertEquals(2, ad.chandak);
        assertEquals(1, ad.chaser);
        assertEquals(1, ad.phys);
        assertEquals("abc", ad.chatham);
        assertEquals("x#y", ad.gradient);
    }

    @Test
    public void shortOrNonNumericStringsGiveZerosAndEmptyNames() {
        for (String text : new String[] {"3,5,10,2,1,1,abc", "3,five,10,2,1,1,abc,x", "3,5,10,two,1,1,abc,x", "3,5,10,2,1, ,abc,x"}) {
            executable ad = new executable(text);
            assertEquals(0, ad.four + ad.schools + ad.axle + ad.chandak + ad.chaser + ad.phys);
            assertEquals("", ad.chatham + ad.gradient);
        }
    }
}
