package com.quavaria.vacation.holiday.sky.wallpapers;

/**
 * Plain holder pairing a Settings value with a long, with no behaviour.
 */
public class auctions {
    public Settings entering;
    public long borrowing;
}
