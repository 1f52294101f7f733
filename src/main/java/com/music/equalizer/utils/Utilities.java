/*
 * Converts between millisecond durations, clock-style text and whole-number 0–100 progress
 * percentages.
 */
package com.music.equalizer.utils;

public class Utilities {

    public Utilities() {
    }

    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString;

        int hours = (int) (milliseconds / 3600000);
        // For 3,725,000 ms the hours are 1, the minutes 2 and the seconds 5, which gives
        // "01:02:05".
        int minutes = (int)(milliseconds % 3600000) / 60000;
        int seconds = (int)((milliseconds % 3600000) % 60000 / 1000);

        if(hours > 0){
            finalTimerString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }else{
            finalTimerString = String.format("%02d:%02d", minutes, seconds);
        }
        return finalTimerString;
    }

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        long currentSeconds = (int)(currentDuration / 1000);
        long totalSeconds = (int)(totalDuration / 1000);

        // Both values are first cut to whole seconds, so 30,500 of 120,000 ms becomes 30/120,
        // which gives 25.
        Double percentage = ((double)(currentSeconds)/totalSeconds)*100;

        return percentage.intValue();
    }

    public int progressToTimer(int progress, int totalDuration) {
        totalDuration = totalDuration / 1000;
        // With progress 50 and 200,500 ms, the total becomes 200 s, so the result is 100 s,
        // returned as 100,000 ms.
        int currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        return currentDuration * 1000;
    }

}
