/*
 * Data holder with only public fields and no behaviour, filled by Gson from the "daiwik"
 * preference JSON; the activity shown reads only resale41 from it.
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

public class Settings {
    public String resale11;
    public String resale12;
    public String resale21;
    public String resale22;
    public String resale31;
    public String resale32;
    public String resale41;
    public String resale42;
    public String haunted;
    public long raymond;
    public long juices;
    public long rajdulari;
    public long worldsex;
    public long joke;
    public String chalk;
    public String unofficial;
    public String exposing;
}
