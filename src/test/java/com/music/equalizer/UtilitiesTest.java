/*
 * Checks Utilities' timer text and progress arithmetic as plain JUnit tests, with no Android
 * runtime.
 */
package com.music.equalizer;

import static org.junit.Assert.assertEquals;

import com.music.equalizer.utils.Utilities;

import org.junit.Test;

public class UtilitiesTest {
    private final Utilities utilities = new Utilities();

    @Test
    public void timerShowsHoursOnlyFromOneHourUp() {
        // 125000 ms is 2 min 5 s, and 3725000 ms is 1 h 2 min 5 s.
        assertEquals("02:05", utilities.milliSecondsToTimer(125_000));
        assertEquals("01:02:05", utilities.milliSecondsToTimer(3_725_000));
    }

    @Test
    public void percentageCountsWholeSeconds() {
        // 90.5 s of 181 s counts as 90 of 181 whole seconds, 49.7 %, truncated to 49.
        assertEquals(49, utilities.getProgressPercentage(90_500, 181_000));
        assertEquals(0, utilities.getProgressPercentage(0, 500));
        // A 500 ms song has 0 whole seconds. The expected 0 and Integer.MAX_VALUE are what Java's
        // int cast gives for 0.0/0 and 2.0/0.
        assertEquals(Integer.MAX_VALUE, utilities.getProgressPercentage(2_000, 500));
    }

    @Test
    public void progressToTimerGivesWholeSeconds() {
        // Half of 181 s is 90.5 s, kept as 90 whole seconds.
        assertEquals(90_000, utilities.progressToTimer(50, 181_000));
    }
}
