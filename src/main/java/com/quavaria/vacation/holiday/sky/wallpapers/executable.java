package com.quavaria.vacation.holiday.sky.wallpapers;

public class executable {
    long four;
    long schools;
    long axle;
    long chandak;
    long chaser;
    long phys;
    String chatham;
    String gradient;

    /**
     * Expects at least 8 comma-separated fields. Spaces are stripped even inside a field, so "1 0"
     * reads as 10. Example: "3, 5, 10, 2, 0, 1, ABC, x" gives four=3, schools=5, axle=10,
     * chandak=2, chaser=1, phys=1, chatham="abc", gradient="x".
     */
    public executable(String resale41) {
        String[] allvalues = resale41.split(",");

        if (allvalues.length > 7) {


            // The first six fields must parse as long.
            if (isNumeric(allvalues[0].replace(" ", "")) && isNumeric(allvalues[1].replace(" ", "")) && isNumeric(allvalues[2].replace(" ", "")) && isNumeric(allvalues[3].replace(" ", "")) && isNumeric(allvalues[4].replace(" ", "")) && isNumeric(allvalues[5].replace(" ", ""))) {
                four = Long.parseLong(allvalues[0].replace(" ", ""));
                schools = Long.parseLong(allvalues[1].replace(" ", ""));
                axle = Long.parseLong(allvalues[2].replace(" ", ""));
                chandak = Long.parseLong(allvalues[3].replace(" ", ""));
                chaser = Long.parseLong(allvalues[4].replace(" ", ""));
                // When parsing succeeds, chaser is at least 1. The fallback branches leave it at
                // 0.
                if (chaser < 1) chaser = 1;
                phys = Long.parseLong(allvalues[5].replace(" ", ""));
                chatham = allvalues[6].replace(" ", "").toLowerCase();
                gradient = allvalues[7].replace(" ", "");
            } else {
                four = 0;
                schools = 0;
                axle = 0;
                chandak = 0;
                chaser = 0;
                phys = 0;
                chatham = "";
                gradient = "";
            }
        } else {
            four = 0;
            schools = 0;
            axle = 0;
            chandak = 0;
            chaser = 0;
            phys = 0;
            chatham = "";
            gradient = "";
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
