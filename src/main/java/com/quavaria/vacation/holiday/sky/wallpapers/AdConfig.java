package com.quavaria.vacation.holiday.sky.wallpapers;

public class AdConfig {
    long maxShows;
    long duration;
    long maxClicks;
    long skipImpressions;
    long interval;
    long dailyLimit;
    String network;
    String adId;

    /**
     * Expects at least 8 comma-separated fields. Spaces are stripped even inside a field, so "1 0"
     * reads as 10. Example: "3, 5, 10, 2, 0, 1, ABC, x" gives maxShows=3, duration=5, maxClicks=10,
     * skipImpressions=2, interval=1, dailyLimit=1, network="abc", adId="x".
     */
    public AdConfig(String adString) {
        String[] allvalues = adString.split(",");

        if (allvalues.length > 7) {


            // The first six fields must parse as long.
            if (isNumeric(allvalues[0].replace(" ", "")) && isNumeric(allvalues[1].replace(" ", "")) && isNumeric(allvalues[2].replace(" ", "")) && isNumeric(allvalues[3].replace(" ", "")) && isNumeric(allvalues[4].replace(" ", "")) && isNumeric(allvalues[5].replace(" ", ""))) {
                maxShows = Long.parseLong(allvalues[0].replace(" ", ""));
                duration = Long.parseLong(allvalues[1].replace(" ", ""));
                maxClicks = Long.parseLong(allvalues[2].replace(" ", ""));
                skipImpressions = Long.parseLong(allvalues[3].replace(" ", ""));
                interval = Long.parseLong(allvalues[4].replace(" ", ""));
                // When parsing succeeds, interval is at least 1. The fallback branches leave it at
                // 0.
                if (interval < 1) interval = 1;
                dailyLimit = Long.parseLong(allvalues[5].replace(" ", ""));
                network = allvalues[6].replace(" ", "").toLowerCase();
                adId = allvalues[7].replace(" ", "");
            } else {
                maxShows = 0;
                duration = 0;
                maxClicks = 0;
                skipImpressions = 0;
                interval = 0;
                dailyLimit = 0;
                network = "";
                adId = "";
            }
        } else {
            maxShows = 0;
            duration = 0;
            maxClicks = 0;
            skipImpressions = 0;
            interval = 0;
            dailyLimit = 0;
            network = "";
            adId = "";
        }
    }

    /**
     * True for anything Long.parseLong accepts, including a leading sign. False for empty text,
     * decimals and values outside the long range.
     */
    public boolean isNumeric(String input) {
        try {
            Long.parseLong(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
