package com.quavaria.vacation.holiday.sky.wallpapers;

/**
 * Plain holder pairing a jayashekhar value with a long, with no behaviour.
 */
public class auctions {
    public jayashekhar entering;
    public long borrowing;
}
